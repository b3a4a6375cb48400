package app.review

/** Snaps the zoom scale to the given value, clamped to the state's scale range. */
class LerpValueContinuation(
    val state: ZoomableState,
    val value: Float
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * The scope is unused; only state.scale is written.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val clamped = tb.f_2.b(value, state.minScale, state.maxScale)
        state.scale.snapTo(clamped)
    }
}
