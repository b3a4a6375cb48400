/*
 * Describes the shipping-container intro option, which carries no fields beyond its fixed type
 * tag. Every construction path yields an interchangeable instance: the JSON constructor converts
 * its input to a map, the map constructor ignores that map, and clone and default() just build a
 * new one. Serialization matches this: toJson emits only the tag, and the parcel form is one int
 * that CREATOR reads and discards.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONException
import org.json.JSONObject

class TextPatternIntroShippingContainer() : TextPatternScannerIntroImage() {
    public override val _type: String = "TextPatternIntroShippingContainer"

    constructor(source: Map<String, Any?>) : this()

    constructor(json: JSONObject) : this(json.toMap())

    @Throws(JSONException::class)
    public override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            put("_type", "TextPatternIntroShippingContainer")
        }
    }

    public override fun clone(): TextPatternIntroShippingContainer {
        return TextPatternIntroShippingContainer()
    }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TextPatternIntroShippingContainer> = object : Parcelable.Creator<TextPatternIntroShippingContainer> {
            public override fun createFromParcel(parcel: Parcel): TextPatternIntroShippingContainer {
                parcel.readInt()
                return TextPatternIntroShippingContainer()
            }

            public override fun newArray(size: Int): Array<TextPatternIntroShippingContainer?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        public fun default(): TextPatternIntroShippingContainer {
            return TextPatternIntroShippingContainer()
        }
    }
}
