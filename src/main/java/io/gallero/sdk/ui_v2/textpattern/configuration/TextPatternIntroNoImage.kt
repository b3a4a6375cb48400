/*
 * Represents the intro option that has no data of its own. Every constructor, clone, default() and
 * CREATOR produce a fresh, equivalent instance, and the map and JSON constructors discard their
 * input. Only the type tag is persisted: toJson writes it under "_type" so that the base class's
 * invoke(map) selects this class again. The parcel form is a single int.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONException
import org.json.JSONObject

class TextPatternIntroNoImage() : TextPatternScannerIntroImage() {
    public override val _type: String = "TextPatternIntroNoImage"

    constructor(source: Map<String, Any?>) : this()

    constructor(json: JSONObject) : this(json.toMap())

    @Throws(JSONException::class)
    public override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            put("_type", "TextPatternIntroNoImage")
        }
    }

    public override fun clone(): TextPatternIntroNoImage {
        return TextPatternIntroNoImage()
    }

    public override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel reads exactly one int back, so both methods must change together to keep
     * the parcel position aligned.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TextPatternIntroNoImage> = object : Parcelable.Creator<TextPatternIntroNoImage> {
            public override fun createFromParcel(parcel: Parcel): TextPatternIntroNoImage {
                parcel.readInt()
                return TextPatternIntroNoImage()
            }

            public override fun newArray(size: Int): Array<TextPatternIntroNoImage?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        public fun default(): TextPatternIntroNoImage {
            return TextPatternIntroNoImage()
        }
    }
}
