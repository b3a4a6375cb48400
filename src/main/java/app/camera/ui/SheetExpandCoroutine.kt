package app.camera.ui

import java.util.concurrent.CancellationException

/** Expands the sheet when [expanded] is set, otherwise calls [onHidden]; cancellation is ignored. */
class SheetExpandCoroutine(
    val expanded: Boolean,
    val sheetState: Z0.c0_2,
    val onHidden: Function0<*>,
    completion: db.c_2?
) : fb.i_2(2, completion), (Any?, Any?) -> Any? {
    var label: Int = 0

    override fun create(value: Any?, completion: db.c_2): db.c_2 {
        return SheetExpandCoroutine(expanded, sheetState, onHidden, completion)
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as zb.B_2, completion as db.c_2) as SheetExpandCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = eb.a_2.COROUTINE_SUSPENDED
        val state = label
        // Label 1 means resumption after the expand animation suspended; any other nonzero label
        // is invalid.
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Cancellation during the animation is swallowed, so the coroutine still completes
            // with Unit.
            try {
                R5.z5_2.b(result)
            } catch (_: CancellationException) {
            }
        } else {
            R5.z5_2.b(result)
            try {
                if (expanded) {
                    // label is set before the call so a resumption lands in the branch above.
                    label = 1
                    val targetValue = Z0.d0_2.Expanded
                    val expandScope = sheetState.b
                    val animation = androidx.compose.material3.internal.a_2.b(
                        expandScope,
                        targetValue,
                        expandScope.k.floatValue,
                        this
                    )
                    if (animation === suspended) {
                        return suspended
                    }
                } else {
                    // onHidden runs at once without suspending.
                    onHidden()
                }
            } catch (_: CancellationException) {
            }
        }
        return Unit
    }
}
