// Stand-in for a shrunk frame clock (z.O0_2): the awaiters (f) that its lock (d) guards.
package z

import kotlinx.coroutines.CompletableDeferred

class O0_2 {
    @JvmField val d = Any()
    @JvmField val f = mutableListOf<CompletableDeferred<Unit>>()
}
