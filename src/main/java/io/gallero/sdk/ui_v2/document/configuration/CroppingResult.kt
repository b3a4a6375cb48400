/*
 * Holds the result of a cropping operation for one document page and converts it to and from JSON,
 * maps and Android parcels. JSON input is passed through toMap and read by the map constructor.
 * toJson writes the same three keys back. The parcel writer and Creator must handle the three
 * strings in the same order.
 */
package io.gallero.sdk.ui_v2.document.configuration

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/** An object containing the result of the cropping operation */
data class CroppingResult(
    /** The document ID. */
    val documentUuid: String,
    /** The page ID. */
    val pageUuid: String,
    /** The cropping error message, if any. */
    val errorMessage: String? = null,
) : Parcelable {
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * A missing documentUuid or pageUuid makes getValue throw NoSuchElementException, and a
     * non-String value fails the cast.
     */
    constructor(source: Map<String, Any?>) : this(
        documentUuid = source.getValue("documentUuid") as String,
        pageUuid = source.getValue("pageUuid") as String,
        // An absent key and an explicit JSON null both map to no error message
        errorMessage = if (source.containsKey("errorMessage") &&
            (source["errorMessage"] ?: JSONObject.NULL) != JSONObject.NULL
        ) {
            source["errorMessage"] as String
        } else {
            null
        },
    )

    fun clone(): CroppingResult =
        CroppingResult(documentUuid, pageUuid, errorMessage)

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("documentUuid", documentUuid)
        json.put("pageUuid", pageUuid)
        // Writing JSONObject.NULL keeps the key present, so the map constructor reads it back as
        // no error message.
        json.put("errorMessage", errorMessage ?: JSONObject.NULL)
        return json
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Both IDs are written first, then the nullable error, matching the read order in
        // createFromParcel.
        dest.writeString(documentUuid)
        dest.writeString(pageUuid)
        dest.writeString(errorMessage)
    }

    class Creator : Parcelable.Creator<CroppingResult> {
        /**
         * The two IDs are asserted non-null, so a parcel without them throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) =
            CroppingResult(
                documentUuid = parcel.readString()!!,
                pageUuid = parcel.readString()!!,
                errorMessage = parcel.readString(),
            )

        override fun newArray(size: Int) = arrayOfNulls<CroppingResult?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CroppingResult> = Creator()
    }
}
