/*
 * Resume point for SwipeState.settle: it records the result, sets the top bit of label, and calls
 * settle again with null arguments and itself.
 */
package ui.drawer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Map;

public final class SettleContinuation extends ContinuationImpl {
    /**
     * Only result and label are written in this class.
     */
    public SwipeState state;
    public Map anchors;
    public final SwipeState owner;
    public float velocity;
    public Object result;
    public int label;

    public SettleContinuation(SwipeState owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.settle(null, null, this);
    }
}
