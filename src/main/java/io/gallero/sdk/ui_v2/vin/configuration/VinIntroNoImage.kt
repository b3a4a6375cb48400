/*
 * Variant of VinScannerIntroImage that marks the absence of an intro image and holds no state.
 * Both constructors discard their input, JSON output is just the _type tag, and the parcel carries
 * one int that CREATOR skips over. Equality is by reference, because this is a plain class.
 */
package io.gallero.sdk.ui_v2.vin.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

class VinIntroNoImage() : VinScannerIntroImage(), Parcelable {
    /**
     * Must stay identical to the toJson tag and the matching case in VinScannerIntroImage.invoke.
     */
    override val _type = "VINIntroNoImage"

    /**
     * Indicates no image.
     */
    constructor(source: Map<String, Any?>) : this()

    /**
     * Indicates no image.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /*** Clone ***/

    /**
     * Returns a deep clone of this object.
     * @returns a deep clone of this object.
     */
    override fun clone(): VinIntroNoImage {
        // Each clone is a separate object, so it is not equal to the original under reference
        // equality.
        return VinIntroNoImage()
    }

    /*** Serialization ***/

    public override fun toJson(config: ToJsonConfiguration): JSONObject {
        val json = JSONObject()
        json.put("_type", "VINIntroNoImage")
        return json
    }

    // Parcelable
    override fun describeContents(): Int {
        return 0
    }

    // Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This int is the only parcel content and pairs with the readInt in createFromParcel.
        // Removing one side without the other shifts every value read after it.
        dest.writeInt(1)
    }

    companion object {
        /**
         * Returns a new instance each time rather than a shared one.
         */
        @JvmStatic
        fun default() = VinIntroNoImage()

        @JvmField
        val CREATOR: Parcelable.Creator<VinIntroNoImage> = object : Parcelable.Creator<VinIntroNoImage> {
            override fun createFromParcel(source: Parcel): VinIntroNoImage {
                // The value read is discarded, and only the read itself matters.
                source.readInt()
                return VinIntroNoImage()
            }

            override fun newArray(size: Int): Array<VinIntroNoImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
