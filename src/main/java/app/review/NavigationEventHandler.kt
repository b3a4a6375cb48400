/*
 * Acts on navigation destination changes when a route starts with "review". It reads the route
 * from the last element of the list in the controller's state flow. On a match it adds one to a
 * shared counter and hands a release coroutine built on the ZoomAnimator to zb.E_2.x with the
 * given scope. The destination argument takes no part in the route check.
 */
package app.review

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.OnDestinationChangedListener

class NavigationEventHandler(
    @JvmField val counter: androidx.compose.runtime.Q0_2,
    @JvmField val scope: kotlinx.coroutines.CoroutineScope,
    @JvmField val viewModel: ZoomAnimator,
    @JvmField val kind: Int
) : OnDestinationChangedListener {
    /**
     * Forwards the controller and destination from the navigation library callback and drops the
     * arguments Bundle.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) =
        onControllerChanged(controller, destination)

    fun onControllerChanged(controller: z3.D_2, unused: z3.x_2) {
        when (this.kind) {
            0 -> {
                // last() throws on an empty list. A null route, or one not starting with "review",
                // leaves the counter unchanged and launches nothing.
                val route = (((controller.j.a as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value as List<*>).last() as z3.l_2).b.i
                if (route != null && route.startsWith("review")) {
                    val count = counter
                    // The counter is incremented before the task launches, once for each matching
                    // change. Kind 0 launches ReleaseCoroutine and every other kind launches
                    // ReleaseOnceCoroutine.
                    count.intValue = count.intValue + 1
                    val task = ReleaseCoroutine(viewModel, null)
                    zb.E_2.x(scope, null, null, task, 3)
                }
                return
            }
            else -> {
                // Same route check as kind 0; only the coroutine class passed on differs.
                val route = (((controller.j.a as kotlinx.coroutines.flow.MutableStateFlow<Any?>).value as List<*>).last() as z3.l_2).b.i
                if (route != null && route.startsWith("review")) {
                    val count = counter
                    count.intValue = count.intValue + 1
                    val task = ReleaseOnceCoroutine(viewModel, null)
                    zb.E_2.x(scope, null, null, task, 3)
                }
                return
            }
        }
    }
}
