package polygonoverlay

/** How an overlay shape is drawn: its fill and stroke (packed colours) and corner radius. */
class OverlayStyle(
    val enabled: Boolean,
    val fillEnabled: Boolean,
    val fillColor: Long,
    val strokeColor: Long,
    val strokeWidth: Float,
    val cornerRadius: Float,
)

/** A polygon drawn over the camera preview. */
class PolygonOverlayState(val visible: Boolean, val style: OverlayStyle)
