package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/** Australia Post barcode type format configuration. */
data class BarcodeFormatAustraliaPostConfiguration(

    /** Sets the regular expression that determines if this barcode format script should be applied
     * for a barcode. */
    override var regexFilter: String = "",

    /** Sets the minimum required quality for 2D barcodes.
     * The quality is obtained by multiplying two quality values. The first one is how sharp a barcode is detected.
     * Sharpness is the number of backlights hits rate to the number of backlights needed to detect a barcode.
     * If sharpness is below the threshold, it will not be detected, since it would be too blurry.
     * The second one is the percentage of a captured sample this barcode occupies.
     * The threshold is roughly the number of pixels that a barcode occupies multiplied by the sharpness.
     * For example, if a barcode has sharpness 0.6 and occupies 30% of the captured sample, its score will be 0.18.
     * When set to `0.0f`, there is no restriction for sharpness and size, i.e. all found once are returned.
     * When set to `1.0f`, only the best are returned. For example, only the first barcode in the center. */
    override var minimumSizeScore: Double = 0.0,

    /** Setting this parameter to true will add an additional quiet zone around each recognized barcode.
     * Certain 1D barcode formats need some amount of white space around them to be recognized properly.
     * If one of your custom 1D barcode types is not recognized because its barcode is touching edges of the document,
     * you can turn on this parameter to let the SDK consider the quiet zone around the barcode. */
    override var addAdditionalQuietZone: Boolean = false,

    /** Customer information format. */
    var australiaPostCustomerFormat: AustraliaPostCustomerFormat = AustraliaPostCustomerFormat.ALPHA_NUMERIC,

) : BarcodeFormatFourStateConfigurationBase(), Parcelable {

    /**
     * Written by toJson under "_type". The Map constructor does not read it.
     */
    override val _type = "BarcodeFormatAustraliaPostConfiguration"

    /**
     * Each absent key falls back to the primary constructor's default. A key that is present with
     * a null value or a wrong type throws on the cast.
     */
    constructor(source: Map<String, Any?>) : this(
        source.let {
        if (it.containsKey("regexFilter")) {
            it["regexFilter"] as String
        } else { null }
        } ?: "",
        source.let {
        // Any Number is accepted, so an Int 1 becomes 1.0.
        if (it.containsKey("minimumSizeScore")) {
            (it["minimumSizeScore"] as Number).toDouble()
        } else { null }
        } ?: 0.0,
        source.let {
        if (it.containsKey("addAdditionalQuietZone")) {
            it["addAdditionalQuietZone"] as Boolean
        } else { null }
        } ?: false,
        source.let {
        if (it.containsKey("australiaPostCustomerFormat")) {
            AustraliaPostCustomerFormat.fromJson(it["australiaPostCustomerFormat"] as String)
        } else { null }
        } ?: AustraliaPostCustomerFormat.ALPHA_NUMERIC,
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * All fields are String, Double, Boolean or an enum, so copying them field by field is enough.
     */
    override fun clone(): BarcodeFormatAustraliaPostConfiguration {
        return BarcodeFormatAustraliaPostConfiguration(
            regexFilter = regexFilter,
            minimumSizeScore = minimumSizeScore,
            addAdditionalQuietZone = addAdditionalQuietZone,
            australiaPostCustomerFormat = australiaPostCustomerFormat,
        )
    }

    /** Parse to JSON object. */
    override fun toJson(
        config: ToJsonConfiguration,
    ): JSONObject {
        return JSONObject().also {
            it.put("_type", _type)
            it.put("regexFilter", regexFilter)
            it.put("minimumSizeScore", minimumSizeScore)
            it.put("addAdditionalQuietZone", addAdditionalQuietZone)
            it.put("australiaPostCustomerFormat", australiaPostCustomerFormat.toJson())
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match createFromParcel. The Boolean is stored as 1 or 0, and the enum is
     * stored by its name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(regexFilter)
            writeDouble(minimumSizeScore)
            writeInt(if (addAdditionalQuietZone) 1 else 0)
            writeString(australiaPostCustomerFormat.name)
        }
    }

    companion object {
        @JvmStatic
        fun default(): BarcodeFormatAustraliaPostConfiguration {
            // Gives an empty regexFilter, a minimumSizeScore of 0.0, no added quiet zone, and
            // ALPHA_NUMERIC.
            return BarcodeFormatAustraliaPostConfiguration()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatAustraliaPostConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<BarcodeFormatAustraliaPostConfiguration> {
        override fun createFromParcel(parcel: Parcel): BarcodeFormatAustraliaPostConfiguration {
            // Reads follow writeToParcel's order. The !! holds because writeToParcel always writes
            // non-null strings, and valueOf throws on an unknown enum name.
            return BarcodeFormatAustraliaPostConfiguration(
                regexFilter = parcel.readString()!!,
                minimumSizeScore = parcel.readDouble(),
                addAdditionalQuietZone = parcel.readInt() != 0,
                australiaPostCustomerFormat = AustraliaPostCustomerFormat.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<BarcodeFormatAustraliaPostConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
