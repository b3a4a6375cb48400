/*
 * Callback pair with separate no-argument methods for pause and resume.
 */
package app.camera6;

public interface PauseResumeListener {
    void onPause();

    void onResume();
}
