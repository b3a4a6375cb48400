/*
 * Declares creating a document parser for accepted formats, by default BarcodeDocumentFormats.all.
 */
package io.gallero.sdk.barcode

import io.gallero.common.Result

internal interface IBarcodeDocumentParserFactory {

    fun create(acceptedFormats: List<BarcodeDocumentFormat> = BarcodeDocumentFormats.all): Result<BarcodeDocumentParser>

}
