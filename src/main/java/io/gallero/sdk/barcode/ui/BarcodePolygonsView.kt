/*
 * Draws animated outlines and a tappable label view over each barcode a scanner reports, as an
 * overlay on a camera preview. Results arrive through barcodesResultHandler, which keeps each
 * barcode for RETAIN_BARCODE_TIMEOUT_MS after it was last seen and posts a snapshot to the UI
 * thread. There, updatePolygons maps each quad into normalized coordinates, reuses or creates a
 * BarcodeElement per globalIndex, and restyles it through the delegates. Each element's point
 * coordinates are driven by one spring each. A ValueAnimator started on attach rebuilds every path
 * on each tick and invalidates, and onDraw strokes and fills those paths. Label views come from a
 * pool reused by element index.
 */
package io.gallero.sdk.barcode.ui

import R5.N7_2
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.camera6.CameraFacing
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.R
import io.gallero.sdk.barcode.textWithExtension
import io.gallero.sdk.ui.BasePolygonView
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * A FrameLayout, so the label views are child views laid over the polygons that this view draws
 * itself in onDraw.
 */
class BarcodePolygonsView : FrameLayout, BasePolygonView {

    /**
     * drawPolygon gates both paint setup in updatePolygon and drawing in onDraw. useFill and
     * useFillHighlighted choose whether the translucent fill is drawn under the stroke. The stroke
     * gets a shadow only when the matching fill flag is off.
     */
    data class BarcodePolygonStyle(
        var drawPolygon: Boolean,
        val useFill: Boolean,
        val useFillHighlighted: Boolean,
        val cornerRadius: Float,
        val strokeWidth: Float,
        val strokeColor: Int,
        val strokeHighlightedColor: Int,
        val fillColor: Int,
        val fillHighlightedColor: Int,
        val shouldDrawShadows: Boolean
    )

    /**
     * textFormat decides both the label text and its visibility in the default binder; NONE hides
     * the view entirely.
     */
    data class BarcodeTextViewStyle(
        val textColor: Int,
        val textHighlightedColor: Int,
        val textContainerColor: Int,
        val textContainerHighlightedColor: Int,
        val textFormat: BarcodeOverlayTextFormat,
        val shouldDrawShadows: Boolean
    )

    /**
     * Called with the element's item both when its label view is clicked and when a touch lands
     * inside a polygon's bounds.
     */
    interface PolygonValueClickListener {
        fun onClick(barcodeItem: BarcodeItem)
    }

    /**
     * Runs after the default centering in updatePath, so it can move the view relative to the
     * polygon's points in view pixels and their bounding box.
     */
    interface BarcodeItemViewPositionHandler {
        fun adjustPosition(view: View, path: List<PointF>, bounds: RectF)
    }

    /**
     * Asked on every frame update for each element; whatever it returns replaces the element's
     * styles, so returning the default keeps the view's XML-derived look.
     */
    interface BarcodeAppearanceDelegate {
        fun getPolygonStyle(defaultStyle: BarcodePolygonStyle, barcodeItem: BarcodeItem): BarcodePolygonStyle
        fun getTextViewStyle(defaultStyle: BarcodeTextViewStyle, barcodeItem: BarcodeItem): BarcodeTextViewStyle
    }

    /**
     * Queried on every frame update. With no delegate set, no element is highlighted.
     */
    interface BarcodeHighlightDelegate {
        fun shouldHighlight(barcodeItem: BarcodeItem): Boolean
    }

    /**
     * Lets the caller replace the label text the default binder built, per item, before it is set
     * on the Button.
     */
    interface BarcodeStringDelegate {
        fun overrideString(string: String, barcodeItem: BarcodeItem): String
    }

    /**
     * The data needed to draw a barcode's polygon and to place its view at the correct position
     */
    class BarcodeElement(barcodeItem: BarcodeItem, polygonStyle: BarcodePolygonStyle, textStyle: BarcodeTextViewStyle) {
        /**
         * Stays false until animateToPolygon runs for the first time; onDraw skips the element
         * while it is false, so the unit-square default points are never drawn.
         */
        var shouldDrawPolygon = false
        /**
         * Flag indicating whether the polygon should be highlighted by coloring it using a different color.
         */
        var shouldHighlight: Boolean = false
        /**
         * The view shown over the barcode
         */
        var view: View? = null

        /**
         * instance of the computed BarcodeItem from BarcodeScannerResult
         */
        var barcodeItem: BarcodeItem = barcodeItem
        /**
         * Style struct for the polygon
         */
        var polygonStyle: BarcodePolygonStyle = polygonStyle
        /**
         * Style struct for the view
         */
        var textStyle: BarcodeTextViewStyle = textStyle
        /**
         * the polygon in coordinates between 0 and 1 in respect of the cameraView Bounds
         */
        var polygon: List<PointF> = emptyList()
        /**
         * the path that is used to draw in the canvas
         */
        var path: Path = Path()
        /**
         * The points as FloatArray.
         */
        var points: FloatArray = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        /**
         * The points as FloatArray used for the animation.
         */
        var animationPoints: FloatArray = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)

        /**
         * These four paints are configured in place by updatePolygon whenever the style has
         * drawPolygon set, and onDraw picks the highlighted or normal pair.
         */
        val fillPaint = Paint()
        val strokeHighlightedPaint = Paint()
        val fillHighlightedPaint = Paint()
        val strokePaint = Paint()

        /**
         * Holds one SpringAnimation per entry of animationPoints. It is filled once in
         * updatePolygon and reused for the element's lifetime, so later frames only retarget the
         * springs.
         */
        var animators = listOf<SpringAnimation>()

        /**
         * The hash is built from the text with extension and the format name. equals is not
         * overridden, so `in` checks on elements (as in updatePolygons) compare instances.
         */
        override fun hashCode(): Int {
            return (barcodeItem.textWithExtension + "_" + barcodeItem.format.name).hashCode()
        }

        override fun toString(): String {
            return "${barcodeItem.textWithExtension}_${barcodeItem.format.name}"
        }
    }

    /**
     * Called only when the pool has no view for the element's index; the result is wrapped with a
     * click listener and kept in viewsPool.
     */
    interface BarcodeItemViewFactory {
        fun createView(): View
    }

    /**
     * bindViewLocal is the entry point used by updatePolygon; its default forwards to bindView
     * only when the element already has a view.
     */
    interface BarcodeItemViewBinder {
        fun bindViewLocal(barcodeElement: BarcodeElement) {
            barcodeElement.view?.let { view ->
                bindView(
                    view = view,
                    barcodeItem = barcodeElement.barcodeItem,
                    style = barcodeElement.textStyle,
                    shouldHighlight = barcodeElement.shouldHighlight
                )
            }
        }

        fun bindView(view: View, barcodeItem: BarcodeItem, style: BarcodeTextViewStyle, shouldHighlight: Boolean)
    }

    /**
     * These frame fields are written only inside the posted block of barcodesResultHandler, on the
     * UI thread, just before updatePolygons reads them.
     */
    private var orientation: Int = 0
    private var analyzerFrameMirrored: Boolean = false
    private var frameWidth: Int = 0
    private var frameHeight: Int = 0

    /**
     * Created in onAttachedToWindow and cancelled on detach; only its update ticks are used, not
     * its animated value.
     */
    private var frameAnimator: ValueAnimator? = null

    /**
     * The elements currently drawn, in the globalIndex order of the retention map. Reassigned as a
     * whole by updatePolygons and read by onDraw, touches and the frame ticks.
     */
    private var barcodeElements: List<BarcodeElement> = emptyList()

    /**
     * A pool of [View]s (if set) used to reuse [View]
     */
    internal val viewsPool = mutableListOf<View>()

    /**
     * When false, the result handler ignores new results, so the overlay freezes on the last drawn
     * state; barcodes still in the retention map are not expired meanwhile.
     */
    private var processingEnabled = true

    /**
     * Both jobs are cancelled in onDetachedFromWindow.
     */
    var cancelJob: Job? = null

    var appearanceJob: Job? = null

    companion object {
        /**
         * A barcode missing from new frames stays on screen this long after it was last reported;
         * for example, one seen at t=1000 ms lasts until a frame at t>=1700 ms.
         */
        const val RETAIN_BARCODE_TIMEOUT_MS = 700L
        /**
         * Fill colors keep only a fifth of their alpha; an opaque fill (alpha 255) is drawn with
         * alpha 51.
         */
        private const val defaultFillPaintAlpha = 0.2
        const val TAG = "BarcodePolygonsView"
    }

    // Barcodes are keyed by their global index
    private var mapBarcodeValues: MutableMap<BarcodeItem, Long> = sortedMapOf<BarcodeItem, Long>(Comparator { item, other ->
        item.globalIndex.compareTo(other.globalIndex)
    })
    /**
     * Defaults used until loadAttributes replaces them from XML; every element starts from these
     * and the appearance delegate may swap them per item.
     */
    private var defaultPolygonStyle = BarcodePolygonStyle(true, true, true, 0F, 2F, Color.WHITE, Color.BLACK, Color.WHITE, Color.BLACK, true)
    private var defaultTextViewStyle = BarcodeTextViewStyle(Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, BarcodeOverlayTextFormat.CODE_AND_TYPE, true)
    /**
     * Given the view size in onSizeChanged and used by animateToPolygon to turn normalized
     * polygons into the points arrays.
     */
    private var polygonHelper = PolygonViewHelper()
    private var finderRect = Rect()
    private var cameraModule = CameraFacing.BACK
    /**
     * The default delegate returns the string unchanged.
     */
    private var stringValueDelegate: BarcodeStringDelegate = object : BarcodeStringDelegate {
        override fun overrideString(string: String, barcodeItem: BarcodeItem): String {
            return string
        }
    }
    /**
     * The default delegate returns the defaults unchanged, so every element shares the view-wide
     * styles.
     */
    private var barcodeAppearanceDelegate: BarcodeAppearanceDelegate = object : BarcodeAppearanceDelegate {
        override fun getPolygonStyle(defaultStyle: BarcodePolygonStyle, barcodeItem: BarcodeItem): BarcodePolygonStyle {
            return defaultStyle
        }

        override fun getTextViewStyle(defaultStyle: BarcodeTextViewStyle, barcodeItem: BarcodeItem): BarcodeTextViewStyle {
            return defaultStyle
        }
    }
    /**
     * Null means no highlighting; see updatePolygon.
     */
    private var barcodeHighlightDelegate: BarcodeHighlightDelegate? = null
    private var polygonValueClickListener: PolygonValueClickListener? = null
    /**
     * The default factory builds a Button limited to the max-width dimension and ellipsized at the
     * end, tinted with the default text style colors.
     */
    private var barcodeItemViewFactory: BarcodeItemViewFactory? = object : BarcodeItemViewFactory {
        override fun createView(): View {
            val context = this@BarcodePolygonsView.context

            return Button(context).apply {
                maxWidth =
                    resources.getDimension(R.dimen.barcode_polygon_text_max_width)
                        .toInt()
                ellipsize = TextUtils.TruncateAt.END
                backgroundTintList =
                    ColorStateList.valueOf(this@BarcodePolygonsView.defaultTextViewStyle.textContainerColor)
                // The drawable may come back null, in which case the Button has no end icon.
                val arrowIcon = N7_2.b(context, R.drawable.gallero_arrow_forward_widget)
                arrowIcon?.setTint(this@BarcodePolygonsView.defaultTextViewStyle.textColor)

                setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null)
                setTextColor(this@BarcodePolygonsView.defaultTextViewStyle.textColor)
            }
        }
    }
    private var barcodeItemViewBinder: BarcodeItemViewBinder? = object : BarcodeItemViewBinder {
        // Replaces underscores in the format name with spaces and puts the text on a second line,
        // so QR_CODE with text abc yields "QR CODE" and "abc" on two lines.
        private fun formattedBarcodeName(barcodeItem: BarcodeItem): String {
            return "${barcodeItem.format.name.replace("_", " ")}\n${barcodeItem.textWithExtension}"
        }

        // Left empty because this default overrides bindViewLocal instead, which needs the whole
        // element.
        override fun bindView(
            view: View,
            barcodeItem: BarcodeItem,
            style: BarcodeTextViewStyle,
            shouldHighlight: Boolean
        ) {
        }

        // Only Button views are styled here; a view of any other type from a custom factory is
        // left as it is.
        override fun bindViewLocal(barcodeElement: BarcodeElement) {
            barcodeElement.view?.let { view ->
                with(this@BarcodePolygonsView) {
                    val style = barcodeElement.textStyle
                    if (view is Button) {
                        view.elevation = if (style.shouldDrawShadows) 10f else 0f
                        // NONE hides the view, but the view still takes part in positioning and
                        // stays in the pool.
                        view.visibility = if (style.textFormat == BarcodeOverlayTextFormat.NONE) View.GONE else View.VISIBLE
                        // One line for the bare code, two for type plus code, matching the newline
                        // in formattedBarcodeName.
                        view.maxLines = if (style.textFormat == BarcodeOverlayTextFormat.CODE) 1 else 2
                        val text = when (style.textFormat) {
                            BarcodeOverlayTextFormat.NONE -> ""
                            BarcodeOverlayTextFormat.CODE -> stringValueDelegate.overrideString(barcodeElement.barcodeItem.textWithExtension, barcodeElement.barcodeItem)
                            BarcodeOverlayTextFormat.CODE_AND_TYPE -> stringValueDelegate.overrideString(formattedBarcodeName(barcodeElement.barcodeItem), barcodeElement.barcodeItem)
                        }
                        view.text = text
                        // Tinting the compound drawables too keeps the arrow icon the same color
                        // as the text in both states.
                        val textColor = if (barcodeElement.shouldHighlight) style.textHighlightedColor else style.textColor
                        for (drawable in view.compoundDrawables) {
                            drawable?.setTint(textColor)
                        }
                        view.setTextColor(textColor)
                        view.backgroundTintList = ColorStateList.valueOf(if (barcodeElement.shouldHighlight) style.textContainerHighlightedColor else style.textContainerColor)
                    }
                }
            }
        }
    }
    /**
     * The default handler keeps the centered position set by updatePath.
     */
    private var barcodeItemPositionHandler: BarcodeItemViewPositionHandler? = object : BarcodeItemViewPositionHandler {
        override fun adjustPosition(view: View, path: List<PointF>, bounds: RectF) {
        }
    }

    /**
     * Runs on whatever thread delivers scanner results, so only the retention map is touched here.
     * Geometry and UI work are handed to the UI thread with post.
     */
    private val barcodesResultHandler = BarcodeScannerFrameHandler.ResultHandler { result, previewFrame ->
        if (result is Result.Success && processingEnabled) {
            val width = previewFrame.width
            val height = previewFrame.height
            val frameOrientation = previewFrame.frameOrientation
            // A missing finder rect becomes an empty Rect, so points get no offset in
            // mapBarcodePolygonToPointsArray.
            val finder = previewFrame.finderRect ?: Rect()
            val module = previewFrame.cameraModule
            val mirrored = previewFrame.analyzerFrameMirrored
            // A zero width or height would make normalization meaningless, so such frames are
            // dropped without touching the retention map.
            if (width != 0 && height != 0) {
                processNewFrame(result.data.barcodes)
                // Taking a copy of the keys before posting means the UI thread works with this
                // frame's set even if later frames change the map first.
                val barcodes = mapBarcodeValues.keys.toList()
                // Frame geometry is stored and used together on the UI thread, so updatePolygons
                // always pairs these barcodes with the geometry of the frame they came from.
                post {
                    frameWidth = width
                    frameHeight = height
                    orientation = frameOrientation
                    finderRect = finder
                    cameraModule = module
                    analyzerFrameMirrored = mirrored
                    updatePolygons(frameOrientation, barcodes)
                }
            }
        }
        // Returning false tells BarcodeScannerFrameHandler this handler did not consume the frame.
        false
    }

    /**
     * Both constructors funnel into initView; only the second can read XML attributes.
     */
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    /**
     * Starts animating the points of the barcode element towards its polygon.
     */
    private fun animateToPolygon(barcodeElement: BarcodeElement) {
        // On first use the points jump straight to the polygon, so a new barcode appears in place
        // instead of springing in from the default unit square.
        if (!barcodeElement.shouldDrawPolygon) {
            polygonHelper.polygonToPoints(
                barcodeElement.polygon,
                barcodeElement.points
            )
        }
        // Set before retargeting the springs, so onDraw starts drawing from the first frame tick
        // after this call.
        barcodeElement.shouldDrawPolygon = true
        polygonHelper.polygonToPoints(barcodeElement.polygon, barcodeElement.animationPoints)
        // Each spring moves one coordinate of points toward the same index of animationPoints,
        // which relies on both arrays having one entry per animator.
        barcodeElement.animators.forEachIndexed { index, animator ->
            animator.animateToFinalPosition(barcodeElement.animationPoints[index])
        }
    }

    /**
     * Identity across frames is the globalIndex alone; text, format and position may change while
     * the element is kept.
     */
    private fun compareBarcodeItems(key: BarcodeItem, item: BarcodeItem): Boolean {
        return key.globalIndex == item.globalIndex
    }

    /**
     * Returns null when the factory is unset, in which case elements get no view.
     */
    private fun createClickableView(): View? {
        return barcodeItemViewFactory?.createView()?.apply {
            setOnClickListener {
                // The element is looked up at click time, because a pooled view is bound to
                // whichever element holds its index in the latest update.
                val barcodeElement = barcodeElements.firstOrNull { it.view == this }
                barcodeElement?.let {
                    polygonValueClickListener?.onClick(it.barcodeItem)
                }
            }
        }
    }

    /**
     * Keeps the RGB of fillColor and scales only its alpha; the corner effect uses the same radius
     * as the stroke so fill and outline match.
     */
    private fun fillPaint(fillPaintTarget: Paint, polygonStyle: BarcodePolygonStyle) {
        val fillColor = polygonStyle.fillColor
        fillPaintTarget.color = Color.argb(
            ((fillColor shr 24 and 0xff) * defaultFillPaintAlpha).toInt(),
            fillColor shr 16 and 0xff,
            fillColor shr 8 and 0xff,
            fillColor and 0xff)
        fillPaintTarget.pathEffect = CornerPathEffect(polygonStyle.cornerRadius)
        fillPaintTarget.style = Paint.Style.FILL
    }

    /**
     * Same scaling as fillPaint, applied to the highlighted fill color.
     */
    private fun highlightedFillPaint(highlightedFillPaintTarget: Paint, polygonStyle: BarcodePolygonStyle) {
        val fillHighlightedColor = polygonStyle.fillHighlightedColor
        highlightedFillPaintTarget.color = Color.argb(
            ((fillHighlightedColor shr 24 and 0xff) * defaultFillPaintAlpha).toInt(),
            fillHighlightedColor shr 16 and 0xff,
            fillHighlightedColor shr 8 and 0xff,
            fillHighlightedColor and 0xff)
        highlightedFillPaintTarget.pathEffect = CornerPathEffect(polygonStyle.cornerRadius)
        highlightedFillPaintTarget.style = Paint.Style.FILL
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // FrameLayout skips onDraw by default; clearing this flag makes the polygons render.
        setWillNotDraw(false)
        attrs?.let { loadAttributes(context, it) }
    }

    /**
     * Reads the XML attributes into both default styles; the TypedArray is recycled even if a read
     * throws.
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BarcodePolygonsView)
        try {
            val fillColor = a.getColor(R.styleable.BarcodePolygonsView_polygonFillColor, Color.WHITE)
            // A fill color of 0 (fully transparent) turns the fill off, so useFill is false and
            // the stroke may get a shadow instead.
            val main = fillColor != 0
            val strokeColor = a.getColor(R.styleable.BarcodePolygonsView_polygonStrokeColor, Color.WHITE)
            val cornerRadius = a.getDimension(R.styleable.BarcodePolygonsView_polygonRoundedCornersRadius, resources.getDimension(R.dimen.barcode_polygon_corner_radius))
            val highlightedFillColor = a.getColor(R.styleable.BarcodePolygonsView_polygonFillHighlightedColor, Color.BLACK)
            val highlightedFill = highlightedFillColor != 0
            val highlightedStrokeColor = a.getColor(R.styleable.BarcodePolygonsView_polygonStrokeHighlightedColor, Color.BLACK)
            val strokeWidth = a.getDimension(R.styleable.BarcodePolygonsView_polygonStrokeWidth, resources.getDimension(R.dimen.barcode_polygon_stroke_size))
            val textColor = a.getColor(R.styleable.BarcodePolygonsView_textColor, Color.WHITE)
            val highlightedTextColor = a.getColor(R.styleable.BarcodePolygonsView_textHighlightedColor, Color.BLACK)
            val textFillColor = a.getColor(R.styleable.BarcodePolygonsView_textContainerColor, Color.BLACK)
            val textHighlightedFillColor = a.getColor(R.styleable.BarcodePolygonsView_textContainerHighlightedColor, Color.WHITE)
            val dropShadow = a.getBoolean(R.styleable.BarcodePolygonsView_drawShadow, false)
            // The drawShadow attribute, false unless set, only affects the polygon style.
            defaultPolygonStyle = BarcodePolygonStyle(true, main, highlightedFill, cornerRadius, strokeWidth, strokeColor, highlightedStrokeColor, fillColor, highlightedFillColor, dropShadow)
            // The label style always starts with CODE_AND_TYPE and shadows on; only its colors
            // come from XML.
            defaultTextViewStyle = BarcodeTextViewStyle(textColor, highlightedTextColor, textFillColor, textHighlightedFillColor, BarcodeOverlayTextFormat.CODE_AND_TYPE, true)
        } finally {
            a.recycle()
        }
    }

    /**
     * Returns one normalized point per point of the item's extended quad, in the same order. The
     * result is stored as the element's polygon and later turned into points by animateToPolygon.
     */
    private fun mapBarcodePolygonToPointsArray(
        barcode: BarcodeItem,
        frameHeight: Int,
        frameWidth: Int,
        orientation: Int,
        finderRect: RectF,
        cameraModule: CameraFacing,
        analyzerFrameMirrored: Boolean
    ): List<PointF> {
        val polygon = barcode.extendedQuad
        val result = ArrayList<PointF>(polygon.size)

        for (point in polygon) {
            // Size of the image frame
            val frameRect = RectF(0F, 0F, frameWidth.toFloat(), frameHeight.toFloat())

            // Size of the image frame after rotating to the ui orientation
            val frameRectRotated = RectF()
            // Rotating the frame rect about the origin swaps its sides for 90 or 270 degrees; a
            // 640x480 frame at 90 degrees gives 480 wide and 640 high, which are the sizes used to
            // normalize.
            val m = Matrix()
            m.setRotate(orientation.toFloat(), 0F, 0F)
            m.mapRect(frameRectRotated, frameRect)

            //Calculate final point
            val rawPointCornerCrop = with(finderRect) { PointF(point.x + left, point.y + top) }
            // The point is first shifted by the finder rect's top-left, then normalized against
            // the rotated frame's width and height.
            val normalizedX = PolygonHelper.imageToNormalizedCoordinates(rawPointCornerCrop.x, frameRectRotated.width())
            val normalizedY = PolygonHelper.imageToNormalizedCoordinates(rawPointCornerCrop.y, frameRectRotated.height())

            // Only the front camera is flipped, and only when the analyzer frame was not mirrored
            // already.
            val calculatedPoint = when (cameraModule) {
                CameraFacing.FRONT -> {
                    if (!analyzerFrameMirrored) {
                        val matrix = Matrix()
                        // Scaling by -1 about 0.5 maps x to 1 - x, so a point at x 0.2 ends up at
                        // 0.8; y is unchanged.
                        matrix.setScale(-1f, 1f, .5f, .5f)
                        val mapped = floatArrayOf(normalizedX, normalizedY).also {
                            matrix.mapPoints(it)
                        }
                        PointF(mapped[0], mapped[1])
                    } else PointF(normalizedX, normalizedY)
                }
                else -> PointF(normalizedX, normalizedY)
            }
            result.add(calculatedPoint)
        }
        return result
    }

    /**
     * Updates the retention map from one frame's barcodes: refresh those seen, then drop the
     * expired. Runs off the UI thread, inside the result handler.
     */
    private fun processNewFrame(list: List<BarcodeItem>) {
        val now = System.currentTimeMillis()
        // Existing keys with a matching globalIndex are removed first, so the stored key becomes
        // the newest item instance rather than the first one seen. An empty list removes nothing
        // here.
        mapBarcodeValues.entries.removeAll { entry ->
            list.isNotEmpty() && list.any { compareBarcodeItems(entry.key, it) }
        }

        // Each barcode in the frame gets a fresh deadline of now plus the retention timeout.
        list.forEach { barcode ->
            mapBarcodeValues[barcode] = now + RETAIN_BARCODE_TIMEOUT_MS
        }

        // Expiry is inclusive: an entry whose deadline equals now is removed.
        mapBarcodeValues.entries.removeAll { entry ->
            entry.value <= now
        }
    }

    /**
     * Same as strokePaint but with the highlighted color; both use a square cap and antialiasing.
     */
    private fun strokeHighLightedPaint(strokeHighLightedPaintTarget: Paint, polygonStyle: BarcodePolygonStyle) {
        strokeHighLightedPaintTarget.color = polygonStyle.strokeHighlightedColor
        strokeHighLightedPaintTarget.style = Paint.Style.STROKE
        strokeHighLightedPaintTarget.strokeWidth = polygonStyle.strokeWidth
        strokeHighLightedPaintTarget.isAntiAlias = true
        strokeHighLightedPaintTarget.pathEffect = CornerPathEffect(polygonStyle.cornerRadius)
        strokeHighLightedPaintTarget.strokeCap = Paint.Cap.SQUARE
    }

    private fun strokePaint(strokePaintTarget: Paint, polygonStyle: BarcodePolygonStyle) {
        strokePaintTarget.color = polygonStyle.strokeColor
        strokePaintTarget.style = Paint.Style.STROKE
        strokePaintTarget.strokeWidth = polygonStyle.strokeWidth // stroke width
        strokePaintTarget.isAntiAlias = true
        strokePaintTarget.pathEffect = CornerPathEffect(polygonStyle.cornerRadius)
        strokePaintTarget.strokeCap = Paint.Cap.SQUARE
    }

    /**
     * Rebuilds the element's closed path from the current spring-driven points, then positions its
     * view. Called on every frame tick and during the tap animation.
     */
    private fun updatePath(barcodeElement: BarcodeElement) {
        val path = barcodeElement.path
        // rewind clears the path but keeps its allocated storage, since the path is rebuilt on
        // each frame tick.
        path.rewind()
        val points = barcodeElement.points
        path.moveTo(points[0], points[1])
        val converted = mutableListOf<PointF>()
        for (i in 2 until points.size step 2) {
            converted.add(PointF(points[i], points[i + 1]))
            path.lineTo(points[i], points[i + 1])
        }
        // converted ends up holding every point in view pixels in path order, first point
        // included, for the position handler.
        converted.add(0, PointF(points[0], points[1]))
        path.close()  // draw line from the last point to the starting point
        val bounds = RectF()
        path.computeBounds(bounds, true)
        // Posting delays the move until after layout, so measuredWidth and measuredHeight are set;
        // a bounds center of (200, 300) and a 100x40 view give x 150 and y 280.
        barcodeElement.view?.let { v->
            v.post {
                v.x = bounds.centerX() - v.measuredWidth / 2
                v.y = bounds.centerY() - v.measuredHeight / 2
                barcodeItemPositionHandler?.adjustPosition(v, converted, bounds)
            }
        }
    }

    /**
     * Restyles one element, attaches its pooled view, configures paints, creates its springs if
     * needed and starts the move to its new polygon. index is the element's position in the
     * updated list and selects its view in the pool.
     */
    private suspend fun updatePolygon(barcodeElement: BarcodeElement, index: Int) {
        // update appearance
        barcodeAppearanceDelegate.getTextViewStyle(defaultTextViewStyle, barcodeElement.barcodeItem)?.let {
            barcodeElement.textStyle = it
        }
        barcodeAppearanceDelegate.getPolygonStyle(defaultPolygonStyle, barcodeElement.barcodeItem)?.let {
            barcodeElement.polygonStyle = it
        }
        // Highlighting is recomputed on every update, so a delegate can switch it per frame.
        barcodeElement.shouldHighlight = barcodeHighlightDelegate?.shouldHighlight(barcodeElement.barcodeItem) ?: false

        (viewsPool.getOrNull(index) ?: createClickableView()?.let {
            viewsPool.add(it)
            it
        })?.let {
            // updatePolygons removes all children before this runs, so each pooled view is added
            // back exactly once per update.
            this.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            barcodeElement.view = it
        }

        barcodeItemViewBinder?.let {
            if (barcodeElement.view != null) it.bindViewLocal(barcodeElement)
        }

        // Paints are rebuilt from the current style on every update so delegate style changes take
        // effect; with drawPolygon off they keep their previous settings.
        if (barcodeElement.polygonStyle.drawPolygon) {
            strokePaint(barcodeElement.strokePaint, barcodeElement.polygonStyle)
            strokeHighLightedPaint(barcodeElement.strokeHighlightedPaint, barcodeElement.polygonStyle)
            fillPaint(barcodeElement.fillPaint, barcodeElement.polygonStyle)
            highlightedFillPaint(barcodeElement.fillHighlightedPaint, barcodeElement.polygonStyle)
            updateShadows(barcodeElement.polygonStyle.shouldDrawShadows, barcodeElement.strokePaint, barcodeElement.polygonStyle.useFill)
            updateShadows(barcodeElement.polygonStyle.shouldDrawShadows, barcodeElement.strokeHighlightedPaint, barcodeElement.polygonStyle.useFillHighlighted)
        }

        // A stiffness of 300 with damping 0.9 gives a soft, almost non-bouncing follow; the
        // animated property is one slot of the points array.
        if (barcodeElement.animators.isEmpty()) {
            // One spring animation per coordinate of the element's points
            barcodeElement.animators = barcodeElement.animationPoints
                .asSequence()
                .mapIndexed { pointIndex, finalPosition ->
                    SpringAnimation(barcodeElement, object : FloatPropertyCompat<BarcodeElement>("point$pointIndex") {
                        override fun getValue(element: BarcodeElement): Float {
                            return element.points[pointIndex]
                        }

                        override fun setValue(element: BarcodeElement, value: Float) {
                            element.points[pointIndex] = value
                        }
                    }, finalPosition).apply {
                        spring.setStiffness(300f)
                        spring.setDampingRatio(0.9f)
                    }
                }
                .toList()
        }
        // Must come after the springs exist, because animateToPolygon retargets each of them.
        animateToPolygon(barcodeElement)
    }

    /**
     * Runs on the UI thread. It matches incoming barcodes to existing elements, removes the old
     * child views, and restyles the matched and new elements in list order.
     */
    private fun updatePolygons(frameOrientation: Int, newBarcodes: List<BarcodeItem>) {
        val updatedBarcodeElements = newBarcodes.map { barcode ->
            // update polygon
            val barcodeElement = barcodeElements.firstOrNull { compareBarcodeItems(it.barcodeItem, barcode) } ?: BarcodeElement(barcode, defaultPolygonStyle, defaultTextViewStyle)
            // The finder rect is copied into a RectF and the polygon recomputed for every element
            // on every update, including reused ones.
            barcodeElement.polygon = mapBarcodePolygonToPointsArray(barcode, frameHeight, frameWidth, frameOrientation, RectF(finderRect), cameraModule, analyzerFrameMirrored)
            barcodeElement.barcodeItem = barcode
            barcodeElement
        }

        // Elements not carried into the new list are found by instance, since BarcodeElement does
        // not override equals.
        val staleElements = barcodeElements.filterNot { it in updatedBarcodeElements }
        // Cancelling a stale element's springs stops them from writing into its points after it
        // has left the list.
        this.cancelJob = findViewTreeLifecycleOwner()?.lifecycleScope
            ?.launch {
                staleElements.forEach { element ->
                    element.animators.forEach { it.cancel() }
                }
            }

        LoggerProvider.logger.d(TAG, "removeAllViews")
        // All label views are detached here and re-added by updatePolygon; without a lifecycle
        // owner no job is launched and the views stay removed.
        removeViewsInLayout(0, childCount)

        // Elements are restyled in order so element i receives pool view i.
        this.appearanceJob = findViewTreeLifecycleOwner()?.lifecycleScope
            ?.launch {
                updatedBarcodeElements.forEachIndexed { index, element ->
                    updatePolygon(element, index)
                }
            }

        // The new list is published for drawing, ticks and touches even if the restyling job has
        // not run yet.
        barcodeElements = updatedBarcodeElements
    }

    /**
     * Shadow layers on the stroke are set only on API 26 and above, and only when the polygon is
     * not filled.
     */
    private fun updateShadows(drawShadows: Boolean, strokePaintTarget: Paint, useFill: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !useFill && drawShadows) {
            strokePaintTarget.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        } else {
            strokePaintTarget.clearShadowLayer()
        }
    }

    /**
     * Plain accessors for the delegates, listeners and flags; changes apply from the next frame
     * update.
     */
    fun getBarcodeAppearanceDelegate(): BarcodeAppearanceDelegate {
        return barcodeAppearanceDelegate
    }

    fun setBarcodeAppearanceDelegate(value: BarcodeAppearanceDelegate) {
        barcodeAppearanceDelegate = value
    }

    fun getBarcodeHighlightDelegate(): BarcodeHighlightDelegate? {
        return barcodeHighlightDelegate
    }

    fun setBarcodeHighlightDelegate(value: BarcodeHighlightDelegate?) {
        barcodeHighlightDelegate = value
    }

    fun getBarcodeItemPositionHandler(): BarcodeItemViewPositionHandler? {
        return barcodeItemPositionHandler
    }

    fun setBarcodeItemPositionHandler(value: BarcodeItemViewPositionHandler?) {
        barcodeItemPositionHandler = value
    }

    fun getBarcodeItemViewBinder(): BarcodeItemViewBinder? {
        return barcodeItemViewBinder
    }

    fun setBarcodeItemViewBinder(value: BarcodeItemViewBinder?) {
        barcodeItemViewBinder = value
    }

    fun getBarcodeItemViewFactory(): BarcodeItemViewFactory? {
        return barcodeItemViewFactory
    }

    fun setBarcodeItemViewFactory(value: BarcodeItemViewFactory?) {
        barcodeItemViewFactory = value
    }

    /**
     * Register this handler with the scanner's frame handler so results reach the view.
     */
    fun getBarcodesResultHandler(): BarcodeScannerFrameHandler.ResultHandler {
        return barcodesResultHandler
    }

    fun getPolygonValueClickListener(): PolygonValueClickListener? {
        return polygonValueClickListener
    }

    fun setPolygonValueClickListener(value: PolygonValueClickListener?) {
        polygonValueClickListener = value
    }

    fun getProcessingEnabled(): Boolean {
        return processingEnabled
    }

    fun setProcessingEnabled(value: Boolean) {
        processingEnabled = value
    }

    fun getStringValueDelegate(): BarcodeStringDelegate {
        return stringValueDelegate
    }

    fun setStringValueDelegate(value: BarcodeStringDelegate) {
        stringValueDelegate = value
    }

    /**
     * The ValueAnimator works as a per-frame ticker: it runs one second at a time, repeating
     * forever, and every update rebuilds all paths and redraws.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // display is only available while attached, which is why the animator is built here rather
        // than in the constructor.
        frameAnimator = ValueAnimator.ofInt(display.refreshRate.toInt()).apply {
            duration = 1000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                // Skips path updates and redraws while the view is not visible, although the
                // springs keep moving the points.
                if (visibility == View.VISIBLE) {
                    barcodeElements.forEach { element ->
                        updatePath(element)
                    }
                    invalidate()
                }
            }
        }
        frameAnimator?.start()
    }

    /**
     * Stops the ticker and any pending jobs so no updates reach a detached view.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LoggerProvider.logger.d(TAG, " onDetachedFromWindow")
        frameAnimator?.cancel()
        cancelJob?.cancel()
        appearanceJob?.cancel()
    }

    /**
     * Each element draws only when its style allows it and animateToPolygon has run; the fill goes
     * first so the stroke stays on top.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        barcodeElements.forEach { element ->
            val path = element.path
            if (element.polygonStyle.drawPolygon && element.shouldDrawPolygon) {
                if (element.shouldHighlight) {
                    if (element.polygonStyle.useFillHighlighted) {
                        canvas.drawPath(path, element.fillHighlightedPaint)
                    }
                    canvas.drawPath(path, element.strokeHighlightedPaint)
                } else {
                    if (element.polygonStyle.useFill) {
                        canvas.drawPath(path, element.fillPaint)
                    }
                    canvas.drawPath(path, element.strokePaint)
                }
            }
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Gives the helper the view's size so normalized polygons map to this view's pixels.
        polygonHelper.setLayout(0, 0, w, h)
    }

    /**
     * Only ACTION_DOWN is handled. A hit is tested against each path's bounding box, not the exact
     * polygon, and the first element in list order wins.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            val barcodeElement = barcodeElements.firstOrNull { element ->
                val bounds = RectF().apply {
                    element.path.computeBounds(this, true)
                }
                bounds.contains(x, y)
            }
            if (barcodeElement != null) {
                polygonValueClickListener?.onClick(barcodeElement.barcodeItem)
                // After reporting the click, each coordinate's spring target is flipped in turn,
                // with a 300 ms pause per coordinate, so the whole sequence lasts about 2.4 s for
                // eight coordinates.
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    barcodeElement.animators.forEachIndexed { index, anim ->
                        val currentPoint = barcodeElement.animationPoints.getOrNull(index) ?: 0f.also {
                            barcodeElement.animationPoints[index] = it
                        }
                        // A nonzero target is first set to 0 and the path rebuilt; after the
                        // pause, the stored target becomes 1 while the spring is sent to 0. A zero
                        // target goes the other way.
                        if (currentPoint !=  0 .toFloat()) {
                            barcodeElement.animationPoints[index] = 0F
                            updatePath(barcodeElement)
                            delay(300)
                            barcodeElement.animationPoints[index] = 1F
                            anim.animateToFinalPosition(0F)
                        } else {
                            barcodeElement.animationPoints[index] = 1f
                            updatePath(barcodeElement)
                            delay(300)
                            barcodeElement.animationPoints[index] = 0f
                            anim.animateToFinalPosition(1F)
                        }
                    }
                }
            }
            // A hit consumes the event; otherwise the touch goes to FrameLayout's default
            // handling.
            return barcodeElement != null
        }
        return super.onTouchEvent(event)
    }

    /**
     * Clears all drawn elements, retained barcodes and child views; pooled views stay in viewsPool
     * for reuse.
     */
    fun resetPolygonState() {
        barcodeElements = listOf()
        // The new map is a plain mutableMapOf, which keeps insertion order rather than globalIndex
        // order.
        mapBarcodeValues = mutableMapOf()
        removeAllViews()
    }
}
