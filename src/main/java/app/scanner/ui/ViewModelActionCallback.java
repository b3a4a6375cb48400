/*
 * Wraps a CheckScannerController as a Function0 for UI callbacks. Indexes 0 and 2 reset it at
 * once, clearing the detection start time and setting the UI state to NoOp. Index 1 and every
 * other value hand zb.E_2.x, along with U_2.j of the controller, a lambda that passes the
 * continuation it receives to EmitUserCancelCoroutine for 1 or to EmitUserCancel otherwise.
 */
package app.scanner.ui;

import androidx.lifecycle.U_2;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelActionCallback implements Function0 {
    public final int caseIndex;
    /**
     * Kept as the controller type, but indexes 0 and 2 cast it to CheckScannerViewModel, so they
     * throw ClassCastException for any other implementation.
     */
    public final CheckScannerController viewModel;

    public ViewModelActionCallback(CheckScannerController checkScannerController, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = checkScannerController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                CheckScannerViewModel checkScannerViewModel = (CheckScannerViewModel) this.viewModel;
                // Cases 0 and 2 run identical steps, so either index gives the same reset.
                checkScannerViewModel.setDetectionStartTime(null);
                checkScannerViewModel.getUiState().setValue(NoOp.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                CheckScannerController checkScannerController = this.viewModel;
                zb.E_2.x(U_2.j(checkScannerController), null, null, (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> EmitUserCancelCoroutineKt.EmitUserCancelCoroutine(checkScannerController, (kotlin.coroutines.Continuation) continuation), 3);
                return Unit.INSTANCE;
            }
            case 2: {
                CheckScannerViewModel checkScannerViewModel = (CheckScannerViewModel) this.viewModel;
                checkScannerViewModel.setDetectionStartTime(null);
                checkScannerViewModel.getUiState().setValue(NoOp.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                CheckScannerController checkScannerController = this.viewModel;
                zb.E_2.x(U_2.j(checkScannerController), null, null, (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> EmitUserCancelKt.EmitUserCancel(checkScannerController, (kotlin.coroutines.Continuation) continuation), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
