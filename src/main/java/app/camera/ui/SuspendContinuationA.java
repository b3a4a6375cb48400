/*
 * A continuation for AnchoredDragState.settle. When resumed, it keeps the result, sets the sign
 * bit of label while leaving the low bits alone (label 1 becomes -2147483647), and re-enters
 * settle with itself.
 */
package app.camera.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuationA extends ContinuationImpl {
    public Object result;
    public int label;
    public final AnchoredDragState owner;

    public SuspendContinuationA(AnchoredDragState owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.settle(null, 0.0F, this);
    }
}
