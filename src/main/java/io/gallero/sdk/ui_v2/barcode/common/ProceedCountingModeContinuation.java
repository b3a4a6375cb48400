/*
 * Holds the suspended state of proceedCountingModeArClick on a MultipleScanningUseCaseViewModel:
 * the last result, a pending key and labelState. On resume it stores the result, sets the sign bit
 * of labelState and calls the method again with a null first argument and itself as the
 * continuation.
 */
package io.gallero.sdk.ui_v2.barcode.common;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProceedCountingModeContinuation extends ContinuationImpl {
    public Object result;
    public String pendingKey;
    public int labelState;
    public final MultipleScanningUseCaseViewModel model;

    public ProceedCountingModeContinuation(MultipleScanningUseCaseViewModel multipleScanningUseCaseViewModel, Continuation continuation) {
        super(continuation);
        this.model = multipleScanningUseCaseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelState |= Integer.MIN_VALUE;
        return this.model.proceedCountingModeArClick(null, this);
    }
}
