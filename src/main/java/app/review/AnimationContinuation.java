/*
 * Continuation object for a suspended animateDrag call. It keeps the callbacks, values and
 * progress of that call in public fields, and each resume sends control back into animateDrag with
 * this object.
 */
package app.review;

import app.scan.ui.DraggableContainerKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AnimationContinuation extends ContinuationImpl {

    public Function0 onFinish;
    public Function1 onUpdate;
    public G1.J_2 inputScope;
    public float startValue;
    public float currentValue;
    public nb.c_2 holder;
    public int label;                      // the sign bit marks a resumed call
    public long position;
    public int step;
    public Object result;

    public AnimationContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Re-entering with null arguments means these fields must hold everything the resumed call
        // needs.
        label |= Integer.MIN_VALUE;
        return DraggableContainerKt.animateDrag(null, null, null, null, this);
    }
}
