/*
 * Holds processAction's suspended state for the multiple-scanning view model. On resume it stores
 * the result, sets label's top bit and re-enters processAction with a null first argument and
 * itself as continuation, returning that call's value; iterator is never written here.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

/** [processAction] FSM. */
public final class MultipleScanningContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object result;
    public int label;
    public final MultipleScanningUseCaseViewModel viewModel;

    public MultipleScanningContinuation(MultipleScanningUseCaseViewModel multipleScanningUseCaseViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = multipleScanningUseCaseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.viewModel.processAction(null, this);
    }
}
