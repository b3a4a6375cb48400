package app.review

class SwipeStateChangeHandler(
    @JvmField val viewModel: PagePreviewState,
    @JvmField val visibleState: androidx.compose.runtime.a0_2,
    @JvmField val scope: kotlinx.coroutines.CoroutineScope,
    @JvmField val navigator: F0.e_2,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val loadState = p1 as i4.e_2
        // Kind 0 reacts only to the front side and every other kind only to the back side.
        // finishLoading runs in both cases, whatever side is visible.
        when (this.kind) {
            0 -> {
                viewModel.finishLoading()
                val state = visibleState
                if (state.getValue() === PageSide.Front) {
                    // The side is cleared before the task launches. A repeated event for the same
                    // side then finds null and launches no second task.
                    state.setValue(null)
                    val task = FrontImageErrorTask(navigator, null)
                    zb.E_2.x(scope, null, null, task, 3)
                }
                return Unit
            }
            else -> {
                viewModel.finishLoading()
                val state = visibleState
                if (state.getValue() === PageSide.Back) {
                    state.setValue(null)
                    val task = BackImageErrorTask(navigator, null)
                    zb.E_2.x(scope, null, null, task, 3)
                }
                return Unit
            }
        }
    }
}
