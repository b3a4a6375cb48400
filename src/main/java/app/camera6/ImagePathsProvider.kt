package app.camera6

/**
 * Exposes file paths for the frame image and the captured image.
 */
interface ImagePathsProvider {
    val frameImagePath: String

    val capturedImagePath: String
}
