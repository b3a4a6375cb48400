package app.mrz.ui;

import androidx.lifecycle.U_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Actions chosen by kind. The default kind returns the view model itself instead of Unit.
 */
public final class MrzScannerActionLambda implements Function0 {

    public final int kind;
    public final MrzScannerViewModelBase $viewModel;

    public MrzScannerActionLambda(MrzScannerViewModelBase viewModel, int i) {
        this.kind = i;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Acts as a toggle. When not loading it launches the cancel (emitCancelled). When
                // loading it only clears the flag.
                if (!((Boolean) this.$viewModel.isLoading().getValue()).booleanValue()) {
                    final MrzScannerViewModelBase viewModel = this.$viewModel;
                    zb.E_2.x(U_2.j(viewModel), null, null, (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> viewModel.emitCancelled((kotlin.coroutines.Continuation) continuation), 3);
                    break;
                } else {
                    this.$viewModel.isLoading().setValue(Boolean.FALSE);
                    break;
                }
            case 1:
                // The loading flag is cleared before the scanner goes back to scanning
                // (FinishedState, the state that takes a result).
                this.$viewModel.isLoading().setValue(Boolean.FALSE);
                this.$viewModel.getScannerState().setValue(FinishedState.INSTANCE);
                break;
            default:
                return this.$viewModel;
        }
        return Unit.INSTANCE;
    }
}
