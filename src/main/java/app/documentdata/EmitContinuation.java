/*
 * Holds resumption state for StateMappingCollector.emit: invokeSuspend stores the incoming result,
 * sets bit 31 of stateBits while keeping its lower bits, and reenters emit with a null value and
 * this continuation.
 */
package app.documentdata;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final StateMappingCollector owner;
    public Object result;
    public int stateBits;
    public EmitContinuation(StateMappingCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
