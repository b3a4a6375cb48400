/*
 * An intro image choice that means no image is shown. It has no state beyond its "_type" tag, and
 * it round-trips through JSON and Parcel like the default-image variant.
 */
package io.gallero.sdk.ui_v2.check.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

class CheckNoImage() : CheckScannerIntroImage(), Parcelable {

    override val _type: String = "CheckNoImage"

    override fun clone(): CheckNoImage = CheckNoImage(
    )

    /**
     * The map's contents are not read.
     */
    constructor(source: Map<String, Any?>) : this()

    constructor(json: JSONObject) : this(
        source = json.toMap()
    )

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            put("_type", _type)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes a single int that holds no value. The Creator reads and discards it, so the read and
     * write sides must stay paired.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        @JvmStatic
        fun default(): CheckNoImage = CheckNoImage(
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CheckNoImage> = Creator()
    }

    class Creator : Parcelable.Creator<CheckNoImage> {

        override fun newArray(size: Int): Array<CheckNoImage?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): CheckNoImage {
            // Consume the placeholder int written by writeToParcel
            parcel.readInt()
            return CheckNoImage()
        }
    }
}
