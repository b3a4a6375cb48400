package camera

import io.gallero.sdk.camera.SnapFlashView
import io.gallero.sdk.camera.SnapFlashView.Companion.flash
import io.gallero.sdk.camera.SnapFlashView.Companion.stopFlash

/**
 * Flashes the snap flash view (kind 0) or stops its flash (any other kind), on the thread it is
 * posted to.
 */
class SnapFlashViewTask(private val view: SnapFlashView, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) view.flash() else view.stopFlash()
    }
}
