// Stand-in for CameraX's CameraThreadConfig under its shrunk name (camera-core, a device: plain): a the camera
// executor.
package P

import java.util.concurrent.Executor

class g_2(@JvmField val a: Executor)
