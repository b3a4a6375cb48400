package app.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.PathMeasure
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import camera.autosnap.AutoSnappingCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The auto-snap progress layer of the document polygon: it fills the detected polygon in the style
 * that styleProvider builds and, while the auto-snapping controller counts down, runs a stroke around
 * the polygon that is complete when the snap is due, then fades out.
 */
class AutoSnapProgressLayer(
    @JvmField val styleProvider: (PolygonStyle2) -> PolygonStyle2,
    @JvmField val progressState: State<Dp>,
) : OverlayPainter, AutoSnappingCallback {
    /**
     * Set from styleProvider for each detection result (StyleLoadRoutine).
     */
    @JvmField var style: PolygonStyle2 = styleProvider(PageSnapComposables.DEFAULT_STYLE)
    /**
     * Milliseconds the progress animation has run; reset when it is cancelled or ends past 950.
     */
    @JvmField var animationTime: Long = 0
    /**
     * Whether the polygon shows (DocumentPolygon hands its state over); while it does not, the
     * progress neither starts nor runs.
     */
    @JvmField var visibleState: State<Boolean> = mutableStateOf(true)
    /** The share of the polygon the stroke covers, 0 to 1 over the countdown. */
    @JvmField val sizeAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    /** The stroke's opacity as it fades out once complete. */
    @JvmField val alphaAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)
    private var scope: CoroutineScope? = null

    init {
        sizeAnimator.addUpdateListener { animationTime = it.currentPlayTime }
        sizeAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // A countdown that ran to its end fades out; a cancelled one is gone at once.
                if (sizeAnimator.animatedFraction == 1f && style.drawPolygon) alphaAnimator.start()
            }
        })
        alphaAnimator.addListener(AnimatorCallbacks(1, this))
    }

    // The controller reports from the frame handler's thread; the animators run on the main thread.
    override fun onAutoSnappingIn(ms: Long) = launch(StartAnimationRoutine(sizeAnimator, alphaAnimator, this, ms, null))

    override fun onAutoSnappingCanceled() = launch(AnimationCancelRoutine(this, sizeAnimator, alphaAnimator, null))

    override fun onAutoSnappingFinished() = launch(AutoSnapFinishRoutine(this, sizeAnimator, alphaAnimator, null))

    @Suppress("UNCHECKED_CAST")
    private fun launch(routine: Any) {
        scope?.launch(Dispatchers.Main, block = routine as suspend CoroutineScope.() -> Unit)
    }

    override fun DrawScope.drawFill(path: Path, startIndex: Int, pointsCount: Int) {
        if (style.drawPolygon) drawPath(path, Color(style.fillColor.toULong()))
    }

    override fun DrawScope.drawStroke(path: Path, startIndex: Int, pointsCount: Int) {
        if (!style.drawPolygon || !(sizeAnimator.isRunning || alphaAnimator.isRunning)) return
        val measure = PathMeasure(path.asAndroidPath(), true)
        val progress = Path().also { measure.getSegment(0f, measure.length * (sizeAnimator.animatedValue as Float), it.asAndroidPath(), true) }
        val alpha = if (alphaAnimator.isRunning) alphaAnimator.animatedValue as Float else 1f
        drawPath(progress, Color(style.strokeColor.toULong()), alpha, Stroke(style.strokeWidth))
    }

    override fun mapPoints(points: FloatArray) = Unit

    @Composable
    override fun drawContent() = Unit

    @Composable
    @Suppress("UNCHECKED_CAST")
    override fun processFrames() {
        scope = rememberCoroutineScope()
        val visible = visibleState.value
        LaunchedEffect(visible, block = remember(visible) { CancelIfDisabledRoutine(this, sizeAnimator, alphaAnimator, null) } as suspend CoroutineScope.() -> Unit)
    }
}
