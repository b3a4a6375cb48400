/*
 * Holds processAction's suspended state for the find-and-pick view model. On resume it stores the
 * result, sets label's top bit and re-enters processAction with a null action and itself as
 * continuation, returning that call's value; action is never written here.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** [processAction] FSM. */
public final class FindAndPickActionContinuation extends ContinuationImpl {
    public Object action;
    public Object result;
    public int label;
    public final FindAndPickUseCaseViewModel viewModel;

    public FindAndPickActionContinuation(FindAndPickUseCaseViewModel findAndPickUseCaseViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = findAndPickUseCaseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.viewModel.processAction(null, this);
    }
}
