/*
 * Groups the two-dimensional barcode format configurations under one sealed type and builds them
 * either with defaults or from a key-value map. The sealed class limits subclasses to this module.
 * The companion's invoke reads the map's "_type" tag and hands the map to the matching subclass's
 * map constructor, so the tag decides which subclass is built.
 */
package io.gallero.sdk.barcode

import android.os.Parcelable

sealed class BarcodeFormatTwoDConfigurationBase : BarcodeFormatConfigurationBase(), Parcelable {
    /**
     * Narrows clone so a copy keeps the two-dimensional base type without a cast.
     */
    abstract override fun clone(): BarcodeFormatTwoDConfigurationBase

    companion object {
        @JvmStatic fun barcodeFormatAztecConfiguration() : BarcodeFormatAztecConfiguration = BarcodeFormatAztecConfiguration()
        @JvmStatic fun barcodeFormatDataMatrixConfiguration(): BarcodeFormatDataMatrixConfiguration = BarcodeFormatDataMatrixConfiguration()
        @JvmStatic fun barcodeFormatMaxiCodeConfiguration(): BarcodeFormatMaxiCodeConfiguration = BarcodeFormatMaxiCodeConfiguration()
        @JvmStatic fun barcodeFormatMicroPdf417Configuration(): BarcodeFormatMicroPdf417Configuration = BarcodeFormatMicroPdf417Configuration()
        @JvmStatic fun barcodeFormatPdf417Configuration(): BarcodeFormatPdf417Configuration = BarcodeFormatPdf417Configuration()
        @JvmStatic fun barcodeFormatQrCodeConfiguration(): BarcodeFormatQrCodeConfiguration = BarcodeFormatQrCodeConfiguration()

        /**
         * Being an operator, this lets Kotlin write BarcodeFormatTwoDConfigurationBase(map). The
         * tags use capitalised spellings such as "QRCode" and "PDF417", unlike the class names. A
         * missing or unknown "_type" throws IllegalArgumentException.
         */
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): BarcodeFormatTwoDConfigurationBase = when (source["_type"]) {
            "BarcodeFormatAztecConfiguration" -> BarcodeFormatAztecConfiguration(source)
            "BarcodeFormatQRCodeConfiguration" -> BarcodeFormatQrCodeConfiguration(source)
            "BarcodeFormatPDF417Configuration" -> BarcodeFormatPdf417Configuration(source)
            "BarcodeFormatMicroPDF417Configuration" -> BarcodeFormatMicroPdf417Configuration(source)
            "BarcodeFormatDataMatrixConfiguration" -> BarcodeFormatDataMatrixConfiguration(source)
            "BarcodeFormatMaxiCodeConfiguration" -> BarcodeFormatMaxiCodeConfiguration(source)
            else -> throw IllegalArgumentException("Unknown child class name: " + source["_type"])
        }
    }
}
