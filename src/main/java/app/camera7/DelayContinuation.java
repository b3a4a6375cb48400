/*
 * Resumption continuation for ScannerViewModel.delay. On resume it stores the outcome, sets the
 * sign bit of label as a resumption marker, and calls delay again, passing itself.
 */
package app.camera7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.device.ScannerViewModel;

public final class DelayContinuation extends ContinuationImpl {
    public DelayContinuation(Continuation continuation) {
        super(continuation);
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        int flags = this.label;
        this.label = flags | Integer.MIN_VALUE;
        return ScannerViewModel.delay(null, 0L, this);
    }
}
