/*
 * Holds document-parsing arguments; a null format list means all formats are accepted.
 */
package io.gallero.sdk_wrapper.barcode.operations.parsing

import androidx.annotation.Keep

import io.gallero.sdk.barcode.BarcodeDocumentFormat

@Keep
internal class SBBarcodeDocumentParserArgs(
    val rawText: String = "",
    val acceptedFormats: List<BarcodeDocumentFormat>? = null,
)
