/*
 * Holds the tuning options for recognizing DataBar barcodes and converts them to and from a
 * key-value map or JSON object, a JSON object for output, and an Android Parcel. The map
 * constructor gives each absent key the same default as the primary constructor, so a partial or
 * empty map still builds a complete configuration. Parcel values are read back by position, so
 * createFromParcel and writeToParcel must handle the fields in the same order.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

public data class BarcodeFormatDataBarConfiguration(
    override var regexFilter: String = "",
    override var minimumSizeScore: Double = 0.0,
    override var addAdditionalQuietZone: Boolean = false,
    override var minimum1DQuietZoneSize: Int = 6,
    override var minimumNumberOfRequiredFramesWithEqualRecognitionResult: Int = 1,
    override var oneDConfirmationMode: OneDConfirmationMode = OneDConfirmationMode.THOROUGH,
    public var gs1Handling: Gs1Handling = Gs1Handling.PARSE,
) : BarcodeFormatOneDConfigurationBase(), Parcelable {

    override val `_type` = "BarcodeFormatDataBarConfiguration"

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<BarcodeFormatDataBarConfiguration> = object
            : Parcelable.Creator<BarcodeFormatDataBarConfiguration> {
            // Reads the fields in exactly the order writeToParcel writes them. The boolean arrives
            // as an int where any nonzero value means true. Enums arrive by name, so a name that
            // matches no constant makes valueOf throw IllegalArgumentException.
            override fun createFromParcel(inParcel: Parcel) = inParcel.run {
                BarcodeFormatDataBarConfiguration(
                    regexFilter = readString()!!,
                    minimumSizeScore = readDouble(),
                    addAdditionalQuietZone = readInt() != 0,
                    minimum1DQuietZoneSize = readInt(),
                    minimumNumberOfRequiredFramesWithEqualRecognitionResult = readInt(),
                    oneDConfirmationMode = OneDConfirmationMode.valueOf(readString()!!),
                    gs1Handling = Gs1Handling.valueOf(readString()!!)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<BarcodeFormatDataBarConfiguration?>(size)

        }

        @JvmStatic
        public fun default(): BarcodeFormatDataBarConfiguration = BarcodeFormatDataBarConfiguration()

    }

    /**
     * A key that is present but holds null or a value of the wrong type makes its cast throw,
     * instead of falling back to the default. Numeric keys accept any Number: an Int 3 becomes 3.0
     * for minimumSizeScore, and a Double 6.9 truncates to 6 for minimum1DQuietZoneSize.
     */
    public constructor(source: Map<String, Any?>) : this(
        regexFilter = if (source.containsKey("regexFilter")) source["regexFilter"] as String else "",
        minimumSizeScore = if (source.containsKey("minimumSizeScore")) (source["minimumSizeScore"] as Number).toDouble() else 0.0,
        addAdditionalQuietZone = if (source.containsKey("addAdditionalQuietZone")) source["addAdditionalQuietZone"] as Boolean else false,
        minimum1DQuietZoneSize = if (source.containsKey("minimum1DQuietZoneSize")) (source["minimum1DQuietZoneSize"] as Number).toInt() else 6,
        minimumNumberOfRequiredFramesWithEqualRecognitionResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualRecognitionResult")) (source["minimumNumberOfRequiredFramesWithEqualRecognitionResult"] as Number).toInt() else 1,
        oneDConfirmationMode = if (source.containsKey("oneDConfirmationMode")) OneDConfirmationMode.fromJson(source["oneDConfirmationMode"] as String) else OneDConfirmationMode.THOROUGH,
        gs1Handling = if (source.containsKey("gs1Handling")) Gs1Handling.fromJson(source["gs1Handling"] as String) else Gs1Handling.PARSE
    )

    public constructor(json: JSONObject) : this(json.toMap())

    @Throws(JSONException::class)
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JsonConfigObjectBuilder.build(
            config,
            "config",
            "_type",
            "BarcodeFormatDataBarConfiguration"
        )
        json.put("regexFilter", regexFilter)
        json.put("minimumSizeScore", minimumSizeScore)
        json.put("addAdditionalQuietZone", addAdditionalQuietZone)
        json.put("minimum1DQuietZoneSize", minimum1DQuietZoneSize)
        json.put(
            "minimumNumberOfRequiredFramesWithEqualRecognitionResult",
            minimumNumberOfRequiredFramesWithEqualRecognitionResult
        )
        // Enums are written through their toJson form, which is the string the map constructor
        // passes to fromJson, so this output can be read back by the JSONObject constructor.
        json.put("oneDConfirmationMode", oneDConfirmationMode.toJson())
        json.put("gs1Handling", gs1Handling.toJson())
        return json
    }

    /**
     * The data-class copy gives a new instance with the same field values, so changing the clone's
     * var properties does not change this object.
     */
    override fun clone(): BarcodeFormatDataBarConfiguration = this.copy()

    override fun describeContents() = 0

    /**
     * Writes addAdditionalQuietZone as 1 or 0 and both enums by name, which matches what
     * createFromParcel decodes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(regexFilter)
        writeDouble(minimumSizeScore)
        writeInt(if (addAdditionalQuietZone) 1 else 0)
        writeInt(minimum1DQuietZoneSize)
        writeInt(minimumNumberOfRequiredFramesWithEqualRecognitionResult)
        writeString(oneDConfirmationMode.name)
        writeString(gs1Handling.name)
    }
}
