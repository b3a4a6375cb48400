/*
 * Holds the Code 39 scanner settings as mutable properties and converts them to and from three
 * forms: a key-value map or JSON object, an Android Parcel, and plain Kotlin objects. The map
 * constructor and toJson use the same key names. The map constructor also falls back to the same
 * defaults as the primary constructor, so an empty map gives a value equal to default_().
 * writeToParcel and the CREATOR handle the same sixteen fields in one fixed order, and equals and
 * hashCode are written by hand over those sixteen fields, leaving out the constant _type.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Configuration for barcodes with the 'Code 39' format.
 */
public data class BarcodeFormatCode39Configuration(
    public override var regexFilter: String = "",
    public override var minimumSizeScore: Double = 0.0,
    public override var addAdditionalQuietZone: Boolean = false,
    public override var minimum1DQuietZoneSize: Int = 6,
    public override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    public override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    public var stripCheckDigits: Boolean = false,
    public var minimumTextLength: Int = 1,
    public var maximumTextLength: Int = 0,
    public var enableOneDBlurScanner: Boolean = true,
    public var code32: Boolean = false,
    public var code39: Boolean = true,
    public var pzn7: Boolean = true,
    public var pzn8: Boolean = true,
    public var tryCode39ExtendedMode: Boolean = false,
    public var useCode39CheckDigit: Boolean = false,
) : BarcodeFormatOneDConfigurationBase(), Parcelable {
    /**
     * Type tag kept as a constant body property, so copy() and the constructors never set it;
     * toJson writes the same literal under "_type".
     */
    public override val _type: String = "BarcodeFormatCode39Configuration"

    /**
     * Converts the JSON with toMap and hands the result to the map constructor, so the same
     * missing-key defaults and casts apply.
     */
    public constructor(json: JSONObject) : this(json.toMap())

    /**
     * Each key is checked with containsKey, so only an absent key takes the default. A key present
     * with a null value fails the non-null cast and throws, and a value of the wrong type throws
     * ClassCastException. Numeric fields accept any Number: an Int 2 for minimumSizeScore becomes
     * 2.0, and a Double 6.9 for minimum1DQuietZoneSize truncates to 6. Extra keys, including
     * "_type", are ignored.
     */
    public constructor(
        source: Map<String, Any?>
    ) : this(
        regexFilter = if (source.containsKey("regexFilter"))source["regexFilter"] as String else "",
        minimumSizeScore = if (source.containsKey("minimumSizeScore"))(source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone"))source["addAdditionalQuietZone"] as Boolean else false,
        minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize"))(source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult"))(source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1,
        oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode"))OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH,
        stripCheckDigits = if (source.containsKey("stripCheckDigits"))source["stripCheckDigits"] as Boolean else false,
        minimumTextLength = if (source.containsKey("minimumTextLength"))(source["minimumTextLength"] as Number).toInt() else 1,
        maximumTextLength = if (source.containsKey("maximumTextLength"))(source["maximumTextLength"] as Number).toInt() else 0,
        enableOneDBlurScanner = if (source.containsKey("enableOneDBlurScanner"))source["enableOneDBlurScanner"] as Boolean else true,
        code32 = if (source.containsKey("code32"))source["code32"] as Boolean else false,
        code39 = if (source.containsKey("code39"))source["code39"] as Boolean else true,
        pzn7 = if (source.containsKey("pzn7"))source["pzn7"] as Boolean else true,
        pzn8 = if (source.containsKey("pzn8"))source["pzn8"] as Boolean else true,
        tryCode39ExtendedMode = if (source.containsKey("tryCode39ExtendedMode"))source["tryCode39ExtendedMode"] as Boolean else false,
        useCode39CheckDigit = if (source.containsKey("useCode39CheckDigit"))source["useCode39CheckDigit"] as Boolean else false
    )

    /**
     * copy() passes every constructor property to a new instance. All of them are strings,
     * numbers, booleans or an enum, so changing the clone's vars never affects this object.
     */
    public override fun `clone`(): BarcodeFormatCode39Configuration = this.copy()

    /**
     * Writes "_type" plus one entry per property, under the same keys the map constructor reads.
     */
    public override fun toJson(config: ToJsonConfiguration): JSONObject = JSONObject().apply {
        put("_type", "BarcodeFormatCode39Configuration")
        put("regexFilter", this@BarcodeFormatCode39Configuration.regexFilter)
        put("minimumSizeScore", this@BarcodeFormatCode39Configuration.minimumSizeScore)
        put("addAdditionalQuietZone",
            this@BarcodeFormatCode39Configuration.addAdditionalQuietZone)
        put("minimum1DQuietZoneSize",
            this@BarcodeFormatCode39Configuration.minimum1DQuietZoneSize)
        put("minimumNumberOfRequiredFramesWithEqualRecognitionResult",
            this@BarcodeFormatCode39Configuration.minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        // The confirmation mode goes through its own toJson() here, while the parcel path uses its
        // enum name instead.
        put("oneDConfirmationMode", this@BarcodeFormatCode39Configuration.oneDConfirmationMode.toJson())
        put("stripCheckDigits", this@BarcodeFormatCode39Configuration.stripCheckDigits)
        put("minimumTextLength", this@BarcodeFormatCode39Configuration.minimumTextLength)
        put("maximumTextLength", this@BarcodeFormatCode39Configuration.maximumTextLength)
        put("enableOneDBlurScanner", this@BarcodeFormatCode39Configuration.enableOneDBlurScanner)
        put("code32", this@BarcodeFormatCode39Configuration.code32)
        put("code39", this@BarcodeFormatCode39Configuration.code39)
        put("pzn7", this@BarcodeFormatCode39Configuration.pzn7)
        put("pzn8", this@BarcodeFormatCode39Configuration.pzn8)
        put("tryCode39ExtendedMode", this@BarcodeFormatCode39Configuration.tryCode39ExtendedMode)
        put("useCode39CheckDigit", this@BarcodeFormatCode39Configuration.useCode39CheckDigit)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0 ints and the enum as its name. createFromParcel reads in
     * exactly this order, so adding, removing or moving a line here without the same change there
     * shifts every later field.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        dest.writeInt(if(this.addAdditionalQuietZone) 1 else 0)
        dest.writeInt(minimum1DQuietZoneSize)
        dest.writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        // The mode is stored by constant name, so renaming a OneDConfirmationMode constant makes
        // valueOf on the reading side throw IllegalArgumentException for parcels written before
        // the rename.
        dest.writeString(oneDConfirmationMode.name)
        dest.writeInt(if(this.stripCheckDigits) 1 else 0)
        dest.writeInt(minimumTextLength)
        dest.writeInt(maximumTextLength)
        dest.writeInt(if(this.enableOneDBlurScanner) 1 else 0)
        dest.writeInt(if(this.code32) 1 else 0)
        dest.writeInt(if(this.code39) 1 else 0)
        dest.writeInt(if(this.pzn7) 1 else 0)
        dest.writeInt(if(this.pzn8) 1 else 0)
        dest.writeInt(if(this.tryCode39ExtendedMode) 1 else 0)
        dest.writeInt(if(this.useCode39CheckDigit) 1 else 0)
    }

    /**
     * Lists the sixteen properties in constructor order and leaves out _type.
     */
    public override fun toString(): String {
        var _ret = "BarcodeFormatCode39Configuration(regexFilter=$regexFilter,"
        _ret += " minimumSizeScore=$minimumSizeScore,"
        _ret += " addAdditionalQuietZone=$addAdditionalQuietZone,"
        _ret += " minimum1DQuietZoneSize=$minimum1DQuietZoneSize,"
        _ret += " minimumNumberOfRequiredFramesWithEqualRecognitionResult=$minimumNumberOfRequiredFramesWithEqualRecognitionResult,"
        _ret += " oneDConfirmationMode=$oneDConfirmationMode,"
        _ret += " stripCheckDigits=$stripCheckDigits,"
        _ret += " minimumTextLength=$minimumTextLength,"
        _ret += " maximumTextLength=$maximumTextLength,"
        _ret += " enableOneDBlurScanner=$enableOneDBlurScanner,"
        _ret += " code32=$code32,"
        _ret += " code39=$code39,"
        _ret += " pzn7=$pzn7,"
        _ret += " pzn8=$pzn8,"
        _ret += " tryCode39ExtendedMode=$tryCode39ExtendedMode,"
        _ret += " useCode39CheckDigit=$useCode39CheckDigit)"
        return _ret
    }

    /**
     * Folds each field in with the usual 31 multiplier, and Int overflow simply wraps. Ints are
     * added directly and other values through hashCode(). It covers the same fields as equals, so
     * equal objects always hash alike.
     */
    public override fun hashCode(): Int {
        var result = regexFilter.hashCode()
        // Double.hashCode agrees with the compareTo test in equals: two NaN scores count as equal
        // and hash the same, while 0.0 and -0.0 differ in both.
        result = 31 * result + (minimumSizeScore.hashCode())
        result = 31 * result + (addAdditionalQuietZone.hashCode())
        result = 31 * result + (minimum1DQuietZoneSize)
        result = 31 * result + (minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        result = 31 * result + (oneDConfirmationMode.hashCode())
        result = 31 * result + (stripCheckDigits.hashCode())
        result = 31 * result + (minimumTextLength)
        result = 31 * result + (maximumTextLength)
        result = 31 * result + (enableOneDBlurScanner.hashCode())
        result = 31 * result + (code32.hashCode())
        result = 31 * result + (code39.hashCode())
        result = 31 * result + (pzn7.hashCode())
        result = 31 * result + (pzn8.hashCode())
        result = 31 * result + (tryCode39ExtendedMode.hashCode())
        result = 31 * result + (useCode39CheckDigit.hashCode())
        return result
    }

    /**
     * Checks the fields in declaration order and returns false at the first one that differs.
     */
    public override operator fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is BarcodeFormatCode39Configuration -> false
        regexFilter != other.regexFilter -> false
        // compareTo is used here rather than != so that NaN equals NaN, in line with hashCode.
        // With != a copy holding a NaN score would never equal its source.
        minimumSizeScore.compareTo(other.minimumSizeScore) != 0 -> false
        addAdditionalQuietZone != other.addAdditionalQuietZone -> false
        minimum1DQuietZoneSize != other.minimum1DQuietZoneSize -> false
        minimumNumberOfRequiredFramesWithEqualRecognitionResult != other.minimumNumberOfRequiredFramesWithEqualRecognitionResult -> false
        oneDConfirmationMode != other.oneDConfirmationMode -> false
        stripCheckDigits != other.stripCheckDigits -> false
        minimumTextLength != other.minimumTextLength -> false
        maximumTextLength != other.maximumTextLength -> false
        enableOneDBlurScanner != other.enableOneDBlurScanner -> false
        code32 != other.code32 -> false
        code39 != other.code39 -> false
        pzn7 != other.pzn7 -> false
        pzn8 != other.pzn8 -> false
        tryCode39ExtendedMode != other.tryCode39ExtendedMode -> false
        useCode39CheckDigit != other.useCode39CheckDigit -> false
        else -> true
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<BarcodeFormatCode39Configuration> =
            object : Parcelable.Creator<BarcodeFormatCode39Configuration> {
                // Mirrors writeToParcel field for field, and any non-zero int reads as true. The
                // !! calls throw if the parcel holds a null string at that position.
                public override fun createFromParcel(parcel: Parcel): BarcodeFormatCode39Configuration
                        = BarcodeFormatCode39Configuration(
                    regexFilter = parcel.readString()!!,
                    minimumSizeScore = parcel.readDouble(),
                    addAdditionalQuietZone = parcel.readInt() != 0,
                    minimum1DQuietZoneSize = parcel.readInt(),
                    minimumNumberOfRequiredFramesWithEqualRecognitionResult = parcel.readInt(),
                    oneDConfirmationMode = OneDConfirmationMode.valueOf(parcel.readString()!!),
                    stripCheckDigits = parcel.readInt() != 0,
                    minimumTextLength = parcel.readInt(),
                    maximumTextLength = parcel.readInt(),
                    enableOneDBlurScanner = parcel.readInt() != 0,
                    code32 = parcel.readInt() != 0,
                    code39 = parcel.readInt() != 0,
                    pzn7 = parcel.readInt() != 0,
                    pzn8 = parcel.readInt() != 0,
                    tryCode39ExtendedMode = parcel.readInt() != 0,
                    useCode39CheckDigit = parcel.readInt() != 0
                )

                // Returns an all-null array of the requested size for the framework to fill.
                public override fun newArray(size: Int): Array<BarcodeFormatCode39Configuration?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        public fun default_(): BarcodeFormatCode39Configuration = BarcodeFormatCode39Configuration()
    }
}
