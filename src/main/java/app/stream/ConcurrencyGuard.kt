package app.stream

import app.cache.Cache
import app.storage.StorageSettings
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class ConcurrencyGuard internal constructor(
    internal val cache: Cache,
    internal val storage: StorageSettings,
    internal val semaphore: Semaphore,
) {

    // Runs the blocking read interruptibly while holding one of the semaphore's permits.
    suspend fun execute(): StreamResult = semaphore.withPermit {
        // Cancelling the caller interrupts the blocking read, and the permit is released either
        // way.
        runInterruptible { readStream() }
    }
}
