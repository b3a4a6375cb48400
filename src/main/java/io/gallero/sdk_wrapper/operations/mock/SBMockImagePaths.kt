package io.gallero.sdk_wrapper.operations.mock

import app.camera6.ImagePathsProvider

/**
 * Both paths are stored as given, with no URI conversion here.
 */
class SBMockImagePaths(
    override val frameImagePath: String,
    private val capturedPath: String?,
) : ImagePathsProvider {
    // Falls back to the frame image when no separate capture image is given
    override val capturedImagePath = capturedPath ?: frameImagePath
}
