package io.gallero.sdk.ui_v2.check.configuration

import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor

import kotlinx.parcelize.Parcelize

import org.json.JSONObject

/**
 * The data class that contains data that defines the progress config of the check scanner screen.
 */
@Parcelize
data class CheckScanningProgressConfiguration(
    /**
     * Defines whether the progress is displayed until the check is successfully scanned. `true` is set by default.
     */
    var enabled: Boolean = true,

    /**
     * Defines the color of the scanning animation bar. "#40A9FF" is set by default.
     */
    var progressColor: GalleroColor = GalleroColor("#40A9FF", false),

    /**
     * Defines an animation duration for UI interactions in ms. 1000 ms is set by default.
     */
    var animationDuration: Int = 1000

) : Parcelable {

    companion object {
        /**
         * Factory function for creating a default [CheckScanningProgressConfiguration].
         * Provides a predefined set of default values for [CheckScanningProgressConfiguration].
         *
         * @return CheckScanningProgressConfiguration - The default instance of [CheckScanningProgressConfiguration].
         */
        @JvmStatic
        fun default() = CheckScanningProgressConfiguration()
    }

    /**
     * Each missing key falls back to the same default as the primary constructor. A present key is
     * cast directly, so it must hold a non-null value of the expected type.
     */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("enabled")) source["enabled"] as Boolean else true,
        if (source.containsKey("progressColor")) GalleroColor(source["progressColor"] as String, false)
        else GalleroColor("#40A9FF", false),
        if (source.containsKey("animationDuration")) (source["animationDuration"] as Number).toInt() else 1000
    )

    constructor(json: JSONObject) : this(json.toMap())

    /**
     * The properties are vars, so the copy gets its own color object and changing one instance
     * leaves the other unchanged.
     */
    fun clone() = CheckScanningProgressConfiguration(enabled, GalleroColor(progressColor.value), animationDuration)

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        json.put("enabled", enabled)
        json.put("progressColor", progressColor.toJson())
        json.put("animationDuration", animationDuration)
        return json
    }
}
