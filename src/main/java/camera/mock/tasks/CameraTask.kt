/*
 * Extensions on the mock camera view that post a view action, pass a captured image to each
 * picture callback, and show placeholder text.
 */
package camera.mock.tasks

import actions.ViewAction
import android.view.View
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView
import kotlin.collections.G_2

internal suspend fun GalleroMockCameraView.notifyPictureTaken(ref: ImageRef) {
    post(ViewAction(14, this))

    pictureCallbacks.forEach { cb ->
        cb.onPictureTakenInternal(ref, buj, G_2.a, false)
    }
}

internal suspend fun GalleroMockCameraView.showPlaceholderText(text: String) {
    buhg.a.text = text
    buhg.a.visibility = View.VISIBLE
}
