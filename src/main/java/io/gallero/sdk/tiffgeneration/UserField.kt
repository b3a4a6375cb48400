/*
 * Represents one user field as a numeric tag, a name and a typed value, converted to and from
 * maps, JSONObject and Parcel in the same way as TiffGeneratorParameters. The value serializes
 * itself, including which subtype it is.
 */
package io.gallero.sdk.tiffgeneration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONException
import org.json.JSONObject

data class UserField(
  var tag: Int,
  var name: String,
  var value: UserFieldValue
) : Parcelable {

    /**
     * All three keys are required, and getValue throws NoSuchElementException when one is missing.
     */
    constructor(source: Map<String, Any?>) : this(
        tag = (source.getValue("tag") as Number).toInt(),
        name = source.getValue("name") as String,
        value = UserFieldValue.invoke(source.getValue("value") as Map<String, Any?>)
    )

    constructor(json: JSONObject) : this(json.toMap())

    fun clone(): UserField {
        return UserField(tag =tag,name = name,value = value.deepCopy())
    }

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("tag", tag)
        json.put("name", name)
        json.put("value", value.toJson(config))
        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tag)
        dest.writeString(name)
        // writeParcelable records the value's concrete class, which lets createFromParcel rebuild
        // the right UserFieldValue subtype.
        dest.writeParcelable(value, flags)
    }

    /**
     * It is named CREATOR so that Android finds it as the static Parcelable creator.
     * TiffGeneratorParameters also calls it directly for each field.
     */
    companion object CREATOR : Parcelable.Creator<UserField> {
        override fun createFromParcel(source: Parcel): UserField {
            return UserField(
              tag = source.readInt(),
              name = source.readString()!!,
              value = source.readParcelable<UserFieldValue>(UserField::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<UserField?> {
            return arrayOfNulls(size)
        }
    }
}
