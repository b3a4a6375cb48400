/*
 * Resolves a PDF given as a URI string to a File on first use and deletes any temporary copy on
 * request. Read pdfFile before calling deleteTmpPdfFile.
 */
package io.gallero.sdk_wrapper.document.operations.document

import androidx.annotation.Keep
import androidx.core.net.toFile

import io.gallero.sdk_wrapper.extensions.contentToFile
import io.gallero.sdk_wrapper.extensions.toValidUri

import java.io.File

@Keep
data class SBDCreateDocumentFromPdfParams(
    private val pdfFileUri: String = "",
    val options: SBDCreateDocumentOptions = SBDCreateDocumentOptions(),
) {

    /**
     * Set only inside the lazy initializer, so it stays false until pdfFile is first read.
     */
    @Transient
    private var deleteTmpPdfFile = false

    @delegate:Transient
    val pdfFile: File by lazy {
        val uri = pdfFileUri.toValidUri()
        if (uri.scheme == "file") {
            uri.toFile()
        } else {
            // Non-file URIs are copied to a temporary file that is removed in deleteTmpPdfFile()
            deleteTmpPdfFile = true
            uri.contentToFile()
        }
    }

    fun deleteTmpPdfFile() {
        if (deleteTmpPdfFile) {
            // Any failure while deleting the temporary copy is swallowed.
            runCatching {
                pdfFile.delete()
            }
        }
    }
}
