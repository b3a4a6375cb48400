package io.gallero.sdk.utils

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * A Gallero RefCountedObjectProfile describes a Gallero SDK object profile object.
 */
data class RefCountedObjectProfile(
    /**
     * Unique ID of the object.
     */
    val uniqueId: String,
    /**
     * Time when the object was created.
     */
    val timestampCreated: Long,
    /**
     * Number of strong references to the object, in total.
     */
    val strongReferences: Int = 0,
    /**
     * Number of serialized references to the object.
     */
    val serializedReferences: Int = 0
): Parcelable {

    /**
     * Deserializes a [RefCountedObjectProfile] from a map of its JSON values.
     */
    constructor(source: Map<String, Any?>) : this(
        uniqueId = source.getValue("uniqueId") as String,
        timestampCreated = (source.getValue("timestampCreated") as Number).toLong(),
        strongReferences = if (source.containsKey("strongReferences")) (source["strongReferences"] as Number).toInt() else 0,
        serializedReferences = if (source.containsKey("serializedReferences")) (source["serializedReferences"] as Number).toInt() else 0
    )

    /**
     * Deserializes a [RefCountedObjectProfile] from a [JSONObject].
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Returns a copy of itself. It can be useful to create a copy of the Gallero object that can be
     * freely mutated without modifying this used Gallero object.
     */
    fun deepCopy(): RefCountedObjectProfile  =
        copy()

    /**
     * Serializes a [RefCountedObjectProfile] into a [JSONObject].
     */
    fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default()
    ): JSONObject = JSONObject().also {
        // All four keys are always written, including zero counts. The map constructor accepts
        // missing counts and treats them as 0.
        it.put("uniqueId", this.uniqueId)
        it.put("timestampCreated", this.timestampCreated)
        it.put("strongReferences", this.strongReferences)
        it.put("serializedReferences", this.serializedReferences)
    }
    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The read order in createFromParcel must match this write order exactly: string, long,
        // int, int. Reordering either side shifts every field after it.
        dest.writeString(this.uniqueId)
        dest.writeLong(this.timestampCreated)
        dest.writeInt(this.strongReferences)
        dest.writeInt(this.serializedReferences)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefCountedObjectProfile> = object : Parcelable.Creator<RefCountedObjectProfile> {
            override fun createFromParcel(source: Parcel): RefCountedObjectProfile {
                // A value written by writeToParcel is never null here, because uniqueId is
                // non-null. A malformed parcel fails with a NullPointerException.
                val mUniqueId: String = source.readString()!!
                val mTimestampCreated: Long = source.readLong()
                val mStrongReferences: Int = source.readInt()
                val mSerializedReferences: Int = source.readInt()
                return RefCountedObjectProfile(
                     mUniqueId,
                     mTimestampCreated,
                     mStrongReferences,
                     mSerializedReferences
                )
            }

            override fun newArray(size: Int): Array<RefCountedObjectProfile?> {
                return arrayOfNulls<RefCountedObjectProfile?>(size)
            }
        }
    }
}
