package io.gallero.sdk.barcode

/**
 * Built from the default configuration. All format configurations are replaced by one common
 * configuration holding only barcodeFormats.
 */
fun BarcodeScannerConfiguration.Companion.create(
    barcodeFormats: List<BarcodeFormat> = BarcodeFormatCommonConfiguration.default().formats,
    extractedDocumentFormats: List<BarcodeDocumentFormat?> = BarcodeScannerConfiguration.default().extractedDocumentFormats,
    onlyAcceptDocuments: Boolean = BarcodeScannerConfiguration.default().onlyAcceptDocuments,
) = BarcodeScannerConfiguration.default().apply {
    this.barcodeFormatConfigurations = listOf(
        BarcodeFormatCommonConfiguration.default().copy(formats = barcodeFormats)
    )
    this.extractedDocumentFormats = extractedDocumentFormats
    this.onlyAcceptDocuments = onlyAcceptDocuments
}

/**
 * Discards every existing entry in barcodeFormatConfigurations, including non-common ones, and
 * leaves a single common configuration.
 */
fun BarcodeScannerConfiguration.setBarcodeFormats(
    barcodeFormats: List<BarcodeFormat> = BarcodeFormatCommonConfiguration.default().formats
) {
    this.barcodeFormatConfigurations = listOf(
        BarcodeFormatCommonConfiguration.default().copy(formats = barcodeFormats)
    )
}
