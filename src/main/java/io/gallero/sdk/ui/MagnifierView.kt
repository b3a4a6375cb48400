package io.gallero.sdk.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View

/**
 * Shows an enlarged circle of the edited image around the corner being dragged in an
 * [EditPolygonImageView], in the view's top-left corner.
 */
class MagnifierView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val renderer = MagnifierRenderer(this)
    private var point: PointF? = null
    private var imageRotation = 0f

    /** Takes the image that [editPolygonImageView] shows. */
    fun setupMagnifier(editPolygonImageView: EditPolygonImageView) {
        val bitmap = (editPolygonImageView.getDrawable() as? BitmapDrawable)?.bitmap ?: return
        renderer.setBitmap(bitmap.copy(bitmap.config ?: android.graphics.Bitmap.Config.ARGB_8888, true), ZOOM)
    }

    fun setImageRotation(rotation: Float) {
        imageRotation = rotation
        invalidate()
    }

    /** Shows the area around [normalizedPoint] (0..1 in both axes of the image). */
    fun drawMagnifier(normalizedPoint: PointF) {
        point = normalizedPoint
        invalidate()
    }

    fun eraseMagnifier() {
        point = null
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        renderer.updateSize(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val p = point ?: return
        val bitmap = renderer.bitmap ?: return
        val paint = renderer.shaderPaint ?: return
        val radius = RADIUS_DP * resources.displayMetrics.density
        val centre = radius + paddingLeft
        // The shader is moved so that the touched image point lies under the circle's centre.
        renderer.matrix.reset()
        renderer.matrix.postScale(renderer.zoom, renderer.zoom)
        renderer.matrix.postTranslate(centre - p.x * bitmap.width * renderer.zoom, centre - p.y * bitmap.height * renderer.zoom)
        renderer.matrix.postRotate(imageRotation, centre, centre)
        renderer.shader?.setLocalMatrix(renderer.matrix)
        renderer.backgroundPaint?.let { canvas.drawCircle(centre, centre, radius, it) }
        canvas.drawCircle(centre, centre, radius, paint)
    }

    private companion object {
        const val ZOOM = 2f
        const val RADIUS_DP = 50f
    }
}
