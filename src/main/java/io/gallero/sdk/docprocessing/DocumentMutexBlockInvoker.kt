/*
 * Runs the stored block as a suspend function while holding Document.mutex and returns the block's
 * result; the scope argument is not used.
 */
package io.gallero.sdk.docprocessing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class DocumentMutexBlockInvoker(private val _action: () -> Any?) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = Document.mutex.withLock { _action() }
}
