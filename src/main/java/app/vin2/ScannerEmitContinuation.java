/*
 * Resumption continuation for a suspended MappingCollector.emit in the scanner flow. When resumed
 * it records the outcome, flags label with the sign bit, and re-enters emit with itself so that
 * emit continues from its recorded step.
 */
package app.vin2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.camera3.MappingCollector;

public final class ScannerEmitContinuation extends ContinuationImpl {
    public final MappingCollector flow;

    public ScannerEmitContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super(continuation);
        this.flow = mappingCollector;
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
