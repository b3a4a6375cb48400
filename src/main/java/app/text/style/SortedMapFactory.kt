package app.text.style

import app.review.ZoomableState

/* Each kind selects one of the small function bodies that share this class. */
class SortedMapFactory(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, value: Any?): Any? {
        when (kind) {
            // Saves a ZoomableState as [translateX, translateY, scale, minScale, maxScale], the
            // order in which DispatchFunction(23) restores it.
            7 -> {
                val state = value as ZoomableState
                return listOf(
                    state.translateX.value,
                    state.translateY.value,
                    state.currentScale(),
                    state.minScale,
                    state.maxScale,
                )
            }
            else -> throw IllegalArgumentException("Unknown function kind: $kind")
        }
    }
}
