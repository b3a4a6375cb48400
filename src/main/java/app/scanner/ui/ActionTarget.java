/*
 * Wraps a PermissionState as a Kotlin Function0, so that calling invoke() makes the controller's
 * request() call and then returns Unit.
 */
package app.scanner.ui;

import app.permission.PermissionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionTarget implements Function0 {
    public final int caseIndex;
    /**
     * Shared with the caller and final, so every call to invoke goes to the same controller.
     */
    public final PermissionState controller;

    public ActionTarget(PermissionState controller, int caseIndex) {
        this.caseIndex = caseIndex;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch makes the same request() call and returns Unit, including the default taken
        // by indexes outside 0 to 5, so caseIndex never changes what invoke does.
        switch (this.caseIndex) {
            case 0:
                this.controller.request();
                return Unit.INSTANCE;
            case 1:
                this.controller.request();
                return Unit.INSTANCE;
            case 2:
                this.controller.request();
                return Unit.INSTANCE;
            case 3:
                this.controller.request();
                return Unit.INSTANCE;
            case 4:
                this.controller.request();
                return Unit.INSTANCE;
            case 5:
                this.controller.request();
                return Unit.INSTANCE;
            default:
                this.controller.request();
                return Unit.INSTANCE;
        }
    }
}
