/*
 * Animates a captured snapshot bitmap from a detected polygon to a padded, centred fit inside this
 * overlay, then on to a preview rectangle, while a coloured backdrop fades in and out.
 * processFrames has to be composed first: it records this overlay's root bounds, offset, padding
 * and the target rectangle, and for each snapshot it stores the bitmap and launches fitBitmap.
 * fitBitmap animates animatedPoints toward targetPoints and, when it finishes, hands off to
 * runPreviewFlash. drawContent reads scaleState and bitmapState and warps the bitmap onto
 * animatedPoints.
 */
package app.overlay

import app.camera3.CameraLiveScannerKt.PREVIEW_RECT_KEY
import app.camera3.CameraLiveScannerKt.PreviewRectLocal
import app.camera5.SnapAnimation
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnimatedPreviewOverlay(
    val color: Color,
    val preview: kotlinx.coroutines.flow.StateFlow<SnapAnimation?>,
    val coroutineScope: CoroutineScope,
    val onPreviewEnded: () -> Unit
) : OverlayPainter {
    
    /**
     * Pixel margin kept on every side by fitBitmap; processFrames sets it on each composition.
     */
    var padding: Float = 0f
    val bitmapState: MutableState<Bitmap?> = mutableStateOf(null)

    val paint = Paint().asFrameworkPaint().also {
        it.isAntiAlias = true
    }
    
    /**
     * All four arrays hold corners as x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, and each gets its own array from defaultPoints.
     */
    val initialPoints: FloatArray = defaultPoints()
    /**
     * Last polygon passed to mapPoints, before the offset shift.
     */
    var points: FloatArray = defaultPoints()
    /**
     * Corners the bitmap is drawn to; animators write into this array in place.
     */
    var animatedPoints: FloatArray = defaultPoints()
    val targetPoints: FloatArray = defaultPoints()
    
    /**
     * Rises from 0 to 1 during the fit and falls back to 0 in runPreviewFlash; it scales the
     * backdrop colour's alpha.
     */
    val scaleState: MutableState<Float> = mutableStateOf(0f)
    
    var initialBounds: Rect = Rect(0f, 0f, 1f, 1f)
    var viewBounds: Rect = Rect(0f, 0f, 1f, 1f)
    var targetBounds: Rect = Rect(0f, 0f, 1f, 1f)
    /**
     * This overlay's root position; fitBitmap adds it to the incoming points.
     */
    var offset: Offset = Offset.Zero
    
    /**
     * Fits the bitmap's aspect ratio inside viewBounds minus padding, centres it, writes those
     * corners to targetPoints and animates the shifted polygon onto them over 250 ms.
     */
    suspend fun fitBitmap(bitmap: Bitmap) {
        val maxWidth = viewBounds.width
        val maxHeight = viewBounds.height
        
        val availW = maxWidth - padding * 2
        val availH = maxHeight - padding * 2
        val bitmapRatio = bitmap.width.toFloat() / bitmap.height
        val availRatio = availW / availH
        
        // The side that binds is chosen by ratio: for a 1080x1920 view with 72 px padding, a
        // 4000x3000 bitmap (1.33 > 0.53) becomes 936x702 at left 72, top 609.
        val (finalW, finalH) = if (bitmapRatio > availRatio) {
            val w = availW
            val h = w / bitmapRatio
            w to h
        } else {
            val h = availH
            val w = h * bitmapRatio
            w to h
        }
        
        // The negated comparisons also reject NaN, as with a zero-height bitmap or a view not yet
        // laid out.
        if (!(finalW > 0f) || !(finalH > 0f) || !(maxWidth > 0f) || !(maxHeight > 0f)) return
        
        val targetLeft = (maxWidth - finalW) / 2f
        val targetRight = maxWidth - targetLeft
        val targetTop = (maxHeight - finalH) / 2f
        val targetBottom = maxHeight - targetTop
        
        targetPoints[0] = targetLeft
        targetPoints[1] = targetTop
        targetPoints[2] = targetRight
        targetPoints[3] = targetTop
        targetPoints[4] = targetRight
        targetPoints[5] = targetBottom
        targetPoints[6] = targetLeft
        targetPoints[7] = targetBottom
        
        val pts = points.copyOf()
        // Shift the polygon points into this overlay's coordinate space
        animatedPoints = pts.mapIndexed { index, value ->
            value + if (index % 2 == 0) offset.x else offset.y
        }.toFloatArray()
        // Kept as an identity token, so a later fitBitmap call that replaces animatedPoints stops
        // this run from starting the flash.
        val fitPoints = animatedPoints
        
        // runPreviewFlash fades the paint to 0, so the next snapshot needs full opacity again.
        paint.alpha = 0xFF
        
        // Drives scaleState 0, 0.5, 1 alongside the corner animators in one set.
        ValueAnimator.ofFloat(0f, 0.5f, 1f).also { animator ->
            animator.addUpdateListener { valueAnimator ->
                scaleState.value = valueAnimator.animatedValue as Float
            }
        }.let { valueAnimator ->
            createAnimatorSet(250L, valueAnimator).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (fitPoints === animatedPoints) coroutineScope.launch { runPreviewFlash() }
                    }
                })
                start()
            }
        }
    }
    
    override fun DrawScope.drawFill(path: Path, x: Int, y: Int) {
    }
    
    override fun DrawScope.drawStroke(path: Path, x: Int, y: Int) {
    }
    
    override fun mapPoints(points: FloatArray) {
        this.points = points.copyOf()
    }
    
    /**
     * Backdrop and bitmap are drawn in one full-size Box.
     */
    @Composable
    override fun drawContent() {
        val density = LocalDensity.current
        Box(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .size(
                        with(density) { viewBounds.width.toDp() },
                        with(density) { viewBounds.height.toDp() }
                    )
                    .background(color.copy(alpha = scaleState.value * color.alpha), RectangleShape),
                contentAlignment = Alignment.Center
            ) {
            }
            // Reading bitmapState makes Compose redraw here when processFrames swaps the bitmap.
            val bitmap = bitmapState.value
            if (bitmap != null) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    drawPreviewBitmap(bitmap)
                }
            }
        }
    }
    
    @Composable
    override fun processFrames() {
        val density = LocalDensity.current
        // The composition local is expected to be a map; a missing PREVIEW_RECT_KEY leaves
        // targetBounds unchanged.
        val overlayBounds = PreviewRectLocal.current as Map<*, *>
        Box(
            modifier = Modifier.fillMaxSize().onGloballyPositioned { coordinates ->
                viewBounds = coordinates.boundsInRoot()
                offset = coordinates.positionInRoot()
                (overlayBounds[PREVIEW_RECT_KEY] as Rect?)?.let { targetBounds = it }
            }
        )
        padding = with(density) { 24.dp.toPx() }
        // The constant key starts collection once per entry into composition; null snapshots are
        // skipped.
        LaunchedEffect("Frame Processing") {
            preview.collect { snap ->
                if (snap != null) {
                    val bitmap = snap.bitmap
                    bitmapState.value = bitmap
                    // Launched on the class's own scope, not the effect's.
                    if (bitmap != null) coroutineScope.launch { runBitmapFit(bitmap) }
                }
            }
        }
    }
    
    /**
     * Builds a set in which every coordinate of animatedPoints moves to the matching targetPoints
     * value, playing together with any extra animators.
     */
    fun createAnimatorSet(duration: Long, vararg animators: ValueAnimator): AnimatorSet {
        val set = AnimatorSet()
        // One animator per coordinate, moving the animated points toward the target points
        val pts = animatedPoints
        val pointAnimators = pts.asSequence().mapIndexed { index, value ->
            ValueAnimator.ofFloat(value, targetPoints[index]).apply {
                // Start and end values are fixed when the set is built; writes go to the captured
                // array even if animatedPoints is later replaced.
                addUpdateListener { pts[index] = it.animatedValue as Float }
            }
        }.toList()
        // The set's duration and interpolator apply to every child.
        set.playTogether(pointAnimators + animators)
        set.setInterpolator(AccelerateDecelerateInterpolator())
        set.setDuration(duration)
        return set
    }
    
    private fun DrawScope.drawPreviewBitmap(bitmap: Bitmap) {
        // Scales the unit square to pixel corners: a 4000x3000 bitmap gives (0,0), (4000,0),
        // (4000,3000), (0,3000).
        val source = FloatArray(initialPoints.size) { index ->
            initialPoints[index] * if (index % 2 == 0) bitmap.width else bitmap.height
        }
        val matrix = Matrix()
        // With four point pairs the matrix maps each bitmap corner onto the matching animated
        // corner.
        matrix.setPolyToPoly(source, 0, animatedPoints, 0, 4)
        drawContext.canvas.nativeCanvas.drawBitmap(bitmap, matrix, paint)
    }
    
    companion object {
        /**
         * A fresh array on each call, so fields built from it never share storage.
         */
        fun defaultPoints() = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
    }
}
