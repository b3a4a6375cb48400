/*
 * Per-poll frame work for the mock camera: reloadFrameIfNeeded resolves the configured frame path
 * and passes it to buo when buz is 0 or shouldReloadFrame agrees, while frameLoadTask delivers any
 * current frame and then waits bud.
 */
package camera.mock.tasks

import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView
import kotlinx.coroutines.delay
import java.io.File

internal suspend fun GalleroMockCameraView.frameLoadTask() {

    val frame = buig

    if (frame != null) deliverFrame(frame)

    delay(bud)
}

internal suspend fun GalleroMockCameraView.reloadFrameIfNeeded() {
    val framePath = checkFileSchema(buk.a.frameImagePath)

    if (framePath.isEmpty()) {
        buo("Frame image path is empty. Please set a valid path in the configuration.")
        return
    }

    // A true result from buo for this file ends the call before the reload check.
    if (buo(File(framePath))) {
        return
    }

    if (buz == 0L || shouldReloadFrame(framePath)) {
        buo(framePath)
    }
}
