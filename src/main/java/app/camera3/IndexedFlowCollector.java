/*
 * Wraps a MutableStateFlow as a Flow whose collection passes every upstream value through a
 * MappingCollector built around the downstream collector. caseIndex picks the MappingCollector
 * mode. Collection goes straight to upstream.collect with the caller's continuation, and whatever
 * that call returns is discarded. The method then always reports COROUTINE_SUSPENDED.
 */
package app.camera3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;


public final class IndexedFlowCollector implements kotlinx.coroutines.flow.Flow {
    /**
     * Fixed at construction; any value outside 0 to 5 falls to the default mode.
     */
    public final int caseIndex;
    /**
     * Shared source; each collect call adds a new collector to it rather than copying its values.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow upstream;

    public IndexedFlowCollector(kotlinx.coroutines.flow.MutableStateFlow upstream, int caseIndex) {
        this.caseIndex = caseIndex;
        this.upstream = upstream;
    }

    // Each case maps the upstream values with a different MappingCollector mode.
    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, Continuation continuation) {
        // Mapping of caseIndex to mode: 0 to 0, 1 to 3, 2 to 4, 3 to 8, 4 to 9, 5 to 11, and any
        // other value, such as 6 or -1, to 12.
        switch (this.caseIndex) {
            case 0: {
                MappingCollector collector = new MappingCollector(flowCollector, 0);
                this.upstream.collect(collector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                MappingCollector collector = new MappingCollector(flowCollector, 3);
                this.upstream.collect(collector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 2: {
                MappingCollector collector = new MappingCollector(flowCollector, 4);
                this.upstream.collect(collector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 3: {
                MappingCollector collector = new MappingCollector(flowCollector, 8);
                this.upstream.collect(collector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 4: {
                MappingCollector collector = new MappingCollector(flowCollector, 9);
                this.upstream.collect(collector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 5: {
                MappingCollector collector = new MappingCollector(flowCollector, 11);
                this.upstream.collect(collector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                MappingCollector collector = new MappingCollector(flowCollector, 12);
                this.upstream.collect(collector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
