/*
 * Holds a single image URI as one kind of IntroImage. An instance is built from a map, or from a
 * JSONObject first turned into a map. It is written back to JSON as a "_type" tag of "CustomImage"
 * beside the uri, and parceled as that one string.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public data class CustomImage(
    public var uri: String,
) : IntroImage(), Parcelable {
    override val _type: String = "CustomImage"

    /**
     * The "uri" entry must be present and a String; a missing or differently typed value makes the
     * cast throw.
     */
    public constructor(source: Map<String, Any?>) : this(
        uri = source["uri"] as String,
    )

    public constructor(json: JSONObject) : this(json.toMap())

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            put("_type", _type)
            put("uri", uri)
        }
    }

    override fun clone(): CustomImage {
        return CustomImage(
            uri = uri,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uri)
    }

    public companion object {
        @JvmField
        public val CREATOR = object : Parcelable.Creator<CustomImage> {
            override fun createFromParcel(parcel: Parcel): CustomImage {
                // Reads back the one string writeToParcel wrote; a null there throws through !!.
                return CustomImage(
                    uri = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<CustomImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
