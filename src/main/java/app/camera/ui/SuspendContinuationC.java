/*
 * A continuation for AnchoredDragState.snapToTarget. When resumed, it stores the value, sets the
 * sign bit of label without touching its lower bits, and re-enters snapToTarget with a null first
 * argument and itself.
 */
package app.camera.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuationC extends ContinuationImpl {
    public Object savedValue;
    public Object value;
    public int label;
    public final AnchoredDragState owner;

    public SuspendContinuationC(AnchoredDragState owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return this.owner.snapToTarget(null, this);
    }
}
