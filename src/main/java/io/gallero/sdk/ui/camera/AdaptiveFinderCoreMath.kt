package io.gallero.sdk.ui.camera

import android.graphics.PointF
import androidx.core.graphics.Insets
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.util.PolygonHelper
import kotlin.math.abs
import kotlin.math.max

/**
 * Geometry resolver for [AdaptiveFinderOverlayView].
 *
 * Computes the inset bounds for the finder based on the detected polygon aspect ratio.
 * When the detection status is OK or one of the accepted OK_BUT_* statuses, the method returns
 * insets that center a finder of the required aspect ratio closest to the detected polygon.
 */
class AdaptiveFinderCoreMath : FinderCoreMath() {

  /**
   * Computes the display insets (borders) from a document detection result.
   *
   * Returns null when the detection result should be ignored:
   * - Fixed-size mode is active (width and height set)
   * - Required aspect ratios are not set
   * - The detection returned an empty polygon
   * - The detection status is one for which an optimal insets cannot be calculated
   */
  fun insetsFromDetectionResult(
    detectionStatus: DocumentDetectionStatus,
    frameWidth: Int,
    frameHeight: Int,
    frameOrientation: Int,
    polygon: List<PointF>,
    measuredWidth: Int,
    measuredHeight: Int,
    aspectRatios: List<AspectRatio>?
  ): Insets? {
    // Ignore the detection result if the fixed size is set
    if (fixedFinderWidthInPx > 0 && fixedFinderHeightInPx > 0) return null
    // Ignore the detection result if the required aspect ratios are not set
    if (aspectRatios.isNullOrEmpty()) return null
    // Ignore the detection result if the polygon is empty
    if (polygon.isEmpty()) return null

    // Check if the detection result is reliable enough to calculate the optimal insets
    val canUpdateInsets = when (detectionStatus) {
      // Only OK and these OK_BUT_* statuses move the finder. Every other status leaves the current
      // insets in place.
      DocumentDetectionStatus.OK,
      DocumentDetectionStatus.OK_BUT_BAD_ANGLES,
      DocumentDetectionStatus.OK_BUT_BAD_ASPECT_RATIO,
      DocumentDetectionStatus.OK_BUT_TOO_SMALL,
      DocumentDetectionStatus.OK_BUT_ORIENTATION_MISMATCH -> true
      else -> false
    }
    if (!canUpdateInsets) return null

    val (previewWidth, previewHeight) = calculatePreviewFrameSize(measuredWidth, measuredHeight)

    val viewWidth = measuredWidth.toDouble()
    val viewHeight = measuredHeight.toDouble()
    // The preview is centred in the view. For a 1080 px view and a 1000 px preview, the offset is
    // 40 px on each side.
    val previewViewWidthOffset = ((viewWidth - previewWidth) / 2.0).toInt()
    val previewViewHeightOffset = ((viewHeight - previewHeight) / 2.0).toInt()

    val (totalHorizontalPadding, totalVerticalPadding) =
      calculateTotalPaddingsFromPreviewEdges(previewViewWidthOffset, previewViewHeightOffset)
    val previewWorkingWidth = previewWidth - totalHorizontalPadding
    val previewWorkingHeight = previewHeight - totalVerticalPadding
    // This is the area left for the finder after the paddings. If its height is 0, the double
    // division gives Infinity or NaN instead of throwing.
    val previewWorkingAspectRatio = previewWorkingWidth.toDouble() / previewWorkingHeight.toDouble()

    val approximateAspectRatio = PolygonHelper.approximatePolygonAspectRatio(
      polygon, frameWidth, frameHeight, frameOrientation
    )
    // Choose the required aspect ratio closest to the one of the detected polygon
    val optimalAspectRatio = aspectRatios
      .minByOrNull { abs(approximateAspectRatio - it.width / it.height) }
      ?.let { it.width / it.height }
    val fallbackAspectRatio = previewWorkingAspectRatio
    val chosenAspectRatio = optimalAspectRatio ?: fallbackAspectRatio
    val finderSize = calculateTargetSize(
      chosenAspectRatio,
      previewWorkingWidth,
      previewWorkingHeight,
    )
    // Integer division centres the finder, and an odd remainder loses one pixel. With a working
    // width of 900 and a finder width of 601, left and right are 149 each.
    val optimalInsetsTop = (previewWorkingHeight - finderSize.second) / 2 /* centered */
    val optimalInsetsBottom = optimalInsetsTop
    val optimalInsetsLeft = (previewWorkingWidth - finderSize.first) / 2 /* centered */
    val optimalInsetsRight = optimalInsetsLeft

    // Each edge takes the larger of the safe area and the preview offset, then adds the configured
    // finder inset and the centring inset. Safe area 50, offset 40, finder inset 10 and centring
    // 150 give 210.
    val resultInsetTop = max(safeAreaInsets.top, previewViewHeightOffset) +
      finderInsets.top + optimalInsetsTop
    val resultInsetBottom = max(safeAreaInsets.bottom, previewViewHeightOffset) +
      finderInsets.bottom + optimalInsetsBottom
    val resultInsetsLeft = max(safeAreaInsets.left, previewViewWidthOffset) +
      finderInsets.left + optimalInsetsLeft
    val resultInsetsRight = max(safeAreaInsets.right, previewViewWidthOffset) +
      finderInsets.right + optimalInsetsRight

    return Insets.of(resultInsetsLeft, resultInsetTop, resultInsetsRight, resultInsetBottom)
  }
}
