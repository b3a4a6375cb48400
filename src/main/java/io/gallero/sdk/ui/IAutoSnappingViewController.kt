package io.gallero.sdk.ui

/**
 * Camera controls of a live scanner view with auto-snapping: frame processing and auto-snapping
 * can be switched, and the auto-snapping sensitivity set.
 */
interface IAutoSnappingViewController : ICameraViewController {
    fun setFrameProcessingEnabled(value: Boolean)

    fun isFrameProcessingEnabled(): Boolean

    fun setAutoSnappingEnabled(value: Boolean)

    fun getAutoSnappingEnabled(): Boolean

    fun setAutoSnappingSensitivity(sensitivity: Float)
}
