/*
 * Loading the class registers Defaults.get() with a RegistrationCallback(1) once, and instance
 * stays null until something assigns it.
 */
package util;

import app.camera2.RegistrationCallback;
import app.camera4.RegistrationState;
import app.camera4.TextAction;
import app.scan.ui.Defaults;

public abstract class Registrar {
    public static volatile RegistrationState instance;

    static {
        TextAction.registry.register(Defaults.get(), new RegistrationCallback(1));
    }
}
