// Stand-in for CameraX's frame task under the name the code gives it (CameraX is a device:
// plain): a frame callback bound to the executor it runs on.
package app.camera.task

import app.camera.capture.FrameCallback
import java.util.concurrent.Executor

class FrameTask(@JvmField val executor: Executor, @JvmField val callback: FrameCallback)
