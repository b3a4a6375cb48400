/*
 * Sets a dismiss flag to false, then passes a singleton result to onResult: CameraMonitor.INSTANCE
 * when t is 0, and DismissResult.INSTANCE for any other t.
 */
package app.review;

import androidx.compose.runtime.a0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DismissCallbackAction implements Function0<Unit> {
    public final int t;
    public final a0_2 state;
    public final Function1 onResult;

    public DismissCallbackAction(a0_2 mutableState, Function1 onResult, int t) {
        this.t = t;
        this.state = mutableState;
        this.onResult = onResult;
    }

    @Override
    public final Unit invoke() {
        switch (this.t) {
            case 0:
                // The state is cleared before the callback runs, so the callback already sees
                // false.
                this.state.setValue(Boolean.FALSE);
                CameraMonitor cameraMonitor = CameraMonitor.INSTANCE;
                this.onResult.invoke(cameraMonitor);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                DismissResult dismissResult = DismissResult.INSTANCE;
                this.onResult.invoke(dismissResult);
                return Unit.INSTANCE;
        }
    }
}
