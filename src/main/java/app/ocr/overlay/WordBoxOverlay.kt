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
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.h_2
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlin.jvm.internal.Ref

/** Стиль рамок слов по умолчанию; цвет заливки — цвет обводки с прозрачностью 0.5. */
val defaultWordBoxStyle: WordBoxStyle = u1.t_2.e.let { color ->
    WordBoxStyle(true, true, 0.0f, 2.0f, color, u1.t_2.b(0.5f, color), true)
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
    val style = remember { defaultWordBoxStyle }
    val state = remember {
        WordBoxState().apply {
            this.style = style
            wordBoxes = emptyList()
            // Полигон на весь кадр в нормированных координатах.
            polygon = floatArrayOf(0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f).asList()
        }
    }
    val pathState = remember { mutableStateOf(u1.l_2.a()) }
    val polygonViewHelper = remember { PolygonViewHelper() }
    val view = LocalView.current

    val animator = remember {
        // Runs for 1000 ms and restarts indefinitely, so the update listener keeps firing while
        // the overlay is composed.
        ValueAnimator.ofInt(view.display.refreshRate.toInt()).apply {
            duration = 1000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(h_2(pathState, state, 1))
        }
    }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // This is re-run whenever the constraints change, so the helper always gets the overlay's
        // current size in pixels.
        polygonViewHelper.setLayout(
            0,
            0,
            with(LocalDensity.current) { maxWidth.toPx() }.toInt(),
            with(LocalDensity.current) { maxHeight.toPx() }.toInt(),
        )

        // Общие для эффектов ниже значения: их обновляет обработка кадров.
        val frameRotation = Ref.IntRef()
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

        // The constant key starts the animator once, not on every recomposition.
        LaunchedEffect(true) { animator.start() }
        // Cancelling on dispose stops the listener from updating the state after the overlay
        // leaves the composition.
        DisposableEffect(true) { onDispose { animator.cancel() } }

        // The constant keys launch both coroutines once. They keep writing to and reading from the
        // Refs of the first composition until the overlay is disposed.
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

        // Remembered so drawing does not allocate a new Paint on every frame.
        val paint = remember { Paint().apply { asFrameworkPaint().isAntiAlias = true } }

        Canvas(Modifier.fillMaxSize()) {
            drawWordBoxes(pathState, showWordBoxes, state, paint)
        }
    }
}
