// Stand-in for the CWAC camera library that the legacy Camera1 view (app/camera6/CameraView.kt) is
// built on (not served; it drives a camera device): the camera view base, its host, device profiles,
// the capture transaction and the small runnables the view posts. Plain: the base view opens no
// camera, so no preview starts and no picture is taken.
package cameracore

import android.hardware.Camera

/** Decides for the camera view: which camera, the device's quirks, focus events. */
interface CameraHost : Camera.AutoFocusCallback

class MotorolaXt890Profile : DeviceProfile()

/** One picture request: the host that gets the picture, and whether it wants a bitmap. */
class CaptureTransaction(val host: CameraHost) {
    var isNeedBitmap = false
}

/** A zoom to a zoom index, run by execute(); onComplete follows it. */
class ZoomRequest(private val camera: Camera?, private val index: Int) {
    var onComplete: Runnable? = null

    fun execute() {
        camera?.let {
            val parameters = it.parameters
            parameters.zoom = index
            it.parameters = parameters
        }
        onComplete?.run()
    }
}

/** Starts (kind 0, 1, 2) the camera view's preview. */
class PreviewStartRunnable(private val kind: Int, private val view: BaseCameraView) : Runnable {
    override fun run() = view.configureAndStartPreview()
}

/** Stops the preview (kind 1) or the running focus (kind 0) of the camera view. */
class PreviewStopRunnable(private val view: BaseCameraView, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) view.previewCamera?.cancelAutoFocus() else view.stopPreviewSync()
    }
}

/** Runs an autofocus on the camera view's camera. */
class AutoFocusRunnable(private val view: BaseCameraView, private val kind: Int) : Runnable {
    constructor(kind: Int, view: BaseCameraView) : this(view, kind)

    override fun run() {
        view.previewCamera?.autoFocus(view)
    }
}

/** Takes the transaction's picture. */
class CaptureRunnable(private val kind: Int, private val view: BaseCameraView, private val transaction: CaptureTransaction) : Runnable {
    override fun run() = view.takePictureSync(transaction)
}

/** Lets the camera view follow the device orientation again. */
class UnlockOrientationRunnable(private val view: BaseCameraView, private val kind: Int) : Runnable {
    override fun run() = view.requestLayout()
}
