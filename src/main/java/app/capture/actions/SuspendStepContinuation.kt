/*
 * Wraps a ScanJob as a suspending scope function that simply awaits its execute call.
 */
package app.capture.actions

import app.jobs.ScanJob
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that suspends on [ScanJob.execute].
 */
class SuspendStepContinuation(
    private val owner: ScanJob,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.execute()
    }
}
