/*
 * Suspension frame for MappingFlow.emit. When resumed it stores the result, sets the sign bit of
 * label, and re-enters flow.emit with a null value and this frame as continuation.
 */
package app.creditcard.scan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingFlow flow;

    public EmitContinuation(MappingFlow flow, Continuation continuation) {
        this.flow = flow;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Only the sign bit changes and the lower 31 bits are kept, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
