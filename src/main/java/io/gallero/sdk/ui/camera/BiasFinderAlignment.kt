package io.gallero.sdk.ui.camera

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import kotlin.math.roundToInt

/**
 * Alignment using responsive bias.
 *
 * The bias should be in -1 ... 1 range: -1 - align the view to the start edge of available space (left or top);
 * 1 - align to the end edge (right or bottom). Positive responsive values depend on the RTL mode.
 */
data class BiasFinderAlignment(
  val horizontalBias: Float /* -1...1, positive values depend on RTL mode */,
  val verticalBias: Float /* -1...1 */
): FinderAlignment {

  /**
   * Returns an offset relative to space, not an absolute position. For a 1000 px space and a 600
   * px size the gap is 400. Bias -1 gives 0, 0 gives 200 and 1 gives 400. RTL mirrors the
   * horizontal axis, so bias 1 gives 0. If size exceeds space, the offset is negative.
   */
  override fun align(size: Rect, space: Rect, layoutDirection: Int): Point {
    val totalHorizontalGap = (space.width() - size.width()).toFloat()
    val totalVerticalGap = (space.height() - size.height()).toFloat()
    return Point(
      (((if (layoutDirection == View.LAYOUT_DIRECTION_LTR) horizontalBias else -1f * horizontalBias) + 1) * totalHorizontalGap / 2f)
        .roundToInt(),
      ((verticalBias + 1) * totalVerticalGap / 2f)
        .roundToInt()
    )
  }

  data class Horizontal(override val bias: Float) : FinderAlignment.Horizontal {
    override fun align(size: Rect, space: Rect, layoutDirection: Int): Int {
      val totalGap = (space.width() - size.width()).toFloat()
      return (((if (layoutDirection == View.LAYOUT_DIRECTION_LTR) bias else -1f * bias) + 1) * totalGap / 2f).roundToInt()
    }
  }

  data class Vertical(override val bias: Float) : FinderAlignment.Vertical {
    override fun align(size: Rect, space: Rect): Int {
      val totalGap = (space.height() - size.height()).toFloat()
      // The vertical bias is never mirrored by the layout direction.
      return ((bias + 1) * totalGap / 2f).roundToInt()
    }
  }
}
