package app.ocr.overlay

/**
 * How the word boxes are drawn: whether they show at all, whether the polygon is drawn, its corner
 * radius and stroke width, its stroke and fill colours (packed colour longs) and whether shadows
 * are drawn.
 */
data class WordBoxStyle(
    val visible: Boolean,
    val drawPolygon: Boolean,
    val cornerRadius: Float,
    val strokeWidth: Float,
    val strokeColor: Long,
    val fillColor: Long,
    val shouldDrawShadows: Boolean,
)
