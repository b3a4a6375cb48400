/*
 * Coroutine that emits one PageKey into the ReviewViewModel's actions. The rotate branch of
 * ReviewActionCoroutine starts it through zb.E_2.F with the session dispatcher. create copies the
 * view model and action and keeps nothing from the CoroutineScope argument. label moves from 0 to
 * 1 before emit, so a resume after suspension only rethrows a failure and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.review

import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn


internal class ReviewActionFlowCollector(
    @JvmField val viewModel: ReviewViewModel,
    @JvmField val action: PageKey,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ReviewActionFlowCollector(viewModel, action, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ReviewActionFlowCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val actions = viewModel.actions
            this.label = 1
            // Starts emit uninterceptedly on this continuation. If it suspends, the marker is
            // passed up; otherwise control falls through to return Unit.
            if (suspend { actions.emit(action) }.startCoroutineUninterceptedOrReturn(this as Continuation<Unit>) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
