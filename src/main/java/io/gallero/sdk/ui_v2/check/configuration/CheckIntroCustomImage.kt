/*
 * A check intro image that points at a caller-supplied URI. It can be rebuilt from a map, from
 * JSON or from a Parcel, and it writes back to JSON and Parcel. Equality and hashing depend only
 * on the URI.
 */
package io.gallero.sdk.ui_v2.check.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class CheckIntroCustomImage(var uri: String) : CheckScannerIntroImage(), Parcelable {

    override val _type: String = "CheckIntroCustomImage"

    override fun clone(): CheckIntroCustomImage = CheckIntroCustomImage(
        uri = uri
    )

    /**
     * Throws if "uri" is missing, null or not a String, because the cast has no fallback.
     */
    constructor(source: Map<String, Any?>) : this(
        uri = source["uri"] as String
    )

    constructor(json: JSONObject) : this(
        source = json.toMap()
    )

    /**
     * The "_type" entry records which intro image kind this JSON holds. The config argument is not
     * read here.
     */
    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            put("_type", _type)
            put("uri", uri)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CheckIntroCustomImage

        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * The URI is the only thing written to the parcel, and createFromParcel reads it back as the
     * first string, so the two sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckIntroCustomImage> = Creator()
    }

    class Creator : Parcelable.Creator<CheckIntroCustomImage> {

        override fun newArray(size: Int): Array<CheckIntroCustomImage?> = arrayOfNulls(size)

        /**
         * The `!!` throws if the parcel holds a null string at this position.
         */
        override fun createFromParcel(parcel: Parcel): CheckIntroCustomImage =
            CheckIntroCustomImage(uri = parcel.readString()!!)
    }
}
