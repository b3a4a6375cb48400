package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * A range and encoding mode to be applied to a part of the detected 2D barcode.
 * @property start Start of the range.
 * @property end End of the range.
 * @property encoding The encoding of the characters within this range.
 */
data class RangeEncoding(
    val start: Int,
    val end: Int,
    val encoding: CharacterEncoding
): Parcelable {
    /**
     * Values are read as Number, so integer or floating JSON numbers both work, and fractions are
     * truncated. A missing key throws.
     */
    constructor(source: Map<String, Any?>): this(
        start = (source.getValue("start") as Number).toInt(),
        end = (source.getValue("end") as Number).toInt(),
        encoding = CharacterEncoding.fromJson(source.getValue("encoding") as String)
    )
    fun clone() = RangeEncoding(start = start, end = end, encoding = encoding)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().also {
        it.put("start", start)
        it.put("end", end)
        it.put("encoding", encoding.toJson())
    }

    override fun describeContents(): Int = 0
    /**
     * The write order (start, end, encoding name) must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(start)
        dest.writeInt(end)
        dest.writeString(encoding.name)
    }

    class Creator: Parcelable.Creator<RangeEncoding> {
        /**
         * The encoding is read back by name, so a name that is not a constant makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) = RangeEncoding(
            start = parcel.readInt(),
            end = parcel.readInt(),
            encoding = CharacterEncoding.valueOf(parcel.readString()!!)
        )
        override fun newArray(size: Int) = arrayOfNulls<RangeEncoding>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RangeEncoding> = Creator()
    }

    constructor(json: JSONObject): this(json.toMap())
}
