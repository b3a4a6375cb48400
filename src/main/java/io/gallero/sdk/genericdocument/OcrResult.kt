/*
 * Holds one recognized text string with its confidence, and converts it to and from a map, a
 * JSONObject and an Android Parcel. The JSON constructor passes json.toMap() to the map
 * constructor, and toJson writes back the same "text" and "confidence" keys. writeToParcel and
 * CREATOR handle the string and then the double in matching order.
 */
package io.gallero.sdk.genericdocument

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class OcrResult(
    /**
     * The text that was recognized.
     */
    val text: String,

    /**
     * Confidence value of the recognized string.
     */
    val confidence: Double,
) : Parcelable {

    /**
     * Both keys must exist, or getValue throws. confidence accepts any Number, so an integer 1
     * parsed from JSON becomes 1.0.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        text = source.getValue("text") as String,
        confidence = (source.getValue("confidence") as Number).toDouble()
    )

    constructor(json: JSONObject) : this(json.toMap())

    fun clone(): OcrResult = OcrResult(
        text = this.text,
        confidence = this.confidence,
    )

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("text", this.text)
        json.put("confidence", this.confidence)
        return json
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.text)
        dest.writeDouble(this.confidence)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OcrResult> =
            object : Parcelable.Creator<OcrResult> {

                // Fields are read in the order writeToParcel wrote them, the string before the
                // double; reading them in another order would misread the parcel's data.
                override fun createFromParcel(parcel: Parcel) = OcrResult(
                    text = parcel.readString()!!,
                    confidence = parcel.readDouble()
                )

                override fun newArray(size: Int): Array<OcrResult?> = arrayOfNulls(size)
            }
    }
}
