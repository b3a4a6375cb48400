/*
 * A Flow that forwards collection of a DerivedState through a MappingFlow built around the
 * downstream collector and the scanner. Kind chooses MappingFlow mode 0 or 1, and any non-zero
 * kind gives 1. Nothing is collected until collect is called, and each call builds its own
 * MappingFlow, so separate collectors never share one.
 */
package app.creditcard.scan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import coroutines.flow.DerivedState;

public final class ScanStatusFlow implements kotlinx.coroutines.flow.Flow {

    /**
     * Negative values also select mode 1.
     */
    public final int kind;
    public final DerivedState flow;
    public final CreditCardScannerController scanner;

    public ScanStatusFlow(DerivedState flow, CreditCardScannerController scanner, int kind) {
        this.kind = kind;
        this.flow = flow;
        this.scanner = scanner;
    }

    @Override
    public final Object collect(final kotlinx.coroutines.flow.FlowCollector collector, final Continuation continuation) {
        switch (this.kind) {
            case 0: {
                final MappingFlow mapping = new MappingFlow(collector, this.scanner, 0);
                // The value collect returns is passed back.
                return this.flow.collect(mapping, continuation);
            }
            default: {
                final MappingFlow mapping = new MappingFlow(collector, this.scanner, 1);
                return this.flow.collect(mapping, continuation);
            }
        }
    }
}
