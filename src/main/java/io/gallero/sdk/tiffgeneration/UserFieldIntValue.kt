/*
 * Holds one integer user field value and carries it through three forms: a JSON object tagged with
 * _type "UserFieldIntValue", the map that the JSON constructor builds through toMap, and an
 * Android Parcel that stores only the int. UserFieldValue's factory reads that tag to choose this
 * class when it reads data back.
 */
package io.gallero.sdk.tiffgeneration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

public data class UserFieldIntValue public constructor(
    public var value: Int
) : UserFieldValue(), Parcelable {

    public override val _type: String = "UserFieldIntValue"

    public override fun deepCopy(): UserFieldValue = cloneTyped()

    public fun cloneTyped(): UserFieldIntValue = UserFieldIntValue(
        value = value
    )

    public override fun toJson(
        config: ToJsonConfiguration
    ): JSONObject {
        val json = JSONObject()
        json.put("_type", "UserFieldIntValue")
        json.put("value", value)
        return json
    }

    /**
     * Any Number is accepted and cut down with toInt, so 3.9 read from JSON becomes 3. The cast
     * throws when value is missing or is not a number.
     */
    public constructor(source: Map<String, Any?>) : this(
        value = (source["value"] as Number).toInt()
    )

    public constructor(json: JSONObject) : this(json.toMap())

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads this single int back in the same order.
        dest.writeInt(value)
    }

    public companion object CREATOR : Parcelable.Creator<UserFieldIntValue> {
        public override fun createFromParcel(parcel: Parcel): UserFieldIntValue? =
            UserFieldIntValue(
                value = parcel.readInt()
            )

        public override fun newArray(size: Int): Array<UserFieldIntValue?> = arrayOfNulls(size)
    }

}
