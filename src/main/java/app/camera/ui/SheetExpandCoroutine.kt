/*
 * Implements a suspend lambda as a hand-written state machine: label 0 starts the work and label 1
 * resumes after the expand animation has suspended. create copies the captured values onto a new
 * instance for each run, and invoke starts that fresh instance with a success result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera.ui

import java.util.concurrent.CancellationException
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Expands the sheet when [expanded] is set, otherwise calls [onHidden]; cancellation is ignored. */
internal class SheetExpandCoroutine(
    val expanded: Boolean,
    val sheetState: Z0.c0_2,
    val onHidden: Function0<*>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), (Any?, Any?) -> Any? {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SheetExpandCoroutine(expanded, sheetState, onHidden, completion)
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as CoroutineScope, completion as Continuation<*>) as SheetExpandCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * A label other than 0 or 1 means the coroutine was resumed without being started, so it
     * throws.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                // On resume only CancellationException is swallowed; any other failure from the
                // animation propagates.
                result.throwOnFailure()
            } catch (_: CancellationException) {
            }
        } else {
            result.throwOnFailure()
            try {
                if (expanded) {
                    // label is set before the call so that a suspension resumes into the label 1
                    // branch.
                    label = 1
                    val targetValue = Z0.d0_2.Expanded
                    val expandScope = sheetState.b
                    val animation = androidx.compose.material3.internal.a_2.b(
                        expandScope,
                        targetValue,
                        expandScope.k.floatValue,
                        this
                    )
                    // If the animation completes without suspending, execution falls through to
                    // return Unit at once.
                    if (animation === suspended) {
                        return suspended
                    }
                } else {
                    // Without expansion, onHidden runs synchronously and nothing suspends.
                    onHidden()
                }
            } catch (_: CancellationException) {
            }
        }
        return Unit
    }
}
