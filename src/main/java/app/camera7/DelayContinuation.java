package app.camera7;

import app.device.ScannerViewModel;

/**
 * Resume point for ScannerViewModel.delay. Each resume calls it again with null, 0L and this.
 */
public final class DelayContinuation extends fb.c_2 {
    public DelayContinuation(db.c_2 continuation) {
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
