/*
 * Action on a VinScannerViewModel whose effect depends on variant. Variant 0 checks intro
 * visibility, then the confirmation alert, and otherwise falls back to CancelEmitter. Variant 1
 * only hides the intro screen. Any other variant returns the view model itself instead of Unit.
 */
package app.vin2;


import androidx.lifecycle.U_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import zb.E_2;

public final class ViewModelAction implements Function0 {
    public final int variant;
    public final VinScannerViewModel viewModel;

    public ViewModelAction(VinScannerViewModel vinScannerViewModel, int variant) {
        this.variant = variant;
        this.viewModel = vinScannerViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                VinScannerViewModel vinScannerViewModel = this.viewModel;
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = vinScannerViewModel.getIntroScreenVisible();
                // The order of checks matters. A visible intro is hidden and nothing else happens;
                // only once the intro is hidden does a pending confirmation alert reset the
                // scanner state to StartingState.
                if (((Boolean) mutableStateFlow.getValue()).booleanValue()) {
                    Boolean disabled = Boolean.FALSE;
                    mutableStateFlow.setValue(disabled);
                } else if (vinScannerViewModel.getConfirmationAlertState().getValue() != null) {
                    StartingState startingState = StartingState.INSTANCE;
                    kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = vinScannerViewModel.getScannerState();
                    mutableStateFlow2.setValue(startingState);
                } else {
                    // With no intro and no alert, a suspend lambda that calls CancelEmitter on the
                    // view model is passed to E_2.x together with U_2.j of the view model.
                    E_2.x(U_2.j(vinScannerViewModel), null, null, (kotlin.jvm.functions.Function2) (scope, continuation) -> CancelEmitterKt.CancelEmitter(vinScannerViewModel, (kotlin.coroutines.Continuation) continuation), 3);
                }
                return Unit.INSTANCE;
            case 1:
                kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow3 = this.viewModel.getIntroScreenVisible();
                Boolean disabled2 = Boolean.FALSE;
                mutableStateFlow3.setValue(disabled2);
                return Unit.INSTANCE;
            default:
                // Callers of this variant get the view model back rather than Unit.
                return this.viewModel;
        }
    }
}
