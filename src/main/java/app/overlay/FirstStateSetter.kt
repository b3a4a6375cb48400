/*
 * Applies transform to currentStyle and stores the result as overlayState.style.
 */
package app.overlay

internal suspend fun FirstStateSetter(
    currentStyle: PolygonStyle2,
    transform: (PolygonStyle2) -> PolygonStyle2,
    overlayState: DetectionOverlayState
) {
    val style = transform(currentStyle)
    overlayState.style = style
}
