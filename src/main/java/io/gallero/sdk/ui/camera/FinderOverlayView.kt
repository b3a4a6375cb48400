/*
 * Keeps the finder geometry in finderMath and turns it into drawing and layout state. Size changes
 * and the inset, padding and aspect ratio setters make finderMath recompute; calculateInsets
 * reports through onRecalculateDelegate, whose posted block stores the paddings, rebuilds the
 * finder rectangle and the mask path, places the placeholders and redraws. The overlay padding
 * properties read and write finderMath's fields, so the paddings live only in the math object.
 * Auto-snapping drives a 0..1 progress drawn along the finder's top edge.
 */
package io.gallero.sdk.ui.camera

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import app.camera6.FinderCoreProvider
import app.camera6.FinderOverlayCamera
import app.camera6.RecalculateListener
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui.R
import io.gallero.sdk.ui.ViewTimestampRunnable
import resources.AdaptiveFinderStyleable

/**
 * Darkens the camera preview around a finder rectangle and strokes its border. The rectangle comes
 * from [finderMath]: the overlay paddings are the distances of the finder from the view's edges.
 * Placeholder views can be put above, into and below the finder; they are laid out to those areas.
 */
open class FinderOverlayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), FinderCoreProvider {

    /**
     * Built before init runs, so init can read the XML attributes into it.
     */
    private val defaultMath = FinderCoreMath()

    /**
     * Open so that a subclass can supply its own math; the paddings, setters and recalculation all
     * go through this getter.
     */
    open val finderMath: FinderCoreMath
        get() = defaultMath

    /** Keeps the recalculated paddings and lays the content out to them on the UI thread. */
    private val defaultRecalculateDelegate = RecalculateListener { insets ->
        post {
            // calculateInsets has already stored these same values in the math object; writing
            // them again here keeps the posted layout in step with the insets it received.
            overlayLeftPadding = insets.left
            overlayTopPadding = insets.top
            overlayRightPadding = insets.right
            overlayBottomPadding = insets.bottom
            // The rectangle must be rebuilt before the placeholders and the redraw, since both
            // read the new paddings.
            initPaintAndRect()
            resizeContentViews()
            invalidate()
        }
    }

    /**
     * Open so that a subclass can receive the recalculated insets itself; calculateFinderViewSize
     * installs whichever delegate this returns.
     */
    open val onRecalculateDelegate: RecalculateListener
        get() = defaultRecalculateDelegate

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val finderRect = RectF()
    /**
     * Holds the whole view rectangle plus the finder rectangle; with even-odd filling the finder
     * becomes a hole in the dark area.
     */
    private val overlayPath = Path()

    private var topPlaceholder: View? = null
    private var finderPlaceholder: View? = null
    private var bottomPlaceholder: View? = null

    private var autoSnapProgressEnabled = true
    private var autoSnapProgress = 0f
    private var progressAnimator: ValueAnimator? = null

    /**
     * These four delegate to finderMath, so a value written here is overwritten by the next
     * calculateInsets.
     */
    var overlayLeftPadding: Int
        get() = finderMath.overlayLeftPadding
        set(value) { finderMath.overlayLeftPadding = value }
    var overlayTopPadding: Int
        get() = finderMath.overlayTopPadding
        set(value) { finderMath.overlayTopPadding = value }
    var overlayRightPadding: Int
        get() = finderMath.overlayRightPadding
        set(value) { finderMath.overlayRightPadding = value }
    var overlayBottomPadding: Int
        get() = finderMath.overlayBottomPadding
        set(value) { finderMath.overlayBottomPadding = value }

    /** The aspect ratios the finder must have; only the first one is used. */
    val requiredAspectRatios: List<AspectRatio>?
        get() = finderMath.requiredAspectRatiosInternal?.toList()

    init {
        // A FrameLayout skips onDraw unless this is cleared, and the mask and border are drawn
        // there.
        setWillNotDraw(false)
        overlayPaint.color = Color.argb(0x80, 0, 0, 0)
        strokePaint.color = Color.WHITE
        strokePaint.strokeWidth = 2 * resources.displayMetrics.density
        progressPaint.color = Color.GREEN
        progressPaint.strokeWidth = 3 * resources.displayMetrics.density
        // Code defaults are set first and kept when an attribute is absent; the typed array is
        // recycled in the finally block even if reading fails.
        context.theme.obtainStyledAttributes(attrs, AdaptiveFinderStyleable.finderOverlayAttrs, 0, 0).apply {
            try {
                overlayPaint.color = getColor(R.styleable.FinderOverlayView_overlay_color, overlayPaint.color)
                strokePaint.color = getColor(R.styleable.FinderOverlayView_overlay_stroke_color, strokePaint.color)
                strokePaint.strokeWidth = getDimension(R.styleable.FinderOverlayView_stroke_width, strokePaint.strokeWidth)
                // The attributes go into defaultMath, so a subclass that overrides finderMath does
                // not get them from here.
                initFinderMathFromXml(this, defaultMath)
            } finally {
                recycle()
            }
        }
    }

    /** Reads the finder size, insets, minimum padding and aspect ratio attributes into [math]. */
    fun initFinderMathFromXml(typedArray: TypedArray, math: FinderCoreMath) {
        // -1 means no fixed size; FinderCoreMath uses the fixed size only when both width and
        // height are positive.
        math.fixedFinderWidthInPx = typedArray.getDimensionPixelSize(R.styleable.FinderOverlayView_fixed_width, -1)
        math.fixedFinderHeightInPx = typedArray.getDimensionPixelSize(R.styleable.FinderOverlayView_fixed_height, -1)
        math.minPadding = typedArray.getDimensionPixelSize(R.styleable.FinderOverlayView_min_padding, 0)
        math.finderInsets = Insets.of(
            typedArray.getDimensionPixelSize(R.styleable.FinderOverlayView_finder_inset_left, 0),
            typedArray.getDimensionPixelSize(R.styleable.FinderOverlayView_finder_inset_top, 0),
            typedArray.getDimensionPixelSize(R.styleable.FinderOverlayView_finder_inset_right, 0),
            typedArray.getDimensionPixelSize(R.styleable.FinderOverlayView_finder_inset_bottom, 0)
        )
        val ratioWidth = typedArray.getFloat(R.styleable.FinderOverlayView_aspect_ratio_width, 0f)
        val ratioHeight = typedArray.getFloat(R.styleable.FinderOverlayView_aspect_ratio_height, 0f)
        // Both parts must be positive; otherwise the aspect ratios are left as they were, which is
        // null on a new math object.
        if (ratioWidth > 0f && ratioHeight > 0f) {
            math.requiredAspectRatiosInternal = listOf(AspectRatio(ratioWidth.toDouble(), ratioHeight.toDouble()))
        }
    }

    override fun getFinderCoreMath(): FinderOverlayCamera = finderMath

    private fun recalculate() {
        // Posted so that the recalculation runs after the current call, with the measured size
        // known by then.
        post { calculateFinderViewSize() }
    }

    /** Recalculates the finder for the current size; the delegate then lays the content out. */
    open fun calculateFinderViewSize() {
        // Set on every run so the math object reports to this view's current delegate before it
        // computes.
        finderMath.onRecalculateDelegate = onRecalculateDelegate
        finderMath.calculateInsets(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs directly rather than posted; the delegate still posts the layout work.
        calculateFinderViewSize()
    }

    /** Places the top, finder and bottom placeholders into their areas around the finder. */
    fun resizeContentViews() {
        val width = measuredWidth
        val height = measuredHeight
        // With a 1080 x 1920 view and paddings 100, 400, 100, 600: the top area is 1080 x 400 at
        // (0, 0), the finder 880 x 920 at (100, 400), and the bottom 1080 x 600 at y 1320. The
        // side strips get no view.
        place(topPlaceholder, 0, 0, width, overlayTopPadding)
        place(finderPlaceholder, overlayLeftPadding, overlayTopPadding, width - overlayRightPadding, height - overlayBottomPadding)
        place(bottomPlaceholder, 0, height - overlayBottomPadding, width, height)
    }

    private fun place(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        view ?: return
        // Existing FrameLayout params are reused; other params are replaced, since margins are
        // needed for placing.
        val params = view.layoutParams as? LayoutParams ?: LayoutParams(0, 0)
        // Negative sizes, from paddings larger than the view, are clamped to zero.
        params.width = maxOf(right - left, 0)
        params.height = maxOf(bottom - top, 0)
        params.leftMargin = left
        params.topMargin = top
        // Assigning the params again makes the parent lay the view out anew.
        view.layoutParams = params
    }

    /** Updates the finder rectangle and the darkened area around it from the overlay paddings. */
    fun initPaintAndRect() {
        // The rectangle is the view less the four paddings, the same area the finder placeholder
        // gets.
        finderRect.set(
            overlayLeftPadding.toFloat(),
            overlayTopPadding.toFloat(),
            (measuredWidth - overlayRightPadding).toFloat(),
            (measuredHeight - overlayBottomPadding).toFloat()
        )
        overlayPath.reset()
        // Even-odd filling leaves the inner rectangle empty, so only the area around the finder is
        // darkened.
        overlayPath.fillType = Path.FillType.EVEN_ODD
        overlayPath.addRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), Path.Direction.CW)
        overlayPath.addRect(finderRect, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The mask first, then the border, so the border is not dimmed.
        canvas.drawPath(overlayPath, overlayPaint)
        canvas.drawRect(finderRect, strokePaint)
        if (autoSnapProgressEnabled && autoSnapProgress > 0f) {
            // The progress runs along the top edge of the finder.
            canvas.drawLine(finderRect.left, finderRect.top, finderRect.left + finderRect.width() * autoSnapProgress, finderRect.top, progressPaint)
        }
    }

    fun setFinderInset(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        val current = finderMath.finderInsets
        // A null argument keeps that side's current inset, so one side can be changed alone.
        finderMath.finderInsets = Insets.of(left ?: current.left, top ?: current.top, right ?: current.right, bottom ?: current.bottom)
        recalculate()
    }

    fun setSafeAreaInset(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        val current = finderMath.safeAreaInsets
        finderMath.safeAreaInsets = Insets.of(left ?: current.left, top ?: current.top, right ?: current.right, bottom ?: current.bottom)
        recalculate()
    }

    fun setFinderMinPadding(padding: Int) {
        finderMath.minPadding = padding
        recalculate()
    }

    fun setRequiredAspectRatios(requiredAspectRatios: List<AspectRatio>) {
        // Only the first entry is used by FinderCoreMath; an empty list means no ratio, and the
        // finder fills the working area.
        finderMath.requiredAspectRatiosInternal = requiredAspectRatios
        recalculate()
    }

    fun setTopPlaceholder(view: View) {
        topPlaceholder = replacePlaceholder(topPlaceholder, view)
    }

    fun setFinderPlaceholder(view: View) {
        finderPlaceholder = replacePlaceholder(finderPlaceholder, view)
    }

    fun setBottomPlaceholder(view: View) {
        bottomPlaceholder = replacePlaceholder(bottomPlaceholder, view)
    }

    private fun replacePlaceholder(old: View?, view: View): View {
        // The old view is removed first, so each area holds at most one placeholder.
        old?.let { removeView(it) }
        // Zero-size params are a start; resizeContentViews gives the real size and margins at
        // once.
        addView(view, LayoutParams(0, 0))
        resizeContentViews()
        return view
    }

    fun setStrokeColor(strokeColor: Int) {
        strokePaint.color = strokeColor
        invalidate()
    }

    fun setStrokeWidth(strokeWidth: Int) {
        strokePaint.strokeWidth = strokeWidth.toFloat()
        invalidate()
    }

    fun setOverlayColor(overlayColor: Int) {
        overlayPaint.color = overlayColor
        invalidate()
    }

    /**
     * These three progress setters do not redraw; the change shows at the next draw.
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

    /** Auto-snapping will happen in [ms] milliseconds: the progress runs up to it. */
    fun onAutoSnappingIn(ms: Long) {
        post(ViewTimestampRunnable(this, ms, 1))
    }

    fun onAutoSnappingCanceled() {
        post {
            // Posted so that it runs on the view's thread, like the animator updates; progress 0
            // hides the line.
            progressAnimator?.cancel()
            autoSnapProgress = 0f
            invalidate()
        }
    }

    fun onAutoSnappingFinished() {
        post {
            progressAnimator?.cancel()
            // Finishing clears the progress line just like cancelling.
            autoSnapProgress = 0f
            invalidate()
        }
    }

    companion object {
        /** Starts the auto-snap progress, which fills the finder's top edge in [timeMillis]. */
        @JvmStatic
        fun handleTimestamp(view: FinderOverlayView, timeMillis: Long) {
            // Ignored while progress is turned off or an animation is still running, so repeated
            // notices do not restart it.
            if (!view.autoSnapProgressEnabled || view.progressAnimator?.isRunning == true) return
            // The value runs from 0 to 1 over the given time and is read by onDraw as the filled
            // fraction of the top edge.
            view.progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = timeMillis
                addUpdateListener {
                    view.autoSnapProgress = it.animatedValue as Float
                    view.invalidate()
                }
                start()
            }
        }
    }
}
