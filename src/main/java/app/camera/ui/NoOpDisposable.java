/*
 * Supplies an H_2 whose dispose method has an empty body, so disposing it does nothing.
 */
package app.camera.ui;

public final class NoOpDisposable implements androidx.compose.runtime.H_2 {
    public NoOpDisposable() {}

    @Override
    public final void dispose() {}
}
