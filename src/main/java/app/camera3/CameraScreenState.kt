package app.camera3

/** Whether the camera screen is shown (IDLE, the preview may run) or paused in the background. */
enum class CameraScreenState { IDLE, PAUSED }
