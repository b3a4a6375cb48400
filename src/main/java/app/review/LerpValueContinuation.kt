package app.review

/** Snaps the zoom scale to the given value, clamped to the state's scale range. */
class LerpValueContinuation(
    val state: ZoomableState,
    val value: Float
) : suspend (zb.B_2) -> Unit {

    /**
     * The scope is unused; only state.scale is written.
     */
    override suspend fun invoke(scope: zb.B_2) {
        val clamped = tb.f_2.b(value, state.minScale, state.maxScale)
        state.scale.f(clamped)
    }
}
