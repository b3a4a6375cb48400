/*
 * Holds the resumption state of a suspended StateMappingCollector.emit call: when resumed,
 * invokeSuspend saves the result, sets bit 31 of stateBits and calls emit again with a null value
 * and this continuation.
 */
package app.documentdata;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class ContinuationState extends ContinuationImpl {
    public final StateMappingCollector owner;
    public Object result;
    public int stateBits;
    public kotlinx.coroutines.flow.FlowCollector collector;

    public ContinuationState(StateMappingCollector owner, Continuation completion) {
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
