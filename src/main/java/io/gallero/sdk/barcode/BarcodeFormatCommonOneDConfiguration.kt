/*
 * Holds the settings for recognizing one-dimensional barcode formats and converts them between a
 * key-value map (or a JSON object turned into one), a JSON object, an Android Parcel and a copy.
 * The map constructor falls back to the primary constructor's defaults for each absent key, so a
 * partial map still yields a complete configuration. toJson and writeToParcel each emit all twelve
 * settings, and Creator must read the Parcel in exactly the order writeToParcel writes it. equals
 * and hashCode cover the same twelve settings but not the _type tag.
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
 * All fields are mutable vars that feed hashCode, so changing one after the object is stored in a
 * hashed set or map key leaves it in the wrong bucket. The three overrides come from
 * BarcodeFormatConfigurationBase, and the default formats list is repeated verbatim in the map
 * constructor, so both must change together.
 */
public data class BarcodeFormatCommonOneDConfiguration(

    override var regexFilter: String = "",

    override var minimumSizeScore: Double = 0.0,

    override var addAdditionalQuietZone: Boolean = false,

    public var minimum1DQuietZoneSize: Int = 6,

    public var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,

    public var stripCheckDigits: Boolean = false,

    public var minimumTextLength: Int = 1,

    public var maximumTextLength: Int = 0,

    public var gs1Handling: Gs1Handling = Gs1Handling.PARSE,

    public var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,

    public var enableOneDBlurScanner: Boolean = true,

    public var formats: List<BarcodeFormat> = listOf(
        BarcodeFormat.CODABAR,
        BarcodeFormat.CODE_11,
        BarcodeFormat.CODE_25,
        BarcodeFormat.CODE_32,
        BarcodeFormat.CODE_39,
        BarcodeFormat.CODE_93,
        BarcodeFormat.CODE_128,
        BarcodeFormat.DATABAR,
        BarcodeFormat.DATABAR_EXPANDED,
        BarcodeFormat.DATABAR_LIMITED,
        BarcodeFormat.EAN_8,
        BarcodeFormat.EAN_13,
        BarcodeFormat.IATA_2_OF_5,
        BarcodeFormat.INDUSTRIAL_2_OF_5,
        BarcodeFormat.ITF,
        BarcodeFormat.MSI_PLESSEY,
        BarcodeFormat.PHARMA_CODE,
        BarcodeFormat.PZN_7,
        BarcodeFormat.PZN_8,
        BarcodeFormat.UPC_A,
        BarcodeFormat.UPC_E,
    )

) : BarcodeFormatConfigurationBase(), Parcelable {

    /**
     * Fixed type tag, also passed to JsonConfigObjectBuilder.build in toJson; it is not compared
     * in equals, hashed or parcelled.
     */
    override val _type: String = "BarcodeFormatCommonOneDConfiguration"

    /**
     * Only presence of a key is checked, so a key mapped to null still reaches the cast and throws
     * instead of taking the default, and unknown keys are ignored. Numeric entries go through
     * Number, so an integer 3 for minimumSizeScore becomes 3.0 and 6.7 for minimum1DQuietZoneSize
     * truncates to 6. A present but empty formats list gives an empty list, not the default
     * formats, and every element must be a String accepted by BarcodeFormat.fromJson.
     */
    @Suppress("UNCHECKED_CAST")
    public constructor(source: Map<String, Any?>) : this(
        (if (source.containsKey("regexFilter")) source["regexFilter"] as String else ""),
        (if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0),
        (if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false),
        (if (source.containsKey("minimum1DQuietZoneSize")) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6),
        (if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1),
        (if (source.containsKey("stripCheckDigits")) source["stripCheckDigits"] as Boolean else false),
        (if (source.containsKey("minimumTextLength")) (source["minimumTextLength"] as Number).toInt() else 1),
        (if (source.containsKey("maximumTextLength")) (source["maximumTextLength"] as Number).toInt() else 0),
        (if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE),
        (if (source.containsKey("oneDConfirmationMode")) OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH),
        (if (source.containsKey("enableOneDBlurScanner")) source["enableOneDBlurScanner"] as Boolean else true),
        (if (source.containsKey("formats")) { (source["formats"] as List<Any?>).map { BarcodeFormat.fromJson(it as String) }.toList() } else listOf(BarcodeFormat.CODABAR, BarcodeFormat.CODE_11, BarcodeFormat.CODE_25, BarcodeFormat.CODE_32, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.DATABAR, BarcodeFormat.DATABAR_EXPANDED, BarcodeFormat.DATABAR_LIMITED, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.IATA_2_OF_5, BarcodeFormat.INDUSTRIAL_2_OF_5, BarcodeFormat.ITF, BarcodeFormat.MSI_PLESSEY, BarcodeFormat.PHARMA_CODE, BarcodeFormat.PZN_7, BarcodeFormat.PZN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E))
    )

    /**
     * Converts with toMap and delegates to the map constructor, so the same defaults and casts
     * apply.
     */
    public constructor(json: JSONObject) : this(json.toMap())

    /**
     * Builds a new formats list with map so the copy does not share the list instance; the enum
     * elements themselves are shared.
     */
    override fun clone(): BarcodeFormatCommonOneDConfiguration = BarcodeFormatCommonOneDConfiguration(
        regexFilter = this.regexFilter,
        minimumSizeScore = this.minimumSizeScore,
        addAdditionalQuietZone = this.addAdditionalQuietZone,
        minimum1DQuietZoneSize = this.minimum1DQuietZoneSize,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult = this.minimumNumberOfRequiredFramesWithEqualRecognitionResult,
        stripCheckDigits = this.stripCheckDigits,
        minimumTextLength = this.minimumTextLength,
        maximumTextLength = this.maximumTextLength,
        gs1Handling = this.gs1Handling,
        oneDConfirmationMode = this.oneDConfirmationMode,
        enableOneDBlurScanner = this.enableOneDBlurScanner,
        formats = this.formats.map{it}
    )

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        // Builds on the object JsonConfigObjectBuilder.build returns for this config and type
        // name, then adds each setting under the same key the map constructor reads.
        val json = JsonConfigObjectBuilder.build(config, "config", "_type", "BarcodeFormatCommonOneDConfiguration")
        json.put("regexFilter", regexFilter)
        json.put("minimumSizeScore", minimumSizeScore)
        json.put("addAdditionalQuietZone", addAdditionalQuietZone)
        json.put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
        json.put("minimumNumberOfRequiredFramesWithEqualRecognitionResult", minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        json.put("stripCheckDigits", stripCheckDigits)
        json.put("minimumTextLength", minimumTextLength)
        json.put("maximumTextLength", maximumTextLength)
        // Enums are written with toJson, the string form that fromJson in the map constructor
        // parses back.
        json.put("gs1Handling", gs1Handling.toJson())
        json.put("oneDConfirmationMode", oneDConfirmationMode.toJson())
        json.put("enableOneDBlurScanner", enableOneDBlurScanner)

        // Each format is written in list order with duplicates kept, so a round trip through the
        // map constructor reproduces the same list.
        val formatsArray = JSONArray()
        this.formats.forEach { item -> formatsArray.put(item.toJson()) }
        json.put("formats", formatsArray)
        return json
    }

    /**
     * Lists every setting in declaration order; _type is left out.
     */
    override fun toString() = "BarcodeFormatCommonOneDConfiguration(regexFilter=${this.regexFilter}, minimumSizeScore=${this.minimumSizeScore}, addAdditionalQuietZone=${this.addAdditionalQuietZone}, minimum1DQuietZoneSize=${this.minimum1DQuietZoneSize}, minimumNumberOfRequiredFramesWithEqualRecognitionResult=${this.minimumNumberOfRequiredFramesWithEqualRecognitionResult}, stripCheckDigits=${this.stripCheckDigits}, minimumTextLength=${this.minimumTextLength}, maximumTextLength=${this.maximumTextLength}, gs1Handling=${this.gs1Handling}, oneDConfirmationMode=${this.oneDConfirmationMode}, enableOneDBlurScanner=${this.enableOneDBlurScanner}, formats=${this.formats})"

    /**
     * Reads fields in the same order writeToParcel writes them; any reordering on one side
     * corrupts every later field. Booleans are any nonzero int, and enums are rebuilt by constant
     * name with valueOf, which throws IllegalArgumentException for an unknown name, unlike the
     * JSON path that uses fromJson.
     */
    public class Creator : Parcelable.Creator<BarcodeFormatCommonOneDConfiguration> {
        override fun createFromParcel(source: Parcel) = BarcodeFormatCommonOneDConfiguration(
            regexFilter = source.readString()!!,
            minimumSizeScore = source.readDouble(),
            addAdditionalQuietZone = source.readInt() != 0,
            minimum1DQuietZoneSize = source.readInt(),
            minimumNumberOfRequiredFramesWithEqualRecognitionResult = source.readInt(),
            stripCheckDigits = source.readInt() != 0,
            minimumTextLength = source.readInt(),
            maximumTextLength = source.readInt(),
            gs1Handling = Gs1Handling.valueOf(source.readString()!!),
            oneDConfirmationMode = OneDConfirmationMode.valueOf(source.readString()!!),
            enableOneDBlurScanner = source.readInt() != 0,
            // Count followed by the format names, as written by writeToParcel
            formats = List(source.readInt()) { BarcodeFormat.valueOf(source.readString()!!) }
        )
        /**
         * Returns an array of nulls of the requested size for the Parcelable machinery to fill.
         */
        override fun newArray(size: Int): Array<BarcodeFormatCommonOneDConfiguration?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field named CREATOR because the Android Parcelable contract looks it
         * up by that name.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<BarcodeFormatCommonOneDConfiguration> = Creator()

        /**
         * Same as calling the no-argument constructor; every field takes its declared default.
         */
        @JvmStatic
        public fun default(): BarcodeFormatCommonOneDConfiguration = BarcodeFormatCommonOneDConfiguration()
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * The flags argument is not used; the field order here defines the Parcel layout Creator
     * expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.regexFilter)
        dest.writeDouble(this.minimumSizeScore)
        // Booleans go out as 1 or 0 ints, matching the nonzero checks in Creator.
        dest.writeInt((if (this.addAdditionalQuietZone) 1 else 0))
        dest.writeInt(this.minimum1DQuietZoneSize)
        dest.writeInt(this.minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        dest.writeInt((if (this.stripCheckDigits) 1 else 0))
        dest.writeInt(this.minimumTextLength)
        dest.writeInt(this.maximumTextLength)
        // Enum constant names are written here, not the toJson strings, because Creator reads them
        // back with valueOf.
        dest.writeString(this.gs1Handling.name)
        dest.writeString(this.oneDConfirmationMode.name)
        dest.writeInt((if (this.enableOneDBlurScanner) 1 else 0))

        // Writes the count first and then one name per format, for example formats [EAN_8, UPC_A]
        // writes 2, "EAN_8", "UPC_A", and Creator's List(2) then reads exactly two strings.
        val formatsList = this.formats
        dest.writeInt(formatsList.size)
        formatsList.forEach { item -> dest.writeString(item.name) }
    }

    /**
     * Compares field by field and returns at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BarcodeFormatCommonOneDConfiguration) return false

        if (this.regexFilter != other.regexFilter) return false
        // Double compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Double.hashCode below.
        if (this.minimumSizeScore.compareTo(other.minimumSizeScore) != 0) return false
        if (this.addAdditionalQuietZone != other.addAdditionalQuietZone) return false
        if (this.minimum1DQuietZoneSize != other.minimum1DQuietZoneSize) return false

        if (this.minimumNumberOfRequiredFramesWithEqualRecognitionResult != other.minimumNumberOfRequiredFramesWithEqualRecognitionResult) return false
        if (this.stripCheckDigits != other.stripCheckDigits) return false
        if (this.minimumTextLength != other.minimumTextLength) return false
        if (this.maximumTextLength != other.maximumTextLength) return false

        if (this.gs1Handling != other.gs1Handling) return false
        if (this.oneDConfirmationMode != other.oneDConfirmationMode) return false
        if (this.enableOneDBlurScanner != other.enableOneDBlurScanner) return false
        // List equality is order-sensitive, so [EAN_8, UPC_A] differs from [UPC_A, EAN_8].
        if (this.formats != other.formats) return false

        return true
    }

    /**
     * Folds the same fields as equals with the factor 31, so equal objects hash alike; Int
     * overflow just wraps.
     */
    override fun hashCode(): Int {
        var result = this.regexFilter.hashCode()
        result = 31 * result + this.minimumSizeScore.hashCode()
        result = 31 * result + this.addAdditionalQuietZone.hashCode()
        result = 31 * result + this.minimum1DQuietZoneSize.hashCode()

        result = 31 * result + this.minimumNumberOfRequiredFramesWithEqualRecognitionResult.hashCode()
        result = 31 * result + this.stripCheckDigits.hashCode()
        result = 31 * result + this.minimumTextLength.hashCode()
        result = 31 * result + this.maximumTextLength.hashCode()

        result = 31 * result + this.gs1Handling.hashCode()
        result = 31 * result + this.oneDConfirmationMode.hashCode()
        result = 31 * result + this.enableOneDBlurScanner.hashCode()
        result = 31 * result + this.formats.hashCode()

        return result
    }
}
