package app.camera3

/** Whether a camera screen shows its preview: only while IDLE. */
enum class CameraScreenState {
    IDLE
}
