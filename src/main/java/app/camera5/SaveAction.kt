package app.camera5

import app.imaging.ImageSource
import io.gallero.sdk.image.ImageRef

/**
 * The captured [imageRef] is being saved; [analyzeDocumentQualityAfterScan] tells whether the
 * document quality is analyzed after the scan.
 */
data class SaveAction(
    val imageRef: ImageRef,
    val analyzeDocumentQualityAfterScan: Boolean,
    val imageSource: ImageSource,
) : CaptureUiState() {
    /**
     * Logs under the name Saving rather than the class name, listing all three fields.
     */
    override fun toString(): String =
        "Saving(imageRef=$imageRef, analyzeDocumentQualityAfterScan=$analyzeDocumentQualityAfterScan, imageSource=$imageSource)"
}
