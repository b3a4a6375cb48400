/*
 * Holds the UPC/EAN barcode settings as a mutable data class and moves them between four forms: a
 * map or JSONObject, JSON output, an Android Parcel and a string. A map or JSONObject goes through
 * the map constructor into the primary constructor, and toJson writes the same keys back.
 * writeToParcel and CREATOR must handle fields in exactly the same order and encoding. Each
 * default appears twice, in the primary constructor and in the map constructor, so a change must
 * be made in both places.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class BarcodeFormatUpcEanConfiguration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    override var minimum1DQuietZoneSize: Int = 6,
    override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    var stripCheckDigits: Boolean = false,
    var enableOneDBlurScanner: Boolean = true,
    var ean8: Boolean = true,
    var ean13: Boolean = true,
    var upca: Boolean = true,
    var upce: Boolean = true,
    var extensions: UpcEanExtensionBehavior = UpcEanExtensionBehavior.ALLOW_ANY,
    var minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless: Int = 1
) : BarcodeFormatOneDConfigurationBase(),
    Parcelable {
    /**
     * Type marker for the JSON form; toJson writes the same text as a literal rather than reading
     * this property, so the two must be changed together.
     */
    override val _type: String = "BarcodeFormatUpcEanConfiguration"

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BarcodeFormatUpcEanConfiguration> =
            object : Parcelable.Creator<BarcodeFormatUpcEanConfiguration> {
                // Reads fields in exactly the order writeToParcel writes them. Booleans come back
                // as any nonzero int, and enums are looked up with valueOf on the stored constant
                // name, which throws for a name the enum does not declare.
                override fun createFromParcel(parcel: Parcel): BarcodeFormatUpcEanConfiguration =
                    BarcodeFormatUpcEanConfiguration(
                        regexFilter = parcel.readString()!!,
                        minimumSizeScore = parcel.readDouble(),
                        addAdditionalQuietZone = parcel.readInt() != 0,
                        minimum1DQuietZoneSize = parcel.readInt(),
                        minimumNumberOfRequiredFramesWithEqualRecognitionResult = parcel.readInt(),
                        oneDConfirmationMode = OneDConfirmationMode.valueOf(parcel.readString()!!),
                        stripCheckDigits = parcel.readInt() != 0,
                        enableOneDBlurScanner = parcel.readInt() != 0,
                        ean8 = parcel.readInt() != 0,
                        ean13 = parcel.readInt() != 0,
                        upca = parcel.readInt() != 0,
                        upce = parcel.readInt() != 0,
                        extensions = UpcEanExtensionBehavior.valueOf(parcel.readString()!!),
                        minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless =
                        parcel.readInt()
                    )

                // Required by the Parcelable contract for building typed arrays; the slots start
                // as null.
                override fun newArray(size: Int): Array<BarcodeFormatUpcEanConfiguration?> =
                    arrayOfNulls(size)
            }

        /**
         * Gives the same values as calling the primary constructor with no arguments, for Java
         * callers that cannot use default parameters.
         */
        @JvmStatic
        public fun default(): BarcodeFormatUpcEanConfiguration =
            BarcodeFormatUpcEanConfiguration()
    }

    /**
     * Each field checks with containsKey, so a missing key takes its default, but a key that is
     * present with a null or wrongly typed value fails the cast and throws. Numbers are read as
     * Number: an integer 2 for minimumSizeScore becomes 2.0, and a double 6.7 for
     * minimum1DQuietZoneSize becomes 6 through toInt, which truncates.
     */
    public constructor(source: Map<String, Any?>) : this(
        regexFilter = if (source.containsKey("regexFilter")) {
            source["regexFilter"] as String
        } else "",
        minimumSizeScore = if (source.containsKey("minimumSizeScore")) {
            (source["minimumSizeScore"] as Number).toDouble()
        } else 0.0,
        addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) {
            source["addAdditionalQuietZone"] as Boolean
        } else false,
        minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) {
            (source["minimum1DQuietZoneSize"] as Number).toInt()
        } else 6,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult = if (source.containsKey(
                "minimumNumberOfRequiredFramesWithEqualRecognitionResult"
            )
        ) {
            (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt()
        } else 1,
        oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode")) {
            // Enums in the map use their JSON spelling through fromJson, which is a different
            // encoding from the constant name used in the Parcel.
            OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String)
        } else {
            OneDConfirmationMode.THOROUGH
        },
        stripCheckDigits =
        if (source.containsKey("stripCheckDigits")) source["stripCheckDigits"] as Boolean else false,
        enableOneDBlurScanner =
        if (source.containsKey("enableOneDBlurScanner")) source["enableOneDBlurScanner"] as Boolean else true,
        ean8 = if (source.containsKey("ean8")) source["ean8"] as Boolean else true,
        ean13 = if (source.containsKey("ean13")) source["ean13"] as Boolean else true,
        upca = if (source.containsKey("upca")) source["upca"] as Boolean else true,
        upce = if (source.containsKey("upce")) source["upce"] as Boolean else true,
        extensions = if (source.containsKey("extensions")) {
            UpcEanExtensionBehavior.fromJson(source["extensions"] as String)
        } else {
            UpcEanExtensionBehavior.ALLOW_ANY
        },
        minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless = if (source.containsKey(
                "minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless"
            )
        ) {
            (source["minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless"] as Number).toInt()
        } else 1
    )

    /**
     * Turns the JSON object into a map with toMap and then applies the same key rules and defaults
     * as the map constructor.
     */
    public constructor(json: JSONObject) : this(json.toMap())

    /**
     * Writes every field under the key the map constructor reads, and enums through toJson to
     * match fromJson, so passing the output to the JSONObject constructor rebuilds an equal
     * object.
     */
    @Throws(JSONException::class)
    public override fun toJson(config: ToJsonConfiguration): JSONObject =
        JSONObject().also { target ->
            target.put("_type", "BarcodeFormatUpcEanConfiguration")
            target.put("regexFilter", regexFilter)
            target.put("minimumSizeScore", minimumSizeScore)
            target.put("addAdditionalQuietZone", addAdditionalQuietZone)
            target.put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
            target.put(
                "minimumNumberOfRequiredFramesWithEqualRecognitionResult",
                minimumNumberOfRequiredFramesWithEqualRecognitionResult
            )
            // Written with toJson rather than name so that the map constructor's fromJson can read
            // it back.
            target.put("oneDConfirmationMode", oneDConfirmationMode.toJson())
            target.put("stripCheckDigits", stripCheckDigits)
            target.put("enableOneDBlurScanner", enableOneDBlurScanner)
            target.put("ean8", ean8)
            target.put("ean13", ean13)
            target.put("upca", upca)
            target.put("upce", upce)
            // Uses the same JSON encoding as the mode above, which keeps the round trip through
            // the map constructor consistent.
            target.put("extensions", extensions.toJson())
            target.put(
                "minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless",
                minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless
            )
        }

    /**
     * The data class copy gives a separate instance. Every field is a String, primitive or enum,
     * so changing the copy's vars does not change the original.
     */
    public override fun clone(): BarcodeFormatUpcEanConfiguration = copy()

    /**
     * Compares all fields except _type. The double is compared with compareTo, so NaN equals NaN
     * and 0.0 differs from -0.0, which matches how Double.hashCode treats those values.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BarcodeFormatUpcEanConfiguration) return false
        return regexFilter == other.regexFilter &&
                minimumSizeScore.compareTo(other.minimumSizeScore) == 0 &&
                addAdditionalQuietZone == other.addAdditionalQuietZone &&
                minimum1DQuietZoneSize == other.minimum1DQuietZoneSize &&
                minimumNumberOfRequiredFramesWithEqualRecognitionResult == other.minimumNumberOfRequiredFramesWithEqualRecognitionResult &&
                oneDConfirmationMode == other.oneDConfirmationMode &&
                stripCheckDigits == other.stripCheckDigits &&
                enableOneDBlurScanner == other.enableOneDBlurScanner &&
                ean8 == other.ean8 && ean13 == other.ean13 && upca == other.upca && upce == other.upce &&
                extensions == other.extensions &&
                minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless == other.minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless
    }


    /**
     * Starts at 0 and folds in each field in equals order, multiplying by 31 each time, and lets
     * the Int overflow wrap. Equal objects hash the same because they hash the same fields that
     * equals compares.
     */
    public override fun hashCode(): Int {
        var result = 0
        result = result * 31 + regexFilter.hashCode()
        result = result * 31 + minimumSizeScore.hashCode()
        result = result * 31 + addAdditionalQuietZone.hashCode()
        result = result * 31 + minimum1DQuietZoneSize.hashCode()
        result = result * 31 + minimumNumberOfRequiredFramesWithEqualRecognitionResult.hashCode()
        result = result * 31 + oneDConfirmationMode.hashCode()
        result = result * 31 + stripCheckDigits.hashCode()
        result = result * 31 + enableOneDBlurScanner.hashCode()
        result = result * 31 + ean8.hashCode()
        result = result * 31 + ean13.hashCode()
        result = result * 31 + upca.hashCode()
        result = result * 31 + upce.hashCode()
        result = result * 31 + extensions.hashCode()
        result = result * 31 + minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless.hashCode()
        return result
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    public override fun describeContents(): Int = 0

    /**
     * The write order and encodings here are what CREATOR reads: booleans go in as 1 or 0 and
     * enums as their constant name. Adding a field means adding it at the same position in both.
     * The flags argument does not change the output.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
        dest.writeInt(minimum1DQuietZoneSize)
        dest.writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        // Uses name, not toJson, because createFromParcel decodes it with valueOf.
        dest.writeString(oneDConfirmationMode.name)
        dest.writeInt(if (stripCheckDigits) 1 else 0)
        dest.writeInt(if (enableOneDBlurScanner) 1 else 0)
        dest.writeInt(if (ean8) 1 else 0)
        dest.writeInt(if (ean13) 1 else 0)
        dest.writeInt(if (upca) 1 else 0)
        dest.writeInt(if (upce) 1 else 0)
        dest.writeString(extensions.name)
        dest.writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless)
    }

    /**
     * Lists every constructor field in declaration order, leaving out _type, and prints enums
     * through their own toString.
     */
    public override fun toString(): String = "BarcodeFormatUpcEanConfiguration(" +
            "regexFilter=" + regexFilter + ", " +
            "minimumSizeScore=" + minimumSizeScore + ", " +
            "addAdditionalQuietZone=" + addAdditionalQuietZone + ", " +
            "minimum1DQuietZoneSize=" + minimum1DQuietZoneSize + ", " +
            "minimumNumberOfRequiredFramesWithEqualRecognitionResult=" + minimumNumberOfRequiredFramesWithEqualRecognitionResult + ", " +
            "oneDConfirmationMode=" + oneDConfirmationMode + ", " +
            "stripCheckDigits=" + stripCheckDigits + ", " +
            "enableOneDBlurScanner=" + enableOneDBlurScanner + ", " +
            "ean8=" + ean8 + ", " +
            "ean13=" + ean13 + ", " +
            "upca=" + upca + ", " +
            "upce=" + upce + ", " +
            "extensions=" + extensions + ", " +
            "minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless=" + minimumNumberOfRequiredFramesWithEqualRecognitionResultExtensionless + ")"
}
