/*
 * Continuation for a suspended MappingCollector.emit call. Each resume stores the result, marks
 * the label as resumed and re-enters emit with a null value and this object.
 */
package app.review;

import app.camera3.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationB extends ContinuationImpl {
    public final MappingCollector flow;
    public int state;           // label; the sign bit marks a resumed call
    public Object result;

    public EmitContinuationB(MappingCollector flow, Continuation completion) {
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
