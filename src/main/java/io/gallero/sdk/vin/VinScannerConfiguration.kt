/*
 * Holds the five VIN scanner tuning settings and converts them to and from a key/value map, JSON
 * and an Android Parcel. The map constructor reads each key when it is present and otherwise uses
 * the same defaults as the primary constructor, so a map with no keys gives the default
 * configuration. toJson writes all five keys back, so a JSON round trip keeps every value.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, with both
 * booleans sent as ints.
 */
package io.gallero.sdk.vin

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONException
import org.json.JSONObject

data class VinScannerConfiguration(
    var optimizeSingleLine: Boolean = true,
    var extractVINFromBarcode: Boolean = false,
    var ocrResolutionLimit: Int = 0,
    var maximumNumberOfAccumulatedFrames: Int = 3,
    var minimumNumberOfRequiredFramesWithEqualScanningResult: Int = 2
) :
    Parcelable {

    /**
     * All fields are primitives, so changing the copy's vars never changes this instance.
     */
    fun clone(): VinScannerConfiguration {
        return VinScannerConfiguration(
            optimizeSingleLine,
            extractVINFromBarcode,
            ocrResolutionLimit,
            maximumNumberOfAccumulatedFrames,
            minimumNumberOfRequiredFramesWithEqualScanningResult
        )
    }

    /**
     * A missing key gives its default, but a key that is present with a null or wrongly typed
     * value makes the cast throw instead. Numbers pass through Number.toInt, so a JSON value of
     * 3.7 becomes 3.
     */
    constructor(source: Map<String, Any?>) : this(
        optimizeSingleLine = if (source.containsKey("optimizeSingleLine")) source["optimizeSingleLine"] as Boolean else true,
        extractVINFromBarcode = if (source.containsKey("extractVINFromBarcode")) source["extractVINFromBarcode"] as Boolean else false,
        ocrResolutionLimit = if (source.containsKey("ocrResolutionLimit")) (source["ocrResolutionLimit"] as Number).toInt() else 0,
        maximumNumberOfAccumulatedFrames = if (source.containsKey("maximumNumberOfAccumulatedFrames")) (source["maximumNumberOfAccumulatedFrames"] as Number).toInt() else 3,
        minimumNumberOfRequiredFramesWithEqualScanningResult = if (source.containsKey("minimumNumberOfRequiredFramesWithEqualScanningResult")) (source["minimumNumberOfRequiredFramesWithEqualScanningResult"] as Number).toInt() else 2
    )

    /**
     * Goes through the map constructor, so missing JSON keys get the same defaults.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Writes every field, even when it equals its default, so the output always has all five keys.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()

        json.put("optimizeSingleLine", optimizeSingleLine)
        json.put("extractVINFromBarcode", extractVINFromBarcode)
        json.put("ocrResolutionLimit", ocrResolutionLimit)
        json.put("maximumNumberOfAccumulatedFrames", maximumNumberOfAccumulatedFrames)
        json.put(
            "minimumNumberOfRequiredFramesWithEqualScanningResult",
            minimumNumberOfRequiredFramesWithEqualScanningResult
        )

        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is two booleans as 1 or 0, then three ints. createFromParcel reads in exactly this
     * order, so a new field must be added to both methods at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (optimizeSingleLine) 1 else 0)
        dest.writeInt(if (extractVINFromBarcode) 1 else 0)
        dest.writeInt(ocrResolutionLimit)
        dest.writeInt(maximumNumberOfAccumulatedFrames)
        dest.writeInt(minimumNumberOfRequiredFramesWithEqualScanningResult)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VinScannerConfiguration> = object : Parcelable.Creator<VinScannerConfiguration> {
            override fun createFromParcel(parcel: Parcel): VinScannerConfiguration {
                // Named arguments are evaluated in the order written, and this order matches the
                // write order. Any nonzero int reads back as true.
                return VinScannerConfiguration(
                    optimizeSingleLine = parcel.readInt() != 0,
                    extractVINFromBarcode = parcel.readInt() != 0,
                    ocrResolutionLimit = parcel.readInt(),
                    maximumNumberOfAccumulatedFrames = parcel.readInt(),
                    minimumNumberOfRequiredFramesWithEqualScanningResult = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<VinScannerConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns a new instance on each call, so a caller can change its vars without affecting
         * other callers.
         */
        @JvmStatic
        fun default(): VinScannerConfiguration {
            return VinScannerConfiguration()
        }
    }

}
