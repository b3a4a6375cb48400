package io.gallero.sdk.barcode

import io.gallero.common.Result

/**
 *  Factory to create a barcode document parser.
 */
class BarcodeDocumentParserFactory: IBarcodeDocumentParserFactory {
    /**
     * Any creation failure comes back inside the Result from
     * GalleroSdkBarcodeDocumentParser.create.
     */
    override fun create(acceptedFormats: List<BarcodeDocumentFormat>): Result<BarcodeDocumentParser> {
        return GalleroSdkBarcodeDocumentParser.create(acceptedFormats)
    }
}
