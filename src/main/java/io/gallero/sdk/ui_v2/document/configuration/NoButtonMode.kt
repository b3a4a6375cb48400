/*
 * Preview-button choice that shows no button, holding only a visible flag. It round-trips through
 * the map and JSON constructors, toJson, and a parcel of one int.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Data-class equals, hashCode and copy cover visible only, because _type is declared in the body
 * rather than the primary constructor.
 */
public data class NoButtonMode(
    val visible: Boolean = false
) : PreviewButton(), Parcelable {
    // region Constructors

    public constructor(source: Map<String, Any?>) : this(
        visible = if (source.containsKey("visible")) source["visible"] as Boolean else false
    )

    /**
     * JSON goes through toMap into the map constructor. A missing visible gives false, and a
     * non-Boolean value fails the cast with ClassCastException.
     */
    public constructor(json: JSONObject) : this(toMap(json))

    // endregion
    // region Public API

    override val _type: String = "NoButtonMode"

    /**
     * A shallow copy is complete here because the only field is a Boolean.
     */
    override fun clone(): NoButtonMode = copy()

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val o = JSONObject()
        o.put("_type", "NoButtonMode")
        o.put("visible", visible)
        return o
    }

    // endregion
    // region Parcelable stuff

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit {
        // Encodes visible as 1 or 0; createFromParcel treats any non-zero int as true.
        dest.writeInt(if (visible) 1 else 0)
    }

    public class Creator : Parcelable.Creator<NoButtonMode> {
        override fun createFromParcel(parcel: Parcel): NoButtonMode = NoButtonMode(parcel.readInt() != 0)

        override fun newArray(size: Int): Array<NoButtonMode?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmStatic
        public fun default(): NoButtonMode = NoButtonMode()

        @JvmField
        public val CREATOR: Parcelable.Creator<NoButtonMode> = Creator()
    }
    // endregion
}
