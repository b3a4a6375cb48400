/*
 * Fixed hex color strings for overlay strokes, polygons, text and text containers.
 */
package io.gallero.sdk.flutter.camera.config

object OverlayColors {
    const val STROKE = "#00CFA6CC"
    const val POLYGON = "#00CFA633"
    const val TEXT = "#000000"
    const val TEXT_CONTAINER = "#00CFA6CC"
    /**
     * Highlighted variants mirror the four normal roles one-for-one.
     */
    const val HIGHLIGHTED_STROKE = "#C81A3CCC"
    const val HIGHLIGHTED_POLYGON = "#C81A3C33"
    const val HIGHLIGHTED_TEXT = "#FFFFFF"
    const val HIGHLIGHTED_TEXT_CONTAINER = "#C81A3CCC"
}
