/*
 * A continuation that re-enters FlowCollector.emit when the suspended emit resumes. It saves the
 * resumed result and marks labelBits by setting its sign bit. It then calls emit on the owner with
 * null and this object.
 */
package app.camera5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final kotlinx.coroutines.flow.FlowCollector owner;

    public FlowEmitContinuation(kotlinx.coroutines.flow.FlowCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets bit 31 without touching the other bits. Example: labelBits 1 becomes 0x80000001.
        labelBits |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
