package app.review

import androidx.compose.ui.geometry.Offset

/**
 * Shifts the horizontal translation by the x component of the given offset.
 */
private suspend fun OffsetYAdjust(
    zoomState: ZoomableState,
    delta: Offset
) {
    // Moves translateX immediately; delta.y is ignored, e.g. 10 plus 5 gives 15.
    zoomState.translateX.snapTo(zoomState.translateX.value + delta.x)
}
