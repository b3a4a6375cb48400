package app.camera6;

/**
 * Implemented by NoOpAutoFocusListener where no reaction is wanted.
 */
public interface AutoFocusListener {
    /**
     * Called when an auto-focus attempt was completed.
     */
    void onAutoFocusCompleted();
}
