package app.camera6

/**
 * The camera config that selects the legacy camera view (GalleroCameraView).
 */
object GalleroCameraViewConfig : CameraConfig()
