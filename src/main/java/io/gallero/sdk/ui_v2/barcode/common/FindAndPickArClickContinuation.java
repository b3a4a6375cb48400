/*
 * Holds proceedArClick's suspended state for the find-and-pick view model. On resume it stores the
 * result, sets label's top bit and re-enters proceedArClick with two null arguments and itself as
 * continuation, returning that call's value; arItemId is never written here.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** [proceedArClick] FSM. */
public final class FindAndPickArClickContinuation extends ContinuationImpl {
    public String arItemId;
    public Object result;
    public int label;
    public final FindAndPickUseCaseViewModel viewModel;

    public FindAndPickArClickContinuation(FindAndPickUseCaseViewModel findAndPickUseCaseViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = findAndPickUseCaseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.viewModel.proceedArClick$document_sdk_wrapper_release(null, null, this);
    }
}
