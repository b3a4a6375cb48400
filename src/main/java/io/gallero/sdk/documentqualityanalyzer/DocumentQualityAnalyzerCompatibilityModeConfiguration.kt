/*
 * Holds the settings for a document quality analyzer's compatibility mode: a mode, two quality
 * thresholds and a small-text flag. It converts them between Kotlin objects, maps or JSON objects,
 * and Android parcels. The map constructor reads each key when it is present and otherwise uses
 * the same defaults as the primary constructor, and toJson writes the same four keys back.
 * writeToParcel and CREATOR must keep one field order: mode, acceptable quality, uncertain
 * quality, then the flag.
 */
package io.gallero.sdk.documentqualityanalyzer

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONException
import org.json.JSONObject

data class DocumentQualityAnalyzerCompatibilityModeConfiguration(
    val mode: DocumentQualityAnalyzerCompatibilityMode = DocumentQualityAnalyzerCompatibilityMode.V8,
    var minimumAcceptableQuality: DocumentQuality = DocumentQuality.REASONABLE,
    var minimumUncertainQuality: DocumentQuality = DocumentQuality.POOR,
    var inspectSmallText: Boolean = false
) : Parcelable {

    companion object {
        @JvmStatic
        fun default() = DocumentQualityAnalyzerCompatibilityModeConfiguration()

        @JvmField
        val CREATOR = object : Parcelable.Creator<DocumentQualityAnalyzerCompatibilityModeConfiguration> {
            // Reads the fields in exactly the order writeToParcel writes them. Enum names written
            // with name are restored by valueOf, and any nonzero int becomes true.
            override fun createFromParcel(parcel: Parcel) = DocumentQualityAnalyzerCompatibilityModeConfiguration(DocumentQualityAnalyzerCompatibilityMode.valueOf(parcel.readString()!!), DocumentQuality.valueOf(parcel.readString()!!), DocumentQuality.valueOf(parcel.readString()!!), parcel.readInt() != 0)
            override fun newArray(size: Int): Array<DocumentQualityAnalyzerCompatibilityModeConfiguration?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns a new instance with the same four values, so changing the var thresholds or the flag
     * on the copy leaves the source unchanged.
     */
    fun clone() = DocumentQualityAnalyzerCompatibilityModeConfiguration(
        mode = mode,
        minimumAcceptableQuality = minimumAcceptableQuality,
        minimumUncertainQuality = minimumUncertainQuality,
        inspectSmallText = inspectSmallText
    )

    /**
     * A key that is present but maps to null or to a value of another type makes the cast throw
     * instead of falling back to the default.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("mode")) DocumentQualityAnalyzerCompatibilityMode.fromJson(source["mode"] as String)
        else DocumentQualityAnalyzerCompatibilityMode.V8,
        if (source.containsKey("minimumAcceptableQuality")) DocumentQuality.fromJson(source["minimumAcceptableQuality"] as String)
        else DocumentQuality.REASONABLE,
        if (source.containsKey("minimumUncertainQuality")) DocumentQuality.fromJson(source["minimumUncertainQuality"] as String)
        else DocumentQuality.POOR,
        if (source.containsKey("inspectSmallText")) source["inspectSmallText"] as Boolean
        else false
    )

    constructor(json: JSONObject) : this(json.toMap())

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("mode", mode.toJson())
        put("minimumAcceptableQuality", minimumAcceptableQuality.toJson())
        put("minimumUncertainQuality", minimumUncertainQuality.toJson())
        put("inspectSmallText", inspectSmallText)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeString(minimumAcceptableQuality.name)
        dest.writeString(minimumUncertainQuality.name)
        // Stores true as 1 and false as 0, since CREATOR turns the int back into a Boolean with a
        // nonzero check.
        dest.writeInt(if (inspectSmallText) 1 else 0)
    }
}
