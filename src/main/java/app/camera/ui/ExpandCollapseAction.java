/*
 * Runs one of six actions on a BottomSheetController, chosen by floats. Each action builds a
 * suspend lambda bound to owner with a null continuation and passes it, with scope, to zb.E_2.x.
 * Selectors 0 and 1 first ask owner.state.predicate about PanelState.Expanded or
 * PanelState.Collapsed and do nothing if it returns false; the other four always launch. invoke
 * returns Boolean.TRUE for selectors 0 and 1 and Unit for the rest. The two constructors differ
 * only in parameter order.
 */
package app.camera.ui;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExpandCollapseAction implements Function0 {
    /**
     * Values 0 to 4 pick a specific action; every other value, negatives included, falls to the
     * collapse branch.
     */
    public final int floats;
    public final BottomSheetController owner;
    public final CoroutineScope scope;

    public ExpandCollapseAction(BottomSheetController owner, CoroutineScope scope, int second) {
        this.floats = second;
        this.owner = owner;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch(this.floats) {
            case 0:
                invokeExpand();
                // TRUE is returned whether or not the predicate accepted Expanded, so the result
                // does not report whether a lambda was launched.
                return Boolean.TRUE;

            case 1:
                invokeResume();
                return Boolean.TRUE;

            case 2:
                invokeReset();
                return Unit.INSTANCE;

            case 3:
                invokeSuspend();
                return Unit.INSTANCE;

            case 4:
                invokeState();
                return Unit.INSTANCE;

            default:
                invokeCollapse();
                return Unit.INSTANCE;
        }
    }

    private void invokeExpand() {
        BottomSheetController owner = this.owner;
        // The lambda is built and passed on only when the predicate returns true for
        // PanelState.Expanded.
        if ((Boolean) owner.state.predicate.invoke(PanelState.Expanded)) {
            ResetSuspendLambda lambda = new ResetSuspendLambda(owner, null);
            zb.E_2.x(this.scope, null, null, lambda, 3);
        }
    }

    private void invokeResume() {
        BottomSheetController owner = this.owner;
        if ((Boolean) owner.state.predicate.invoke(PanelState.Collapsed)) {
            ResumeSuspendLambda lambda = new ResumeSuspendLambda(owner, null);
            zb.E_2.x(this.scope, null, null, lambda, 3);
        }
    }

    private void invokeReset() {
        io.gallero.sdk.ui_v2.barcode.common.y_2 lambda = new io.gallero.sdk.ui_v2.barcode.common.y_2(this.owner, null);
        zb.E_2.x(this.scope, null, null, lambda, 3);
    }
    private void invokeSuspend() {
        io.gallero.sdk.ui_v2.barcode.common.x_2 lambda = new io.gallero.sdk.ui_v2.barcode.common.x_2(this.owner, null);
        zb.E_2.x(this.scope, null, null, lambda, 3);
    }

    private void invokeState() {
        io.gallero.sdk.ui_v2.barcode.common.A_2 lambda = new io.gallero.sdk.ui_v2.barcode.common.A_2(this.owner, null);
        zb.E_2.x(this.scope, null, null, lambda, 3);
    }

    private void invokeCollapse() {
        io.gallero.sdk.ui_v2.barcode.common.B_2 lambda = new io.gallero.sdk.ui_v2.barcode.common.B_2(this.owner, null);
        zb.E_2.x(this.scope, null, null, lambda, 3);
    }

    /**
     * Same fields as the first constructor with scope and owner swapped in the parameter list;
     * kind takes the role of second.
     */
    public ExpandCollapseAction(CoroutineScope scope, BottomSheetController owner, int kind) {
        this.floats = kind;
        this.scope = scope;
        this.owner = owner;
    }

}
