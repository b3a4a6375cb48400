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
                // Acts as a toggle. When not loading it launches ScannerActionJob. When loading it
                // only clears the flag.
                if (!((Boolean) this.$viewModel.isLoading.getValue()).booleanValue()) {
                    zb.E_2.x$default(U_2.j(this.$viewModel), null, null, new ScannerActionJob(this.$viewModel, null), 3);
                    break;
                } else {
                    this.$viewModel.isLoading.update(null, Boolean.FALSE);
                    break;
                }
            case 1:
                // The loading flag is cleared before the scanner goes back to preview mode.
                this.$viewModel.isLoading.update(null, Boolean.FALSE);
                this.$viewModel.scannerState.update(null, PreviewMode.INSTANCE);
                break;
            default:
                return this.$viewModel;
        }
        return Unit.INSTANCE;
    }
}
