/*
 * Defines the sealed base type for one-dimensional barcode format settings and a companion that
 * turns a key-value map into the matching concrete subclass. The map-based invoke reads only the
 * "_type" entry and passes the whole map to that subclass's map constructor. A missing or
 * unrecognised type ends in IllegalArgumentException. The other companion functions give Java
 * callers static factories for default instances.
 */
package io.gallero.sdk.barcode

import android.os.Parcelable

/**
 * Being sealed, its subclasses are a closed set, but invoke still names each one by hand, so a new
 * subclass needs its own branch there or maps carrying its type are rejected.
 */
sealed class BarcodeFormatOneDConfigurationBase : BarcodeFormatConfigurationBase(), Parcelable {
    /**
     * Abstract mutable properties, so each subclass holds and overrides its own value.
     */
    abstract var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int
    abstract var oneDConfirmationMode: OneDConfirmationMode
    abstract var minimum1DQuietZoneSize: Int

    /**
     * Narrows the return type so a copy made through this base needs no cast back to a one-D
     * configuration.
     */
    abstract override fun clone(): BarcodeFormatOneDConfigurationBase

    companion object {
        /**
         * As an operator invoke, Kotlin code can call it like a constructor on the base. The type
         * strings must match exactly, and some differ in casing from the class names:
         * "BarcodeFormatITFConfiguration" yields BarcodeFormatItfConfiguration.
         */
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): BarcodeFormatOneDConfigurationBase =
            when (source["_type"]) {
                "BarcodeFormatCodabarConfiguration" -> BarcodeFormatCodabarConfiguration(source)
                "BarcodeFormatCode11Configuration" -> BarcodeFormatCode11Configuration(source)
                "BarcodeFormatCode39Configuration" -> BarcodeFormatCode39Configuration(source)
                "BarcodeFormatCode93Configuration" -> BarcodeFormatCode93Configuration(source)
                "BarcodeFormatCode128Configuration" -> BarcodeFormatCode128Configuration(source)
                "BarcodeFormatCode2Of5Configuration" -> BarcodeFormatCode2Of5Configuration(
                    source
                )
                "BarcodeFormatDataBarConfiguration" -> BarcodeFormatDataBarConfiguration(source)
                "BarcodeFormatDataBarExpandedConfiguration" -> BarcodeFormatDataBarExpandedConfiguration(
                    source
                )
                "BarcodeFormatDataBarLimitedConfiguration" -> BarcodeFormatDataBarLimitedConfiguration(
                    source
                )
                "BarcodeFormatITFConfiguration" -> BarcodeFormatItfConfiguration(source)
                "BarcodeFormatMSIPlesseyConfiguration" -> BarcodeFormatMsiPlesseyConfiguration(
                    source
                )
                "BarcodeFormatUpcEanConfiguration" -> BarcodeFormatUpcEanConfiguration(source)
                "BarcodeFormatPharmaCodeConfiguration" -> BarcodeFormatPharmaCodeConfiguration(
                    source
                )
                else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
            }

        /**
         * Each factory below returns an instance built only from that subclass's constructor
         * defaults.
         */
        @JvmStatic
        fun barcodeFormatCodabarConfiguration() = BarcodeFormatCodabarConfiguration()

        @JvmStatic
        fun barcodeFormatCode11Configuration() = BarcodeFormatCode11Configuration()

        @JvmStatic
        fun barcodeFormatCode128Configuration() = BarcodeFormatCode128Configuration()

        @JvmStatic
        fun barcodeFormatCode2Of5Configuration() = BarcodeFormatCode2Of5Configuration()

        @JvmStatic
        fun barcodeFormatCode39Configuration() = BarcodeFormatCode39Configuration()

        @JvmStatic
        fun barcodeFormatCode93Configuration() = BarcodeFormatCode93Configuration()

        @JvmStatic
        fun barcodeFormatDataBarConfiguration() = BarcodeFormatDataBarConfiguration()

        @JvmStatic
        fun barcodeFormatDataBarExpandedConfiguration() =
            BarcodeFormatDataBarExpandedConfiguration()

        @JvmStatic
        fun barcodeFormatDataBarLimitedConfiguration() = BarcodeFormatDataBarLimitedConfiguration()

        @JvmStatic
        fun barcodeFormatItfConfiguration() = BarcodeFormatItfConfiguration()

        @JvmStatic
        fun barcodeFormatMsiPlesseyConfiguration() = BarcodeFormatMsiPlesseyConfiguration()

        @JvmStatic
        fun barcodeFormatUpcEanConfiguration() = BarcodeFormatUpcEanConfiguration()

        @JvmStatic
        fun barcodeFormatPharmaCodeConfiguration() = BarcodeFormatPharmaCodeConfiguration()
    }
}
