/*
 * Applies transform to currentStyle and stores the result as overlayState.highlightStyle, which is
 * drawn while detected.
 */
package app.overlay

internal suspend fun SecondStateSetter(
    currentStyle: PolygonStyle2,
    transform: (PolygonStyle2) -> PolygonStyle2,
    overlayState: DetectionOverlayState
) {
    val style = transform(currentStyle)
    overlayState.highlightStyle = style
}
