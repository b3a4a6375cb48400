/*
 * Holds the settings for detecting common barcodes and moves them between three forms: an Android
 * Parcel, a JSON object or key/value map, and an independent copy. The Parcel path works only if
 * writeToParcel and CREATOR.createFromParcel handle the fields in the same order, with booleans as
 * ints and enums as constant names. The JSON path converts the object to a map and hands it to the
 * map constructor. That constructor fills any missing key with the same default the primary
 * constructor uses, so toJson output can be read back field for field.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents the configuration that controls how common barcodes should be detected.
 */

data class BarcodeFormatCommonConfiguration(
    /**
     * Optional detected barcode validation filter.
     */
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    /**
     * Indicates the minimum size of the quiet zone.
     */
    var minimum1DQuietZoneSize: Int = 6,
    /**
     * Indicates required number of equal frames for a barcode to be passed to the callback.
     */
    var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    /**
     * If set to `true` then the check digits will be stripped from the resulting string.
     */
    var stripCheckDigits: Boolean = false,
    /**
     * Indicates the minimum length of the detected barcode text.
     */
    var minimumTextLength: Int = 1,
    /**
     * Indicates the maximum length of the detected barcode text.
     */
    var maximumTextLength: Int = 0,
    /**
     * Gs1 handling behavior configuration
     */
    var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
    /**
     * Strict mode setting for the engine
     */
    var strictMode: Boolean = true,
    /**
     * 1D barcodes confirmation mode.
     */
    var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    /**
     * Whether or not to use the 1D blur scanner.
     */
    var enableOneDBlurScanner: Boolean = true,
    /**
     * A set of barcode formats that should be detected.
     */
    var formats: List<BarcodeFormat> = listOf(
        BarcodeFormat.AZTEC,
        BarcodeFormat.CODABAR,
        BarcodeFormat.CODE_39,
        BarcodeFormat.CODE_93,
        BarcodeFormat.CODE_128,
        BarcodeFormat.DATA_MATRIX,
        BarcodeFormat.DATABAR,
        BarcodeFormat.DATABAR_EXPANDED,
        BarcodeFormat.DATABAR_LIMITED,
        BarcodeFormat.EAN_13,
        BarcodeFormat.EAN_8,
        BarcodeFormat.ITF,
        BarcodeFormat.PDF_417,
        BarcodeFormat.QR_CODE,
        BarcodeFormat.UPC_A,
        BarcodeFormat.UPC_E,
    )
) : BarcodeFormatConfigurationBase(), Parcelable {

    /**
     * Type tag for this configuration; it matches the literal that toJson writes under the "_type"
     * key.
     */
    override val _type = "BarcodeFormatCommonConfiguration"

    companion object {

        /**
         * Returns an instance with every constructor default, exposed as a static method for Java
         * callers.
         */
        @JvmStatic
        fun default() = BarcodeFormatCommonConfiguration()

        @JvmField
        val CREATOR = object : Parcelable.Creator<BarcodeFormatCommonConfiguration> {

            // Reads values in exactly the order writeToParcel writes them, because a Parcel
            // carries no field names; swapping two reads on either side shifts every value after
            // them.
            override fun createFromParcel(source: Parcel): BarcodeFormatCommonConfiguration {
                // The non-null assertion relies on writeToParcel always writing a non-null String
                // here.
                val regexFilter = source.readString()!!

                val minimumSizeScore = source.readDouble()

                // Booleans travel as ints, and any nonzero value reads as true, so a written 1
                // becomes true and a 0 becomes false.
                @Suppress("IMPLICIT_CAST_TO_ANY")
                val addAdditionalQuietZone = source.readInt() != 0

                val minimum1DQuietZoneSize = source.readInt()
                val minimumNumberOfRequiredFramesWithEqualRecognitionResult = source.readInt()

                @Suppress("IMPLICIT_CAST_TO_ANY")
                val stripCheckDigits = source.readInt() != 0
                val minimumTextLength = source.readInt()
                val maximumTextLength = source.readInt()

                // Enums are stored by constant name, so valueOf needs the exact name, and a name
                // with no matching constant throws IllegalArgumentException.
                val gs1Handling = Gs1Handling.valueOf(source.readString()!!)
                val strictMode = source.readInt() != 0

                val oneDConfirmationMode = OneDConfirmationMode.valueOf(source.readString()!!)

                @Suppress("IMPLICIT_CAST_TO_ANY")
                val enableOneDBlurScanner = source.readInt() != 0

                // The list is stored as a count followed by that many names; the default list
                // writes 16 and then 16 strings.
                val formatsSize = source.readInt()
                val formats = ArrayList<BarcodeFormat>(formatsSize)
                for (i in 0 until formatsSize) {
                    formats.add(BarcodeFormat.valueOf(source.readString()!!))
                }

                // These arguments are positional, so they must follow the primary constructor's
                // parameter order, not the Parcel order.
                return BarcodeFormatCommonConfiguration(
                    regexFilter,
                    minimumSizeScore,
                    addAdditionalQuietZone,
                    minimum1DQuietZoneSize,
                    minimumNumberOfRequiredFramesWithEqualRecognitionResult,
                    stripCheckDigits,
                    minimumTextLength,
                    maximumTextLength, gs1Handling, strictMode,
                    oneDConfirmationMode,
                    enableOneDBlurScanner, formats
                )
            }

            override fun newArray(size: Int): Array<BarcodeFormatCommonConfiguration?> = arrayOfNulls(size)
        }
    }

    /**
     * Turns the JSON into a map and delegates, so JSON input shares the map constructor's parsing
     * and defaults.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Each key that is absent takes the same default as the primary constructor, and those
     * defaults are repeated here, so a change to one must be made in both places. A key that is
     * present must have the expected type or the cast throws. Numeric fields accept any Number, so
     * an Int 1 for minimumSizeScore becomes 1.0.
     */
    constructor(source: Map<String, Any?>) : this(
        regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
        minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult =
            if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1,
        stripCheckDigits = if (source.containsKey("stripCheckDigits")) source["stripCheckDigits"] as Boolean else false,
        minimumTextLength = if (source.containsKey("minimumTextLength")) (source["minimumTextLength"] as Number).toInt() else 1,
        maximumTextLength = if (source.containsKey("maximumTextLength")) (source["maximumTextLength"] as Number).toInt() else 0,
        gs1Handling = if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE,
        strictMode = if (source.containsKey("strictMode")) source["strictMode"] as Boolean else true,
        oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode")) OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH,
        enableOneDBlurScanner = if (source.containsKey("enableOneDBlurScanner")) source["enableOneDBlurScanner"] as Boolean else true,
        formats = if (source.containsKey("formats"))
            (source["formats"] as List<Any?>).map {
                // Each element must be a String that BarcodeFormat.fromJson accepts; the resulting
                // list keeps the input order.
                BarcodeFormat.fromJson(it as String)
            }
        else
            listOf(
                BarcodeFormat.AZTEC,
                BarcodeFormat.CODABAR,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128,
                BarcodeFormat.DATA_MATRIX,
                BarcodeFormat.DATABAR,
                BarcodeFormat.DATABAR_EXPANDED,
                BarcodeFormat.DATABAR_LIMITED,
                BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8,
                BarcodeFormat.ITF,
                BarcodeFormat.PDF_417,
                BarcodeFormat.QR_CODE,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E
            )
    )

    /**
     * Satisfies the base-class clone contract by delegating to the typed copy.
     */
    override fun clone(): BarcodeFormatConfigurationBase = copyConfiguration()

    /**
     * Copies each field, and wraps formats in a new ArrayList so the copy does not share a list
     * object with this instance.
     */
    fun copyConfiguration(): BarcodeFormatCommonConfiguration {
        return BarcodeFormatCommonConfiguration(
            regexFilter = this.regexFilter,
            minimumSizeScore = this.minimumSizeScore,
            addAdditionalQuietZone = this.addAdditionalQuietZone,
            minimum1DQuietZoneSize = this.minimum1DQuietZoneSize,
            minimumNumberOfRequiredFramesWithEqualRecognitionResult = this.minimumNumberOfRequiredFramesWithEqualRecognitionResult,
            stripCheckDigits = this.stripCheckDigits,
            minimumTextLength = this.minimumTextLength,
            maximumTextLength = this.maximumTextLength,
            gs1Handling = this.gs1Handling,
            strictMode = this.strictMode,
            oneDConfirmationMode = this.oneDConfirmationMode,
            enableOneDBlurScanner = this.enableOneDBlurScanner,
            formats = ArrayList<BarcodeFormat>(this.formats)
        )
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * This write order is the contract that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.regexFilter)
        dest.writeDouble(this.minimumSizeScore)
        dest.writeInt((if (this.addAdditionalQuietZone) 1 else 0))
        dest.writeInt(this.minimum1DQuietZoneSize)
        dest.writeInt(this.minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        dest.writeInt((if (this.stripCheckDigits) 1 else 0))
        dest.writeInt(this.minimumTextLength)
        dest.writeInt(this.maximumTextLength)
        dest.writeString(this.gs1Handling.name)
        dest.writeInt((if (this.strictMode) 1 else 0))
        dest.writeString(this.oneDConfirmationMode.name)
        dest.writeInt((if (this.enableOneDBlurScanner) 1 else 0))
        // The count is written first so that the reader knows how many format names follow.
        dest.writeInt(this.formats.size)
        for (barcode in this.formats) {
            dest.writeString(barcode.name)
        }
    }

    /**
     * Declares the checked JSONException for Java callers of toJson.
     */
    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject =
        JSONObject().put("_type", "BarcodeFormatCommonConfiguration").apply {
            // Keys use the same names the map constructor reads, so the result can be passed back
            // through the JSONObject constructor.
            put("regexFilter", regexFilter)
            put("minimumSizeScore", minimumSizeScore)
            put("addAdditionalQuietZone", addAdditionalQuietZone)
            put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
            put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
            put("stripCheckDigits", stripCheckDigits)
            put("minimumTextLength", minimumTextLength)
            put("maximumTextLength", maximumTextLength)
            // Enums go through their toJson form here and come back through fromJson, unlike the
            // Parcel path, which stores constant names.
            put("gs1Handling", gs1Handling.toJson())
            put("strictMode", strictMode)
            put("oneDConfirmationMode", oneDConfirmationMode.toJson())
            put("enableOneDBlurScanner", enableOneDBlurScanner)
            // Formats become a JSONArray in list order, each entry in its toJson form.
            put("formats", JSONArray().apply { this@BarcodeFormatCommonConfiguration.formats.forEach { put(it.toJson()) } })
        }
}
