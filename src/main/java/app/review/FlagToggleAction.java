/*
 * Changes a Boolean state holder: mode 0 sets it to false, and any other mode flips it.
 */
package app.review;

import androidx.compose.runtime.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagToggleAction implements Function0<Unit> {
    public final int mode;
    public final a0_2 flagState;

    public FlagToggleAction(a0_2 mutableState, int mode) {
        this.mode = mode;
        this.flagState = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                a0_2 flagState = this.flagState;
                // The current value is unboxed, so a null value throws NullPointerException and a
                // non-Boolean value throws ClassCastException; true becomes false and false
                // becomes true.
                flagState.setValue(!(Boolean) flagState.getValue());
                return Unit.INSTANCE;
        }
    }
}
