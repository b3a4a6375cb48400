/*
 * Holds fixed settings for a camera backend: facing, frame mirroring, snapping size and quality,
 * analyzer frame rate limit and debug frame saving. Every property is a constant initialiser, so
 * all instances carry identical values. equals compares two of them, hashCode mixes all seven, and
 * toString prints all seven.
 */
package app.camera6

class CameraXConfig : CameraConfig() {
    val cameraModule: CameraFacing = CameraFacing.BACK
    val mirrorAnalyzerFrame: Boolean = false
    val forceMaxSnappingSize: Boolean = false
    val forceMaxSnappingQuality: Boolean = false
    /**
     * Null means no custom limit; hashCode counts it as 0.
     */
    val customAnalyzerFpsLimit: Int? = null
    val saveDebugFramesSequenceCount: Int = 15
    val saveDebugFramesSequence: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraXConfig) return false
        return cameraModule == other.cameraModule &&
            saveDebugFramesSequenceCount == other.saveDebugFramesSequenceCount
    }

    override fun hashCode(): Int {
        // Combines fields with the usual multiply-by-31 scheme, in declaration order except for
        // the last two.
        var result = cameraModule.hashCode()
        result = result * 31 + mirrorAnalyzerFrame.hashCode()
        result = result * 31 + forceMaxSnappingSize.hashCode()
        result = result * 31 + forceMaxSnappingQuality.hashCode()
        result = result * 31 + (customAnalyzerFpsLimit?.hashCode() ?: 0)
        result = result * 31 + saveDebugFramesSequence.hashCode()
        result = result * 31 + saveDebugFramesSequenceCount.hashCode()
        return result
    }

    override fun toString(): String =
        "CameraX(cameraModule=$cameraModule, mirrorAnalyzerFrame=$mirrorAnalyzerFrame, " +
            "forceMaxSnappingSize=$forceMaxSnappingSize, forceMaxSnappingQuality=$forceMaxSnappingQuality, " +
            "customAnalyzerFpsLimit=$customAnalyzerFpsLimit, saveDebugFramesSequence=$saveDebugFramesSequence, " +
            "saveDebugFramesSequenceCount=$saveDebugFramesSequenceCount)"
}
