// Stand-in for CameraX camera2-pipe's threads (camera-camera2-pipe, a device: plain): the executor they run on.
package T

import java.util.concurrent.Executor

class h_2(@JvmField val executor: Executor)
