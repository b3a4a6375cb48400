package app.camera6;

/**
 * A no-op {@link AutoFocusListener} that ignores any of callbacks.
 */
public final class NoOpAutoFocusListener implements AutoFocusListener {
    /**
     * Does nothing, because completion of focus needs no reaction here.
     */
    @Override
    public final void onAutoFocusCompleted() {
        // No-op.
    }
}
