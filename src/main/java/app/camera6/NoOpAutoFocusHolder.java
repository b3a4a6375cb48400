/*
 * Exposes one shared NoOpAutoFocusListener, created once at class initialization.
 */
package app.camera6;

public final class NoOpAutoFocusHolder {
    public static final NoOpAutoFocusListener NO_OP = new NoOpAutoFocusListener();
}
