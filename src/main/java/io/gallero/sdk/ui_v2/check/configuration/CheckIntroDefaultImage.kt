/*
 * An intro image with no fields of its own that stands for the default check illustration. Every
 * instance is interchangeable, and its JSON carries only the "_type" tag.
 */
package io.gallero.sdk.ui_v2.check.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

class CheckIntroDefaultImage() : CheckScannerIntroImage(), Parcelable {

    override val _type: String = "CheckIntroDefaultImage"

    override fun clone(): CheckIntroDefaultImage = CheckIntroDefaultImage(
    )

    /**
     * The map is ignored, so any keys it holds are dropped.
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
     * Writes one int that carries no data. createFromParcel reads it back so that later reads from
     * a shared parcel stay aligned. Changing one side without the other shifts every following
     * field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        /**
         * Gives the same result as the no-argument constructor, as a static entry point for Java
         * callers.
         */
        @JvmStatic
        fun default(): CheckIntroDefaultImage = CheckIntroDefaultImage(
        )

        @JvmField
        val CREATOR: Parcelable.Creator<CheckIntroDefaultImage> = Creator()
    }

    class Creator : Parcelable.Creator<CheckIntroDefaultImage> {

        override fun newArray(size: Int): Array<CheckIntroDefaultImage?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): CheckIntroDefaultImage {
            // Consume the placeholder int written by writeToParcel
            parcel.readInt()
            return CheckIntroDefaultImage()
        }
    }
}
