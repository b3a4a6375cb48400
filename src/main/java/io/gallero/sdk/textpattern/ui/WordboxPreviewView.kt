/*
 * Draws recognized word boxes as translucent rounded rectangles over a camera preview. Callers set
 * the frame size and orientation, and optionally a finder offset, then pass boxes to
 * updateCharacters, which triggers a redraw. onDraw shifts each box, normalizes it against the
 * frame with toRelativeRectF, scales it to the view's size and fills it with an alpha derived from
 * recognition confidence.
 */
package io.gallero.sdk.textpattern.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import camera.CameraModule as CameraModuleUi
import io.gallero.sdk.textpattern.TextPatternResources as R
import io.gallero.sdk.textpattern.WordBox
import io.gallero.sdk.ui.BasePolygonView

/**
 * [View] that displays wordboxes on camera preview.
 */

class WordboxPreviewView : View, BasePolygonView {

    /**
     * One paint is shared by every box. setColor sets its color, but onDraw overwrites the alpha
     * for each box, so the alpha of a color passed to setColor is not kept.
     */
    private var strokePaint: Paint = TextPaint()
    private val drawRect = RectF()
    private var cornerRadius: Float = 0f

    private val matrix = Matrix().apply {
        setScale(-1f, 1f, 0.5f, 0.5f)
    }

    private var wordboxes: List<WordBox> = emptyList()

    var frameWidth: Int = 0
    var frameHeight: Int = 0
    var frameOrientation: Int = 0

    var analyzerFrameMirrored = false

    var cameraModule: CameraModuleUi = CameraModuleUi.BACK

    /**
     * Offset added to every wordbox's bounding rect before it is drawn.
     */
    var finderRect: Rect? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        cornerRadius = resources.getDimension(R.dimen.wordbox_rounded_corner_radius)
        strokePaint.apply {
            color = Color.CYAN
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
    }

    /**
     * toRelativeRectF refills this object on each call, so its result holds only until the next
     * box is processed.
     */
    private val resultRectF = RectF()

    private fun toRelativeRectF(resultRect: Rect, width: Int, height: Int, orientation: Int): RectF {
        // For orientations 0 and 180 the frame width divides horizontal edges; for other
        // orientations width and height swap. For example, a 1280x720 frame at orientation 90 maps
        // a left edge of 360 to 360 / 720 = 0.5.
        val rectWidth = if (orientation in PORTRAIT_ORIENTATION) width else height
        val rectHeight = if (orientation in PORTRAIT_ORIENTATION) height else width
        return resultRectF.apply {
            left = (resultRect.left.toFloat()) / rectWidth
            top = (resultRect.top.toFloat()) / rectHeight
            right = (resultRect.right.toFloat()) / rectWidth
            bottom = (resultRect.bottom.toFloat()) / rectHeight
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        wordboxes.forEach {
            // Both edges move by the same amount, so the box is translated without being resized.
            // With no finder, the box's own rect is used.
            val wordboxRect = finderRect?.let { finderRectNotNull ->
                val rect = Rect(
                    it.boundingRect.left + finderRectNotNull.left,
                    it.boundingRect.top + finderRectNotNull.top,
                    it.boundingRect.right + finderRectNotNull.left,
                    it.boundingRect.bottom + finderRectNotNull.top
                )
                rect
            } ?: it.boundingRect

            val resultRect =
                toRelativeRectF(wordboxRect, frameWidth, frameHeight, frameOrientation)

            strokePaint.alpha = calculateAlpha(it.recognitionConfidence)
            // Normalized values times the view size give pixels: 0.5 in a 1080-pixel-wide view
            // lands at 540.
            drawRect.left = resultRect.left * width
            drawRect.top = resultRect.top * height
            drawRect.right = resultRect.right * width
            drawRect.bottom = resultRect.bottom * height

            canvas.drawRoundRect(
                drawRect,
                cornerRadius,
                cornerRadius,
                strokePaint
            )
        }
    }

    fun setColor(strokeColor: Int) {
        strokePaint.color = strokeColor
        invalidate()
    }

    fun updateCharacters(list: List<WordBox>) {
        wordboxes = list
        invalidate()
    }

    /**
     * Alpha grows with the square of confidence. A confidence of 100 gives 10000 / 10000 * 50 =
     * 50, and 50 gives 12.5, which is truncated to 12.
     */
    private fun calculateAlpha(confidence: Double): Int {
        return ((confidence * confidence / CONFIDENCE_DIVIDER) * CONFIDENCE_MAX_ALPHA).toInt()
    }

    companion object {
        private val PORTRAIT_ORIENTATION = listOf(0, 180)
        private const val CONFIDENCE_DIVIDER = 10000
        private const val CONFIDENCE_MAX_ALPHA = 50
    }

}
