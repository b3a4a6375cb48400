// Stand-in for CameraX's per-frame capture metadata under the name the code gives it (CameraX
// is a device: plain): the frame's capture result.
package app.camera.metadata

import android.hardware.camera2.CaptureResult

class FrameMetadata(@JvmField val frame: CaptureResult)
