package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Following is a list of possible states :
 * - [noCardFound]
 * - [scanningProgress]
 * - [tooDark]
 * - [tooSmall]
 * - [badPerspective]
 *
 *  It can be empty or a localization key, which will be localized. Has respective default values, but can be changed.
 * */
@Parcelize
data class CreditCardScannerGuidanceStates constructor(

    var noCardFound: String = "?creditCardUserGuidanceNoCardFound",
    var scanningProgress: String = "?creditCardUserGuidanceScanningProgress",
    var tooDark: String = "?creditCardUserGuidanceTooDark",
    var tooSmall: String = "?creditCardUserGuidanceTooSmall",
    var badPerspective: String = "?creditCardUserGuidanceBadPerspective"

) : Parcelable {

    /**
     * Create [CreditCardScannerGuidanceStates] instance from a given Map
     * */
    constructor(source: Map<String, Any?>) : this(
        noCardFound = if (source.containsKey("noCardFound")) {
            // A missing key falls back to the default localization key. A key that is present with
            // a null or non-String value throws instead of falling back.
            source["noCardFound"] as String
        } else "?creditCardUserGuidanceNoCardFound",
        scanningProgress = if (source.containsKey("scanningProgress")) {
            source["scanningProgress"] as String
        } else "?creditCardUserGuidanceScanningProgress",
        tooDark = if (source.containsKey("tooDark")) {
            source["tooDark"] as String
        } else "?creditCardUserGuidanceTooDark",
        tooSmall = if (source.containsKey("tooSmall")) {
            source["tooSmall"] as String
        } else "?creditCardUserGuidanceTooSmall",
        badPerspective = if (source.containsKey("badPerspective")) {
            source["badPerspective"] as String
        } else "?creditCardUserGuidanceBadPerspective"
    )

    /**
     * Create [CreditCardScannerGuidanceStates] instance from a given Json
     * */
    constructor(json: JSONObject) : this(toMap(json))

    /**
     * All five states are always written, empty strings included, so on read-back every key is
     * present and none reverts to its default.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("noCardFound", noCardFound)
        put("scanningProgress", scanningProgress)
        put("tooDark", tooDark)
        put("tooSmall", tooSmall)
        put("badPerspective", badPerspective)
    }

    /**
     * A shallow copy is enough here, since every field is an immutable String.
     */
    fun clone(): CreditCardScannerGuidanceStates = copy()

    companion object {

        // @JvmStatic exposes this to Java as a static method. It matches the no-argument
        // constructor.
        @JvmStatic
        fun default() = CreditCardScannerGuidanceStates()
    }
}
