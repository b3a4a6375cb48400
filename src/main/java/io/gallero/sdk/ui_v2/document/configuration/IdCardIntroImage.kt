/*
 * Represents the ID-card intro image, a variant that holds no settings of its own. It can be built
 * empty, from a map or from a JSON object, and all three give the same state. Cloning, JSON export
 * and parceling carry only the type tag, so any round trip returns a fresh instance with the same
 * content.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

class IdCardIntroImage() : IntroImage(), Parcelable {
    override val _type: String = "IdCardIntroImage"

    /**
     * IntroImage(source) dispatches here on "_type". No entries of the map are read.
     */
    constructor(source: Map<String, Any?>): this() {

    }

    constructor(json: JSONObject): this(json.toMap())

    override fun clone(): IntroImage {
        return cloneIdCardIntroImage()
    }
    fun cloneIdCardIntroImage(): IdCardIntroImage {
        return IdCardIntroImage()
    }

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        val result = JSONObject()
        result.put("_type", "IdCardIntroImage")
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a single int marker. createFromParcel reads it back so both sides consume the
        // same number of bytes.
        dest.writeInt(1)
    }

    @Suppress("DEPRECATION")
    class Creator : Parcelable.Creator<IdCardIntroImage> {
        override fun createFromParcel(parcel: Parcel): IdCardIntroImage {
            parcel.readInt()
            return IdCardIntroImage()
        }

        override fun newArray(size: Int): Array<IdCardIntroImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdCardIntroImage> = Creator()

        @JvmStatic
        fun default():IdCardIntroImage {
            return IdCardIntroImage()
        }
    }
}
