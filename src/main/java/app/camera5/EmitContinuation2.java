/*
 * A continuation object that resumes a suspended emit on a MappingCollector. On resume it stores
 * the result, sets the sign bit of labelBits and calls the owner's emit again with a null value
 * and itself.
 */
package app.camera5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.camera3.MappingCollector;

public final class EmitContinuation2 extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final MappingCollector owner;

    public EmitContinuation2(MappingCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing with Integer.MIN_VALUE sets only the top bit, so the lower bits of labelBits are
        // kept.
        labelBits |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
