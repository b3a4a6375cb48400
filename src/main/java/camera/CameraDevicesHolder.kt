/*
 * Returns the camera device registry held by the CaptureCallback stored in field c of the p_2
 * provider, passing both the callback and the registry through NullChecks.checkNotNull; self just
 * refers back to this holder.
 */
package camera

import capture.CaptureCallback

import app.scan.ui.NullChecks

import com.google.crypto.tink.internal.p_2

import devices.CameraDeviceRegistry

public class CameraDevicesHolder(
    public final val provider: p_2
) {
    public final val self: CameraDevicesHolder = this

    fun get(): CameraDeviceRegistry {
        val camera2Cache = provider.c as CaptureCallback
        NullChecks.checkNotNull(camera2Cache)
        val cameraDevices = camera2Cache.cameraDevices()
        NullChecks.checkNotNull(cameraDevices)
        return cameraDevices
    }
}
