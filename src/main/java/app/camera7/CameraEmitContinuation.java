/*
 * Resumption continuation for a suspended MappingCollector.emit call. On resume it keeps the
 * outcome, flags label, and calls emit again with itself so emit can pick up where it stopped.
 */
package app.camera7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.camera3.MappingCollector;

public final class CameraEmitContinuation extends ContinuationImpl {
    public final MappingCollector flow;

    public CameraEmitContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.flow = mappingCollector;
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        int flags = this.label;
        // Setting the sign bit marks the call as a resumption, so emit reuses this continuation
        // instead of wrapping it in a new one.
        this.label = flags | Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
