package app.overlay

/**
 * Replaces the overlay's style with transform applied to currentStyle.
 */
internal suspend fun FirstStateSetter(
    currentStyle: PolygonStyle,
    transform: (PolygonStyle) -> PolygonStyle,
    overlayState: DetectionOverlayState
) {
    val style = transform(currentStyle)
    overlayState.style = style
}
