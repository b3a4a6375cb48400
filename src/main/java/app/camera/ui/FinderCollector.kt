/*
 * Suspend lambda that, when run in a coroutine scope, calls b() on the held value.
 */
package app.camera.ui

internal class FinderCollector(@JvmField val flow: Z0.c0_2) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope) {
        flow.b()
    }
}
