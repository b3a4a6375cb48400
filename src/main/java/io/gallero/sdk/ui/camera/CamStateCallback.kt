package io.gallero.sdk.ui.camera

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface

/**
 * While the screen is locked to one orientation, follows the device's own orientation so that
 * pictures are still taken upright: each change of quadrant becomes the capture's target rotation.
 */
class CamStateCallback(private val view: GalleroCameraXView, context: Context) : OrientationEventListener(context) {
    /** The last surface rotation applied; -1 before the first reading. */
    var lastOrientation = -1

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN) return
        val rotation = when ((orientation + 45) / 90 % 4) {
            0 -> Surface.ROTATION_0
            1 -> Surface.ROTATION_270
            2 -> Surface.ROTATION_180
            else -> Surface.ROTATION_90
        }
        if (rotation != lastOrientation) {
            lastOrientation = rotation
            view.imageCaptureUseCase?.O(rotation)
        }
    }
}
