/*
 * Resumes MappingCollector.emit: on resume it stores the result, sets the resumed bit and calls
 * emit again with a null value and this same continuation.
 */
package app.review;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.camera3.MappingCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int stateMask;
    /**
     * The collector whose emit is re-entered on every resume; it is fixed at construction.
     */
    public final MappingCollector collector;

    public FlowEmitContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.collector = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed for the suspend function's state machine.
        this.stateMask |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
