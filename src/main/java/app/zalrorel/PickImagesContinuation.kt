/*
 * Launches the system photo picker for one image only, opening on the photos tab and tinted with
 * the flow's primary colour; the picked result arrives through the launcher's callback, not here.
 */
package app.zalrorel

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal suspend fun DocumentScanViewModel.pickImages(launcher: ActivityResultLauncher<PickVisualMediaRequest>) {
    val accentColor = scanningFlow.palette.sbColorPrimary.toAndroid()
    val pickVisualMediaRequest = PickVisualMediaRequest.Builder()
        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
        .setMaxItems(1)
        .setDefaultTab(ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab)
        .setAccentColor(accentColor.toLong())
        .build()
    launcher.launch(pickVisualMediaRequest)
}
