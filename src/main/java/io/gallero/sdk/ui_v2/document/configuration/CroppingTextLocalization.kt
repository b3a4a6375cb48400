/*
 * Holds the display texts and accessibility descriptions for a document cropping screen, each with
 * a built-in English default. An instance is built from constructor arguments, from a key-value
 * map, or from a JSONObject that is first turned into a map. toJson writes the values back out
 * under the same keys the map constructor reads. Because the fields are mutable, clone gives a
 * separate instance that can be edited without touching the original.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class CroppingTextLocalization(

    var cameraProgressOverlayTitle: String = "Please wait...",

    var croppingTopBarCancelButtonTitle: String = "Cancel",

    var croppingTopBarConfirmButtonTitle: String = "Done",

    var croppingDetectButtonTitle: String = "Detect",

    var croppingRotateButtonTitle: String = "Rotate",

    var croppingResetButtonTitle: String = "Reset",

    var croppingScreenTitle: String = "Crop",

    var accessibilityDescriptionCroppingTopBarConfirmButton: String = "Tap to apply changes",

    var accessibilityDescriptionCroppingTopBarCancelButton: String = "Tap to close screen without applying changes",

    var accessibilityDescriptionCroppingDetectButton: String = "Tap to detect document on the image",

    var accessibilityDescriptionCroppingRotateButton: String = "Tap to rotate document",

    var accessibilityDescriptionCroppingResetButton: String = "Tap to reset document contour to whole image"

) : Parcelable {

    /**
     * Each key is read only when it is present, and a missing key falls back to the same default
     * as the primary constructor. For example, {"croppingScreenTitle": "Trim"} gives
     * croppingScreenTitle "Trim" and leaves the other eleven fields at their defaults. Keys not
     * listed here are ignored. A present key whose value is null or not a String makes the cast
     * throw. The defaults appear both here and in the primary constructor, so changing one means
     * editing both places.
     */
    constructor(source: Map<String, Any?>) : this(
        cameraProgressOverlayTitle = if (source.containsKey("cameraProgressOverlayTitle")) source["cameraProgressOverlayTitle"] as String else "Please wait...",
        croppingTopBarCancelButtonTitle = if (source.containsKey("croppingTopBarCancelButtonTitle")) source["croppingTopBarCancelButtonTitle"] as String else "Cancel",
        croppingTopBarConfirmButtonTitle = if (source.containsKey("croppingTopBarConfirmButtonTitle")) source["croppingTopBarConfirmButtonTitle"] as String else "Done",
        croppingDetectButtonTitle = if (source.containsKey("croppingDetectButtonTitle")) source["croppingDetectButtonTitle"] as String else "Detect",
        croppingRotateButtonTitle = if (source.containsKey("croppingRotateButtonTitle")) source["croppingRotateButtonTitle"] as String else "Rotate",
        croppingResetButtonTitle = if (source.containsKey("croppingResetButtonTitle")) source["croppingResetButtonTitle"] as String else "Reset",
        croppingScreenTitle = if (source.containsKey("croppingScreenTitle")) source["croppingScreenTitle"] as String else "Crop",
        accessibilityDescriptionCroppingTopBarConfirmButton = if (source.containsKey("accessibilityDescriptionCroppingTopBarConfirmButton")) (source["accessibilityDescriptionCroppingTopBarConfirmButton"] as String) else "Tap to apply changes",
        accessibilityDescriptionCroppingTopBarCancelButton = if (source.containsKey("accessibilityDescriptionCroppingTopBarCancelButton")) (source["accessibilityDescriptionCroppingTopBarCancelButton"] as String) else "Tap to close screen without applying changes",
        accessibilityDescriptionCroppingDetectButton = if (source.containsKey("accessibilityDescriptionCroppingDetectButton")) (source["accessibilityDescriptionCroppingDetectButton"] as String) else "Tap to detect document on the image",
        accessibilityDescriptionCroppingRotateButton = if (source.containsKey("accessibilityDescriptionCroppingRotateButton")) (source["accessibilityDescriptionCroppingRotateButton"] as String) else "Tap to rotate document",
        accessibilityDescriptionCroppingResetButton = if (source.containsKey("accessibilityDescriptionCroppingResetButton")) (source["accessibilityDescriptionCroppingResetButton"] as String) else "Tap to reset document contour to whole image",
    )

    companion object {

        // @JvmStatic lets Java code call CroppingTextLocalization.default() directly instead of
        // going through Companion. Each call returns a new instance holding every default.
        @JvmStatic
        fun default(): CroppingTextLocalization = CroppingTextLocalization()
    }

    /**
     * Converts the JSON to a map and delegates to the map constructor, so the same fallback and
     * cast rules apply to JSON fields.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Copies every field into a new instance, which gives the same result as the data class copy()
     * called with no arguments. Later assignments to either object's var fields do not affect the
     * other.
     */
    fun clone(): CroppingTextLocalization = CroppingTextLocalization(
        cameraProgressOverlayTitle = cameraProgressOverlayTitle,
        croppingTopBarCancelButtonTitle = croppingTopBarCancelButtonTitle,
        croppingTopBarConfirmButtonTitle = croppingTopBarConfirmButtonTitle,
        croppingDetectButtonTitle = croppingDetectButtonTitle,
        croppingRotateButtonTitle = croppingRotateButtonTitle,
        croppingResetButtonTitle = croppingResetButtonTitle,
        croppingScreenTitle = croppingScreenTitle,
        accessibilityDescriptionCroppingTopBarConfirmButton = accessibilityDescriptionCroppingTopBarConfirmButton,
        accessibilityDescriptionCroppingTopBarCancelButton = accessibilityDescriptionCroppingTopBarCancelButton,
        accessibilityDescriptionCroppingDetectButton = accessibilityDescriptionCroppingDetectButton,
        accessibilityDescriptionCroppingRotateButton = accessibilityDescriptionCroppingRotateButton,
        accessibilityDescriptionCroppingResetButton = accessibilityDescriptionCroppingResetButton,
    )

    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()

        // These keys match the keys the map constructor reads, so this output can be passed back
        // to the JSON constructor.
        json.put("cameraProgressOverlayTitle", cameraProgressOverlayTitle)

        json.put("croppingTopBarCancelButtonTitle", croppingTopBarCancelButtonTitle)
        json.put("croppingTopBarConfirmButtonTitle", croppingTopBarConfirmButtonTitle)
        json.put("croppingDetectButtonTitle", croppingDetectButtonTitle)
        json.put("croppingRotateButtonTitle", croppingRotateButtonTitle)
        json.put("croppingResetButtonTitle", croppingResetButtonTitle)
        json.put("croppingScreenTitle", croppingScreenTitle)
        json.put("accessibilityDescriptionCroppingTopBarConfirmButton", accessibilityDescriptionCroppingTopBarConfirmButton)
        json.put("accessibilityDescriptionCroppingTopBarCancelButton", accessibilityDescriptionCroppingTopBarCancelButton)
        json.put(
            "accessibilityDescriptionCroppingDetectButton",
            accessibilityDescriptionCroppingDetectButton
        )
        json.put(
            "accessibilityDescriptionCroppingRotateButton",
            accessibilityDescriptionCroppingRotateButton
        )
        // All twelve fields are written, including those still equal to their defaults, so the
        // output always carries every key.
        json.put("accessibilityDescriptionCroppingResetButton", accessibilityDescriptionCroppingResetButton)

        return json
    }
}
