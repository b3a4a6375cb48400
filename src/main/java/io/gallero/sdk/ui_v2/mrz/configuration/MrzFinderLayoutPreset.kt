/*
 * Sealed hierarchy of finder layout presets for the MRZ scanner, built either through the named
 * companion factories or from a map whose _type entry picks the subclass. Each subclass supplies
 * its _type tag, a clone and a JSON form.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcelable
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

public sealed class MrzFinderLayoutPreset : Parcelable {

    public abstract fun clone(): MrzFinderLayoutPreset
    abstract val _type: String
    @Throws(JSONException::class)
    abstract fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject

    public companion object {

        @JvmStatic
        public fun noLayoutPreset(): NoLayoutPreset {
            return NoLayoutPreset()
        }

        @JvmStatic
        public fun threeLineMrzFinderLayoutPreset(): ThreeLineMrzFinderLayoutPreset {
            return ThreeLineMrzFinderLayoutPreset()
        }

        @JvmStatic
        public fun twoLineMrzFinderLayoutPreset(): TwoLineMrzFinderLayoutPreset {
            return TwoLineMrzFinderLayoutPreset()
        }

    /**
     * Dispatches on the exact _type string, for example "NoLayoutPreset" builds
     * NoLayoutPreset(source); an unknown tag throws IllegalArgumentException naming it, so a
     * missing tag is reported as null.
     */
    @JvmStatic
    operator fun invoke(source: Map<String, Any?>): MrzFinderLayoutPreset =
        when (source["_type"]) {
            "TwoLineMRZFinderLayoutPreset" -> TwoLineMrzFinderLayoutPreset(source)
            "ThreeLineMRZFinderLayoutPreset" -> ThreeLineMrzFinderLayoutPreset(source)
            "NoLayoutPreset" -> NoLayoutPreset(source)
            else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
        }
    }
}
