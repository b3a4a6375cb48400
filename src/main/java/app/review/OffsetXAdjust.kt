package app.review

import androidx.compose.ui.geometry.Offset

/**
 * Shifts the vertical translation by the y component of the given offset.
 */
private suspend fun OffsetXAdjust(
    zoomState: ZoomableState,
    delta: Offset
) {
    // Moves translateY immediately; delta.x is ignored, e.g. 10 plus 5 gives 15.
    zoomState.translateY.snapTo(zoomState.translateY.value + delta.y)
}
