/*
 * Action that resets the given view model's scanner state flow to StartingState and returns Unit.
 */
package app.vin2;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final int variant;
    public final DefaultVinScannerViewModel viewModel;

    public ResetStateAction(DefaultVinScannerViewModel defaultVinScannerViewModel, int variant) {
        this.variant = variant;
        this.viewModel = defaultVinScannerViewModel;
    }

    @Override
    public final Object invoke() {
        StartingState startingState;
        // Every variant, 0 or any other, runs the same reset, so the value passed in does not
        // change the effect.
        switch (this.variant) {
            case 0:
                VinScannerViewModel vinScannerViewModel = this.viewModel;
                startingState = StartingState.INSTANCE;
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = vinScannerViewModel.getScannerState();
                // Setting the flow to StartingState notifies its collectors. If the flow already
                // holds StartingState, MutableStateFlow treats the equal value as no change and
                // emits nothing.
                mutableStateFlow.setValue(startingState);
                return Unit.INSTANCE;
            default:
                VinScannerViewModel vinScannerViewModel2 = this.viewModel;
                startingState = StartingState.INSTANCE;
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = vinScannerViewModel2.getScannerState();
                mutableStateFlow2.setValue(startingState);
                return Unit.INSTANCE;
        }
    }
}
