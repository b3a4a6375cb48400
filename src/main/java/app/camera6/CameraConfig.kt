package app.camera6

/**
 * The camera the SDK's camera views use: the device camera through CameraX, or a mock one.
 */
sealed class CameraConfig
