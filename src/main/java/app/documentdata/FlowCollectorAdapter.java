/*
 * Delegates collection to the upstream Flow, wrapping the downstream collector in a
 * StateMappingCollector that also holds the view model and a mode flag derived from kind.
 */
package app.documentdata;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

public final class FlowCollectorAdapter implements Flow {
    public final int kind;
    public final Flow upstream;
    public final DocumentDataExtractorViewModelImpl viewModel;

    public FlowCollectorAdapter(Flow upstream, DocumentDataExtractorViewModelImpl viewModel, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.viewModel = viewModel;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        // Only kind 0 passes 0 to StateMappingCollector; every other kind passes 1. Whatever
        // upstream.collect returns, collect returns that same result.
        switch(this.kind) {
            case 0: {
                // Each collect call wraps the collector in its own new StateMappingCollector, so
                // two collections share only the upstream Flow and the view model.
                return upstream.collect(new StateMappingCollector(collector, viewModel, 0), continuation);
            }
            default: {
                return upstream.collect(new StateMappingCollector(collector, viewModel, 1), continuation);
            }
        }
    }
}
