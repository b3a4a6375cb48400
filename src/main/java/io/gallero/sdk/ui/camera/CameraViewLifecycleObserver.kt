package io.gallero.sdk.ui.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs a camera view's preview while its lifecycle owner is resumed.
 */
class CameraViewLifecycleObserver(private val cameraView: IGalleroCameraView) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = cameraView.startPreview()

    override fun onPause(owner: LifecycleOwner) = cameraView.stopPreview()
}
