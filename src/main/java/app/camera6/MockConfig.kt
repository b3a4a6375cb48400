/*
 * Configures a mock camera source from an image path provider and a reload flag, exposing them
 * under other property names. The remaining debug, view-hiding, frame-delay and file-read retry
 * values are fixed constants. equals depends only on the two constructor values, which are the
 * only ones that can differ between instances. hashCode and toString include every value.
 */
package app.camera6


class MockConfig(
    private val resourceProvider: ImagePathsProvider,
    private val forceImageUploadOnSamePath: Boolean,
) : CameraConfig() {
    /**
     * Read-only views of the constructor arguments under different names; no copy is made.
     */
    val imageSource: ImagePathsProvider get() = resourceProvider
    val reloadFrameOnChange: Boolean get() = forceImageUploadOnSamePath
    val showDebugImage: Boolean = true
    val tryHideFinderView: Boolean = true
    val tryHidePolygonView: Boolean = true
    val delayBetweenFramesMs: Long = 250L
    val imageFileReadAttemptLimit: Int = 15
    val imageFileReadAttemptDelay: Long = 500L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MockConfig) return false
        // Provider comparison uses the provider type's own equals.
        return resourceProvider == other.resourceProvider &&
            forceImageUploadOnSamePath == other.forceImageUploadOnSamePath
    }

    override fun hashCode(): Int {
        var result = resourceProvider.hashCode()
        result = result * 31 + forceImageUploadOnSamePath.hashCode()
        result = result * 31 + showDebugImage.hashCode()
        result = result * 31 + tryHideFinderView.hashCode()
        result = result * 31 + tryHidePolygonView.hashCode()
        result = result * 31 + delayBetweenFramesMs.hashCode()
        result = result * 31 + imageFileReadAttemptLimit.hashCode()
        result = result * 31 + imageFileReadAttemptDelay.hashCode()
        return result
    }

    override fun toString(): String =
        "Mock(resourceProvider=$resourceProvider, forceImageUploadOnSamePath=$forceImageUploadOnSamePath, " +
            "showDebugImage=$showDebugImage, tryHideFinderView=$tryHideFinderView, " +
            "tryHidePolygonView=$tryHidePolygonView, delayBetweenFramesMs=$delayBetweenFramesMs, " +
            "imageFileReadAttemptLimit=$imageFileReadAttemptLimit, imageFileReadAttemptDelay=$imageFileReadAttemptDelay)"
}
