/*
 * Runs a suspending block on a scope coroutine in the calling thread and maps the outcome to a
 * direct value, the suspension marker or a thrown cause. The file-level suppressions allow calls
 * to internal kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

/**
 * Runs [block] in the current thread and returns its result, or [COROUTINE_SUSPENDED]
 * when it suspends or still waits for children.
 */
internal fun <T> ScopeCoroutine<T>.invokeUndispatched(
    receiver: ScopeCoroutine<T>,
    block: suspend ScopeCoroutine<T>.() -> T
): Any? {
    val result = try {
        // The block gets receiver as its receiver and this coroutine as its completion, so a later
        // resume completes this coroutine.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (exception: Throwable) {
        // A synchronous throw is wrapped so it still completes the job through makeCompletingOnce
        // and is rethrown from the resulting state.
        CompletedExceptionally(exception)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED

    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
