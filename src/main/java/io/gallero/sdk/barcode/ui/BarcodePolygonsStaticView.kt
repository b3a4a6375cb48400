package io.gallero.sdk.barcode.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import app.camera6.CameraFrame

import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeCounterFrameHandler
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.ResourceIds
import io.gallero.sdk.ui.BasePolygonView
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.view.PolygonViewHelper

/**
 * This view is used to visualize not only selected/focused barcodes but *all* barcodes detected on frame.
 * It has some optional customizations that allow to put views for real-info about detected barcode elements (like check marks or barcode info views).
 *
 * This View has complex dependencies and logic involved into support its behavior.
 * The following is the list of such dependencies:
 *
 * - [CameraFrame]
 * - [BarcodeItemViewFactory]
 * - [BarcodeAppearanceDelegate]
 * - [BarcodeAcceptanceDelegate]
 * - [BarcodeItemViewBinder]
 * - [BarcodeItemViewPositionHandler]
 *
 * ## Polygon visualization details:
 * - this View renders a polygon for each barcode element if enabled
 * - colors of polygons can be configured (see "Customizations" section below)
 *
 * ## Barcode info view:
 * - by default BarcodePolygonStaticView can hold custom views for every barcode code if they are specified. To supply the functionality use BarcodeItemViewFactory,
 * BarcodeAppearanceDelegate, BarcodeAcceptanceDelegate, BarcodeItemViewBinder, BarcodeItemViewPositionHandler
 * - additional views are bound to polygons. They are positioned at polygon center. Position can be customized via [BarcodeItemViewPositionHandler]
 * - Supporting views can be used to render barcode data if needed. To customize them please use [BarcodeItemViewBinder].
 *
 * ## Customizations
 *
 * Following parts of the View can be customized:
 * - polygon stroke "normal" width/color/corners radius/drop shadow
 * - polygon fill/stroke "declined by user" color/corners radius/drop shadow
 *
 * Polygons can be disabled completely in case only supporting views are needed to be displayed (for instance in case only tick-marks for selected barcodes are needed to be shown)
 */
class BarcodePolygonsStaticView : FrameLayout, BasePolygonView {

    /**
     * This constructor has no attributes, so the default style stays in use.
     */
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    /////////////////////////////////////////////////////////////////////////////
    // public
    /////////////////////////////////////////////////////////////////////////////

    /**
     * Removes all the polygons from internal collection and triggers invalidation of the View
     */
    fun clearBarcodes() {
        barcodeElements = listOf()
        // Only pooled views that are currently attached are removed. The pool itself is kept for
        // reuse.
        viewsPool.forEach { if (indexOfChild(it) != -1) this.removeView(it) }
        postInvalidate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }


    private var orientation: Int = 0
    private var finderRect: Rect = Rect()
    private var frameWidth: Int = 0
    private var frameHeight: Int = 0

    /**
     * This is the multiplier applied to the alpha of both fill colours.
     */
    private val defaultFillPaintAlpha = 0.2

    /**
     * This style is used when the view is built without attributes. loadAttributes replaces it
     * when attributes are given.
     */
    private var defaultPolygonStyle: BarcodePolygonStyle = BarcodePolygonStyle(
        true,
        true,
        true,
        0F,
        2F,
        Color.WHITE,
        Color.BLACK,
        Color.WHITE,
        Color.BLACK,
        true
    )

    /**
     * Interface that can be used to customize appearance of drawed polygons.
     */
    interface BarcodeAppearanceDelegate {
        /**
         * Implement this to define custom appearance of polygon
         * @param defaultStyle default style of polygon
         * @param barcodeItem barcode element for which appearance is needed to be defined
         * @return customized [BarcodePolygonStyle]
         */
        fun getPolygonStyle(
            defaultStyle: BarcodePolygonStyle,
            barcodeItem: BarcodeItem
        ): BarcodePolygonStyle
    }

    var barcodeAppearanceDelegate: BarcodeAppearanceDelegate? = null

    /**
     * Implement this to define if polygon is accepted or not
     */
    interface BarcodeAcceptanceDelegate {
        /**
         * @return if barcode is accepted
         */
        fun shouldAccept(barcodeItem: BarcodeItem): Boolean
    }

    var barcodeAcceptanceDelegate: BarcodeAcceptanceDelegate? = null

    /**
     * Defines custom factory of views that will hold some information
     * about each barcode item displayed on the frame
     */
    interface BarcodeItemViewFactory {
        /**
         * @return an object of any view class that will hold specific information bound to the barcode item
         */
        fun createView(): View?
    }

    /**
     * Defines custom factory of views that will hold some information
     * about each barcode item displayed on the frame
     */
    var barcodeItemViewFactory: BarcodeItemViewFactory? = object : BarcodeItemViewFactory {
        // The default factory returns null, so no item views are pooled or shown until a factory
        // is supplied.
        override fun createView(): View? = null
    }

    /**
     * Customize bind'ing of the created supported views: each view will receive information
     * that comes specifically from corresponding barcode
     */
    interface BarcodeItemViewBinder {
        /**
         * Invoked when [BarcodeItemViewFactory] creates the view. Usage of this function is needed to bind (display) information about a barcode
         * to the view
         */
        fun bindView(view: View, barcodeItem: BarcodeItem, isBarcodeAccepted: Boolean)
    }

    /**
     * Customize bind'ing of the created supported views: each view will receive information
     * that comes specifically from corresponding barcode
     */
    var barcodeItemViewBinder: BarcodeItemViewBinder? = object : BarcodeItemViewBinder {
        override fun bindView(view: View, barcodeItem: BarcodeItem, isBarcodeAccepted: Boolean) {
        }
    }

    /**
     * Customize position of the created supported views - please note the position change here will not
     * affect anything else (in example supplied - position of polygon) also correcting the position
     * should be within the final view bounds; otherwise the view odd part will be clipped
     */
    interface BarcodeItemViewPositionHandler {
        /**
         * Invoked when positional coordinates of [view] shouldn't be default based, but on some other (user-defined).
         * In case calculated [view] position should be different from default one - please adjust it by yourself by
         * setting view.x / view.y
         * @param view new view that holds supplied information
         * @param path vertex points of the barcode on the view where it's set to be displayed
         * @param bounds rectangle surrounding the path/barcode element
         */
        fun adjustPosition(view: View, path: List<PointF>, bounds: RectF)
    }

    var barcodeItemViewPositionHandler: BarcodeItemViewPositionHandler? =
        object : BarcodeItemViewPositionHandler {
            override fun adjustPosition(view: View, path: List<PointF>, bounds: RectF) {
            }
        }


    /**
     * drawPolygon is the only mutable property, and it takes part in equals and hashCode.
     */
    data class BarcodePolygonStyle(
        var drawPolygon: Boolean,
        val useFill: Boolean,
        val useFillDeclined: Boolean,
        val cornerRadius: Float,
        val strokeWidth: Float,
        val strokeColor: Int,
        val strokeDeclinedColor: Int,
        val fillColor: Int,
        val fillDeclinedColor: Int,
        val shouldDrawShadows: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is BarcodePolygonStyle) return false

            if (drawPolygon != other.drawPolygon) return false
            if (useFill != other.useFill) return false
            if (useFillDeclined != other.useFillDeclined) return false
            // Floats are compared with compareTo, which treats NaN as equal to NaN and 0.0 as
            // different from -0.0. This matches Float.hashCode, keeping equals and hashCode
            // consistent.
            if (cornerRadius.compareTo(other.cornerRadius) != 0) return false
            if (strokeWidth.compareTo(other.strokeWidth) != 0) return false
            if (strokeColor != other.strokeColor) return false
            if (strokeDeclinedColor != other.strokeDeclinedColor) return false
            if (fillColor != other.fillColor) return false
            if (fillDeclinedColor != other.fillDeclinedColor) return false
            if (shouldDrawShadows != other.shouldDrawShadows) return false

            return true
        }

        override fun hashCode(): Int {
            var result = drawPolygon.hashCode()
            result = 31 * result + useFill.hashCode()
            result = 31 * result + useFillDeclined.hashCode()
            result = 31 * result + cornerRadius.hashCode()
            result = 31 * result + strokeWidth.hashCode()
            result = 31 * result + strokeColor
            result = 31 * result + strokeDeclinedColor
            result = 31 * result + fillColor
            result = 31 * result + fillDeclinedColor
            result = 31 * result + shouldDrawShadows.hashCode()
            return result
        }
    }

    private var barcodeElements: List<BarcodeElement2> = listOf()
    /**
     * Views are kept across updates and only attached or detached, so the factory is called again
     * only when more elements arrive than the pool holds.
     */
    private var viewsPool: ArrayList<View> = ArrayList() //optimization to keep all created views while polygons only added/removed
    private var polygonHelper = PolygonViewHelper()

    private fun initView(context: Context, attrs: AttributeSet?) {
        // A FrameLayout skips onDraw by default; without this call no polygons would be painted.
        setWillNotDraw(false)

        if (attrs != null) {
            loadAttributes(context, attrs)
        }
    }

    private fun createView(): View? {
        return barcodeItemViewFactory?.createView()
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.BarcodePolygonsStaticView)

        try {
            val fillColor = typedArray.getColor(ResourceIds.styleable.BarcodePolygonsStaticView_polygonFillColor, 0)
            // A fill colour of 0 (the attribute default) turns fill off rather than drawing a
            // transparent fill.
            val useFill = fillColor != 0

            val strokeColor =
                typedArray.getColor(ResourceIds.styleable.BarcodePolygonsStaticView_polygonStrokeColor, Color.WHITE)

            val defaultParserRadius = this.resources.getDimension(ResourceIds.dimen.default_parser_radius)
            val cornerRadius = typedArray.getDimension(
                ResourceIds.styleable.BarcodePolygonsStaticView_polygonRoundedCornersRadius,
                defaultParserRadius
            )

            val fillDeclinedColor =
                typedArray.getColor(ResourceIds.styleable.BarcodePolygonsStaticView_polygonFillDeclinedColor, 0)
            // As with the normal fill, a declined fill colour of 0 disables the declined fill.
            val useFillDeclined = fillDeclinedColor != 0

            val strokeDeclinedColor = typedArray.getColor(
                ResourceIds.styleable.BarcodePolygonsStaticView_polygonStrokeDeclinedColor,
                Color.GREEN
            )

            val defaultParserWidth = this.resources.getDimension(ResourceIds.dimen.default_parser_width)
            val strokeWidth =
                typedArray.getDimension(ResourceIds.styleable.BarcodePolygonsStaticView_polygonStrokeWidth, defaultParserWidth)

            val shouldDrawShadows = typedArray.getBoolean(
                ResourceIds.styleable.BarcodePolygonsStaticView_drawShadow,
                false
            )

            defaultPolygonStyle = BarcodePolygonStyle(
                useFill = useFill,
                useFillDeclined = useFillDeclined,
                cornerRadius = cornerRadius,
                strokeWidth = strokeWidth,
                strokeColor = strokeColor,
                strokeDeclinedColor = strokeDeclinedColor,
                fillColor = fillColor,
                fillDeclinedColor = fillDeclinedColor,
                shouldDrawShadows = shouldDrawShadows,
                drawPolygon = true
            )
        } finally {
            // The typed array is recycled in finally, so it is released even if reading an
            // attribute throws.
            typedArray.recycle()
        }
    }

    private fun fillPaint(paint: Paint, polygonStyle: BarcodePolygonStyle) {
        val color = polygonStyle.fillColor
        // Only the alpha channel is scaled by defaultFillPaintAlpha. For example, an opaque fill
        // (alpha 255) becomes alpha 51, while RGB is kept.
        paint.color = Color.argb(
            (defaultFillPaintAlpha * (color shr 24 and 0xFF)).toInt(),
            color shr 16 and 0xFF,
            color shr 8 and 0xFF,
            color and 0xFF
        )
        paint.pathEffect = CornerPathEffect(polygonStyle.cornerRadius)
        paint.style = Paint.Style.FILL
    }

    private fun highlightedFillPaint(paint: Paint, polygonStyle: BarcodePolygonStyle) {
        val color = polygonStyle.fillDeclinedColor
        // This uses the same 0.2 alpha scaling as fillPaint, applied to the declined fill colour.
        paint.color = Color.argb(
            (defaultFillPaintAlpha * (color shr 24 and 0xFF)).toInt(),
            color shr 16 and 0xFF,
            color shr 8 and 0xFF,
            color and 0xFF
        )
        paint.pathEffect = CornerPathEffect(polygonStyle.cornerRadius)
        paint.style = Paint.Style.FILL
    }

    private fun strokePaint(paint: Paint, polygonStyle: BarcodePolygonStyle) {
        paint.color = polygonStyle.strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = polygonStyle.strokeWidth
        paint.isAntiAlias = true
        paint.pathEffect = CornerPathEffect(polygonStyle.cornerRadius)
        paint.strokeCap = Paint.Cap.SQUARE
    }

    private fun strokeHighLightedPaint(paint: Paint, polygonStyle: BarcodePolygonStyle) {
        paint.color = polygonStyle.strokeDeclinedColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = polygonStyle.strokeWidth
        paint.isAntiAlias = true
        paint.pathEffect = CornerPathEffect(polygonStyle.cornerRadius)
        paint.strokeCap = Paint.Cap.SQUARE
    }

    private fun updatePath(barcodeElement: BarcodeElement2) {
        val path = barcodeElement.path
        val points = barcodeElement.points
        path.rewind()
        // points is a flat x,y array and needs at least one pair. The first pair starts the path.
        // The list collects the remaining vertices and then puts the first one at the front. For
        // example, 4 vertices (8 floats) give a list of 4 entries: vertices 1, 2, 3 and 4.
        path.moveTo(points[0], points[1])
        val list  = ArrayList<PointF>()
        var i = 2
        while (i < points.size) {
            list.add(PointF(points[i], points[i + 1]))
            path.lineTo(points[i], points[i + 1])
            i += 2
        }
        val x = points[0]
        val y = points[1]
        list.add(0, PointF(x, y))
        path.close()
        val pathBounds = RectF().also {
            path.computeBounds(it, true)
        }
        barcodeElement.view?.let { view ->
            view.post {
                positionBarcodeView(
                    view,
                    pathBounds,
                    this,
                    list
                )
            }
        }
    }

    private fun updatePolygon() {
        val barcodeElements = this.barcodeElements
        // Every pooled view is detached first, so each update starts with no pooled children and
        // re-adds only as many views as there are elements.
        viewsPool.forEach {
            if (it != null) {
                if (indexOfChild(it) != -1) {
                    this.removeView(it)
                }
            }
        }

        // if elements fewer items are available for barcodes - populate the queue with views
        if (viewsPool.size < barcodeElements.size) {
            val count = barcodeElements.size - viewsPool.size
            // The range 0..count is inclusive, so count + 1 views are requested. Null results from
            // the factory are skipped, so the pool may still hold fewer views than there are
            // elements.
            for (i in 0..count) {
                val view = createView()
                if (view != null) {
                    viewsPool.add(view)
                }
            }
        }

        // Views are matched to elements by index. Any element past the end of the pool gets no
        // view, and therefore no binding and no positioning.
        barcodeElements.forEachIndexed { index, barcodeElement ->
            val view = viewsPool.getOrNull(index)
            if (view != null) {
                addView(view, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                barcodeElement.view = view
            }
        }


        barcodeElements.forEachIndexed { index, barcodeElement ->
            val polygonStyle = barcodeAppearanceDelegate?.getPolygonStyle(defaultPolygonStyle, barcodeElement.barcodeItem) ?: defaultPolygonStyle
            barcodeElement.style = polygonStyle

            if (barcodeElement.style.drawPolygon) {
                strokePaint(barcodeElement.strokePaint, barcodeElement.style)
                strokeHighLightedPaint(barcodeElement.highlightedStrokePaint, barcodeElement.style)
                fillPaint(barcodeElement.fillPaint, barcodeElement.style)
                highlightedFillPaint(barcodeElement.highlightedFillPaint, barcodeElement.style)

                // Shadows apply to the stroke paints only. Each stroke checks the fill flag of its
                // own state, normal or declined.
                updateShadows(barcodeElement.style.shouldDrawShadows, barcodeElement.strokePaint, barcodeElement.style.useFill)
                updateShadows(
                    barcodeElement.style.shouldDrawShadows,
                    barcodeElement.highlightedStrokePaint,
                    barcodeElement.style.useFillDeclined
                )
            }

            updatePath(barcodeElement)
            barcodeItemViewBinder?.let { binder ->
                val isBarcodeAccepted = barcodeAcceptanceDelegate?.shouldAccept(barcodeElements[index].barcodeItem) ?: false
                barcodeElement.accepted = isBarcodeAccepted
                barcodeElement.view?.let { binder.bindView(it, barcodeElement.barcodeItem, isBarcodeAccepted) }
            }
        }

        // A redraw is requested only while the view is visible.
        if (visibility == View.VISIBLE) {
            postInvalidate()
        }
    }

    private fun updateShadows(drawShadows: Boolean, strokePaint: Paint, useFill: Boolean) {
        // A shadow is set only on API 26 or higher, only when fill is off and shadows are enabled.
        // Every other case clears it, so a paint never keeps a shadow from an earlier style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !useFill && drawShadows) {
            strokePaint.setShadowLayer(35f, 0f, 0f, Color.BLACK)
        } else {
            strokePaint.clearShadowLayer()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        barcodeElements.forEach { element ->
            val path = element.path
            if (element.style.drawPolygon) {
                // Elements that are not accepted use the declined paints. The fill is drawn before
                // the stroke so the outline stays on top.
                if (!element.accepted) {
                    if (element.style.useFillDeclined) {
                        canvas.drawPath(path, element.highlightedFillPaint)
                    }
                    canvas.drawPath(path, element.highlightedStrokePaint)
                } else {
                    if (element.style.useFill) {
                        canvas.drawPath(path, element.fillPaint)
                    }
                    canvas.drawPath(path, element.strokePaint)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Keeps the helper's layout equal to the view's current size.
        polygonHelper.setLayout(0, 0, w, h)
    }

    val barcodesResultHandler = BarcodeCounterFrameHandler.ResultHandler { result, frame ->
        when (result) {
            is Result.Success -> {
                orientation = frame.frameOrientation
                // A missing finder rect is replaced with an empty rect at the origin.
                finderRect = frame.finderRect ?: Rect(0, 0, 0, 0)
                frameWidth = frame.width
                frameHeight = frame.height

                // A frame with zero width or height is dropped before any element is built, so the
                // previous elements stay as they were.
                if (frameWidth == 0 || frameHeight == 0) return@ResultHandler false

                val scannerResult = result.data

                val barcodeElements = scannerResult.barcodes.map { barcode ->
                    val barcodeElement = BarcodeElement2(barcode, defaultPolygonStyle)

                    val imageRect = RectF(0f, 0f, frameWidth.toFloat(), frameHeight.toFloat())
                    val transformedImageRect = RectF()
                    // Rotating about the origin and mapping the rect produces a bounding box, so a
                    // 90 degree orientation swaps the sides. A 1920x1080 frame becomes 1080 wide
                    // and 1920 high.
                    with(Matrix()) {
                        setRotate(
                            orientation.toFloat(),
                            0f,
                            0f
                        ) // set initial values according to initial orientation of data
                        mapRect(transformedImageRect, imageRect)
                    }

                    val imageRectangleWidth = transformedImageRect.width()
                    val imageRectangleHeight = transformedImageRect.height()

                    val imagePolygon = barcode.extendedQuad.mapIndexed { index, p ->
                        val x = p.x + finderRect.left.toFloat()
                        val y = p.y + finderRect.top.toFloat()

                        val normalizedX = PolygonHelper.imageToNormalizedCoordinates(x, imageRectangleWidth)
                        val normalizedY = PolygonHelper.imageToNormalizedCoordinates(y, imageRectangleHeight)
                        PointF(normalizedX, normalizedY)
                    }

                    polygonHelper.polygonToPoints(imagePolygon, barcodeElement.points)
                    barcodeElement
                }

                this.barcodeElements = barcodeElements
                // The elements are stored at once, but view changes and paint setup run later on
                // the UI thread's queue.
                post {
                    updatePolygon()
                }
            }
            else -> {
                // Only the element list is cleared here. No views are removed and no redraw is
                // requested.
                barcodeElements = emptyList()
                return@ResultHandler false
            }
        }
        // The handler returns false on every path.
        return@ResultHandler false
    }

    companion object {
        private fun positionBarcodeView(
            view: View,
            pathBounds: RectF,
            view1: BarcodePolygonsStaticView,
            list: java.util.ArrayList<PointF>
        ) {
            // Centres the view on the polygon bounds. For example, centerX 200 with measuredWidth
            // 60 gives x = 170. The halving is integer division on the measured size.
            view.x = pathBounds.centerX() - view.measuredWidth / 2
            view.y = pathBounds.centerY() - view.measuredHeight / 2
            view1.barcodeItemViewPositionHandler?.adjustPosition(view, list, pathBounds)
        }
    }
}
