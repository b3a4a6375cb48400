package io.gallero.sdk_wrapper.operations.pdf_extraction

import androidx.annotation.Keep
import androidx.core.net.toFile
import io.gallero.sdk_wrapper.extensions.contentToFile
import io.gallero.sdk_wrapper.extensions.toValidUri
import java.io.File

/**
 * Arguments class for file extraction method.
 * @property options All customization parameters itself.
 * @property pdfFileUri Path to PDF file to extract or file content uri.
  */
@Keep
data class SBWrapperExtractFromPdfArguments(
    private val pdfFileUri: String = "",
    val options: SBWrapperExtractFromPdfOptions = SBWrapperExtractFromPdfOptions()
) {

    /**
     * Set only when pdfFile had to copy a content URI; excluded from serialization.
     */
    @Transient
    private var deleteTmpPdfFile: Boolean = false

    @delegate:Transient
    val pdfFile: File by lazy {
        val contentUri = pdfFileUri.toValidUri()
        if (contentUri.scheme == "file") {
            return@lazy contentUri.toFile()
        }

        // Content uris are copied into a temporary file that is removed later
        deleteTmpPdfFile = true
        contentUri.contentToFile()
    }

    fun deleteTmpPdfFile() {
        // Only a temporary copy is removed, never the caller's own file; delete errors are
        // ignored.
        if (deleteTmpPdfFile) {
            runCatching { pdfFile.delete() }
        }
    }
}
