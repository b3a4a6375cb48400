package app.stream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.sync.PermitLimiter;

public final class StateContinuation extends ContinuationImpl {
    public final ConcurrencyGuard owner;
    public Object resultValue;
    public Object result;
    public int stateBits;
    public PermitLimiter buffer;

    public StateContinuation(ConcurrencyGuard owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Stores the result and sets bit 31 of stateBits, keeping the lower bits. It then reenters
     * owner.execute with this same continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.execute(this);
    }
}
