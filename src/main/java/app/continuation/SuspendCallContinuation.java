/*
 * Continuation frame for ScaffoldSlot.runSuspend that keeps the owning slot plus a mutable pending
 * slot. On resume it stores the outcome, sets the top bit of label and calls runSuspend on the
 * owner with null and itself.
 */
package app.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public ScaffoldSlot pending;
    public Object result;
    public int label;
    public final ScaffoldSlot owner;

    public SuspendCallContinuation(ScaffoldSlot scaffoldSlot, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = scaffoldSlot;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuspend(null, this);
    }
}
