/*
 * Action over a scanner view model with three behaviours chosen by kind. Kind 0 unpauses a paused
 * scanner, and otherwise launches an EmitCancelledLambda through zb.E_2.x with U_2.j(scanner).
 * Kind 1 only clears isPaused. Any other kind does nothing and returns the scanner instead of
 * Unit.
 */
package app.creditcard.scan;

import androidx.lifecycle.U_2;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagToggleAction implements Function0 {

    public final int kind;
    public final CreditCardScanViewModelBase scanner;

    public FlagToggleAction(CreditCardScanViewModelBase scanner, int kind) {
        this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        if (kind == 0) {
            final kotlinx.coroutines.flow.MutableStateFlow<Boolean> isPaused = scanner.isPaused();
            // Clears the flag if set, otherwise launches the cancel handling
            if ((Boolean) isPaused.getValue()) {
                isPaused.setValue(Boolean.FALSE);
            } else {
                // Nothing is set on this path, so isPaused stays false.
                zb.E_2.x(U_2.j(scanner), null, null, (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, continuation) -> new EmitCancelledLambda(scanner).invoke((kotlin.coroutines.Continuation) continuation), 3);
            }
            return Unit.INSTANCE;
        }
        if (kind == 1) {
            // Sets false unconditionally, so repeated calls have no further effect.
            scanner.isPaused().setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        return scanner;
    }
}
