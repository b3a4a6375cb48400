// Stand-ins for CameraX internals (a device: not rebuilt) under the names that the merged
// lambda classes give them here: plain, called members only.
package app.camera2

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor

interface CaptureCallback

interface PictureCapture {
    fun takePicture(executor: Executor, callback: CaptureCallback)
}

class DynamicRange(@JvmField val encoding: Int, @JvmField val bitDepth: Int)

interface CameraSurfaceSetup {
    val size: Size

    fun addCallback(executor: Executor, callback: Any)

    fun attach(surface: Surface, executor: Executor, listener: Any)
}

class TakePictureCallback(@JvmField val source: Any?)
