// Stand-in for CameraX's capture session and its per-frame callback under the names the code
// gives them (CameraX is a device: plain): the session runs its frame work on its executor.
package app.camera.capture

import app.camera.metadata.FrameMetadata
import java.util.concurrent.Executor

open class CaptureSession(@JvmField val executor: Executor)

class FrameCallback(@JvmField val frameMetadata: FrameMetadata, @JvmField val session: CaptureSession)
