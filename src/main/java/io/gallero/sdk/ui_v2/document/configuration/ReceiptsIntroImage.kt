/*
 * Represents the intro image choice for receipts, which has no settings, built from a map or JSON,
 * written to JSON, cloned and passed through a Parcel. Every path yields a fresh instance that
 * carries only its _type tag, and the Parcel form is one marker int.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

class ReceiptsIntroImage(
) : IntroImage() {

    override val _type: String = "ReceiptsIntroImage"

    companion object {

        @JvmStatic
        fun default() = ReceiptsIntroImage()

        @JvmField
        val CREATOR: Parcelable.Creator<ReceiptsIntroImage> = object :
                Parcelable.Creator<ReceiptsIntroImage> {
            override fun createFromParcel(source: Parcel): ReceiptsIntroImage {
                // Reads the marker int that writeToParcel wrote, so the Parcel position stays in
                // step; its value is not checked.
                source.readInt()
                return ReceiptsIntroImage()
            }

            override fun newArray(size: Int): Array<ReceiptsIntroImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The type has no configurable fields, so the map content is ignored.
    constructor(source: Map<String, Any?>) : this()

    constructor(json: JSONObject) : this(json.toMap())

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        // The JSON object holds only this tag, because the class has no other data to write.
        json.put("_type", _type)
        return json
    }

    override fun clone(): ReceiptsIntroImage {
        return ReceiptsIntroImage()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Marker value; there are no fields to write.
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
