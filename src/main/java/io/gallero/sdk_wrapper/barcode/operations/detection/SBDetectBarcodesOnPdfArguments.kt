/*
 * Holds the parsed arguments for PDF detection and resolves pdfFileUri to a File on first access
 * of pdfFile, remembering whether that file is a temporary copy to delete.
 */
package io.gallero.sdk_wrapper.barcode.operations.detection

import androidx.annotation.Keep
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk_wrapper.extensions.contentToFile
import io.gallero.sdk_wrapper.extensions.toValidUri
import java.io.File
import app.ui.FileUris

@Keep
class SBDetectBarcodesOnPdfArguments(
    val pdfFileUri: String = "",
    val configuration: BarcodeScannerConfiguration = BarcodeScannerConfiguration()
) {

    /**
     * Transient so Gson ignores it; true only after createPdfFile took the copy path.
     */
    @Transient private var deleteTmpPdfFile = false
    @delegate:Transient val pdfFile: File by lazy { createPdfFile(this) }

    /**
     * If pdfFile was never read, the flag is still false, so the file is not resolved just to
     * delete it; delete errors are ignored.
     */
    fun deleteTmpPdfFile() {
        if (deleteTmpPdfFile) {
            runCatching { pdfFile.delete() }
        }
    }

    companion object {

        private fun createPdfFile(arguments: SBDetectBarcodesOnPdfArguments): File {
            val uri = arguments.pdfFileUri.toValidUri()
            return if (uri.scheme == "file") {
                FileUris.toFile(uri)
            } else {
                // Other URIs are copied into a temporary file that is deleted after processing.
                arguments.deleteTmpPdfFile = true
                uri.contentToFile()
            }
        }
    }
}
