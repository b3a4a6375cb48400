/*
 * Describes a PDF input built from image URIs, with an optional flag marking them as encrypted;
 * its size is the URI count.
 */
package io.gallero.sdk.docprocessing.compose

import android.net.Uri

import io.gallero.sdk.pdfgeneration.PdfConfiguration

import java.io.File

data class UrisInput(
    val uris: List<Uri>, val inputEncrypted: Boolean = false,
    override val pdfConfig: PdfConfiguration? = null,
    override val outputFile: File? = null,
): PdfGeneratorInput(){
    override val size: Int
        get() = uris.size
}
