/*
 * Provides Function0 actions on a DocumentDataExtractorViewModelImpl, selected by kind. Even kinds
 * 0, 2, 4 and 6 set the view model's detection state flow to EmptyDetectionState.INSTANCE, and
 * kind 2 first sets the detection timestamp to null. Kinds 1, 3 and 5, and every kind outside 0 to
 * 6, hand zb.E_2.x a lambda that calls CancelledResultEmitterKt.emitCancelledResult on the view
 * model. Every branch returns Unit.
 */
package app.documentdata;


import androidx.lifecycle.U_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {
    public final int kind;
    public final DocumentDataExtractorViewModelImpl viewModel;

    public ViewModelAction(DocumentDataExtractorViewModelImpl viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                DocumentDataExtractorViewModel localViewModel = this.viewModel;
                EmptyDetectionState initialState = EmptyDetectionState.INSTANCE;
                kotlinx.coroutines.flow.MutableStateFlow detectionStateFlow = localViewModel.getDetectionState();
                // setValue replaces the flow's current value; writing the same singleton the flow
                // already holds does not notify collectors, because a StateFlow drops values equal
                // to the current one.
                detectionStateFlow.setValue(initialState);
                return Unit.INSTANCE;
            }
            // The lambda ignores its scope argument and forwards only the continuation, so
            // emitCancelledResult receives the captured view model and that continuation.
            case 1: {
                DocumentDataExtractorViewModelImpl impl = this.viewModel;
                // Kinds 1, 3, 5 and default launch the cancelled result emitter (the four did the same),
                // each with U_2.j of the view model as the first argument.
                zb.E_2.x(U_2.j(impl), null, null,
                        (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> CancelledResultEmitterKt.emitCancelledResult(impl, (kotlin.coroutines.Continuation) continuation), 3);
                return Unit.INSTANCE;
            }
            case 2: {
                DocumentDataExtractorViewModel localViewModel1 = this.viewModel;
                // The timestamp is set to null before the detection state is written; this step is
                // the only difference from kinds 0, 4 and 6.
                localViewModel1.setDetectionTimestamp(null);
                // errorState, like loadingState and resultState in kinds 4 and 6, holds
                // EmptyDetectionState.INSTANCE; the local names do not select different states.
                Object errorState = EmptyDetectionState.INSTANCE;
                kotlinx.coroutines.flow.MutableStateFlow detectionStateFlow = localViewModel1.getDetectionState();
                detectionStateFlow.setValue(errorState);
                return Unit.INSTANCE;
            }
            // Same as kind 1, capturing the same view model under another local name.
            case 3: {
                DocumentDataExtractorViewModelImpl impl1 = this.viewModel;
                zb.E_2.x(U_2.j(impl1), null, null,
                        (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> CancelledResultEmitterKt.emitCancelledResult(impl1, (kotlin.coroutines.Continuation) continuation), 3);
                return Unit.INSTANCE;
            }
            case 4: {
                DocumentDataExtractorViewModel localViewModel2 = this.viewModel;
                Object loadingState = EmptyDetectionState.INSTANCE;
                kotlinx.coroutines.flow.MutableStateFlow detectionStateFlow = localViewModel2.getDetectionState();
                detectionStateFlow.setValue(loadingState);
                return Unit.INSTANCE;
            }
            case 5: {
                DocumentDataExtractorViewModelImpl impl2 = this.viewModel;
                zb.E_2.x(U_2.j(impl2), null, null,
                        (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> CancelledResultEmitterKt.emitCancelledResult(impl2, (kotlin.coroutines.Continuation) continuation), 3);
                return Unit.INSTANCE;
            }
            case 6: {
                DocumentDataExtractorViewModel localViewModel3 = this.viewModel;
                Object resultState = EmptyDetectionState.INSTANCE;
                kotlinx.coroutines.flow.MutableStateFlow detectionStateFlow = localViewModel3.getDetectionState();
                detectionStateFlow.setValue(resultState);
                return Unit.INSTANCE;
            }
            // Also reached for kind 7 and above and for negative kinds, all of which behave like
            // kind 1.
            default: {
                DocumentDataExtractorViewModelImpl impl3 = this.viewModel;
                zb.E_2.x(U_2.j(impl3), null, null,
                        (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> CancelledResultEmitterKt.emitCancelledResult(impl3, (kotlin.coroutines.Continuation) continuation), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
