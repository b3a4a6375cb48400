package io.gallero.sdk.ui.camera

/**
 * A camera view whose zoom follows the zoom level that a finder shows.
 */
interface UiZoomDelegate {
    fun setUiZoomLevel(zoomLevel: Float)
}
