/*
 * Continuation for a suspended MappingCollector.emit call. When resumed it keeps the result, sets
 * the resumed flag on the label and calls emit once more with a null value and itself.
 */
package app.review;

import app.camera3.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationC extends ContinuationImpl {
    public final MappingCollector flow;
    public int state;        // label; the sign bit marks a resumed call
    public Object result;

    public EmitContinuationC(MappingCollector flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.state |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
