package app.review

import kotlin.collections.CollectionsKt
import kotlin.text.StringsKt
import workflow.ReviewRoute

class NavigationEventHandler(
    @JvmField val counter: androidx.compose.runtime.Q0_2,
    @JvmField val scope: kotlinx.coroutines.CoroutineScope,
    @JvmField val viewModel: PagePreviewState,
    @JvmField val kind: Int
) {
    fun onControllerChanged(controller: z3.D_2, unused: z3.x_2) {
        when (this.kind) {
            0 -> {
                // A null route never matches, so nothing is counted or launched for it.
                val route = (CollectionsKt.G((controller.j.a as kotlinx.coroutines.flow.MutableStateFlow<Any?>).getValue() as List<*>) as z3.l_2).b.i
                if (route != null && StringsKt.y(route, ReviewRoute.INSTANCE.toString())) {
                    val count = counter
                    // The counter is incremented before the task launches, once for each matching
                    // change. Kind 0 launches ReturnToRouteTask and every other kind launches
                    // ReenterRouteTask.
                    count.setIntValue(count.getIntValue() + 1)
                    val task = ReturnToRouteTask(viewModel, null)
                    zb.E_2.x(scope, null, null, task, 3)
                }
                return
            }
            else -> {
                val route = (CollectionsKt.G((controller.j.a as kotlinx.coroutines.flow.MutableStateFlow<Any?>).getValue() as List<*>) as z3.l_2).b.i
                if (route != null && StringsKt.y(route, ReviewRoute.INSTANCE.toString())) {
                    val count = counter
                    count.setIntValue(count.getIntValue() + 1)
                    val task = ReenterRouteTask(viewModel, null)
                    zb.E_2.x(scope, null, null, task, 3)
                }
                return
            }
        }
    }
}
