package app.review

import androidx.compose.animation.core.Animatable
import kotlinx.coroutines.launch

class SwipeStateChangeHandler(
    @JvmField val viewModel: ZoomAnimator,
    @JvmField val visibleState: androidx.compose.runtime.a0_2<Any?>,
    @JvmField val scope: kotlinx.coroutines.CoroutineScope,
    @JvmField val navigator: F0.e_2,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val loadState = p1 as i4.e_2
        // Kind 0 reacts only to the front side and every other kind only to the back side.
        // quickReset runs in both cases, whatever side is visible.
        when (this.kind) {
            0 -> {
                viewModel.quickReset()
                val state = visibleState
                if (state.value === PageSide.Front) {
                    // The side is cleared before the task launches. A repeated event for the same
                    // side then finds null and launches no second task.
                    state.value = null
                    // The awaited side failed to load, so the flip goes back to its start.
                    scope.launch { (navigator as Animatable<Float, *>).snapTo(0f) }
                }
                return Unit
            }
            else -> {
                viewModel.quickReset()
                val state = visibleState
                if (state.value === PageSide.Back) {
                    state.value = null
                    scope.launch { (navigator as Animatable<Float, *>).snapTo(0f) }
                }
                return Unit
            }
        }
    }
}
