// Stand-in for CameraX's future helper that submits a frame task, under the name the code gives
// it (CameraX is a device: plain): the task's callback is handed on through a future completed on the
// task's executor. The flag is taken as callers pass it; the stand-in does not use it.
package app.camera.futures

import app.camera.capture.FrameCallback
import app.camera.task.FrameTask
import java.util.concurrent.CompletableFuture

object TaskRunner {
    @JvmStatic
    fun submit(task: FrameTask, attach: Boolean): CompletableFuture<FrameCallback> =
        CompletableFuture.supplyAsync({ task.callback }, task.executor)
}
