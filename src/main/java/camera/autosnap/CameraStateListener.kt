package camera.autosnap

import app.camera.autosnap.AutoSnapListener
import app.camera6.PauseResumeListener
import app.camera6.TakePictureListener

/**
 * Lets a controller snap only while the camera is resumed; a pause drops a queued snap.
 */
class CameraStateListener(private val controller: AutoSnapController<*>) : PauseResumeListener {
    override fun onResume() {
        controller.isResumed.set(true)
    }

    override fun onPause() {
        controller.isResumed.set(false)
        controller.handler.removeCallbacksAndMessages(null)
        controller.snapping.set(false)
    }
}

/**
 * Reopens snapping when a requested picture is cancelled.
 */
class SnapTakePictureListener(private val controller: AutoSnapController<*>) : TakePictureListener {
    override fun onTakePictureRequested() {}

    override fun onTakePictureCancelled() {
        controller.snapping.set(false)
    }
}

/** The auto-snapping callback of a controller that nobody set: every snap is taken. */
object CameraStateCallback : AutoSnapListener {
    override fun onAutoSnapping(): Boolean = false
}
