package app.creditcard.scan;

import androidx.lifecycle.U_2;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 clears isPaused if it is set, otherwise it launches the cancel handling. Kind 1 only
 * clears isPaused. Any other kind does nothing and returns the scanner instead of Unit.
 */
public final class FlagToggleAction implements Function0 {

    public final int kind;
    public final CameraView scanner;

    public FlagToggleAction(CameraView scanner, int kind) {
        this.kind = kind;
        this.scanner = scanner;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        if (kind == 0) {
            final kotlinx.coroutines.flow.MutableStateFlow isPaused = scanner.isPaused;
            // Clears the flag if set, otherwise launches the cancel handling
            if ((Boolean) isPaused.getValue()) {
                isPaused.updateState(null, Boolean.FALSE);
            } else {
                zb.E_2.x(U_2.j(scanner), null, null, new EmitCancelledLambda(scanner, null), 3);
            }
            return Unit.INSTANCE;
        }
        if (kind == 1) {
            scanner.isPaused.updateState(null, Boolean.FALSE);
            return Unit.INSTANCE;
        }
        return scanner;
    }
}
