/*
 * Holds the settings for scanning the QR symbol family, with one on/off flag each for qr, microQr
 * and rmqr, plus a regex filter, a size score, a quiet-zone flag, GS1 handling and strict mode.
 * The same fields travel three ways: toJson writes them to a JSONObject, writeToParcel and Creator
 * move them through an Android Parcel, and the Map and JSONObject constructors rebuild them. The
 * primary constructor, default() and the Map constructor all use the same defaults.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class BarcodeFormatQrCodeConfiguration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    /** Determines how to handle Application Identifiers in scanned GS1 codes. */
    var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
    var strictMode: Boolean = true,
    var qr: Boolean = true,
    var microQr: Boolean = false,
    var rmqr: Boolean = false,
) : BarcodeFormatTwoDConfigurationBase(),
    Parcelable {
    /**
     * Written under the "_type" key by toJson; the Map constructor never reads it.
     */
    override val _type: String = "BarcodeFormatQRCodeConfiguration"

    /**
     * Builds a new instance from every constructor property, so changing a var on the copy leaves
     * the original unchanged.
     */
    override fun clone(): BarcodeFormatQrCodeConfiguration = BarcodeFormatQrCodeConfiguration(
        regexFilter = regexFilter,
        minimumSizeScore = minimumSizeScore,
        addAdditionalQuietZone = addAdditionalQuietZone,
        gs1Handling = gs1Handling,
        strictMode = strictMode,
        qr = qr,
        microQr = microQr,
        rmqr = rmqr,
    )
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", _type)

        json.put("regexFilter", this.regexFilter)

        json.put("minimumSizeScore", this.minimumSizeScore)

        json.put("addAdditionalQuietZone", this.addAdditionalQuietZone)

        // The enum goes to JSON through its own toJson and comes back through
        // Gs1Handling.fromJson, but goes into a Parcel by its name.
        json.put("gs1Handling", this.gs1Handling.toJson())

        json.put("strictMode", this.strictMode)

        json.put("qr", this.qr)

        json.put("microQr", this.microQr)

        json.put("rmqr", this.rmqr)

        return json
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Fields must be written in exactly the order createFromParcel reads them; booleans go in
        // as 1 or 0 ints.
        dest.writeString(this.regexFilter)
        dest.writeDouble(this.minimumSizeScore)
        dest.writeInt(if (this.addAdditionalQuietZone == true) 1 else 0)
        // Creator reads this back with valueOf, which throws IllegalArgumentException for a name
        // that is not a constant.
        dest.writeString(this.gs1Handling.name)
        dest.writeInt(if (this.strictMode == true) 1 else 0)
        dest.writeInt(if (this.qr == true) 1 else 0)
        dest.writeInt(if (this.microQr == true) 1 else 0)
        dest.writeInt(if (this.rmqr == true) 1 else 0)
    }

    companion object {
        /** Creates an empty configuration with default settings. */
        @JvmStatic
        fun default(): BarcodeFormatQrCodeConfiguration =
            BarcodeFormatQrCodeConfiguration(
                regexFilter = "",
                minimumSizeScore = 0.0,
                addAdditionalQuietZone = false,
                gs1Handling = Gs1Handling.PARSE,
                strictMode = true,
                qr = true,
                microQr = false,
                rmqr = false,
            )

        @JvmField
        val CREATOR: Parcelable.Creator<BarcodeFormatQrCodeConfiguration> = Creator()
    }

    class Creator : Parcelable.Creator<BarcodeFormatQrCodeConfiguration> {
        /**
         * A null string read from the parcel makes the !! assertion throw NullPointerException
         * rather than fall back to a default.
         */
        override fun createFromParcel(parcel: Parcel): BarcodeFormatQrCodeConfiguration =
            BarcodeFormatQrCodeConfiguration(
                regexFilter = parcel.readString()!!,
                minimumSizeScore = parcel.readDouble(),
                addAdditionalQuietZone = parcel.readInt() != 0,
                gs1Handling = Gs1Handling.valueOf(parcel.readString()!!),
                strictMode = parcel.readInt() != 0,
                qr = parcel.readInt() != 0,
                microQr = parcel.readInt() != 0,
                rmqr = parcel.readInt() != 0,
            )

        /**
         * Returns an array of nulls with the requested length.
         */
        override fun newArray(size: Int): Array<BarcodeFormatQrCodeConfiguration?> = arrayOfNulls(size)
    }

    /**
     * A missing key gets its default, but a key that is present with null or a wrong type fails
     * the cast. Any Number works for minimumSizeScore, so an Int 1 becomes 1.0.
     */
    constructor(source: Map<String, Any?>) : this(
        regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
        gs1Handling = if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE,
        strictMode = if (source.containsKey("strictMode")) source["strictMode"] as Boolean else true,
        qr = if (source.containsKey("qr")) source["qr"] as Boolean else true,
        microQr = if (source.containsKey("microQr")) source["microQr"] as Boolean else false,
        rmqr = if (source.containsKey("rmqr")) source["rmqr"] as Boolean else false,
    )

    /**
     * Converts the JSON with toMap and reuses the Map constructor, so missing JSON keys get the
     * same defaults.
     */
    constructor(json: JSONObject) : this(source = json.toMap())
}
