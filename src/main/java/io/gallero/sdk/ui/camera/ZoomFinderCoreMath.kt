/*
 * Computes the insets that shrink the finder to a zoom-scaled size inside the preview frame.
 * calculateInsets records the measured size, gets the preview frame, derives a finder height,
 * scales it by zoomLevel at the required aspect ratio, clamps it to the frame width left after the
 * summed insets, and centers it. The result goes to onRecalculateDelegate and into the overlay
 * padding fields, so zoomLevel must be set before the call.
 */
package io.gallero.sdk.ui.camera

import androidx.core.graphics.Insets
import kotlin.math.max
import kotlin.math.roundToInt

class ZoomFinderCoreMath : FinderCoreMath() {

    private companion object {
        // Width to height ratio of the finder if no aspect ratio is required
        const val DEFAULT_ASPECT_RATIO = 6.0

        // Use 100 px height on finder zero size if height was not specified
        const val DEFAULT_HEIGHT = 100
    }

    /**
     * Multiplier on the finder height; the overlay view clamps it to 1..100 before storing it
     * here.
     */
    var zoomLevel = 1f

    override fun calculateInsets(measuredWidth: Int, measuredHeight: Int): Insets {
        setMeasuredWidth(measuredWidth)
        setMeasuredHeight(measuredHeight)
        val frameResult = calculatePreviewFrameSize(measuredWidth, measuredHeight)
        // Half of the space left around the preview frame on each axis.
        val vMargin = (measuredHeight - frameResult.second) / 2
        val hMargin = (measuredWidth - frameResult.first) / 2

        // Calculate insets for captured frame
        val insetsSum = sumInsets
        val insetsHorMax = insetsSum.left + insetsSum.right
        val insetsVerMax = insetsSum.top + insetsSum.bottom

        val frameWidth = frameResult.first
        val frameHeight = frameResult.second

        val maxFrameWidth = (frameWidth - insetsHorMax)
        val maxFrameHeight = (frameHeight - insetsVerMax)

        // Example: no fixed height and a frame 80 px high gives min(100, 80) = 80.
        val finderHeight = (fixedFinderHeightInPx.takeIf { it > 0 }
            ?: DEFAULT_HEIGHT).coerceAtMost(frameHeight.takeIf { it > 0 } ?: DEFAULT_HEIGHT)

        val fixedAspectRatio = fixedFinderWidthInPx / finderHeight

        val aspectRatio = requiredAspectRatiosInternal?.firstOrNull()?.let { it.width / it.height }
            ?: DEFAULT_ASPECT_RATIO

        // When the fixed width-to-height ratio equals the integer part of the required ratio, no
        // insets are applied.
        val insets: Insets = if (fixedAspectRatio != aspectRatio.toInt()) {
            var newControlHeight = (finderHeight * zoomLevel).toInt()
            var newControlWidth = (newControlHeight * aspectRatio).toInt()
            // Example: height 100 at zoom 2 gives 200 x 1200 at ratio 6; with maxFrameWidth 1000
            // it becomes 167 x 1000.
            if (maxFrameWidth < newControlWidth) {
                newControlHeight = (maxFrameWidth / aspectRatio).roundToInt()
                newControlWidth = maxFrameWidth
            }

            // Centers the finder vertically in the frame space left after the summed insets; this
            // is negative when the finder is taller than that space.
            val controlVerticalInset = (maxFrameHeight - newControlHeight) / 2

            val top = max(
                safeAreaInsets.top,
                vMargin
            ) + finderInsets.top + controlVerticalInset
            val bottom = max(
                safeAreaInsets.bottom,
                vMargin
            ) + finderInsets.bottom + controlVerticalInset
            val controlHorizontalInset = (maxFrameWidth - newControlWidth) / 2
            val start = max(
                safeAreaInsets.left,
                hMargin
            ) + finderInsets.left + controlHorizontalInset
            val end = max(
                safeAreaInsets.right,
                hMargin
            ) + finderInsets.right + controlHorizontalInset

            Insets.of(start, top, end, bottom)
        } else {
            Insets.NONE
        }

        // Listeners get the insets before the padding fields are updated.
        onRecalculateDelegate.onRecalculate(insets)

        overlayLeftPadding = insets.left
        overlayTopPadding = insets.top
        overlayRightPadding = insets.right
        overlayBottomPadding = insets.bottom

        return insets
    }
}
