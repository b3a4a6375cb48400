/*
 * Continuation for a suspended MappingCollector.emit call. On resume it records the result, flags
 * the label as resumed and calls emit again with a null value and itself.
 */
package app.review;

import app.camera3.MappingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationA extends ContinuationImpl {
    public final MappingCollector flow;
    public int state;           // label; the sign bit marks a resumed call
    public Object result;

    public EmitContinuationA(MappingCollector flow, Continuation completion) {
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
