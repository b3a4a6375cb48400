/*
 * One VinScannerIntroImage variant, which carries a single mutable uri. It can be built from a map
 * or JSONObject, cloned, written to JSON tagged with its _type, or written to a Parcel that holds
 * only the uri, which CREATOR reads back.
 */
package io.gallero.sdk.ui_v2.vin.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class VinIntroCustomImage(var uri: String) : VinScannerIntroImage(), Parcelable {
    /**
     * This string must match both the tag toJson writes and the case VinScannerIntroImage.invoke
     * dispatches on, or deserialized JSON will not map back to this class.
     */
    override val _type: String = "VINIntroCustomImage"

    /**
     * Only "uri" is read, and any _type entry is ignored. A missing key throws
     * NoSuchElementException, and a null or non-string value throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    constructor (source: Map<String, Any?>) : this(
            uri = source.getValue("uri") as String
    )

    constructor (json: JSONObject) : this(json.toMap())

    /*** Clone ***/

    /**
     * Returns a deep clone of this object.
     * @returns a deep clone of this object.
     */
    override fun clone(): VinIntroCustomImage {
        // Because uri is a var, the copy gets its own field, so reassigning uri on one object
        // leaves the other unchanged.
        return VinIntroCustomImage(this.uri)
    }

    /*** Serialization ***/

    public override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "VINIntroCustomImage")
        json.put("uri", this.uri)
        return json
    }

    // Parcelable
    override fun describeContents(): Int {
        return 0
    }

    // Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uri)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VinIntroCustomImage> = object : Parcelable.Creator<VinIntroCustomImage> {
            override fun createFromParcel(source: Parcel): VinIntroCustomImage {
                // The !! throws if the parcel held a null string where the uri was expected.
                return VinIntroCustomImage(
                        uri = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VinIntroCustomImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
