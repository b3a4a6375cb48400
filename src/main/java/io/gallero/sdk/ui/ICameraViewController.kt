package io.gallero.sdk.ui

import androidx.lifecycle.LifecycleOwner

/**
 * Manual control over the camera preview, focus, capture and flash.
 */
interface ICameraViewController {

    /**
     * Call this method to start the live camera preview manually.
     */
    fun startPreview()

    /**
     * Call this method to stop the live camera preview manually.
     */
    fun stopPreview()

    /**
     * Call this method to restart the live camera preview manually.
     */
    fun restartPreview()

    /**
     * Triggers the continuous focus metering.
     */
    fun continuousFocus()

    /**
     * Call this method to capture an image.
     *
     * @param acquireFocus Set this to `true` to acquire a new focus lock for taking the photo and `false` otherwise.
     */
    fun takePicture(acquireFocus: Boolean)

    /**
     * Call this method to manually set the flashLight in the live camera preview.
     *
     * @param flash `true` to enable flash and `false` to disable flash respectively.
     */
    fun useFlash(flash: Boolean)


    /**
     * Sets the lifecycle owner.
     */
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner)
}
