/*
 * Holds every visible and accessibility string for an MRZ scanning screen as one mutable,
 * parcelable value with English defaults. An instance can come from the primary constructor, from
 * default(), from a key/value map, or from a JSONObject that is first turned into a map and then
 * read by the map constructor. toJson writes the properties out under the same key names the map
 * constructor reads, so its output can be fed back in. The default text is written out in three
 * places (parameter defaults, default(), and the map fallbacks), and these have to be kept in step
 * by hand.
 */
package io.gallero.sdk.ui_v2.mrz.configuration

import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import kotlinx.parcelize.Parcelize

import org.json.JSONObject

@Parcelize
data class MrzScannerScreenTextLocalization(
    /** Top bar title
     */
    var topBarTitle: String = "MRZ Scanner",

    /** Top bar Cancel button label
     */
    var topBarCancelButton: String = "Cancel",

    /** Top user guidance text
     */
    var topUserGuidance: String = "Scan your Identity Document",

    /** Finder user guidance text
     */
    var finderViewUserGuidance: String = "Scan the MRZ",

    /** Introduction screen title
     */
    var introScreenTitle: String = "How to scan an MRZ",

    /** Introduction screen done button label
     */
    var introScreenDoneButton: String = "Start Scanning",

    /** Introduction screen text
     */
    var introScreenText: String = """The Machine Readable Zone (MRZ) is a special code on your ID document (such as a passport or ID card) that contains your personal information in a machine-readable format.

To scan it, simply hold your camera over the document, so that it aligns with the MRZ section. Once scanned, the data will be automatically processed, and you will be directed to the results screen.

Press 'Start Scanning' to begin.""",

    /** Result completion overlay message
     */
    var completionOverlaySuccessMessage: String = "Scanned successfully",

    /** Open introduction screen button description
     */
    var accessibilityDescriptionOpenIntroScreenButton: String = "Open introduction screen.",

    /** Introduction screen done button description
     */
    var accessibilityDescriptionIntroScreenDoneButton: String = "Start scanning",

    /** Cancel button description
     */
    var accessibilityDescriptionCancelButton: String = "Cancel",

    /** Flash button description
     */
    var accessibilityDescriptionFlashButton: String = "Toggle flash",

    /** Flash button state: on
     */
    var accessibilityStateFlashOnButton: String = "On",

    /** Flash button state: off
     */
    var accessibilityStateFlashOffButton: String = "Off",

    /** Zoom button description
     */
    var accessibilityDescriptionZoomButton: String = "Toggle camera zoom",

    /** Flip camera button description
     */
    var accessibilityDescriptionFlipCameraButton: String = "Flip camera",

    /** Flip camera button state: back
     */
    var accessibilityStateFlipCameraBackButton: String = "Back",

    /** Flip camera button state: front
     */
    var accessibilityStateFlipCameraFrontButton: String = "Front",

    /** Enable camera title
     */
    var cameraPermissionEnableCameraTitle: String = "Camera permission denied!",

    /** Enable camera explanation text
     */
    var cameraPermissionEnableCameraExplanation: String = "Please allow the usage of the camera to start the scanning process.",

    /** Enable camera button text
     */
    var cameraPermissionEnableCameraButton: String = "Grant permission",

    /** Close camera permission button text
     */
    var cameraPermissionCloseButton: String = "Close",

    /** Enable camera button description
     */
    var accessibilityDescriptionCameraPermissionEnableCameraButton: String = "Tap to grant camera permission",

    /** Close camera permission button description
     */
    var accessibilityDescriptionCameraPermissionCloseButton: String = "Close screen without granting permission",
) : Parcelable {
    // The companion holds a factory that gives a fully populated instance without relying on
    // constructor default arguments.
    companion object {
        @JvmStatic
        fun default() = MrzScannerScreenTextLocalization(
            topBarTitle = "MRZ Scanner",
            topBarCancelButton = "Cancel",
            topUserGuidance = "Scan your Identity Document",
            finderViewUserGuidance = "Scan the MRZ",
            introScreenTitle = "How to scan an MRZ",
            introScreenDoneButton = "Start Scanning",
            introScreenText = """The Machine Readable Zone (MRZ) is a special code on your ID document (such as a passport or ID card) that contains your personal information in a machine-readable format.

To scan it, simply hold your camera over the document, so that it aligns with the MRZ section. Once scanned, the data will be automatically processed, and you will be directed to the results screen.

Press 'Start Scanning' to begin.""",
            completionOverlaySuccessMessage = "Scanned successfully",
            accessibilityDescriptionOpenIntroScreenButton = "Open introduction screen.",
            accessibilityDescriptionIntroScreenDoneButton = "Start scanning",
            accessibilityDescriptionCancelButton = "Cancel",
            accessibilityDescriptionFlashButton = "Toggle flash",
            accessibilityStateFlashOnButton = "On",
            accessibilityStateFlashOffButton = "Off",
            accessibilityDescriptionZoomButton = "Toggle camera zoom",
            accessibilityDescriptionFlipCameraButton = "Flip camera",
            accessibilityStateFlipCameraBackButton = "Back",
            accessibilityStateFlipCameraFrontButton = "Front",
            cameraPermissionEnableCameraTitle = "Camera permission denied!",
            cameraPermissionEnableCameraExplanation = "Please allow the usage of the camera to start the scanning process.",
            cameraPermissionEnableCameraButton = "Grant permission",
            cameraPermissionCloseButton = "Close",
            accessibilityDescriptionCameraPermissionEnableCameraButton = "Tap to grant camera permission",
            accessibilityDescriptionCameraPermissionCloseButton = "Close screen without granting permission",
        )
    }

    // Builds an instance from loosely typed data, one key per property. containsKey picks between
    // the map value and the fallback literal, so a missing key gives the default and unknown extra
    // keys are ignored. For example, mapOf("topBarTitle" to "Scan") gives topBarTitle "Scan" and
    // leaves the other 23 properties at their defaults. A key that is present always takes the
    // cast branch. A present key mapped to null therefore throws instead of falling back, and a
    // non-String value such as 5 throws ClassCastException.
    constructor(
        source: Map<String, Any?>,
    ) : this(
        topBarTitle = if (source.containsKey("topBarTitle")) source["topBarTitle"] as String else "MRZ Scanner",
        topBarCancelButton = if (source.containsKey("topBarCancelButton")) source["topBarCancelButton"] as String else "Cancel",
        topUserGuidance = if (source.containsKey("topUserGuidance")) source["topUserGuidance"] as String else "Scan your Identity Document",
        finderViewUserGuidance = if (source.containsKey("finderViewUserGuidance")) source["finderViewUserGuidance"] as String else "Scan the MRZ",
        introScreenTitle = if (source.containsKey("introScreenTitle")) source["introScreenTitle"] as String else "How to scan an MRZ",
        introScreenDoneButton = if (source.containsKey("introScreenDoneButton")) source["introScreenDoneButton"] as String else "Start Scanning",
        introScreenText = if (source.containsKey("introScreenText")) source["introScreenText"] as String else
            """The Machine Readable Zone (MRZ) is a special code on your ID document (such as a passport or ID card) that contains your personal information in a machine-readable format.

To scan it, simply hold your camera over the document, so that it aligns with the MRZ section. Once scanned, the data will be automatically processed, and you will be directed to the results screen.

Press 'Start Scanning' to begin.""",
        completionOverlaySuccessMessage = if (source.containsKey("completionOverlaySuccessMessage")) source["completionOverlaySuccessMessage"] as String else "Scanned successfully",
        accessibilityDescriptionOpenIntroScreenButton = if (source.containsKey("accessibilityDescriptionOpenIntroScreenButton")) source["accessibilityDescriptionOpenIntroScreenButton"] as String else "Open introduction screen.",
        accessibilityDescriptionIntroScreenDoneButton = if (source.containsKey("accessibilityDescriptionIntroScreenDoneButton")) source["accessibilityDescriptionIntroScreenDoneButton"] as String else "Start scanning",
        accessibilityDescriptionCancelButton = if (source.containsKey("accessibilityDescriptionCancelButton")) source["accessibilityDescriptionCancelButton"] as String else "Cancel",
        accessibilityDescriptionFlashButton = if (source.containsKey("accessibilityDescriptionFlashButton")) source["accessibilityDescriptionFlashButton"] as String else "Toggle flash",
        accessibilityStateFlashOnButton = if (source.containsKey("accessibilityStateFlashOnButton")) source["accessibilityStateFlashOnButton"] as String else "On",
        accessibilityStateFlashOffButton = if (source.containsKey("accessibilityStateFlashOffButton")) source["accessibilityStateFlashOffButton"] as String else "Off",
        accessibilityDescriptionZoomButton = if (source.containsKey("accessibilityDescriptionZoomButton")) source["accessibilityDescriptionZoomButton"] as String else "Toggle camera zoom",
        accessibilityDescriptionFlipCameraButton = if (source.containsKey("accessibilityDescriptionFlipCameraButton")) source["accessibilityDescriptionFlipCameraButton"] as String else "Flip camera",
        accessibilityStateFlipCameraBackButton = if (source.containsKey("accessibilityStateFlipCameraBackButton")) source["accessibilityStateFlipCameraBackButton"] as String else "Back",
        accessibilityStateFlipCameraFrontButton = if (source.containsKey("accessibilityStateFlipCameraFrontButton")) source["accessibilityStateFlipCameraFrontButton"] as String else "Front",
        cameraPermissionEnableCameraTitle = if (source.containsKey("cameraPermissionEnableCameraTitle")) source["cameraPermissionEnableCameraTitle"] as String else "Camera permission denied!",
        cameraPermissionEnableCameraExplanation = if (source.containsKey("cameraPermissionEnableCameraExplanation")) source["cameraPermissionEnableCameraExplanation"] as String else "Please allow the usage of the camera to start the scanning process.",
        cameraPermissionEnableCameraButton = if (source.containsKey("cameraPermissionEnableCameraButton")) source["cameraPermissionEnableCameraButton"] as String else "Grant permission",
        cameraPermissionCloseButton = if (source.containsKey("cameraPermissionCloseButton")) source["cameraPermissionCloseButton"] as String else "Close",
        accessibilityDescriptionCameraPermissionEnableCameraButton = if (source.containsKey("accessibilityDescriptionCameraPermissionEnableCameraButton")) source["accessibilityDescriptionCameraPermissionEnableCameraButton"] as String else "Tap to grant camera permission",
        accessibilityDescriptionCameraPermissionCloseButton = if (source.containsKey("accessibilityDescriptionCameraPermissionCloseButton")) source["accessibilityDescriptionCameraPermissionCloseButton"] as String else "Close screen without granting permission",
    )

    // Turns the JSON object into a map with toMap and delegates to the map constructor. The same
    // key names, fallbacks and cast rules then apply to whatever values toMap produces for each
    // key.
    constructor(
        json: JSONObject,
    ) : this(
        source = json.toMap(),
    )

    // Produces a separate instance with the same 24 values, as copy() with no arguments would.
    // Strings are immutable, so sharing the references is enough: assigning a new string to a var
    // on the clone leaves the original unchanged, and the reverse also holds.
    fun clone() = MrzScannerScreenTextLocalization(
        topBarTitle = topBarTitle,
        topBarCancelButton = topBarCancelButton,
        topUserGuidance = topUserGuidance,
        finderViewUserGuidance = finderViewUserGuidance,
        introScreenTitle = introScreenTitle,
        introScreenDoneButton = introScreenDoneButton,
        introScreenText = introScreenText,
        completionOverlaySuccessMessage = completionOverlaySuccessMessage,
        accessibilityDescriptionOpenIntroScreenButton = accessibilityDescriptionOpenIntroScreenButton,
        accessibilityDescriptionIntroScreenDoneButton = accessibilityDescriptionIntroScreenDoneButton,
        accessibilityDescriptionCancelButton = accessibilityDescriptionCancelButton,
        accessibilityDescriptionFlashButton = accessibilityDescriptionFlashButton,
        accessibilityStateFlashOnButton = accessibilityStateFlashOnButton,
        accessibilityStateFlashOffButton = accessibilityStateFlashOffButton,
        accessibilityDescriptionZoomButton = accessibilityDescriptionZoomButton,
        accessibilityDescriptionFlipCameraButton = accessibilityDescriptionFlipCameraButton,
        accessibilityStateFlipCameraBackButton = accessibilityStateFlipCameraBackButton,
        accessibilityStateFlipCameraFrontButton = accessibilityStateFlipCameraFrontButton,
        cameraPermissionEnableCameraTitle = cameraPermissionEnableCameraTitle,
        cameraPermissionEnableCameraExplanation = cameraPermissionEnableCameraExplanation,
        cameraPermissionEnableCameraButton = cameraPermissionEnableCameraButton,
        cameraPermissionCloseButton = cameraPermissionCloseButton,
        accessibilityDescriptionCameraPermissionEnableCameraButton = accessibilityDescriptionCameraPermissionEnableCameraButton,
        accessibilityDescriptionCameraPermissionCloseButton = accessibilityDescriptionCameraPermissionCloseButton,
    )

    // Builds a new JSONObject each call with one entry per property, using the exact key names the
    // map constructor looks up. The body reads only the properties, so the result is the same
    // whatever configuration is passed.
    fun toJson(
        config: ToJsonConfiguration = ToJsonConfiguration.default(),
    ): JSONObject = JSONObject().also {
        // JSONObject.put replaces any earlier value under the same name. Since all 24 names here
        // are distinct, the object ends up with exactly 24 entries.
        it.put("topBarTitle", topBarTitle)
        it.put("topBarCancelButton", topBarCancelButton)
        it.put("topUserGuidance", topUserGuidance)
        // finderViewUserGuidance is the second guidance string, kept separate from topUserGuidance
        // so the two places can show different text.
        it.put("finderViewUserGuidance", finderViewUserGuidance)
        it.put("introScreenTitle", introScreenTitle)
        it.put("introScreenDoneButton", introScreenDoneButton)
        // introScreenText is a multi-line raw string. It is stored as one JSON string value, and
        // JSONObject escapes its line breaks when the object is turned into text.
        it.put("introScreenText", introScreenText)
        it.put("completionOverlaySuccessMessage", completionOverlaySuccessMessage)
        // The accessibility entries start here. They hold spoken descriptions rather than visible
        // labels and are written under their own keys so each can be overridden on its own.
        it.put("accessibilityDescriptionOpenIntroScreenButton", accessibilityDescriptionOpenIntroScreenButton)
        it.put("accessibilityDescriptionIntroScreenDoneButton", accessibilityDescriptionIntroScreenDoneButton)
        it.put("accessibilityDescriptionCancelButton", accessibilityDescriptionCancelButton)
        it.put("accessibilityDescriptionFlashButton", accessibilityDescriptionFlashButton)
        // The flash on/off pair holds state words that are separate from the flash button's
        // description, which is written just above.
        it.put("accessibilityStateFlashOnButton", accessibilityStateFlashOnButton)
        it.put("accessibilityStateFlashOffButton", accessibilityStateFlashOffButton)
        it.put("accessibilityDescriptionZoomButton", accessibilityDescriptionZoomButton)
        it.put("accessibilityDescriptionFlipCameraButton", accessibilityDescriptionFlipCameraButton)
        // The flip-camera back/front pair follows the same split of description and state words as
        // the flash entries.
        it.put("accessibilityStateFlipCameraBackButton", accessibilityStateFlipCameraBackButton)
        it.put("accessibilityStateFlipCameraFrontButton", accessibilityStateFlipCameraFrontButton)
        // The camera-permission entries hold the title, explanation and button labels for the
        // screen shown when camera access is denied.
        it.put("cameraPermissionEnableCameraTitle", cameraPermissionEnableCameraTitle)
        it.put("cameraPermissionEnableCameraExplanation", cameraPermissionEnableCameraExplanation)
        it.put("cameraPermissionEnableCameraButton", cameraPermissionEnableCameraButton)
        it.put("cameraPermissionCloseButton", cameraPermissionCloseButton)
        // This and the next entry are the spoken descriptions for the two permission buttons,
        // separate from their visible labels above.
        it.put("accessibilityDescriptionCameraPermissionEnableCameraButton", accessibilityDescriptionCameraPermissionEnableCameraButton)
        // This is the last of the 24 entries. Adding a property means adding a matching put here,
        // a key in the map constructor, and a value in default() and in the parameter defaults, or
        // the round trip will lose it.
        it.put("accessibilityDescriptionCameraPermissionCloseButton", accessibilityDescriptionCameraPermissionCloseButton)
    }
}
