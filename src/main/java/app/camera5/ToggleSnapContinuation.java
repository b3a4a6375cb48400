/*
 * A continuation that resumes CameraScreenViewModel.toggleSnap. It stores the resumed result, sets
 * the top bit of labelBits, then calls toggleSnap on the owner with itself.
 */
package app.camera5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleSnapContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final CameraScreenViewModel owner;

    public ToggleSnapContinuation(CameraScreenViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        return owner.toggleSnap(this);
    }
}
