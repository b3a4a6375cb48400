/*
 * An IntroImage with no fields, identified only by its "_type" tag. The map and JSON constructors
 * ignore their input, and toJson emits just the tag. clone and default() each return a new
 * instance. Parceling writes one placeholder int that the creator reads back, so the parcel
 * position stays aligned with what was written.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public class DocumentIntroImage() : IntroImage(), Parcelable {
    override val _type: String = "DocumentIntroImage"

    /**
     * Every key in source is ignored, including any "_type" entry.
     */
    public constructor(source: Map<String, Any?>) : this()

    public constructor(json: JSONObject) : this(json.toMap())

    override fun toJson(config: ToJsonConfiguration): JSONObject {
        return JSONObject().apply {
            put("_type", _type)
        }
    }

    override fun clone(): DocumentIntroImage {
        return DocumentIntroImage(
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1) // since there are no fields to serialize
    }

    public companion object {
        @JvmStatic
        public fun default(): DocumentIntroImage {
            return DocumentIntroImage()
        }

        @JvmField
        public val CREATOR = object : Parcelable.Creator<DocumentIntroImage> {
            override fun createFromParcel(parcel: Parcel): DocumentIntroImage {
                parcel.readInt() // nothing to deserialize
                return DocumentIntroImage(
                )
            }

            override fun newArray(size: Int): Array<DocumentIntroImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
