/*
 * Holds one string user field value and carries it through three forms: a JSON object tagged with
 * _type "UserFieldStringValue", the map that the JSON constructor builds through toMap, and an
 * Android Parcel that stores only the string. UserFieldValue's factory reads that tag to choose
 * this class when it reads data back.
 */
package io.gallero.sdk.tiffgeneration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public data class UserFieldStringValue public constructor(
    public var value: String
) : UserFieldValue(), Parcelable {

    public override val _type: String = "UserFieldStringValue"

    public override fun deepCopy(): UserFieldValue = cloneTyped()

    public fun cloneTyped(): UserFieldStringValue = UserFieldStringValue(
        value = value
    )

    public override fun toJson(
        config: ToJsonConfiguration
    ): JSONObject {
        val json = JSONObject()
        json.put("_type", "UserFieldStringValue")
        json.put("value", value)
        return json
    }

    /**
     * The cast throws when value is missing or is not a String; numbers are not turned into text.
     */
    public constructor(source: Map<String, Any?>) : this(
        value = source["value"] as String
    )

    public constructor(json: JSONObject) : this(json.toMap())

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    public companion object CREATOR : Parcelable.Creator<UserFieldStringValue> {
        /**
         * The !! expects a parcel written by writeToParcel, which stores the non-null value
         * property.
         */
        public override fun createFromParcel(parcel: Parcel): UserFieldStringValue? =
            UserFieldStringValue(
                value = parcel.readString()!!
            )

        public override fun newArray(size: Int): Array<UserFieldStringValue?> = arrayOfNulls(size)
    }

}
