/*
 * Represents per-symbology barcode settings as one sealed family and turns a plain key-value map
 * back into the right concrete settings object. Every subtype must expose a regex filter, a
 * minimum size score and a quiet-zone flag, and must be able to copy itself and write itself to
 * JSON. The companion's invoke reads the map's "_type" entry, picks the matching subtype and hands
 * the whole map to that subtype's map constructor. The named factory functions are the typed way
 * to get a subtype with its no-argument defaults.
 */
package io.gallero.sdk.barcode

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Being sealed, all subtypes must be declared in this package and module, so the `when` in invoke
 * can name them all. Being Parcelable, each subtype must provide its own parcel writing and
 * CREATOR.
 */
sealed class BarcodeFormatConfigurationBase: Parcelable {
    /**
     * These three settings are declared `var`, so each subtype must supply a settable property.
     * Their values and defaults come from the subtypes, not from here.
     */
    abstract var regexFilter: String

    abstract var minimumSizeScore: Double

    abstract var addAdditionalQuietZone: Boolean

    // Type discriminator used when (de-)serializing from a map
    abstract val _type: String

    /**
     * The return type is the base class, so a caller that needs the concrete subtype after copying
     * must cast the result.
     */
    abstract fun clone(): BarcodeFormatConfigurationBase

    @Throws(JSONException::class)
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    companion object {
        @JvmStatic
        operator fun invoke(source: Map<String, Any?>): BarcodeFormatConfigurationBase {
            // The raw `Any?` value is matched by exact string equality, with no trimming and no
            // case folding. For example, a map holding "_type" = "BarcodeFormatITFConfiguration"
            // goes to BarcodeFormatItfConfiguration(source), which receives the full map including
            // "_type". The key spellings do not always follow the class names ("ITF" vs "Itf",
            // "QRCode" vs "QrCode", "GS1" vs "Gs1"), so a new subtype needs its exact key added
            // here rather than a derived one.
            return when (source["_type"]) {
                "BarcodeFormatCodabarConfiguration" -> BarcodeFormatCodabarConfiguration(source)
                "BarcodeFormatCode11Configuration" -> BarcodeFormatCode11Configuration(source)
                "BarcodeFormatCode39Configuration" -> BarcodeFormatCode39Configuration(source)
                "BarcodeFormatCode93Configuration" -> BarcodeFormatCode93Configuration(source)
                "BarcodeFormatCode128Configuration" -> BarcodeFormatCode128Configuration(source)
                "BarcodeFormatCode2Of5Configuration" -> BarcodeFormatCode2Of5Configuration(source)
                "BarcodeFormatDataBarConfiguration" -> BarcodeFormatDataBarConfiguration(source)
                "BarcodeFormatDataBarExpandedConfiguration" -> BarcodeFormatDataBarExpandedConfiguration(source)
                "BarcodeFormatDataBarLimitedConfiguration" -> BarcodeFormatDataBarLimitedConfiguration(source)
                "BarcodeFormatITFConfiguration" -> BarcodeFormatItfConfiguration(source)
                "BarcodeFormatMSIPlesseyConfiguration" -> BarcodeFormatMsiPlesseyConfiguration(source)
                "BarcodeFormatUpcEanConfiguration" -> BarcodeFormatUpcEanConfiguration(source)
                "BarcodeFormatPharmaCodeConfiguration" -> BarcodeFormatPharmaCodeConfiguration(source)
                "BarcodeFormatAztecConfiguration" -> BarcodeFormatAztecConfiguration(source)
                "BarcodeFormatQRCodeConfiguration" -> BarcodeFormatQrCodeConfiguration(source)
                "BarcodeFormatPDF417Configuration" -> BarcodeFormatPdf417Configuration(source)
                "BarcodeFormatMicroPDF417Configuration" -> BarcodeFormatMicroPdf417Configuration(source)
                "BarcodeFormatDataMatrixConfiguration" -> BarcodeFormatDataMatrixConfiguration(source)
                "BarcodeFormatMaxiCodeConfiguration" -> BarcodeFormatMaxiCodeConfiguration(source)
                "BarcodeFormatAustraliaPostConfiguration" -> BarcodeFormatAustraliaPostConfiguration(source)
                "BarcodeFormatJapanPostConfiguration" -> BarcodeFormatJapanPostConfiguration(source)
                "BarcodeFormatRoyalMailConfiguration" -> BarcodeFormatRoyalMailConfiguration(source)
                "BarcodeFormatRoyalTNTPostConfiguration" -> BarcodeFormatRoyalTntPostConfiguration(source)
                "BarcodeFormatUSPSIntelligentMailConfiguration" -> BarcodeFormatUspsIntelligentMailConfiguration(source)
                "BarcodeFormatPharmaCodeTwoTrackConfiguration" -> BarcodeFormatPharmaCodeTwoTrackConfiguration(source)
                "BarcodeFormatGS1CompositeConfiguration" -> BarcodeFormatGs1CompositeConfiguration(source)
                "BarcodeFormatCommonOneDConfiguration" -> BarcodeFormatCommonOneDConfiguration(source)
                "BarcodeFormatCommonTwoDConfiguration" -> BarcodeFormatCommonTwoDConfiguration(source)
                "BarcodeFormatCommonFourStateConfiguration" -> BarcodeFormatCommonFourStateConfiguration(source)
                "BarcodeFormatCommonConfiguration" -> BarcodeFormatCommonConfiguration(source)
                else -> {
                    // This branch also catches a missing "_type" key or a non-string value. A map
                    // with no "_type" throws with the message "Unknown child class name: null".
                    throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
                }
            }
        }

        @JvmStatic
        fun barcodeFormatCodabarConfiguration(): BarcodeFormatCodabarConfiguration {
            return BarcodeFormatCodabarConfiguration()
        }

        @JvmStatic
        fun barcodeFormatCode11Configuration(): BarcodeFormatCode11Configuration {
            return BarcodeFormatCode11Configuration()
        }

        @JvmStatic
        fun barcodeFormatCode39Configuration(): BarcodeFormatCode39Configuration {
            return BarcodeFormatCode39Configuration()
        }

        @JvmStatic
        fun barcodeFormatCode93Configuration(): BarcodeFormatCode93Configuration {
            return BarcodeFormatCode93Configuration()
        }

        @JvmStatic
        fun barcodeFormatCode128Configuration(): BarcodeFormatCode128Configuration {
            return BarcodeFormatCode128Configuration()
        }

        @JvmStatic
        fun barcodeFormatCode2Of5Configuration(): BarcodeFormatCode2Of5Configuration {
            return BarcodeFormatCode2Of5Configuration()
        }

        @JvmStatic
        fun barcodeFormatDataBarConfiguration(): BarcodeFormatDataBarConfiguration {
            return BarcodeFormatDataBarConfiguration()
        }

        @JvmStatic
        fun barcodeFormatDataBarExpandedConfiguration(): BarcodeFormatDataBarExpandedConfiguration {
            return BarcodeFormatDataBarExpandedConfiguration()
        }

        @JvmStatic
        fun barcodeFormatDataBarLimitedConfiguration(): BarcodeFormatDataBarLimitedConfiguration {
            return BarcodeFormatDataBarLimitedConfiguration()
        }

        /**
         * The factory and class use "Itf", while invoke expects the key
         * "BarcodeFormatITFConfiguration". Objects built here are deserialized through that key,
         * not through this function's name.
         */
        @JvmStatic
        fun barcodeFormatItfConfiguration(): BarcodeFormatItfConfiguration {
            return BarcodeFormatItfConfiguration()
        }

        @JvmStatic
        fun barcodeFormatMsiPlesseyConfiguration(): BarcodeFormatMsiPlesseyConfiguration {
            return BarcodeFormatMsiPlesseyConfiguration()
        }

        @JvmStatic
        fun barcodeFormatUpcEanConfiguration(): BarcodeFormatUpcEanConfiguration {
            return BarcodeFormatUpcEanConfiguration()
        }

        @JvmStatic
        fun barcodeFormatPharmaCodeConfiguration(): BarcodeFormatPharmaCodeConfiguration {
            return BarcodeFormatPharmaCodeConfiguration()
        }

        @JvmStatic
        fun barcodeFormatAztecConfiguration(): BarcodeFormatAztecConfiguration {
            return BarcodeFormatAztecConfiguration()
        }

        /**
         * The same casing split applies here: the class is QrCode, but the map key in invoke is
         * "BarcodeFormatQRCodeConfiguration".
         */
        @JvmStatic
        fun barcodeFormatQrCodeConfiguration(): BarcodeFormatQrCodeConfiguration {
            return BarcodeFormatQrCodeConfiguration()
        }

        @JvmStatic
        fun barcodeFormatPdf417Configuration(): BarcodeFormatPdf417Configuration {
            return BarcodeFormatPdf417Configuration()
        }

        @JvmStatic
        fun barcodeFormatMicroPdf417Configuration(): BarcodeFormatMicroPdf417Configuration {
            return BarcodeFormatMicroPdf417Configuration()
        }

        @JvmStatic
        fun barcodeFormatDataMatrixConfiguration(): BarcodeFormatDataMatrixConfiguration {
            return BarcodeFormatDataMatrixConfiguration()
        }

        @JvmStatic
        fun barcodeFormatMaxiCodeConfiguration(): BarcodeFormatMaxiCodeConfiguration {
            return BarcodeFormatMaxiCodeConfiguration()
        }

        @JvmStatic
        fun barcodeFormatAustraliaPostConfiguration(): BarcodeFormatAustraliaPostConfiguration {
            return BarcodeFormatAustraliaPostConfiguration()
        }

        @JvmStatic
        fun barcodeFormatJapanPostConfiguration(): BarcodeFormatJapanPostConfiguration {
            return BarcodeFormatJapanPostConfiguration()
        }

        @JvmStatic
        fun barcodeFormatRoyalMailConfiguration(): BarcodeFormatRoyalMailConfiguration {
            return BarcodeFormatRoyalMailConfiguration()
        }

        @JvmStatic
        fun barcodeFormatRoyalTntPostConfiguration(): BarcodeFormatRoyalTntPostConfiguration {
            return BarcodeFormatRoyalTntPostConfiguration()
        }

        @JvmStatic
        fun barcodeFormatUspsIntelligentMailConfiguration(): BarcodeFormatUspsIntelligentMailConfiguration {
            return BarcodeFormatUspsIntelligentMailConfiguration()
        }

        @JvmStatic
        fun barcodeFormatPharmaCodeTwoTrackConfiguration(): BarcodeFormatPharmaCodeTwoTrackConfiguration {
            return BarcodeFormatPharmaCodeTwoTrackConfiguration()
        }

        /**
         * The map key for this type in invoke uses "GS1" in upper case, while the function and
         * class use "Gs1".
         */
        @JvmStatic
        fun barcodeFormatGs1CompositeConfiguration(): BarcodeFormatGs1CompositeConfiguration {
            return BarcodeFormatGs1CompositeConfiguration()
        }

        /**
         * The Common* factories, like the others, only call the no-argument constructor. Whatever
         * these general configurations set by default is decided in their own classes.
         */
        @JvmStatic
        fun barcodeFormatCommonOneDConfiguration(): BarcodeFormatCommonOneDConfiguration {
            return BarcodeFormatCommonOneDConfiguration()
        }

        @JvmStatic
        fun barcodeFormatCommonTwoDConfiguration(): BarcodeFormatCommonTwoDConfiguration {
            return BarcodeFormatCommonTwoDConfiguration()
        }

        @JvmStatic
        fun barcodeFormatCommonFourStateConfiguration(): BarcodeFormatCommonFourStateConfiguration {
            return BarcodeFormatCommonFourStateConfiguration()
        }

        /**
         * This is the last of the factories, one for each `when` branch in invoke. A new subtype
         * needs both a branch there and, if callers should build it directly, a factory here.
         */
        @JvmStatic
        fun barcodeFormatCommonConfiguration(): BarcodeFormatCommonConfiguration {
            return BarcodeFormatCommonConfiguration()
        }
    }
}
