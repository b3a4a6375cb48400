/*
 * Holds three barcode accumulation settings and moves them between a JSON object or map, an
 * Android Parcel and a new copy. The map constructor uses the primary constructor's default for
 * each absent key. toJson writes the same three keys back. writeToParcel and CREATOR must write
 * and read the fields in one shared order.
 */
package io.gallero.sdk.barcode

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration for accumulation of barcode detection results.
 */
data class BarcodeAccumulationConfiguration(

        /** Accumulation time */
        var accumulationTime: Int = 500,

        /** Whether unconnected barcode results should be removed */
        var removeUnconnectedResults: Boolean = true,

        /** Accumulation method */
        var method: BarcodeAccumulationMethod = BarcodeAccumulationMethod.INTERPOLATE_BY_CAMERA

) : Parcelable {
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * A missing key takes the default, but a key that is present with a null or mismatched value
     * fails its cast instead. A number such as 750.9 is truncated to 750 by toInt.
     */
    constructor(source: Map<String, Any?>) : this(
            accumulationTime = if (source.containsKey("accumulationTime")) (source["accumulationTime"] as Number).toInt() else 500,
            removeUnconnectedResults = if (source.containsKey("removeUnconnectedResults")) source["removeUnconnectedResults"] as Boolean else true,
            method = if (source.containsKey("method")) BarcodeAccumulationMethod.fromJson(source["method"] as String) else BarcodeAccumulationMethod.INTERPOLATE_BY_CAMERA
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(accumulationTime)
        // The flag is stored as 1 or 0, and createFromParcel reads any non-zero value as true.
        dest.writeInt(if (removeUnconnectedResults) 1 else 0)
        // The method is stored by constant name and restored with valueOf, so the name must match
        // an existing constant.
        dest.writeString(method.name)
    }

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("accumulationTime", accumulationTime)
        json.put("removeUnconnectedResults", removeUnconnectedResults)
        json.put("method", method.toJson())
        return json
    }

    companion object {
        /** Default initializer */
        @JvmStatic
        fun default() = BarcodeAccumulationConfiguration()

        @JvmField
        val CREATOR = object : Parcelable.Creator<BarcodeAccumulationConfiguration> {
            // The arguments are read positionally in writeToParcel's order: int, int flag, then
            // name string.
            override fun createFromParcel(parcel: Parcel) = BarcodeAccumulationConfiguration(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    BarcodeAccumulationMethod.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<BarcodeAccumulationConfiguration>(size)
        }
    }

    /**
     * The copy is a separate instance, so later changes to its var fields leave the original
     * unchanged.
     */
    fun clone(): BarcodeAccumulationConfiguration = BarcodeAccumulationConfiguration(accumulationTime, removeUnconnectedResults, method)
}
