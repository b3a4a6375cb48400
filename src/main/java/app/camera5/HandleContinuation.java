/*
 * A continuation used to resume CameraScreenViewModel.updateSnapAvailability. On resume it records
 * the result, sets the sign bit of labelBits and re-enters that static method with its owner, a
 * null argument and this object.
 */
package app.camera5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandleContinuation extends ContinuationImpl {
    /**
     * Holds a MutableStateFlow across suspension. Nothing in this class writes it.
     */
    public kotlinx.coroutines.flow.MutableStateFlow controller;
    public Object result;
    public int labelBits;
    public final CameraScreenViewModel owner;

    public HandleContinuation(CameraScreenViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        return CameraScreenViewModel.updateSnapAvailability(owner, null, this);
    }
}
