/*
 * Resumption continuation for a suspended FlowCollector.emit. On resume it keeps the outcome, sets
 * the sign bit of label to mark a resumption, and calls emit again, passing itself.
 */
package app.vin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VinStateEmitContinuation extends ContinuationImpl {
    public final kotlinx.coroutines.flow.FlowCollector flow;

    public VinStateEmitContinuation(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.flow = collector;
    }

    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        int flags = this.label;
        this.label = flags | Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
