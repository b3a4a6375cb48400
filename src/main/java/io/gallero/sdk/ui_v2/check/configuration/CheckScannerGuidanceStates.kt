/*
 * Holds five user guidance strings for a check scanner, each defaulting to its own placeholder
 * beginning with "?". Instances come from the defaults, from a map whose present keys override
 * them, or from JSON routed through that map constructor; toJson writes the values back under the
 * same keys.
 */
package io.gallero.sdk.ui_v2.check.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class CheckScannerGuidanceStates(
    var noCheckFound: String = "?checkUserGuidanceNoCheckFound",
    var scanningProgress: String = "?checkUserGuidanceScanningProgress",
    var tooDark: String = "?checkUserGuidanceTooDark",
    var tooSmall: String = "?checkUserGuidanceTooSmall",
    var badPerspective: String = "?checkUserGuidanceBadPerspective"
) : Parcelable {

    companion object {
        /**
         * Returns an instance with every field at its default; JvmStatic exposes it to Java as a
         * static method.
         */
        @JvmStatic
        fun default() = CheckScannerGuidanceStates()
    }

    // Present keys must hold non-null strings; missing keys fall back to the defaults
    constructor(source: Map<String, Any?>) : this(
        noCheckFound = if (source.containsKey("noCheckFound")) source["noCheckFound"] as String else "?checkUserGuidanceNoCheckFound",
        scanningProgress = if (source.containsKey("scanningProgress")) source["scanningProgress"] as String else "?checkUserGuidanceScanningProgress",
        tooDark = if (source.containsKey("tooDark")) source["tooDark"] as String else "?checkUserGuidanceTooDark",
        tooSmall = if (source.containsKey("tooSmall")) source["tooSmall"] as String else "?checkUserGuidanceTooSmall",
        badPerspective = if (source.containsKey("badPerspective")) source["badPerspective"] as String else "?checkUserGuidanceBadPerspective"
    )

    /**
     * Converts to a map first, so the map constructor's key rules apply.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Fields are mutable, so callers can change the copy without affecting this instance.
     */
    fun clone() = CheckScannerGuidanceStates(
        noCheckFound = noCheckFound,
        scanningProgress = scanningProgress,
        tooDark = tooDark,
        tooSmall = tooSmall,
        badPerspective = badPerspective
    )

    /**
     * All five keys are always written, even for values left at their default.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("noCheckFound", noCheckFound)
        put("scanningProgress", scanningProgress)
        put("tooDark", tooDark)
        put("tooSmall", tooSmall)
        put("badPerspective", badPerspective)
    }
}
