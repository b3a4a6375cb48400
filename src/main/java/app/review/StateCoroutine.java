/*
 * Continuation for a suspended ZoomAnimator.toggle call. Each resume records the result, flags the
 * label as resumed and calls toggle again with 0 and itself.
 */
package app.review;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateCoroutine extends ContinuationImpl {
    public final ZoomAnimator store;
    public int bits;                // label; the sign bit marks a resumed call
    public Object result;

    public StateCoroutine(ZoomAnimator store, ContinuationImpl completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.bits |= Integer.MIN_VALUE;
        return this.store.toggle(0, this);
    }
}
