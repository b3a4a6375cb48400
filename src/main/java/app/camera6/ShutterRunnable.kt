/*
 * Runs one shutter step chosen by taskKind: 0 posts a snap flash onto the snap animation view; any
 * other value starts the pending shot, or else returns the view to IDLE and reports the
 * cancellation to every take-picture callback.
 */
package app.camera6

internal class ShutterRunnable(
    private val view: GalleroCameraView,
    private val taskKind: Int
) : Runnable {
    override fun run() {
        when (taskKind) {
            0 -> {
                val snapView = view.snapAnimationView
                snapView.post(SnapFlashRunnable(snapView, 0))
            }
            else -> {
                if (view.state == ActionBarComposables.PENDING_SHOOT) {
                    view.startShot()
                } else {
                    view.state = ActionBarComposables.IDLE
                    for (callback in view.takePictureCallbacks) {
                        callback.onTakePictureCancelled()
                    }
                }
            }
        }
    }
}
