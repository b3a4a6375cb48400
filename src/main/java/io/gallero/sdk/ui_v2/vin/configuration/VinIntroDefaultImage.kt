/*
 * Variant of VinScannerIntroImage that carries no data. Its map and JSON constructors ignore their
 * input, toJson writes only the _type tag, and the parcel form is a single int that CREATOR reads
 * and discards. It is not a data class, so two instances compare equal only if they are the same
 * object.
 */
package io.gallero.sdk.ui_v2.vin.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

class VinIntroDefaultImage() : VinScannerIntroImage(), Parcelable {
    /**
     * Must match the tag in toJson and the case in VinScannerIntroImage.invoke.
     */
    override val _type = "VINIntroDefaultImage"

    /**
     * Represents the default image.
     */
    constructor(source: Map<String, Any?>) : this()

    /**
     * Represents the default image.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /*** Clone ***/

    /**
     * Returns a deep clone of this object.
     * @returns a deep clone of this object.
     */
    override fun clone(): VinIntroDefaultImage {
        // Returns a fresh instance, which by reference equality is not equal to the original.
        return VinIntroDefaultImage()
    }

    /*** Serialization ***/

    public override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "VINIntroDefaultImage")
        return json
    }

    // Parcelable
    override fun describeContents(): Int {
        return 0
    }

    // Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A constant 1 is written so that the object occupies a value in the parcel.
        // createFromParcel reads it back to keep later reads aligned.
        dest.writeInt(1)
    }

    companion object {
        /**
         * Builds a new instance on each call, just as VinScannerIntroImage.vinIntroDefaultImage
         * does.
         */
        @JvmStatic
        fun default() = VinIntroDefaultImage()

        @JvmField
        val CREATOR: Parcelable.Creator<VinIntroDefaultImage> = object : Parcelable.Creator<VinIntroDefaultImage> {
            override fun createFromParcel(source: Parcel): VinIntroDefaultImage {
                // The int is consumed only to advance the parcel position, and its value is not
                // checked.
                source.readInt()
                return VinIntroDefaultImage()
            }

            override fun newArray(size: Int): Array<VinIntroDefaultImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
