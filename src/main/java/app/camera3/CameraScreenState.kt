package app.camera3

/** Whether a camera screen shows its preview: only while IDLE; PAUSED while the screen is in the background. */
enum class CameraScreenState {
    IDLE,
    PAUSED
}
