package io.gallero.sdk.barcode

import io.gallero.common.Result
import io.gallero.sdk.persistence.BarcodeFileStorage

/**
 * Scanner and parser creation report failure through Result, while file storage creation returns
 * its object directly.
 */
interface BarcodeScanningSdk {

    /**
     * Use this method to create an instance of `BarcodeScanner`.
     */
    fun createBarcodeScanner(configuration: BarcodeScannerConfiguration = BarcodeScannerConfiguration.default()): Result<BarcodeScanner>

    /**
     * Use this method to create an instance of `BarcodeFileStorage`.
     */
    fun createBarcodeFileStorage(): BarcodeFileStorage

    /**
     * Creates a barcode document parser with default accepted document formats.
     */
    fun createBarcodeDocumentParser(acceptedFormats: List<BarcodeDocumentFormat> = BarcodeDocumentFormats.all): Result<BarcodeDocumentParser>

}
