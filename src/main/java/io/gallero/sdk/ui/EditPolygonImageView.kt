/*
 * Shows an image inside a FrameLayout and overlays an editable four-corner polygon that the user
 * changes by dragging corners and edge handles, or through four focusable corner handle views. The
 * outside polygon is kept in _polygon, and EditPolygonViewHelper maps it into drawing coordinates
 * held in corners. The edges point at those same corner objects, so moving a corner PointF also
 * moves its two edges. A touch down selects a corner or an edge and each move changes it. After a
 * change the corners are re-sorted clockwise around their mean, the full-selection state is
 * reported and the handle views are repositioned. Optional horizontal and vertical segments let a
 * dragged edge snap onto a nearby line, and rotation turns the whole view with a scale that fits
 * the turned image.
 */
package io.gallero.sdk.ui

import android.animation.Animator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import io.gallero.sdk.Initializable
import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.geometry.LineSegmentFloat
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.bitmap.BitmapUtils
import io.gallero.sdk.util.view.PolygonViewHelper.Edge
import io.gallero.sdk.util.view.PolygonViewHelper.Line
import java.util.PriorityQueue
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

class EditPolygonImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Child image view built with the same attributes and added first in init, so the polygon
     * drawn after super.dispatchDraw appears over the image.
     */
    private val imageView = AppCompatImageView(context, attrs)
    /**
     * Flag whether the points are draggable by the user(defaultValue is 'true').
     *
     * If the flag is `false`, all touch events are consumed without changing the polygon.
     */
    var isPointsDraggable = true
    /**
     * Segments scaled by the helper, indexed in step with horizontalLines: findClosestEdge
     * measures against horizontalLines and returns the entry at the same index from here.
     */
    private val horizontalLines2D: MutableList<LineSegmentFloat> = mutableListOf()
    private val verticalLines2D: MutableList<LineSegmentFloat> = mutableListOf()
    /**
     * Unscaled copies of the caller's segments, kept so onConfigurationChanged can run
     * setLinesSync again after the size changes.
     */
    private val _horizontalLines2D: MutableList<LineSegmentFloat> = mutableListOf()
    private val _verticalLines2D: MutableList<LineSegmentFloat> = mutableListOf()
    /**
     * Line objects built from the unscaled copies in setLinesSync and used by findClosestEdge only
     * to measure distances.
     */
    private val horizontalLines: MutableList<Line> = mutableListOf()
    private val verticalLines: MutableList<Line> = mutableListOf()

    /**
     * Ids are generated once per instance so each corner handle view can point its focus links at
     * the other handles.
     */
    private val cornersIds = listOf(
        View.generateViewId(), View.generateViewId(),
        View.generateViewId(), View.generateViewId()
    )
    /**
     * Rotation most recently requested, which differs from rotation while an animation runs; the
     * rotate helpers and moveCornerByScreenDelta read this value, not the live one.
     */
    private var lastTargetRotation = rotation

    companion object {
        private const val CORNERS_COUNT = 4
        // Threshold to determine if the whole polygon is selected.
        private const val FULL_POLYGON_THRESHOLD = 0.01
        /**
         * Wait in milliseconds before the polygon is fitted again after a configuration change.
         */
        private const val CONFIGURATION_CHANGE_DELAY = 500L
        private const val FULL_CIRCLE = 360

        /** The lines step that setLines posts. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun d(view: EditPolygonImageView, horizontalLines: List<*>, verticalLines: List<*>) =
            view.setLinesSync(horizontalLines as List<LineSegmentFloat>, verticalLines as List<LineSegmentFloat>)
    }

    /**
     * Virtual finger position in image coordinates during an edge drag: it starts on the edge
     * handle and adds up the raw event deltas, so snapping is judged from where the handle would
     * be.
     */
    private val finger = PointF(0f, 0f)
    /**
     * One of the PointF objects in corners, so setting it moves that corner in place.
     */
    private var selectedCorner: PointF? = null
    private var selectedEdge: Edge? = null

    /**
     * Edge endpoints saved before each edge move so restoreSelectedEdge can undo a move whose
     * intersections fail.
     */
    private val tmpPointA = PointF()
    private val tmpPointB = PointF()
    /**
     * Mean of the four corners, written by calculateMedian; the queue comparator reads these
     * fields, so they must be current before corners are added to pointsQueue.
     */
    private var medianX = 0f
    private var medianY = 0f

    /**
     * Orders points by atan2 angle around the mean; with y growing downward the ascending order is
     * top-left, top-right, bottom-right, bottom-left. Example: around (50, 50), (0, 0) gives
     * -3π/4, (100, 0) -π/4, (100, 100) π/4 and (0, 100) 3π/4.
     */
    private val pointsQueue = PriorityQueue<PointF>(CORNERS_COUNT) { a, b ->
        val angleA = atan2(a.y.toDouble() - medianY, a.x.toDouble() - medianX)
        val angleB = atan2(b.y.toDouble() - medianY, b.x.toDouble() - medianX)
        return@PriorityQueue angleA.compareTo(angleB)
    }
    private val imageMatrix = FloatArray(9)
    /**
     * Margins between the view edge and the fitted image, set in onImageSizeUpdated; corners are
     * image-relative, so touches subtract these margins and drawing translates by them.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    /**
     * Hit-test square reused on each ACTION_DOWN, in the same image-relative coordinates as
     * corners.
     */
    private val touchRect = RectF(0f, 0f, 0f, 0f)

    /**
     * -1 never matches a drawable's size, so the first drawable that is drawn always triggers
     * onImageSizeUpdated.
     */
    private var lastKnownImageWidth = -1
    private var lastKnownImageHeight = -1
    private var scaleLandscape = 1.0f // difference between normal orientation and landscape orientation
    private var scalePortrait = 1.0f // prescaling for portrait image
    /**
     * Running rotation animation, cancelled before any new rotation starts.
     */
    private var animator: ViewPropertyAnimator? = null
    private var editPolygonAnimationEndListener: EditPolygonAnimationEndListener? = null
    private var editPolygonDragListener: EditPolygonDragListener? = null
    private var editPolygonDragStateListener: EditPolygonDragStateListener? = null
    /**
     * Rendered from cornerDrawable and edgeDrawable on attach and recycled on detach; drawHandle
     * draws nothing while one is null.
     */
    private var cornerBitmap: Bitmap? = null
    private var edgeBitmap: Bitmap? = null
    private val paint: Paint
    private val paintOnLine: Paint
    private val handlePaint: Paint
    private val polygonHelper: EditPolygonViewHelper
    /**
     * Four corners in image coordinates, created once in init; edges and selectedCorner hold these
     * same PointF objects, so they are changed in place and only reordered, never replaced.
     */
    private val corners: MutableList<PointF> = mutableListOf()
    private val edges: MutableList<Edge> = mutableListOf()
    private val cornerHandleViews = ArrayList<CornerHandleView>(CORNERS_COUNT)

    private var cornerDrawable: Drawable? = null
    private var edgeDrawable: Drawable? = null
    private var magneticLineTreshold: Float
    private var polygonStrokeWidth: Float
    private var handleSize = 0

    /**
     * Polygon as last set from outside, copied point by point in setPolygonSync so later changes
     * by the caller do not reach it.
     */
    private var _polygon: List<PointF> = listOf()

    /**
     * The polygon of the selected document area.
     */
    var polygon: List<PointF>
        get() {
            // Hands the current corners and _polygon to the helper, then returns that same
            // _polygon list; before any polygon is set an empty list comes back.
            if (corners.isNotEmpty() && _polygon.isNotEmpty()) {
                polygonHelper.getPolygonFromDrawingPolygon(corners, _polygon)
            }
            return _polygon
        }
        set(newPolygon) {
            // Applied later on the UI thread through post, so reading polygon right after setting
            // it still returns the old value.
            post { setPolygonSync(newPolygon) }
        }

    /**
     * Bounds of lines in the document for magnetic polygon adjustment.
     * If you wish to disable magnetic polygon adjustment simply set empty lists of lines.
     */
    fun setLines(horizontalLines: List<LineSegmentFloat>, verticalLines: List<LineSegmentFloat>) {
        // Posted like the polygon setter; the companion function d casts both lists and calls
        // setLinesSync.
        post { d(this, horizontalLines, verticalLines) }
    }

    internal var magnifierView: MagnifierView? = null

    /**
     * Sets the magnifier that shows the area around the dragged corner.
     */
    fun setMagnifier(magnifier: MagnifierView?) {
        magnifierView = magnifier
        // Redraws so the next dispatchDraw can pass the current corner to the new magnifier.
        invalidate()
    }

    /**
     * Getter to get the current drawn image of the cropped view.
     */
    fun getDrawable(): Drawable {
        return imageView.drawable
    }

    override fun setRotation(rotation: Float) {
        // A direct rotation also gets the orientation scale, without animation.
        rotateInternalTo(rotation, false)
    }

    fun setRotationAnimated(rotation: Float) {
        rotateInternalTo(rotation, true)
    }

    fun rotateClockwise() {
        // Builds on the last target instead of the live rotation, so quick repeated calls add up
        // to whole quarter turns even during an animation.
        rotateInternalTo(lastTargetRotation + 90, true /*animated*/)
    }

    fun rotateCounterClockwise() {
        rotateInternalTo(lastTargetRotation - 90, true /*animated*/)
    }

    private fun rotateInternalTo(degree: Float, animated: Boolean = true) {
        // Kotlin's % keeps the sign, so 450 becomes 90 and -450 becomes -90; the scale is chosen
        // for that target angle.
        val degrees = degree % FULL_CIRCLE
        val rotationScale = getRotationScale(rotation, degrees - rotation)

        lastTargetRotation = degrees

        animator?.cancel()
        if (animated) {
            // Shifts the live rotation by a full turn so the animation takes the short way.
            // Example: from 270, rotateClockwise asks for 360, degrees becomes 0, the view is set
            // to -90 and then animates +90 to 0 instead of -270.
            if (degree >= FULL_CIRCLE) {
                super.setRotation(this.rotation - FULL_CIRCLE)
            }
            if (degree <= -FULL_CIRCLE) {
                super.setRotation(this.rotation + FULL_CIRCLE)
            }
            // Rotation and scale are animated together; at the end the magnifier takes the final
            // rotation, the listener is told and the view redraws.
            animator = animate()
                .rotation(degrees)
                .scaleX(rotationScale)
                .scaleY(rotationScale)
                .setListener(object : AnimatorEventAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animator = null
                        magnifierView?.setImageRotation(rotation)
                        editPolygonAnimationEndListener?.onAnimationEnded()
                        invalidate()
                    }
                })
            animator?.start()
        } else {
            // Without animation the magnifier gets the new angle at once, and the scale is set
            // before the rotation.
            magnifierView?.setImageRotation(degrees)
            scaleX = rotationScale
            scaleY = rotationScale
            invalidate()
            super.setRotation(degrees)
        }
    }

    fun setEditPolygonAnimationEndListener(editPolygonAnimationEndListener: EditPolygonAnimationEndListener?) {
        this.editPolygonAnimationEndListener = editPolygonAnimationEndListener
    }

    fun setEditPolygonDragListener(editPolygonDragListener: EditPolygonDragListener?) {
        this.editPolygonDragListener = editPolygonDragListener
    }

    /**
     * Sets the listener to the polygon drag state changes.
     * The change state must be checked upon entire drag state (from selecting the corner/edge to releasing the touch).
     */
    fun setEditPolygonDragStateListener(editPolygonDragStateListener: EditPolygonDragStateListener?) {
        this.editPolygonDragStateListener = editPolygonDragStateListener
    }

    /**
     * Sets the edge color of the polygon.
     * @param color Color as an integer value.
     */
    fun setEdgeColor(@ColorInt color: Int) {
        paint.color = color
    }

    /**
     * Sets the edge color of the polygon detected on the line.
     * @param color Color as an integer value.
     */
    fun setEdgeColorOnLine(@ColorInt color: Int) {
        paintOnLine.color = color
    }

    /**
     * Sets the edge width of the polygon.
     * @param width Edge width in pixels as a float.
     */
    fun setEdgeWidth(width: Float) {
        polygonStrokeWidth = width
        paint.strokeWidth = polygonStrokeWidth
        paintOnLine.strokeWidth = polygonStrokeWidth
    }

    /**
     * Sets the color to tint image view anchor points images
     * @param color Color as an integer value.
     */
    fun setAnchorPointsColor(@ColorInt color: Int) {
        handlePaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Ensure corners are oriented clockwise starting at left-top.
     */
    private fun ensureCornersOrder(): Boolean {
        // Reports whether any corner moved to a new index, so the caller can skip rebuilding edge
        // references when the order is unchanged.
        var orderChanged = false
        // Expects the queue to be empty and corners to hold four points, so the four removes below
        // drain it again; medianX and medianY must already be current.
        pointsQueue.addAll(corners)
        for (i in 0 until CORNERS_COUNT) {
            val newPoint = pointsQueue.remove()
            // PointF compares by value; the set of objects stays the same and only their positions
            // in the list change.
            if (newPoint != corners[i]) {
                orderChanged = true
            }
            corners[i] = newPoint
        }
        return orderChanged
    }

    /**
     * Edges hold references to corner objects, so after a reorder each edge is pointed at the
     * corners now at its indices. Example for i = 0: pointA 0, pointB 1, pointFarA 3, pointFarB 2.
     */
    private fun ensureEdgesOrder() {
        for (i in 0 until CORNERS_COUNT) {
            edges[i].let {
                it.pointA = corners[i]
                it.pointB = corners[(i + 1) % CORNERS_COUNT]
                it.pointFarA = corners[(CORNERS_COUNT + i - 1) % CORNERS_COUNT]
                it.pointFarB = corners[(CORNERS_COUNT + i - 2) % CORNERS_COUNT]
            }
        }
    }

    private fun ensureNoPolygonIntersection() {
        // The mean comes first because the comparator used by ensureCornersOrder reads it.
        calculateMedian()
        if (ensureCornersOrder()) {
            ensureEdgesOrder()
        }
    }

    private fun calculateMedian() {
        var x = 0f
        var y = 0f
        for (i in 0 until CORNERS_COUNT) {
            x += corners[i].x
            y += corners[i].y
        }
        // Plain average of the four corners, used only as the centre for angle sorting.
        medianX = x / CORNERS_COUNT
        medianY = y / CORNERS_COUNT
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Scales and offsets are recomputed on each measure pass, since the available size may
        // have changed.
        onImageSizeUpdated()
    }

    /**
     * Returns the scale that fits imageBounds, turned by rotation, inside the view's padded area.
     * Example: a 1000x500 image in a 400x800 area gives 0.4 at 0 degrees, and 0.8 at 90 degrees,
     * where the box becomes 500x1000.
     */
    private fun fitRectToView(view: View, rotation: Float, imageBounds: RectF): Float {
        // Falls back to the measured size while the view has not been laid out yet.
        val viewWidth = if (view.width != 0) view.width else view.measuredWidth
        val viewHeight = if (view.height != 0) view.height else view.measuredHeight
        val viewBounds = RectF(
            0f, 0f, (viewWidth - view.paddingLeft - view.paddingRight).toFloat(),
            (viewHeight - view.paddingBottom - view.paddingTop).toFloat()
        )
        var m = Matrix()
        m.setRotate(
            rotation,
            imageBounds.centerX(),
            imageBounds.centerY()
        ) // Compensate for image rotation
        // mapRect replaces imageBounds with the bounding box of the turned rectangle, so the
        // caller's RectF is changed.
        m.mapRect(imageBounds)
        m.reset()
        // FILL gives separate x and y scales; taking the smaller of them afterwards keeps the
        // whole image inside.
        m.setRectToRect(imageBounds, viewBounds, Matrix.ScaleToFit.FILL)
        val values = FloatArray(9)
        m.getValues(values)
        return kotlin.math.min(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y])
    }

    private fun onImageSizeUpdated() {
        val drawable = imageView.drawable
        if (drawable != null) {
            offsetX = 0f
            offsetY = 0f

            imageView.imageMatrix.getValues(imageMatrix)

            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            // Image size at the view's current scale; multiplying the fit result by scaleX below
            // cancels that scale, leaving a scale relative to the intrinsic size.
            var r = RectF(
                0f, 0f,
                intrinsicWidth * scaleX, intrinsicHeight * scaleY
            )
            scalePortrait = scaleX * fitRectToView(this, 0f, r)
            scaleLandscape = scaleY * fitRectToView(this, 90f, r)

            // Centres the image by halving the leftover size, since subtraction binds before the
            // infix shr. Example: height 800 and a drawn height of 200 give offsetY 300.
            if (scalePortrait * intrinsicWidth < width) {
                offsetX = (width - (intrinsicWidth * scalePortrait).toInt() shr 1).toFloat()
            }
            if (scalePortrait * intrinsicHeight < height) {
                offsetY = (height - (intrinsicHeight * scalePortrait).toInt() shr 1).toFloat()
            }

            // The helper gets the image size at the fitted scale, rounded up to whole pixels.
            polygonHelper.setImageSize(
                ceil(intrinsicWidth.toDouble() * scalePortrait).toInt(),
                ceil(intrinsicHeight.toDouble() * scalePortrait).toInt()
            )

            // From here the scales are relative to portrait: with 0.4 and 0.8, scaleLandscape
            // becomes 2 and scalePortrait 1, which is the factor the view uses when turned a
            // quarter turn.
            scaleLandscape /= scalePortrait
            scalePortrait = 1f
            // Odd multiples of 90, such as 270 or -90, count as landscape; other angles leave the
            // current scale as it is.
            val landscapeOrientation = abs(rotation / 90 % 2) == 1f
            if (landscapeOrientation) {
                scaleX = scaleLandscape
                scaleY = scaleLandscape
            }

            // Map an already set polygon to the new drawing size
            if (_polygon.isNotEmpty()) {
                // Corners are rebuilt from the stored polygon so they match the new drawing size.
                polygonHelper.getDrawingPolygon(_polygon, corners)
            }

            updateCornerHandlePositions()
        }
    }

    /**
     * Only lines with the edge's orientation are searched; distance comes from the Line list and
     * the segment returned is the one at the same index in the scaled list. With no lines it
     * returns null and Double.MAX_VALUE.
     */
    private fun findClosestEdge(edge: Edge, finger: PointF): Pair<LineSegmentFloat?, Double> {
        var distance = Double.MAX_VALUE
        var line: LineSegmentFloat? = null
        if (edge.isHorizontal) {
            horizontalLines.forEachIndexed { index, l ->
                val currDistance = l.getDistanceToPoint(finger)
                if (currDistance < distance) {
                    distance = currDistance
                    line = horizontalLines2D[index]
                }
            }
        } else {
            verticalLines.forEachIndexed { index, l ->
                val currDistance = l.getDistanceToPoint(finger)
                if (currDistance < distance) {
                    distance = currDistance
                    line = verticalLines2D[index]
                }
            }
        }
        return line to distance
    }

    private fun checkPolygonSelection() {
        // Full selection means each point of the full polygon lies within FULL_POLYGON_THRESHOLD
        // of some current point on both axes; the check reads the polygon getter, not corners.
        val isFullPolygonSelected = PolygonHelper.getFullPolygon().all { corner ->
            polygon.any { point ->
                abs(corner.x - point.x) < FULL_POLYGON_THRESHOLD && abs(corner.y - point.y) < FULL_POLYGON_THRESHOLD
            }
        }
        // The listener hears only changes, not every check.
        if (fullPolygonSelected != isFullPolygonSelected) {
            editPolygonDragListener?.onPolygonSelectedStateChanged(isFullPolygonSelected)
            fullPolygonSelected = isFullPolygonSelected
        }
    }

    /**
     * Runs from each dispatchDraw; the refit happens only when the drawable's intrinsic size
     * differs from the last one seen, as after a bitmap of another size.
     */
    private fun checkWhetherImageSizeUpdated() {
        with(imageView.drawable) {
            if (this == null || (this.intrinsicWidth == lastKnownImageWidth && this.intrinsicHeight == lastKnownImageHeight)) {
                return
            }

            lastKnownImageWidth = this.intrinsicWidth
            lastKnownImageHeight = this.intrinsicHeight
        }

        onImageSizeUpdated()
    }

    /**
     * Marks each edge according to whether a line of its orientation lies within the magnetic
     * threshold of its handle.
     */
    private fun recolorLinesOnNewPolygonValue() {
        edges.forEach { edge ->
            val line = findClosestEdge(edge, edge.handle)
            edge.isDetectedLine = line.first != null && line.second < magneticLineTreshold
        }
    }

    /**
     * Runs on the UI thread from setLines or onConfigurationChanged; it rebuilds the edges, so
     * each edge's isDetectedLine flag is worked out again here.
     */
    private fun setLinesSync(horizontalLines: List<LineSegmentFloat>, verticalLines: List<LineSegmentFloat>) {
        // Raw inputs are stored first so a configuration change can replay them.
        _verticalLines2D.clear()
        _verticalLines2D.addAll(verticalLines)

        _horizontalLines2D.clear()
        _horizontalLines2D.addAll(horizontalLines)

        // Copy to horizontalLines2D without reference.
        horizontalLines.map { LineSegmentFloat(PointF(it.start.x, it.start.y), PointF(it.end.x, it.end.y)) }
            .let {
                // Scaled segments and Line objects come from the same copied list in the same
                // order, which keeps their indices matched for findClosestEdge.
                horizontalLines2D.clear()
                horizontalLines2D.addAll(polygonHelper.scaleLines(it))
                this.horizontalLines.clear()
                it.mapTo(this.horizontalLines) { line ->
                    Line().apply {
                        calculateLine(line.start, line.end)
                    }
                }
            }

        // Copy to verticalLines2D without reference.
        verticalLines.map { LineSegmentFloat(PointF(it.start.x, it.start.y), PointF(it.end.x, it.end.y)) }
            .let {
                verticalLines2D.clear()
                verticalLines2D.addAll(polygonHelper.scaleLines(it))
                this.verticalLines.clear()
                it.mapTo(this.verticalLines) { line ->
                    Line().apply {
                        calculateLine(line.start, line.end)
                    }
                }
            }

        // New edges start without old snap flags, and the recolouring then sets those flags again.
        updateEdges()
        recolorLinesOnNewPolygonValue()
        invalidate()
    }

    /**
     * Clamps a point to the drawn image, whose size is the view minus both margins. Example: width
     * 400 with offsetX 50 allows x from 0 to 300.
     */
    private fun keepInsideView(point: PointF) {
        point.set(
            point.x.coerceIn(
                0f, (width.toFloat() - offsetX * 2).toFloat()
            ),
            point.y.coerceIn(
                0f, (height.toFloat() - offsetY * 2).toFloat()
            )
        )
    }

    /**
     * Puts the edge's endpoints back to the values saved at the start of the current move and
     * recomputes its line.
     */
    private fun restoreSelectedEdge() {
        selectedEdge?.let {
            it.pointA.set(tmpPointA)
            it.pointB.set(tmpPointB)
            it.edgeLine.calculateLine(it.pointA, it.pointB)
        }
    }

    /**
     * Returns the corner coordinates currently being edited, or null if no corner is being edited.
     */
    private fun getEditingCorner(): PointF? = cornerHandleViews
        .firstOrNull { it.editing }
        ?.let { corners.getOrNull(it.cornerIndex) }

    /**
     * Children, the image and the handle views, are drawn first and the polygon over them; nothing
     * is drawn until a polygon has been set.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // Because the size check runs here, a changed drawable is noticed at the next draw even
        // without a new measure.
        checkWhetherImageSizeUpdated()

        if (_polygon.isEmpty()) return

        canvas.save()
        // Corners are image-relative, so the canvas is shifted by the margins.
        canvas.translate(offsetX, offsetY)
        edges.forEach { edge ->
            canvas.drawLine(
                edge.pointA.x,
                edge.pointA.y,
                edge.pointB.x,
                edge.pointB.y,
                if (edge.isDetectedLine) {
                    paintOnLine
                } else {
                    paint
                }
            )
        }

        // While a corner is dragged only that corner's handle is drawn, and the magnifier gets its
        // position normalised to the image area.
        selectedCorner?.let {
            drawHandle(canvas, it, cornerBitmap, 0f)
            canvas.save()
            // The translation is undone so the magnifier step runs in view coordinates.
            canvas.translate(-offsetX, -offsetY)
            magnifierView?.let { magnifier ->
                val normalizedX: Float = PolygonHelper.imageToNormalizedCoordinates(it.x, this.width - offsetX * 2)
                val normalizedY: Float = PolygonHelper.imageToNormalizedCoordinates(it.y, this.height - offsetY * 2)
                val magnifierPoint = PointF(normalizedX, normalizedY)
                magnifier.drawMagnifier(magnifierPoint)
            }
            canvas.restore()
        } ?: run {
            // While an edge is dragged only its handle is drawn, turned to the edge's angle; with
            // nothing selected all edge and corner handles appear.
            selectedEdge?.let {
                drawHandle(canvas, it.handle, edgeBitmap, it.angleInDegrees)
            } ?: run {
                edges.forEach { drawHandle(canvas, it.handle, edgeBitmap, it.angleInDegrees) }
                for (i in 0 until corners.size) {
                    drawHandle(canvas, corners[i], cornerBitmap, 0f)
                }
                // Draw the magnifier for a corner that is being edited through its handle view.
                getEditingCorner()?.let { editingCorner ->
                    magnifierView?.let { magnifier ->
                        canvas.save()
                        canvas.translate(-offsetX, -offsetY)
                        val normalizedX = PolygonHelper.imageToNormalizedCoordinates(editingCorner.x, width - offsetX * 2)
                        val normalizedY = PolygonHelper.imageToNormalizedCoordinates(editingCorner.y, height - offsetY * 2)
                        magnifier.drawMagnifier(PointF(normalizedX, normalizedY))
                        canvas.restore()
                    }
                }
            }
        }
        canvas.restore()
    }

    /**
     * Draws a bitmap centred on point, turned by degrees about that point; a null bitmap draws
     * nothing.
     */
    private fun drawHandle(canvas: Canvas, point: PointF, handle: Bitmap?, degrees: Float) {
        handle?.let {
            canvas.save()
            if (degrees != 0f) {
                canvas.rotate(
                    degrees,
                    point.x,
                    point.y
                )
            }
            // Undo the view's rotation scale so the handles keep their size:
            val backscale = 1 / getRotationScale(rotation, 0f)
            // Example: with scaleLandscape 2 at 90 degrees the handle is drawn at 0.5, so the
            // view's scale of 2 leaves it at its bitmap size.
            canvas.scale(backscale, backscale, point.x, point.y)
            // shr 1 halves the bitmap size to centre it on the point.
            canvas.drawBitmap(
                it,
                point.x - (it.width shr 1),
                point.y - (it.height shr 1),
                handlePaint
            )
            canvas.restore()
        }
    }

    /**
     * The next draw notices a changed intrinsic size and fits the polygon again.
     */
    fun setImageBitmap(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }

    /**
     * Chooses the scale for the angle current plus rotateBy: an even count of quarter turns uses
     * scalePortrait and any other value uses scaleLandscape. Example: 0 plus 90 gives 1, so
     * landscape; -180 gives 2, so portrait; 45 gives 0.5, so landscape.
     */
    private fun getRotationScale(currentRotation: Float, rotateBy: Float): Float {
        val targetRotation = abs((currentRotation + rotateBy) % FULL_CIRCLE) / 90
        return if (targetRotation % 2 == 0f) {
            scalePortrait
        } else {
            scaleLandscape
        }
    }

    /**
     * The bitmaps are rebuilt on each attach because onDetachedFromWindow recycles them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cornerDrawable?.run {
            cornerBitmap = BitmapUtils.drawableToBitmap(this)
        }
        edgeDrawable?.run {
            edgeBitmap = BitmapUtils.drawableToBitmap(this)
        }
    }

    /**
     * Receives changes of whether the current polygon matches the full polygon, as found by
     * checkPolygonSelection.
     */
    fun interface EditPolygonDragListener {
        /**
         * Called once the polygon selected state changes.
         *
         * @param isFullPolygonSelected flag whether the full view polygon is selected.
         */
        fun onPolygonSelectedStateChanged(isFullPolygonSelected: Boolean)
    }

    fun interface EditPolygonDragStateListener {
        /**
         * Called once the polygon drag state changes.
         *
         * @param isDragging flag whether the polygon is being dragged.
         * True - on polygon corner drag starts, return back to false - once user releases the corner.
         */
        fun onPolygonDragStateChanged(isDragging: Boolean)
    }

    /**
     * Called when an animated rotation finishes.
     */
    fun interface EditPolygonAnimationEndListener {
        fun onAnimationEnded()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cornerBitmap?.recycle()
        edgeBitmap?.recycle()
        editPolygonAnimationEndListener = null
        editPolygonDragListener = null
    }

    /**
     * Moves the corner at [cornerIndex] using screen-space deltas compensated for the current rotation.
     * This allows users to manipulate corners in the screen coordinate system regardless of rotation.
     *
     * @param cornerIndex Index of the corner to move (0=top-left, 1=top-right, 2=bottom-right, 3=bottom-left)
     * @param screenDx Screen-space delta X (as seen on screen)
     * @param screenDy Screen-space delta Y (as seen on screen)
     */
    internal fun moveCornerByScreenDelta(cornerIndex: Int, screenDx: Float, screenDy: Float) {
        // Ignores indices outside corners and does nothing until a polygon exists.
        if (cornerIndex < 0 || cornerIndex >= corners.size || _polygon.isEmpty()) {
            return
        }

        // Compensate for rotation by inverse-rotating the screen delta
        // This maps screen coordinates to viewbox coordinates
        val rotRad = Math.toRadians(lastTargetRotation.toDouble())
        val cosVal = cos(rotRad).toFloat()
        val sinVal = sin(rotRad).toFloat()

        // Inverse rotation matrix: rotate by -angle
        // For rotation by angle θ, the inverse is:
        // x' = x*cos(θ) + y*sin(θ)
        // y' = -x*sin(θ) + y*cos(θ)
        val vbDx = screenDx * cosVal + screenDy * sinVal
        // Example at 90 degrees: cos 0 and sin 1 give vbDx = screenDy and vbDy = -screenDx, so 10
        // pixels right on screen moves the corner 10 up in image space.
        val vbDy = -screenDx * sinVal + screenDy * cosVal

        // Apply the viewbox-space delta to the corner
        val corner = corners[cornerIndex]
        corner.x += vbDx
        corner.y += vbDy

        // Same steps as a touch drag: clamp, re-sort, then report the selection state.
        keepInsideView(corner)
        ensureNoPolygonIntersection()
        checkPolygonSelection()

        // Start and end of the drag are both reported within this one call.
        editPolygonDragStateListener?.onPolygonDragStateChanged(true)
        applySystemGestureExclusions()
        updateCornerHandlePositions()
        invalidate()

        // Notify drag end (each call is a complete start-drag-end cycle)
        editPolygonDragStateListener?.onPolygonDragStateChanged(false)
    }

    /**
     * Notify about new polygon drag state.
     * */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true still consumes the events, so touches do not pass to views behind this
        // one.
        if (!isPointsDraggable) {
            return true
        }

        return when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Ends any drag and removes the magnifier; gesture exclusions are refreshed for
                // the final positions.
                selectedCorner = null
                selectedEdge = null
                magnifierView?.eraseMagnifier()
                editPolygonDragStateListener?.onPolygonDragStateChanged(false)
                applySystemGestureExclusions()
                invalidate()
                true
            }

            MotionEvent.ACTION_DOWN -> {
                // Hit square of handleSize around the touch, moved into image coordinates by
                // subtracting the margins.
                val touchRectSize = handleSize shr 1
                touchRect.set(
                    event.x - offsetX - touchRectSize,
                    event.y - offsetY - touchRectSize,
                    event.x - offsetX + touchRectSize,
                    event.y - offsetY + touchRectSize
                )

                // Corners are tested before edge handles, and the first hit wins.
                for (corner in corners) {
                    if (touchRect.contains(corner.x, corner.y)) {
                        selectedCorner = corner
                        invalidate()
                        editPolygonDragStateListener?.onPolygonDragStateChanged(true)
                        return true
                    }
                }

                edges.forEach {
                    val handle = it.handle
                    if (touchRect.contains(handle.x, handle.y)) {
                        selectedEdge = it
                        // prevX and prevY stay in raw event coordinates; only the deltas between
                        // moves are used.
                        it.prevX = event.x
                        it.prevY = event.y
                        // The sides through each endpoint are fixed for this drag; the moved
                        // endpoints are later found by intersecting the edge with these sides, so
                        // the sides keep their direction.
                        it.lineA.calculateLine(it.pointA, it.pointFarA)
                        it.lineB.calculateLine(it.pointB, it.pointFarB)
                        // The virtual finger starts on the handle, not on the touch point.
                        finger.set(handle)
                        invalidate()
                        editPolygonDragStateListener?.onPolygonDragStateChanged(true)
                        return true
                    }
                }

                // When a down hits nothing, returning false means the framework sends no further
                // events of that gesture to this view.
                false
            }

            MotionEvent.ACTION_MOVE -> {
                selectedCorner?.let {
                    // The dragged corner follows the touch directly and then the corners are
                    // re-sorted; the same object stays selected even if its index changes.
                    it.set(event.x - offsetX, event.y - offsetY)
                    keepInsideView(it)
                    ensureNoPolygonIntersection()
                    invalidate()
                } ?: selectedEdge?.let {
                    val dx = event.x - it.prevX
                    val dy = event.y - it.prevY
                    finger.offset(dx, dy)

                    tmpPointA.set(it.pointA)
                    tmpPointB.set(it.pointB)
                    val triple = findClosestEdge(it, finger)
                    val line = triple.first
                    val distance = triple.second
                    // Snap: within the threshold the edge takes the line's endpoints; otherwise it
                    // is shifted so its handle lands on the finger.
                    if (line != null && distance < magneticLineTreshold) {
                        it.pointA.set(line.start)
                        it.pointB.set(line.end)
                        it.isDetectedLine = true
                    } else {
                        it.isDetectedLine = false
                        val dxh = finger.x - it.handle.x
                        val dyh = finger.y - it.handle.y
                        it.pointA.offset(dxh, dyh)
                        it.pointB.offset(dxh, dyh)
                    }

                    it.edgeLine.calculateLine(it.pointA, it.pointB)
                    // A NaN intersection, as with parallel lines, rolls back this move and returns
                    // false.
                    it.edgeLine.getIntersectionPoint(it.lineA).let { pointA ->
                        if (pointA.x.isNaN() || pointA.y.isNaN()) {
                            restoreSelectedEdge()
                            return false
                        }
                        it.pointA.set(pointA)
                    }
                    it.edgeLine.getIntersectionPoint(it.lineB).let { pointB ->
                        if (pointB.x.isNaN() || pointB.y.isNaN()) {
                            restoreSelectedEdge()
                            return false
                        }
                        it.pointB.set(pointB)
                    }

                    // Both endpoints are clamped to the image after the intersections are found.
                    keepInsideView(it.pointA)
                    keepInsideView(it.pointB)

                    it.prevX = event.x
                    it.prevY = event.y
                    invalidate()
                }

                // These run on every move, even when nothing is selected.
                checkPolygonSelection()
                updateCornerHandlePositions()
                return true
            }

            else -> super.onTouchEvent(event)
        }
    }

    init {
        addView(imageView)

        // Skipped in the layout editor preview.
        if (!isInEditMode) {
            // Loads the main SDK initializer class, or the barcode scanner initializer if the main
            // class cannot be loaded; Class.forName throws if neither exists.
            val initializerClass = try {
                GalleroSDKInitializer::class.java.also {
                    // Force the point to the code that will fail with ClassNotFoundException if
                    // GalleroSDKInitializer is not available.
                    GalleroSDKInitializer.Companion
                }
            } catch (e: ClassNotFoundException) {
                // If GalleroSDKInitializer class is not found, we attempt to load the class which
                // originates in the optional GalleroBarcodeScannerSDKInitializer package.
                Class.forName(
                    "io.gallero.sdk.barcode_scanner.GalleroBarcodeScannerSDKInitializer"
                )
            }

            // Check SDK initialization without adding a dependency.
            with(
                initializerClass
                    .getDeclaredField("Companion")
                    .get(null) as Initializable
            ) {
                // The companion object is read by reflection and used through Initializable;
                // construction fails with IllegalStateException while the SDK is not initialised.
                if (!isSdkInitialized())
                    throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            }
        }

        // Attributes are read into locals, and the TypedArray is recycled in finally even if a
        // read throws.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.EditPolygonImageView, 0, 0)
        @ColorInt val paintColor: Int
        @ColorInt var paintColorHandle: Int? = null
        @ColorInt val paintColorFocused: Int
        try {
            //Initialize edges colors from the xml
            paintColor = ta.getColor(R.styleable.EditPolygonImageView_polygonColor, 0)
            // The anchor tint is set only when the attribute is present; otherwise the handle
            // bitmaps keep their own colours.
            if (ta.hasValue(R.styleable.EditPolygonImageView_anchorPointsColor)) {
                paintColorHandle = ta.getColor(R.styleable.EditPolygonImageView_anchorPointsColor, 0)
            }
            // The on-line colour defaults to the normal polygon colour.
            paintColorFocused = ta.getColor(R.styleable.EditPolygonImageView_polygonColorOnLine, paintColor)
            cornerDrawable = resources.getDrawable(
                ta.getResourceId(
                    R.styleable.EditPolygonImageView_cornerDrawable,
                    R.drawable.scanbotsdk_polygon_shape
                ),
                null
            )
            edgeDrawable = resources.getDrawable(
                ta.getResourceId(
                    R.styleable.EditPolygonImageView_edgeDrawable,
                    R.drawable.scanbotsdk_polygon_handles
                ),
                null
            )
            magneticLineTreshold =
                ta.getDimension(
                    R.styleable.EditPolygonImageView_magneticLineTreshold,
                    resources.getDimension(R.dimen.scanbotsdk_mlt)
                )
            polygonStrokeWidth = ta.getDimension(
                R.styleable.EditPolygonImageView_polygonStrokeWidth,
                resources.getDimension(R.dimen.scanbotsdk_psw)
            )
            handleSize = ta.getDimensionPixelSize(
                R.styleable.EditPolygonImageView_handleSize,
                resources
                    .getDimensionPixelSize(R.dimen.scanbotsdk_hs)
            )
        } finally {
            ta.recycle()
        }

        //Set paint color for edges
        paint = Paint()
        // Two stroke paints that differ only in colour: paint for free edges and paintOnLine for
        // edges that lie on a detected line.
        paint.color = paintColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = polygonStrokeWidth
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.SQUARE

        paintOnLine = Paint()
        paintOnLine.color = paintColorFocused
        paintOnLine.style = Paint.Style.STROKE
        paintOnLine.strokeWidth = polygonStrokeWidth
        paintOnLine.isAntiAlias = true
        paintOnLine.strokeCap = Paint.Cap.SQUARE

        handlePaint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            paintColorHandle?.run {
                // MULTIPLY tints the handle bitmaps with the given colour.
                colorFilter = PorterDuffColorFilter(this, PorterDuff.Mode.MULTIPLY)
            }
        }

        polygonHelper = EditPolygonViewHelper()
        // Corners must exist before updateEdges, since the edges hold references to them.
        repeat(CORNERS_COUNT) {
            corners.add(PointF())
        }

        updateEdges()

        imageView.setPadding(0, 0, 0, 0)

        // Create CornerHandleViews for each corner
        repeat(CORNERS_COUNT) { cornerIndex ->
            val handleView = CornerHandleView(this, context, cornerIndex)
            handleView.id = cornersIds[cornerIndex]
            cornerHandleViews.add(handleView)
            // Forward focus runs from handle 0 to handle 3 in corner order and stops at the last
            // handle.
            handleView.nextFocusForwardId = if (cornerIndex < CORNERS_COUNT - 1) cornersIds[cornerIndex + 1] else View.NO_ID
            val params = LayoutParams(handleSize, handleSize)
            addView(handleView, params)
        }
    }

    /**
     * Applies system gesture exclusions to the edges of the view to disable conflicting system gestures.
     * See: [View.setSystemGestureExclusionRects]
     *
     */
    private fun applySystemGestureExclusions() {
        // Only on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val allRects = mutableListOf<Rect>()

            // Corner handling
            allRects.addAll(corners.map(::calculateExclusionRectForPoint))

            // Add edge exclusions - but only for non-horizontal edges
            val edgeRects = edges.filterNot { it.isHorizontal }.map { edge ->
                calculateExclusionRectForPoint(edge.handle)
            }
            allRects.addAll(edgeRects)

            // The whole list of rects is replaced each time.
            systemGestureExclusionRects = allRects
        }

    }

    /**
     * Square of handleSize around a point, moved into view coordinates by the margins and clamped
     * to the view. Example: handleSize 48, point (10, 20) and offsets (0, 300) give left 0 after
     * clamping -14, top 296, right 34, bottom 344.
     */
    private fun calculateExclusionRectForPoint(point: PointF): Rect {
        val halfHandleSize = handleSize / 2
        return Rect(
            (point.x - halfHandleSize + offsetX).toInt().coerceIn(0, width),
            (point.y - halfHandleSize + offsetY).toInt().coerceIn(0, height),
            (point.x + halfHandleSize + offsetX).toInt().coerceIn(0, width),
            (point.y + halfHandleSize + offsetY).toInt().coerceIn(0, height)
        )
    }

    // Delay onImageSizeUpdated() so the view has its new size after the configuration change
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // After the delay the size fit, the polygon and the stored raw lines are replayed in that
        // order.
        postDelayed({
            onImageSizeUpdated()
            setPolygonSync(_polygon)
            // toList snapshots are needed because setLinesSync clears _horizontalLines2D and
            // _verticalLines2D before adding from its arguments, so passing those lists directly
            // would leave them empty.
            setLinesSync(_horizontalLines2D.toList(), _verticalLines2D.toList())
        }, CONFIGURATION_CHANGE_DELAY)
    }

    /**
     * An empty list is ignored, so this cannot clear the polygon.
     */
    private fun setPolygonSync(newPolygon: List<PointF>) {
        if (newPolygon.isNotEmpty()) {
            _polygon = newPolygon.map { PointF(it.x, it.y) }

            if (corners.isNotEmpty()) {
                // Corners are filled from the new polygon in place, keeping the objects the edges
                // refer to.
                polygonHelper.getDrawingPolygon(newPolygon, corners)
            }

            checkPolygonSelection()

            // Edges are rebuilt and recoloured only when snap lines exist.
            if (verticalLines.isNotEmpty() || horizontalLines.isNotEmpty()) {
                updateEdges()
                recolorLinesOnNewPolygonValue()
            }

            applySystemGestureExclusions()
            updateCornerHandlePositions()
            invalidate()
        }
    }

    /**
     * Creates four new Edge objects; adding CORNERS_COUNT keeps the index non-negative. Example
     * for i = 1: pointA 1, pointB 2, pointFarA 0, pointFarB 3.
     */
    private fun updateEdges() {
        edges.clear()
        corners.indices.forEach { i ->
            edges.add(
                Edge().apply {
                    pointA = corners[i]
                    pointB = corners[(i + 1) % CORNERS_COUNT]
                    pointFarA = corners[(CORNERS_COUNT + i - 1) % CORNERS_COUNT]
                    pointFarB = corners[(CORNERS_COUNT + i - 2) % CORNERS_COUNT]
                }
            )
        }
    }

    /**
     * Last full-selection state reported; checkPolygonSelection compares against it.
     */
    var fullPolygonSelected = false

    /**
     * Handle views are shown only once a polygon exists; the translation places each one's
     * top-left so its centre sits on the corner in view coordinates.
     */
    private fun updateCornerHandlePositions() {
        val halfHandleSize = handleSize / 2f
        cornerHandleViews.forEachIndexed { index, handleView ->
            if (_polygon.isNotEmpty() && index < corners.size) {
                handleView.visibility = View.VISIBLE
                val corner = corners[index]
                // Position the top-left of the handle view so its center aligns with the corner
                handleView.translationX = offsetX + corner.x - halfHandleSize - paddingLeft
                handleView.translationY = offsetY + corner.y - halfHandleSize - paddingTop
            } else {
                handleView.visibility = View.GONE
            }
        }
        updateCornerHandleFocusLinks()
    }

    /**
     * Links the left, right, up and down focus of each corner handle to its neighbouring
     * corners, depending on where those corners lie relative to it.
     */
    private fun updateCornerHandleFocusLinks() {
        // Leaves the links unchanged while the handles are hidden.
        if (_polygon.isEmpty()) return
        val n = cornerHandleViews.size
        for (i in 0 until n) {
            if (i < corners.size) {
                // Previous and next corner along the polygon
                val previous = (i + 3) % CORNERS_COUNT
                val next = (i + 1) % CORNERS_COUNT
                var leftId = View.NO_ID
                var rightId = View.NO_ID
                var upId = View.NO_ID
                var downId = View.NO_ID
                for (j in listOf(previous, next)) {
                    val dx = corners[j].x - corners[i].x
                    val dy = corners[j].y - corners[i].y
                    // The larger axis of the offset chooses the direction, and if both neighbours
                    // fall on one side the next corner overwrites the previous. Example: corner 0
                    // at (0, 0), next at (100, 5) goes right and previous at (3, 100) goes down,
                    // leaving left and up as NO_ID.
                    if (abs(dx) >= abs(dy)) {
                        if (dx < 0) leftId = cornerHandleViews[j].id else rightId = cornerHandleViews[j].id
                    } else {
                        if (dy < 0) upId = cornerHandleViews[j].id else downId = cornerHandleViews[j].id
                    }
                }
                cornerHandleViews[i].nextFocusLeftId = leftId
                cornerHandleViews[i].nextFocusRightId = rightId
                cornerHandleViews[i].nextFocusUpId = upId
                cornerHandleViews[i].nextFocusDownId = downId
            }
        }
    }
}
