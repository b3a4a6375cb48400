package io.gallero.sdk.barcode

import io.gallero.common.Result

/**
 *  Interface for barcode document parser that allows to parse a linear or 2D barcode
 *  string to the corresponding barcode document depending on the underlying format:
 *  Europian Medical Plan, AAMVA compliant Driver License, VCARD contact info etc.
 */
interface BarcodeDocumentParser {

    /**
     * Sets formats to search on each scanning. By default includes all available [BarcodeDocumentFormat].
     */
    fun setConfiguration(acceptedFormats: List<BarcodeDocumentFormat> = BarcodeDocumentFormats.all): Result<Unit>

    /**
     * Returns a copy of current set of accepted formats.
     */
    fun copyCurrentAcceptedFormats(): List<BarcodeDocumentFormat>

    /**
     * Parses a string result from barcode scanning.
     */
    fun parse(rawString: String): Result<BarcodeDocumentParserResult>
}
