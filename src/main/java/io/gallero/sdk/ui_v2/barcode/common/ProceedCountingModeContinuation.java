package io.gallero.sdk.ui_v2.barcode.common;

/**
 * Continuation state for the suspending proceedCountingModeArClick. It keeps a pending key and the
 * resume label.
 */
public final class ProceedCountingModeContinuation extends fb.c_2 {
    public Object result;
    public String pendingKey;
    public int labelState;
    public final MultipleScanningUseCaseViewModel model;

    public ProceedCountingModeContinuation(MultipleScanningUseCaseViewModel multipleScanningUseCaseViewModel, db.c_2 continuation) {
        super(continuation);
        this.model = multipleScanningUseCaseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, and the call re-enters with null as its first argument.
        this.labelState |= Integer.MIN_VALUE;
        return this.model.proceedCountingModeArClick(null, this);
    }
}
