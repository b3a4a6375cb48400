/*
 * Keeps the latest detected quadrilateral in normalized coordinates and redraws it over the
 * preview. Successful results from documentScannerResultHandler go to lao, which copies the points
 * and posts the state change to the view's thread, where onDraw scales them to the view size. The
 * auto-snapping calls start, stop or fill a progress value from 0 to 1000, and onDraw strokes that
 * fraction of the polygon's perimeter from the first corner.
 */
package io.gallero.sdk.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import app.camera6.CameraFrame
import io.gallero.common.Result
import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.documentscanner.DocumentDetectionStatus

/**
 * Draws the document polygon that the live detection finds over the camera preview: in the OK
 * colours when the detection status is OK, else in the plain ones. While auto-snapping counts
 * down, a progress stroke runs around the polygon.
 */
class PolygonView(context: Context, attrs: AttributeSet?) : View(context, attrs), BasePolygonView {

    /** The polygon's four points, normalized, as x, y pairs. */
    @JvmField
    var startPoints = FloatArray(8)

    /** Auto-snap progress, 0..1000. */
    @JvmField
    var animationProgress = 0

    /**
     * Set when the progress animation starts and cleared by onAutoSnappingCanceled; while set,
     * startAutoSnapProgress returns at once, and onDraw draws the progress only while it is set.
     */
    @JvmField
    var autoSnapActive = false

    /**
     * False until a detection has at least four points; onDraw draws nothing while it is false.
     */
    private var hasPolygon = false
    /**
     * True when the last detection's status is OK; it picks the OK fill and stroke colours.
     */
    private var isOk = false
    private var autoSnapProgressEnabled = true
    private var drawShadows = false
    /**
     * Kept so that the cancel and finish calls can stop a running progress animation.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Rebuilt on every draw rather than allocated each time.
     */
    private val path = Path()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    /**
     * The plain and OK fills use alpha 0x40, about a quarter opaque, so the document stays visible
     * under them.
     */
    private var fillColor = Color.argb(0x40, 0xFF, 0xFF, 0xFF)
    private var fillColorOk = Color.argb(0x40, 0, 0xFF, 0)
    private var strokeColor = Color.WHITE
    private var strokeColorOk = Color.GREEN

    /** Takes each detection result of the live document scanner and draws its polygon. */
    val documentScannerResultHandler = DocumentScannerFrameHandler.ResultHandler { result, frame ->
        if (result is Result.Success) {
            // Failed results are skipped, so the last drawn polygon stays on screen.
            lao(this, result.data, frame)
        }
        false
    }

    init {
        // Three density-independent pixels turned into pixels; at density 2.75 this is 8.25 px.
        strokePaint.strokeWidth = 3 * resources.displayMetrics.density
        progressPaint.strokeWidth = 3 * resources.displayMetrics.density
        progressPaint.color = Color.GREEN
    }

    fun setCornerRadius(radius: Int) {
        // A radius of zero or less removes the rounding; fill and stroke share one effect so their
        // corners match.
        val effect = if (radius > 0) CornerPathEffect(radius.toFloat()) else null
        fillPaint.pathEffect = effect
        strokePaint.pathEffect = effect
        invalidate()
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    fun setStrokeColorOK(color: Int) {
        strokeColorOk = color
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillColor = color
        invalidate()
    }

    fun setFillColorOK(color: Int) {
        fillColorOk = color
        invalidate()
    }

    fun setStrokeWidth(width: Int) {
        // Unlike the default set in init, this width is taken in raw pixels.
        strokePaint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setDrawShadows(enabled: Boolean) {
        drawShadows = enabled
        // A blur of 4 dp with no offset gives an even black halo; a radius of 0 removes the shadow
        // layer.
        val shadow = if (enabled) 4 * resources.displayMetrics.density else 0f
        strokePaint.setShadowLayer(shadow, 0f, 0f, Color.BLACK)
        invalidate()
    }

    /**
     * None of these three progress setters redraws; the change shows at the next draw.
     */
    fun setAutoSnapProgressEnabled(enabled: Boolean) {
        autoSnapProgressEnabled = enabled
    }

    fun setAutoSnappingProgressStrokeWidth(width: Int) {
        progressPaint.strokeWidth = width.toFloat()
    }

    fun setAutoSnappingProgressStrokeColor(color: Int) {
        progressPaint.color = color
    }

    /** Auto-snapping will happen in [ms] milliseconds: the progress runs around the polygon until then. */
    fun onAutoSnappingIn(ms: Long) {
        post(ViewTimestampRunnable(this, ms, 0))
    }

    fun onAutoSnappingCanceled() {
        // Posted so that it runs on the view's thread, like the animator updates; clearing the
        // flag and the progress makes onDraw skip the progress stroke.
        post {
            progressAnimator?.cancel()
            autoSnapActive = false
            animationProgress = 0
            invalidate()
        }
    }

    fun onAutoSnappingFinished() {
        post {
            progressAnimator?.cancel()
            // 1000 is the full loop, so the whole perimeter is drawn while autoSnapActive is still
            // set.
            animationProgress = 1000
            invalidate()
            postDelayed(PolygonInvalidateRunnable(this), 100)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasPolygon) return
        path.reset()
        // Points are scaled by the view size: (0.25, 0.5) in a 1080 x 1920 view becomes (270,
        // 960). The path runs through the corners in order and is closed.
        for (i in 0 until 4) {
            val x = startPoints[2 * i] * width
            val y = startPoints[2 * i + 1] * height
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        fillPaint.color = if (isOk) fillColorOk else fillColor
        strokePaint.color = if (isOk) strokeColorOk else strokeColor
        // Fill first, then stroke, so the border lies on top.
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, strokePaint)
        if (autoSnapProgressEnabled && autoSnapActive && animationProgress > 0) {
            // forceClosed makes the measured length include the closing edge; with a 4000 px
            // perimeter and progress 250, the first 1000 px from the first corner are drawn.
            val measure = PathMeasure(path, true)
            val progressPath = Path()
            measure.getSegment(0f, measure.length * animationProgress / 1000f, progressPath, true)
            canvas.drawPath(progressPath, progressPaint)
        }
    }

    companion object {
        /** Draws the polygon of one detection, on the view's thread. */
        @JvmStatic
        internal fun lao(view: PolygonView, detection: DocumentDetectionResult, frame: CameraFrame) {
            // A fresh array is filled, so the array onDraw reads is never changed while in use;
            // with fewer than four points the rest stay zero, but hasPolygon is then false.
            val points = FloatArray(8)
            detection.pointsNormalized.take(4).forEachIndexed { i, p ->
                points[2 * i] = p.x
                points[2 * i + 1] = p.y
            }
            val found = detection.pointsNormalized.size >= 4
            // All view state is changed inside the posted block, so onDraw sees one detection's
            // values together.
            view.post {
                view.hasPolygon = found
                view.isOk = detection.status == DocumentDetectionStatus.OK
                view.startPoints = points
                view.invalidate()
            }
        }

        /** Starts the progress stroke, which goes once around the polygon in [timeMillis]. */
        @JvmStatic
        fun startAutoSnapProgress(view: PolygonView, timeMillis: Long) {
            // Ignored while progress is turned off or a run is already active.
            if (!view.autoSnapProgressEnabled || view.autoSnapActive) return
            view.autoSnapActive = true
            // The animator runs from 0 to 1000 over the given time, matching the range onDraw
            // expects.
            view.progressAnimator = ValueAnimator.ofInt(0, 1000).apply {
                duration = timeMillis
                addUpdateListener(PolygonAnimationListener(view, 0))
                start()
            }
        }

        @JvmStatic
        fun onProgressAnimationUpdate(view: PolygonView, animator: ValueAnimator) {
            // The cast needs an integer animator such as the one built by ofInt.
            view.animationProgress = animator.animatedValue as Int
            view.invalidate()
        }

        @JvmStatic
        fun onDashAnimationUpdate(view: PolygonView, animator: ValueAnimator) {
            // Redraws with the current state; the animator's value is not read.
            view.invalidate()
        }

        @JvmStatic
        fun onIdleTick(view: PolygonView, animator: ValueAnimator) {
            view.invalidate()
        }
    }
}
