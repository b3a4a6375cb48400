/*
 * Represents the page-snap feedback mode that has no settings, built from a map or JSON, written
 * to JSON, cloned and passed through a Parcel. Every path yields a fresh instance whose only data
 * is its _type tag, so JSON holds just that tag and the Parcel holds one marker int.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

class PageSnapFeedbackNone(
) : PageSnapFeedbackMode() {

    /**
     * This tag is the only key written by toJson.
     */
    override val _type: String = "PageSnapFeedbackNone"

    companion object {

        @JvmStatic
        fun default() = PageSnapFeedbackNone()

        @JvmField
        val CREATOR: Parcelable.Creator<PageSnapFeedbackNone> = object :
                Parcelable.Creator<PageSnapFeedbackNone> {
            override fun createFromParcel(source: Parcel): PageSnapFeedbackNone {
                // Reads the marker int that writeToParcel wrote, so the Parcel position stays in
                // step; its value is not checked.
                source.readInt()
                return PageSnapFeedbackNone()
            }

            override fun newArray(size: Int): Array<PageSnapFeedbackNone?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The type has no configurable fields, so the map content is ignored.
    constructor(source: Map<String, Any?>) : this()

    constructor(json: JSONObject) : this(json.toMap())

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", _type)
        return json
    }

    override fun clone(): PageSnapFeedbackNone {
        return PageSnapFeedbackNone()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Marker value; there are no fields to write.
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
