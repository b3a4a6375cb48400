/*
 * Same shape as EmitContinuation but with its own result and label fields, so the two frames keep
 * separate state. Each resume stores the result, sets the sign bit and calls flow.emit(null,
 * this).
 */
package app.creditcard.scan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationAlt extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappingFlow flow;

    public EmitContinuationAlt(MappingFlow flow, Continuation continuation) {
        this.flow = flow;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Repeating this leaves an already negative label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
