/*
 * Holds the MrzScanner settings, with conversions to and from JSON, a string-keyed map and an
 * Android Parcel. The JSONObject constructor turns its input into a map and hands it to the map
 * constructor. That constructor fills each field from its key, or from the property default when
 * the key is absent. toJson nests the frame accumulation configuration's own JSON. writeToParcel
 * and Creator must handle the fields in the same order.
 */
package io.gallero.sdk.mrz

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ProcessingMode
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.frameaccumulation.AccumulatedResultsVerifierConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * Configuration that can be used to set parameters of `MrzScanner`.
 */
data class MrzScannerConfiguration(
    /**
     * Frame Accumulation configuration.
     */
    var frameAccumulationConfiguration: AccumulatedResultsVerifierConfiguration = AccumulatedResultsVerifierConfiguration(),

    /**
     * Defines if the MRZ scanner should detect the MRZ code location in each frame. Default: `true`.
     */
    var enableDetection: Boolean = true,

    /**
     * Defines how the MRZ scanner should handle incomplete MRZ results.
     */
    var incompleteResultHandling: MrzIncompleteResultHandling = MrzIncompleteResultHandling.REJECT,

    /**
     * If set, the cropped document image is returned as part of the result.
     */
    var returnCrops: Boolean = false,

    /**
     * Processing mode.
     */
    var processingMode: ProcessingMode = ProcessingMode.AUTO
) : Parcelable {

    /**
     * Calls the nested configuration's own clone instead of passing the same reference. The other
     * fields are Booleans and enum constants.
     */
    fun clone(): MrzScannerConfiguration =
        MrzScannerConfiguration(frameAccumulationConfiguration.clone(), enableDetection,
            incompleteResultHandling, returnCrops, processingMode)

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().let {
            // The ToJsonConfiguration is passed down to the nested toJson. Each put returns the
            // same JSONObject, so let yields it.
            it.put("frameAccumulationConfiguration", frameAccumulationConfiguration.toJson(config))
            it.put("enableDetection", enableDetection)
            it.put("incompleteResultHandling", incompleteResultHandling.toJson())
            it.put("returnCrops", returnCrops)
            it.put("processingMode", processingMode.toJson())
        }

    /**
     * Each argument is an immediately invoked lambda that picks the map value or the default.
     * Example: a map holding only enableDetection = false gives default frame accumulation,
     * detection off, REJECT, no crops and AUTO.
     */
    constructor(source: Map<String, Any?>) : this({
        if (source.containsKey("frameAccumulationConfiguration"))
            // The nested value must already be a Map, or the cast fails.
            AccumulatedResultsVerifierConfiguration(source["frameAccumulationConfiguration"] as Map<String, Any?>)
    else
        AccumulatedResultsVerifierConfiguration()
}(), {
        if (source.containsKey("enableDetection")) 
             // A present key holding null or a non-Boolean value fails the cast rather than
             // falling back to true.
             source["enableDetection"] as Boolean
    else
        true
}(), {
        if (source.containsKey("incompleteResultHandling"))
            // The REJECT fallback matches the property default here, while the parser
            // configuration uses ACCEPT.
            MrzIncompleteResultHandling.fromJson(source["incompleteResultHandling"] as String)
    else
        MrzIncompleteResultHandling.REJECT
}(), {
        if (source.containsKey("returnCrops")) 
             source["returnCrops"] as Boolean
    else
        false
}(), {
        if (source.containsKey("processingMode"))
            ProcessingMode.fromJson(source["processingMode"] as String)
    else
        ProcessingMode.AUTO
}())

    constructor(json: JSONObject) : this(json.toMap())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(frameAccumulationConfiguration, flags)
        // Booleans are written as 1 or 0 and read back with != 0, so any nonzero int counts as
        // true.
        dest.writeInt(if (enableDetection) 1 else 0)
        dest.writeString(incompleteResultHandling.name)
        dest.writeInt(if (returnCrops) 1 else 0)
        dest.writeString(processingMode.name)
    }

    class Creator : Parcelable.Creator<MrzScannerConfiguration> {

        /**
         * Reads fields in the same order that writeToParcel writes them. The nested Parcelable is
         * loaded with this class's class loader, and a null read fails at !!.
         */
        override fun createFromParcel(source: Parcel): MrzScannerConfiguration =
            MrzScannerConfiguration(
                frameAccumulationConfiguration = source.readParcelable<AccumulatedResultsVerifierConfiguration>(MrzScannerConfiguration::class.java.classLoader)!!,
            enableDetection = (source.readInt() != 0),
            incompleteResultHandling = MrzIncompleteResultHandling.valueOf(source.readString()!! ),
            returnCrops = (source.readInt() != 0),
            processingMode = ProcessingMode.valueOf(source.readString()!! ),
            )

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<MrzScannerConfiguration?> {
        return Array(size) { null }
    }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MrzScannerConfiguration> = Creator()

        /**
         * Returns a MrzScanner configuration with default values.
         */
        @JvmStatic
        fun default(): MrzScannerConfiguration =
            MrzScannerConfiguration()
    }
}
