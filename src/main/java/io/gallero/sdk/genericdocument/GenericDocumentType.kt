/*
 * Holds a document type's name, full name, normalized name and optional list index, and converts
 * it to and from a key-value map, a JSONObject and an Android Parcel. The JSON constructor passes
 * json.toMap() to the map constructor, so both inputs share one parsing path. toJson writes the
 * same four keys that the map constructor reads. writeToParcel and CREATOR must keep the same
 * field order, including the presence flag before the index.
 */
package io.gallero.sdk.genericdocument

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

data class GenericDocumentType(

    /**
     * The type's name.
     */
    val name: String,

    /**
     * The type's full name.
     */
    val fullName: String,

    /**
     * The type's normalized name.
     */
    val normalizedName: String,

    /**
     * If there exist multiple entries of the same document type, this identifies the entry's index.
     */
    val listIndex: Int? = null,
) : Parcelable {

    /**
     * Each of the three names must be present and be a String, or getValue throws
     * NoSuchElementException and the cast throws ClassCastException. An absent or JSONObject.NULL
     * listIndex becomes null, and any Number is truncated by toInt, so 2.0 becomes 2.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        name = source.getValue("name") as String,
        fullName = source.getValue("fullName") as String,
        normalizedName = source.getValue("normalizedName") as String,
        listIndex = (source["listIndex"]?.takeIf { it != JSONObject.NULL } as Number?)?.toInt()
    )

    constructor(json: JSONObject) : this(json.toMap())

    fun clone(): GenericDocumentType = GenericDocumentType(
        name = this.name,
        fullName = this.fullName,
        normalizedName = this.normalizedName,
        listIndex = this.listIndex,
    )

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("name", this.name)
        json.put("fullName", this.fullName)
        json.put("normalizedName", this.normalizedName)
        // A null index is stored as JSONObject.NULL, because put with a null value would drop the
        // key. This keeps "listIndex" always present, and the map constructor turns it back into
        // null.
        json.put("listIndex", this.listIndex ?: JSONObject.NULL)
        return json
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.fullName)
        dest.writeString(this.normalizedName)
        // Parcel has no nullable int, so a 0/1 flag comes before the index. For example, listIndex
        // 3 writes 1 then 3, while null writes only 0.
        if (this.listIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.listIndex)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GenericDocumentType> =
            object : Parcelable.Creator<GenericDocumentType> {

                override fun createFromParcel(parcel: Parcel): GenericDocumentType {
                    // The non-null assertion throws if the string read is null, which
                    // writeToParcel never writes for these non-null fields.
                    val name = parcel.readString()!!
                    val fullName = parcel.readString()!!
                    val normalizedName = parcel.readString()!!
                    // The flag is read first, and only a nonzero flag means another int follows.
                    // This must mirror the order used in writeToParcel.
                    val listIndex = if (parcel.readInt() == 0) null else parcel.readInt()
                    return GenericDocumentType(
                        name = name,
                        fullName = fullName,
                        normalizedName = normalizedName,
                        listIndex = listIndex,
                    )
                }

                override fun newArray(size: Int): Array<GenericDocumentType?> = arrayOfNulls(size)
            }
    }
}
