package app.review

class LayoutPositionCallback(val zoomAnimator: ZoomAnimator, val mode: Int) : (K1.x_2) -> Unit {
    override fun invoke(coordinates: K1.x_2) {
        val size = coordinates.j()
        zoomAnimator.targetSize = j2.m_2(size)
        // Until sourceSize is set, only targetSize is recorded and updateScale is not called.
        if (zoomAnimator.sourceSize != null) {
            zoomAnimator.updateScale(size)
        }
    }
}
