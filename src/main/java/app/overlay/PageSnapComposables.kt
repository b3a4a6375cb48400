/*
 * Renders the polygon detection overlay and turns each detection result into shared overlay state.
 * renderOverlay remembers a style, a DetectionOverlayState, a Path state, a PolygonViewHelper and
 * an endlessly repeating animator, then hands them all to DetectionOverlayContent.
 * processDetectionResult rotates, validates, optionally maps and sorts the four corner points into
 * the DetectionOverlayState. It then runs five jobs against that state concurrently and waits for
 * all of them. Style transforms travel as untyped Function1 values and are cast to (PolygonStyle2)
 * -> PolygonStyle2 where they are used.
 */
package app.overlay

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.PointF
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalView
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import app.text.style.DispatchFunction
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.util.isDefault
import io.gallero.sdk.util.view.PolygonViewHelper
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow

object PageSnapComposables {

    /**
     * processDetectionResult also resets both style and highlightStyle to this value when no valid
     * four-point polygon is found.
     */
    @JvmField
    val DEFAULT_STYLE = PolygonStyle2(
        true,
        2f,
        0f,
        Color.White.value.toLong(),
        Color.White.copy(alpha = 0.5f).value.toLong(),
        true
    )

    @Composable
    fun renderOverlay(
        dataFlow: Flow<Pair<DocumentDetectionResult?, CameraFrame?>?>,
        enabled: Boolean,
        userInitialValue: Function1<*, *> = remember { DispatchFunction(4) },
        item: Function1<*, *>,
        componentModifier: Function1<*, *>,
        models: List<OverlayPainter>
    ) {
        val style = remember { DEFAULT_STYLE }
        val overlayState = remember { DetectionOverlayState(style) }
        val pathState = remember { mutableStateOf(Path()) }
        val polygonViewHelper = remember {
            PolygonViewHelper()
        }

        val view = LocalView.current
        // remember creates the animator once, so recomposition does not add more update listeners.
        // On a 60 Hz display, or with no display, each one-second cycle counts 0 to 60.
        val animator = remember {
            val display = view.display
            // one repetition per second, counting up to the display refresh rate
            ValueAnimator.ofInt(if (display != null) display.refreshRate.toInt() else 60).also {
                it.duration = 1000L
                it.repeatMode = ValueAnimator.RESTART
                it.repeatCount = ValueAnimator.INFINITE
                // Every animator frame hands models, pathState and overlayState to
                // PolygonFrameUpdateListener.
                it.addUpdateListener(PolygonFrameUpdateListener(models, pathState, overlayState))
            }
        }

        BoxWithConstraints(Modifier.fillMaxSize()) {
            DetectionOverlayContent(
                animator,
                polygonViewHelper,
                overlayState,
                userInitialValue as (PolygonStyle2) -> PolygonStyle2,
                item as (PolygonStyle2) -> PolygonStyle2,
                dataFlow,
                models,
                style,
                componentModifier as (PolygonStyle2) -> PolygonStyle2,
                enabled,
                pathState
            )
        }
    }

    suspend fun processDetectionResult(
        initialValue: CoroutineScope,
        sessionId: Int,
        flowId: Int,
        rotation: Rect,
        poseExtractor: Int,
        models: List<OverlayPainter>,
        refWrapper: DetectionOverlayState,
        viewSize: DocumentDetectionResult?,
        componentTraceContext: CameraFacing?,
        isSubtreeChanged: Boolean,
        origin: FloatArray,
        panValue: Matrix,
        measuredSize: FloatArray,
        userInitialValue: Function1<*, *>,
        item: Function1<*, *>,
        initialSize: PolygonStyle2,
        componentModifier: Function1<*, *>,
        edit: PolygonViewHelper
    ) {
        // A zero sessionId or flowId returns before refWrapper is touched.
        if (sessionId == 0 || flowId == 0) { return }

        // quarter-turn rotation, applied only for an empty rect
        val clockwiseRotationDeg = if (rotation == Rect.Zero) poseExtractor else 0

        // Null when models holds no AutoSnapProgressLayer; StyleLoadRoutine gets that null as is.
        val inlineContentIds = models.firstOrNull { it is AutoSnapProgressLayer } as? AutoSnapProgressLayer

        // A null detection gives a null list here, which becomes empty and fails the four-point
        // check below.
        val rawPolygon = viewSize?.pointsNormalized
        val rotatedPointsNormalized = rawPolygon?.toMutableList()
        // The rotate distance is the degrees divided by 90, truncated. For example, 90 turns [a,
        // b, c, d] into [d, a, b, c], 270 shifts by three, and 45 leaves the order as it is.
        rotatedPointsNormalized?.let { Collections.rotate(it, clockwiseRotationDeg / 90) }
        val phase = rotatedPointsNormalized?.toList() ?: emptyList()

        // The list is stored before validation because the isDefault check reads it back from
        // refWrapper.
        refWrapper.sortedCornerPoints = phase

        // Any count other than four, or points that isDefault reports as default, clears the
        // detection and restores DEFAULT_STYLE before returning.
        if (phase.size != 4 || refWrapper.sortedCornerPoints.isDefault()) {
            refWrapper.detected = false
            refWrapper.style = DEFAULT_STYLE
            refWrapper.highlightStyle = DEFAULT_STYLE
            refWrapper.sortedCornerPoints = emptyList()
            return
        }

        // front camera points are mapped through the matrix unless disabled
        if (componentTraceContext == CameraFacing.FRONT && !isSubtreeChanged) {
            // origin and measuredSize serve as scratch arrays for every point, so each needs at
            // least two slots. A fresh PointF is copied out each time.
            refWrapper.sortedCornerPoints = refWrapper.sortedCornerPoints.map {
                origin[0] = it.x
                origin[1] = it.y
                panValue.mapPoints(measuredSize, origin)
                PointF(measuredSize[0], measuredSize[1])
            }
        }

        // Sorting runs after the optional matrix mapping, so the clockwise order reflects the
        // mapped coordinates.
        refWrapper.sortedCornerPoints = edit.sortPointsClockwise(refWrapper.sortedCornerPoints)

        // Four jobs run on Dispatchers.Default and one runs on Main, all sharing refWrapper.
        // awaitAll suspends until every job finishes and rethrows the first failure.
        awaitAll(
            initialValue.async(Dispatchers.Default) {
                (DetectionStatusRoutine(refWrapper, userInitialValue, viewSize, null) as suspend CoroutineScope.() -> Unit)
                    .invoke(this)
            },
            initialValue.async(Dispatchers.Default) {
                SecondStateSetter(initialSize, item as (PolygonStyle2) -> PolygonStyle2, refWrapper)
            },
            initialValue.async(Dispatchers.Default) {
                FirstStateSetter(initialSize, componentModifier as (PolygonStyle2) -> PolygonStyle2, refWrapper)
            },
            initialValue.async(Dispatchers.Default) {
                (StyleLoadRoutine(inlineContentIds, null) as suspend CoroutineScope.() -> Unit)
                    .invoke(this)
            },
            initialValue.async(Dispatchers.Main) {
                (PolygonPointsUpdater(refWrapper, edit, null) as suspend CoroutineScope.() -> Unit)
                    .invoke(this)
            }
        )
    }
}
