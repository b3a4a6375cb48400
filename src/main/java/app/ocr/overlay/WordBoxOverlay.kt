/*
 * Draws word boxes over a full-screen camera preview in Compose. Two coroutines run side by side.
 * One collects camera frames and writes each frame's size, rotation, crop values, mirroring and
 * camera into shared Ref holders. The other passes those holders, wrapped in lambdas, to
 * launchPolygonPipeline together with the word box flow and a WordBoxState. A ValueAnimator,
 * started when the content enters composition and cancelled when it leaves, drives a listener that
 * is given the path state and the WordBoxState, while the Canvas draws that path with
 * drawWordBoxes.
 */
package app.ocr.overlay

import android.animation.ValueAnimator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import app.camera6.CameraFacing
import app.textpattern.WordBoxesFlow
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.ArTrackingAnimatorUpdateListener
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.dp
import app.camera6.CameraFrame
import kotlinx.coroutines.coroutineScope

/** Стиль рамок слов по умолчанию; цвет заливки — цвет обводки с прозрачностью 0.5. */
val defaultWordBoxStyle: WordBoxStyle = u1.t_2.e.let { color ->
    WordBoxStyle(true, true, 0.0f, 2.0f, color, u1.t_2.b(0.5f, color), true)
}

/** [WordBoxOverlay] as its callers call it: the style mapper as its fourth argument, then the composer and flags. */
object WordBoxOverlay {
    /**
     * Casts styleMapper to a nullable single-argument function and runs the composable lambda with
     * the given composer, passing 0 as its changed flags; the changed argument itself is not read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun showOverlay(
        wordBoxesFlow: WordBoxesFlow, frameFlow: kotlinx.coroutines.flow.Flow<*>, showWordBoxes: Boolean,
        styleMapper: Function1<*, *>?, composer: androidx.compose.runtime.Composer, changed: Int,
    ) = (@Composable { WordBoxOverlay(wordBoxesFlow, frameFlow, showWordBoxes, styleMapper as ((Any?) -> Unit)?) }
        as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, 0)
}

/**
 * Полноэкранный оверлей поверх видоискателя: рисует рамки слов из [wordBoxesFlow],
 * сопоставляя их с кадрами из [frameFlow].
 */
@Composable
fun WordBoxOverlay(
    wordBoxesFlow: WordBoxesFlow,
    frameFlow: kotlinx.coroutines.flow.Flow<*>,
    showWordBoxes: Boolean,
    onControllerReady: ((Any?) -> Unit)?,
) {
    // remember keeps the same style and the same WordBoxState across recompositions, so the
    // processing effect and the Canvas below share one state object.
    val style = remember { defaultWordBoxStyle }
    val state = remember {
        WordBoxState().apply {
            this.style = style
            wordBoxes = emptyList()
            // Полигон на весь кадр в нормированных координатах.
            polygon = floatArrayOf(0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f).asList()
        }
    }
    // Holds the path to draw; drawWordBoxes casts this value to Path, so whatever is stored here
    // must be one.
    val pathState = remember { mutableStateOf<Any?>(u1.l_2.a()) }
    val polygonViewHelper = remember { PolygonViewHelper() }
    val view = LocalView.current

    // One-second cycle that restarts forever, and each update calls the listener with pathState
    // and state; the display refresh rate, e.g. 60.0 Hz, is truncated to the single int value 60.
    val animator = remember {
        ValueAnimator.ofInt(view.display.refreshRate.toInt()).apply {
            duration = 1000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(ArTrackingAnimatorUpdateListener(pathState, state, 1))
        }
    }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Sizes the helper to the box in whole pixels on each composition of this content; e.g.
        // 360dp wide at density 2.75 gives 990.0 px, and toInt drops any fraction.
        polygonViewHelper.setLayout(
            0,
            0,
            with(LocalDensity.current) { maxWidth.toPx() }.toInt(),
            with(LocalDensity.current) { maxHeight.toPx() }.toInt(),
        )

        // Общие для эффектов ниже значения: их обновляет обработка кадров.
        val frameRotation = Ref.IntRef()
        // Each holder starts at the value shown here and is then overwritten by processFrames as
        // frames arrive.
        frameRotation.element = remember { 0 }
        val cropRect = Ref.ObjectRef<t1.c_2>()
        cropRect.element = remember { t1.c_2.e }
        val frameWidth = Ref.IntRef()
        frameWidth.element = remember { 0 }
        val frameHeight = Ref.IntRef()
        frameHeight.element = remember { 0 }
        val frameReady = Ref.BooleanRef()
        frameReady.element = remember { false }
        val cameraFacing = Ref.ObjectRef<CameraFacing>()
        cameraFacing.element = remember { CameraFacing.BACK }

        // Keyed on a constant, so the animator starts once when the box enters composition; the
        // DisposableEffect cancels it when the box leaves, which stops the infinite repeat.
        LaunchedEffect(true) { animator.start() }
        DisposableEffect(true) { onDispose { animator.cancel() } }

        // Both effects use fixed keys, so each starts once and runs until the composable leaves;
        // they share the Ref holders, so word boxes are mapped against whichever frame values were
        // written last.
        LaunchedEffect("Frame Processing") {
            processFrames(frameFlow, frameWidth, frameHeight, frameRotation, cropRect, frameReady, cameraFacing)
        }
        LaunchedEffect("Processing") {
            processWordBoxes(
                wordBoxesFlow,
                frameWidth,
                frameHeight,
                state,
                frameRotation,
                cropRect,
                cameraFacing,
                frameReady,
                onControllerReady,
                style,
                polygonViewHelper,
            )
        }

        // Remembered so that one anti-aliased Paint is reused; drawWordBoxes sets its color,
        // style, width and path effect again before every stroke.
        val paint = remember { Paint().apply { asFrameworkPaint().isAntiAlias = true } }

        Canvas(Modifier.fillMaxSize()) {
            drawWordBoxes(pathState, showWordBoxes, state, paint)
        }
    }
}

/** Keeps the latest frame's size, rotation, finder rect, mirroring and camera in the refs. */
internal suspend fun processFrames(
    frameFlow: kotlinx.coroutines.flow.Flow<*>,
    frameWidth: Ref.IntRef,
    frameHeight: Ref.IntRef,
    frameRotation: Ref.IntRef,
    cropRect: Ref.ObjectRef<t1.c_2>,
    frameMirrored: Ref.BooleanRef,
    cameraFacing: Ref.ObjectRef<CameraFacing>,
) = frameFlow.collect { value ->
    val frame = value as CameraFrame
    // collect returns only when the flow ends, and cancelling the launching effect cancels it; a
    // value that is not a CameraFrame makes the cast throw. Each frame overwrites all six holders,
    // so readers see only the newest frame.
    frameWidth.element = frame.width
    frameHeight.element = frame.height
    frameRotation.element = frame.frameOrientation
    // A frame without a finder rect gives an all-zero rect.
    val r = frame.finderRect
    // Safe calls give 0f for every side when finderRect is null; otherwise each int side is
    // widened to Float.
    cropRect.element = t1.c_2(r?.left?.toFloat() ?: 0f, r?.top?.toFloat() ?: 0f, r?.right?.toFloat() ?: 0f, r?.bottom?.toFloat() ?: 0f)
    frameMirrored.element = frame.analyzerFrameMirrored
    cameraFacing.element = frame.cameraModule
}

/** Maps each word box list into [state] through the polygon pipeline, against the latest frame. */
@Suppress("UNCHECKED_CAST")
internal suspend fun processWordBoxes(
    wordBoxesFlow: WordBoxesFlow,
    frameWidth: Ref.IntRef,
    frameHeight: Ref.IntRef,
    state: WordBoxState,
    frameRotation: Ref.IntRef,
    cropRect: Ref.ObjectRef<t1.c_2>,
    cameraFacing: Ref.ObjectRef<CameraFacing>,
    frameMirrored: Ref.BooleanRef,
    styleMapper: ((Any?) -> Unit)?,
    style: WordBoxStyle,
    polygonViewHelper: PolygonViewHelper,
) = coroutineScope {
    // The mapper arrives typed as (Any?) -> Unit and is cast to a style-to-style function; the
    // lambda passed below returns the style unchanged when there is no mapper. The frame values
    // are passed as lambdas, so each call reads the Ref's current contents rather than a copy
    // taken at launch, and coroutineScope waits for any children launched inside it.
    val mapStyle = styleMapper as ((WordBoxStyle) -> WordBoxStyle)?
    launchPolygonPipeline(
        wordBoxesFlow, { frameWidth.element }, { frameHeight.element }, state, { frameRotation.element },
        { cropRect.element }, { cameraFacing.element }, { frameMirrored.element }, { mapStyle?.invoke(it) ?: it },
        style, polygonViewHelper,
    )
}

/** Fills and, when the style draws polygons, outlines the word box path in the state's style. */
internal fun DrawScope.drawWordBoxes(pathState: State<Any?>, showWordBoxes: Boolean, state: WordBoxState, paint: Paint) {
    // Nothing is drawn unless the state has a style, the caller shows word boxes, the style is
    // visible and the state is ready; any one failing returns early.
    val style = state.style ?: return
    if (!showWordBoxes || !style.visible || !state.ready) return
    val path = pathState.value as Path
    // The fill is drawn first so that the stroke lies on top; both colors are stored as numbers
    // and read as packed Compose color bits through toULong.
    drawPath(path, Color(style.fillColor.toULong()))
    if (style.drawPolygon) {
        paint.color = Color(style.strokeColor.toULong())
        paint.style = PaintingStyle.Stroke
        // Width and corner radius are given in dp; e.g. a width of 2.0f at density 3 gives a 6 px
        // stroke, and cornerPathEffect rounds the path's corners with the converted radius.
        paint.strokeWidth = style.strokeWidth.dp.toPx()
        paint.pathEffect = PathEffect.cornerPathEffect(style.cornerRadius.dp.toPx())
        drawIntoCanvas { it.drawPath(path, paint) }
    }
}

/**
 * The VIN word box overlay's BoxWithConstraints content, the same as [WordBoxOverlay]'s: the
 * helper sized to the box, the animator run while composed, frames and word boxes processed into
 * [polygonState], the path in [pathState] drawn while [enabled]. [kind] only tells call sites apart.
 */
class WordBoxesOverlayContent(
    val helper: PolygonViewHelper,
    val animator: ValueAnimator,
    val enabled: Boolean,
    val polygonState: WordBoxState,
    val frameFlow: kotlinx.coroutines.flow.Flow<*>,
    val wordBoxesFlow: WordBoxesFlow,
    val onChange: ((Any?) -> Unit)?,
    val defaultStyle: WordBoxStyle,
    val pathState: State<Any?>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p1 must be the BoxWithConstraintsScope and p2 the Composer; p3 is not read, and Unit is
        // returned as the Function3 result.
        val scope = p1 as androidx.compose.foundation.layout.BoxWithConstraintsScope
        (@Composable { Content(scope) } as (androidx.compose.runtime.Composer, Int) -> Unit)(p2 as androidx.compose.runtime.Composer, 0)
        return Unit
    }

    @Composable
    private fun Content(scope: androidx.compose.foundation.layout.BoxWithConstraintsScope) {
        val density = LocalDensity.current
        helper.setLayout(0, 0, with(density) { scope.maxWidth.toPx() }.toInt(), with(density) { scope.maxHeight.toPx() }.toInt())
        // Each holder is remembered, so the same Ref object lives across recompositions and is the
        // one the effects below write and read.
        val frameRotation = remember { Ref.IntRef() }
        val cropRect = remember { Ref.ObjectRef<t1.c_2>().apply { element = t1.c_2.e } }
        val frameWidth = remember { Ref.IntRef() }
        val frameHeight = remember { Ref.IntRef() }
        val frameMirrored = remember { Ref.BooleanRef() }
        val cameraFacing = remember { Ref.ObjectRef<CameraFacing>().apply { element = CameraFacing.BACK } }
        // Same lifecycle as in WordBoxOverlay: the animator starts once on entry and is cancelled
        // on dispose.
        LaunchedEffect(true) { animator.start() }
        DisposableEffect(true) { onDispose { animator.cancel() } }
        LaunchedEffect("Frame Processing") {
            processFrames(frameFlow, frameWidth, frameHeight, frameRotation, cropRect, frameMirrored, cameraFacing)
        }
        LaunchedEffect("Processing") {
            processWordBoxes(
                wordBoxesFlow, frameWidth, frameHeight, polygonState, frameRotation, cropRect, cameraFacing,
                frameMirrored, onChange, defaultStyle, helper,
            )
        }
        val paint = remember { Paint().apply { asFrameworkPaint().isAntiAlias = true } }
        // enabled plays the role of showWordBoxes; the path comes from pathState, and the style
        // and readiness come from polygonState.
        Canvas(Modifier.fillMaxSize()) { drawWordBoxes(pathState, enabled, polygonState, paint) }
    }
}
