package app.camera6

/**
 * The camera a view uses: the one on the back of the device or the one facing the user.
 */
enum class CameraFacing {
    BACK,
    FRONT
}
