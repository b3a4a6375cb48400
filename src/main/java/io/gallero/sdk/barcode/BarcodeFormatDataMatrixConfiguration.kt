/*
 * Holds the settings for DataMatrix barcode scanning and moves them between three forms: a Kotlin
 * object, a key/value map or JSON object, and an Android Parcel. The map constructor reads input,
 * and toJson writes output using the same keys. writeToParcel and CREATOR must handle the fields
 * in the same order. Every field is a String, Double, Boolean or enum, so copy() gives a fully
 * separate instance.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration of DataMatrix barcode format.
 * @property regexFilter Regular expression used for filtering of recognized barcode results.
 * @property minimumSizeScore Minimum size score a barcode must reach.
 * @property addAdditionalQuietZone If enabled, the barcode scanner will add an additional
 *   quiet zone to the detected barcode.
 * @property gs1Handling GS1 mode how GS1 barcodes are detected and parsed.
 * @property twoDDecoderMode Decoding mode for 2D barcodes.
 */
public data class BarcodeFormatDataMatrixConfiguration
constructor(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
    var twoDDecoderMode: TwoDDecodingMode = TwoDDecodingMode.HIGH_EFFORT
) : BarcodeFormatTwoDConfigurationBase(), Parcelable {

    // A missing key uses the same default as the primary constructor. A key that is present but
    // null or of the wrong type makes the cast throw. Any Number is accepted for minimumSizeScore,
    // so an Int 1 becomes 1.0.
    constructor(source: Map<String, Any?>) : this(
        regexFilter = (if (source.containsKey("regexFilter")) source["regexFilter"] as String else ""),
        minimumSizeScore = (if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0),
        addAdditionalQuietZone = (if (source.containsKey("addAdditionalQuietZone")) (source["addAdditionalQuietZone"] as Boolean) else false),
        gs1Handling = (if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE),
        twoDDecoderMode = (if (source.containsKey("twoDDecoderMode")) TwoDDecodingMode.fromJson(source["twoDDecoderMode"] as String) else TwoDDecodingMode.HIGH_EFFORT)
    )

    // Turns the JSON into a map and reads it with the map constructor, so JSON and map input
    // follow the same defaulting rules.
    constructor(json: JSONObject) : this(json.toMap())

    override fun clone(): BarcodeFormatDataMatrixConfiguration =
        copy()

    // Returns the clone typed as the 2D base class, for callers that only work with that base.
    fun cloneAsBase(): BarcodeFormatTwoDConfigurationBase =
        clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatDataMatrixConfiguration> = object : Parcelable.Creator<BarcodeFormatDataMatrixConfiguration> {
            // Reads the values in exactly the order writeToParcel writes them. The int 0 means
            // false and any other value means true. Enums are restored by constant name, so
            // renaming a constant breaks parcels that were already written.
            override fun createFromParcel(parcel: Parcel): BarcodeFormatDataMatrixConfiguration =
                BarcodeFormatDataMatrixConfiguration(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt() != 0,
                    Gs1Handling.valueOf(parcel.readString()!!),
                    TwoDDecodingMode.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<BarcodeFormatDataMatrixConfiguration?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun default() =
            BarcodeFormatDataMatrixConfiguration()
    }

    // Written as the "_type" key in toJson so readers can tell which configuration class produced
    // the JSON.
    override val _type: String = "BarcodeFormatDataMatrixConfiguration"

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val o = JSONObject()
        o.put("_type", _type)
        o.put("regexFilter", regexFilter)
        o.put("minimumSizeScore", minimumSizeScore)
        o.put("addAdditionalQuietZone", addAdditionalQuietZone)
        o.put("gs1Handling", gs1Handling.toJson())
        o.put("twoDDecoderMode", twoDDecoderMode.toJson())
        return o
    }

    override fun describeContents(): Int = 0

    // The write order must stay the same as the read order in CREATOR.createFromParcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regexFilter)
        dest.writeDouble(minimumSizeScore)
        dest.writeInt(if (addAdditionalQuietZone) 1 else 0)
        dest.writeString(gs1Handling.name)
        dest.writeString(twoDDecoderMode.name)
    }
}
