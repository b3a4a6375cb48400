/*
 * Sealed root for the four-state barcode configurations. Its companion turns a map into the
 * matching subclass by reading the map's "_type" value, and it also offers one factory per
 * subclass that builds a default instance. clone is redeclared here so a copy keeps this base
 * type.
 */
package io.gallero.sdk.barcode

import android.os.Parcelable

/**
 *  Base class for four state configuration class implementations.
 */
public sealed class BarcodeFormatFourStateConfigurationBase : BarcodeFormatConfigurationBase(), Parcelable {
    companion object {
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): BarcodeFormatFourStateConfigurationBase =
            when (source["_type"]) {
                "BarcodeFormatAustraliaPostConfiguration" -> BarcodeFormatAustraliaPostConfiguration(source)
                "BarcodeFormatJapanPostConfiguration" -> BarcodeFormatJapanPostConfiguration(source)
                "BarcodeFormatRoyalMailConfiguration" -> BarcodeFormatRoyalMailConfiguration(source)
                "BarcodeFormatRoyalTNTPostConfiguration" -> BarcodeFormatRoyalTntPostConfiguration(source)
                "BarcodeFormatUSPSIntelligentMailConfiguration" -> BarcodeFormatUspsIntelligentMailConfiguration(source)
                "BarcodeFormatPharmaCodeTwoTrackConfiguration" -> BarcodeFormatPharmaCodeTwoTrackConfiguration(source)
                else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
            }

        /**
         * Each factory calls a subclass's no-argument constructor, so the result holds that
         * subclass's defaults.
         */
        @JvmStatic
        fun barcodeFormatAustraliaPostConfiguration() =
            BarcodeFormatAustraliaPostConfiguration()

        @JvmStatic
        fun barcodeFormatJapanPostConfiguration() =
            BarcodeFormatJapanPostConfiguration()

        @JvmStatic
        fun barcodeFormatRoyalMailConfiguration() =
            BarcodeFormatRoyalMailConfiguration()

        @JvmStatic
        fun barcodeFormatRoyalTntPostConfiguration() =
            BarcodeFormatRoyalTntPostConfiguration()

        @JvmStatic
        fun barcodeFormatUspsIntelligentMailConfiguration() =
            BarcodeFormatUspsIntelligentMailConfiguration()

        @JvmStatic
        fun barcodeFormatPharmaCodeTwoTrackConfiguration() =
            BarcodeFormatPharmaCodeTwoTrackConfiguration()
    }

    /**
     * Narrows the return type, so every subclass must return a copy that is still this base type.
     */
    abstract override fun clone(): BarcodeFormatFourStateConfigurationBase
}
