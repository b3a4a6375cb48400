package app.overlay

/**
 * Replaces only highlightStyle; the overlay's main style is left unchanged.
 */
internal suspend fun SecondStateSetter(
    currentStyle: PolygonStyle,
    transform: (PolygonStyle) -> PolygonStyle,
    overlayState: DetectionOverlayState
) {
    val style = transform(currentStyle)
    overlayState.highlightStyle = style
}
