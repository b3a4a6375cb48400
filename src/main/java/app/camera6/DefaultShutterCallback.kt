package app.camera6

import android.hardware.Camera

/**
 * The legacy camera host's shutter callback while no capture callback is set: the shutter alone
 * makes the camera play its sound.
 */
class DefaultShutterCallback : Camera.ShutterCallback {
    override fun onShutter() {}
}
