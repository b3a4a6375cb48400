/*
 * Capture and polling coroutines for the mock camera: takePictureTask notifies request callbacks,
 * waits 200 ms, loads the image on the IO dispatcher, then reports it or cancels, while pollLoop
 * alternates frame reloads on IO with frame delivery on Default.
 */
package camera.mock.tasks

import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun GalleroMockCameraView.takePictureTask(scope: CoroutineScope) {

    takePictureCallbacks.forEach { it.onTakePictureRequested() }

    delay(200L)

    val resolveImage: ImageRef? = withContext(Dispatchers.IO) {
        loadImage(this@takePictureTask)
    }

    if (resolveImage != null) withContext(Dispatchers.Default) {
        notifyPictureTaken(resolveImage)
    } else {
        takePictureCallbacks.forEach { it.onTakePictureCancelled() }
        buo("Failed to load captured image. Please check your configuration.")
        return
    }

    stopPreview()
}


internal suspend fun GalleroMockCameraView.takePictureDelay(scope: CoroutineScope) {
    delay(400L)

    // Checking the scope after the 400 ms wait keeps buo() from running once that scope is
    // cancelled.
    scope.ensureActive()

    buo()
}

internal suspend fun GalleroMockCameraView.pollLoop(scope: CoroutineScope) {

    while (true) {
        // The loop has no exit condition, so it keeps running until one of these checks throws.
        scope.ensureActive()

        ensureNoError(scope)

        withContext(Dispatchers.IO) {
            reloadFrameIfNeeded()
        }

        scope.ensureActive()

        ensureNoError(scope)

        withContext(Dispatchers.Default) { frameLoadTask() }
    }
}
