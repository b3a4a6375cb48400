/*
 * Implements a one-argument function whose branch is fixed by caseIndex at construction. Cases 0
 * and 1 cast the argument to a SheetValue and pass the scope, together with a new zoom suspend
 * lambda built from the controller and that value, to zb.E_2.x. Any other index treats the
 * argument as a semantics receiver and may add an expand or collapse accessibility action. Every
 * branch returns Unit.
 */
package app.camera.ui

import app.coroutines.CoroutineScope
import app.ui.semantics.SemanticsPropertiesKt

class ScopedActionLambda(
    @JvmField val scope: CoroutineScope,
    @JvmField val state: BottomSheetController,
    @JvmField val caseIndex: Int,
) : Function1<Any, Any> {

    /**
     * The secondary constructor always selects index 2, the semantics branch, and takes its
     * arguments in the opposite order to the primary one.
     */
    constructor(state: BottomSheetController, scope: CoroutineScope) : this(scope, state, 2)

    override fun invoke(p1: Any): Any {
        when (caseIndex) {
            0 -> {
                val target = (p1 as SheetValue)
                // Cases 0 and 1 differ only in the suspend lambda built:
                // ZoomAnimationSuspendLambda here, ZoomResetSuspendLambda below.
                zb.E_2.x(this.scope, null, null, ZoomAnimationSuspendLambda(this.state, target, null), 3)
                return Unit
            }
            1 -> {
                val target = (p1 as SheetValue)
                zb.E_2.x(this.scope, null, null, ZoomResetSuspendLambda(this.state, target, null), 3)
                return Unit
            }
            else -> {
                val semantics = (p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
                // With zero or one page, no action is added and the receiver is left unchanged.
                if (this.state.sheetState.pages().size > 1) {
                    // While collapsed an expand action is offered, otherwise a collapse action.
                    if (this.state.sheetState.state.value == SheetValue.Collapsed) {
                        // BarcodeDismissed is built with index 0 for expand and 1 for collapse,
                        // using the same controller and scope.
                        val onClick = BarcodeDismissed(this.state, this.scope, 0)
                        val properties = SemanticsPropertiesKt.delegatedProperties
                        val expandKey = androidx.compose.ui.semantics.SemanticsActions.Expand
                        val action = androidx.compose.ui.semantics.AccessibilityAction(null, onClick)
                        (semantics as androidx.compose.ui.semantics.SemanticsConfiguration).set(expandKey, action)
                    } else {
                        val onClick = BarcodeDismissed(this.state, this.scope, 1)
                        val properties = SemanticsPropertiesKt.delegatedProperties
                        val collapseKey = androidx.compose.ui.semantics.SemanticsActions.Collapse
                        val action = androidx.compose.ui.semantics.AccessibilityAction(null, onClick)
                        (semantics as androidx.compose.ui.semantics.SemanticsConfiguration).set(collapseKey, action)
                    }
                }
                return Unit
            }
        }
    }
}
