package io.gallero.sdk.ui_v2.textpattern.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Parametrizable localization constants of the Text Pattern Scanner Screen.
 *
 * This configuration is used to parametrize the localization of the ready-to-use Text Pattern Scanner Screen.
 * You can modify various texts that the screen shows to the end-user.
 */
@Keep
data class TextPatternScannerScreenTextLocalization(
    /** Top bar title during the scanning process. Default is "Text Scanner". */
    var topBarTitle: String = "Text Scanner",
    /** Top bar cancel button text. Default is "Cancel". */
    var topBarCancelButton: String = "Cancel",
    /** User guidance text shown above the viewfinder. Default is "Locate the text you are looking for". */
    var topUserGuidance: String = "Locate the text you are looking for",
    /** Guidance text on the top of the viewfinder. Default is "Scanning for text pattern...". */
    var finderViewUserGuidance: String = "Scanning for text pattern...",
    /** Title of the alert dialog that is shown when the user taps the info button. Default is "How to scan text". */
    var introScreenTitle: String = "How to scan text",
    /** The text displayed on the button of the alert dialog that is shown when the user taps the info button. Default is "Start Scanning". */
    var introScreenDoneButton: String = "Start Scanning",
    /** The text displayed in the alert dialog that is shown when the user taps the info button. Default is "To scan a single line of text, please hold your device so that the camera viewfinder clearly captures the text you want to scan. Please ensure the text is properly aligned. Once the scan is complete, the text will be automatically extracted.\n\nPress 'Start Scanning' to begin.". */
    var introScreenText: String = "To scan a single line of text, please hold your device so that the camera viewfinder clearly captures the text you want to scan. Please ensure the text is properly aligned. Once the scan is complete, the text will be automatically extracted.\n\nPress 'Start Scanning' to begin.",
    /** Success message displayed in the overlay after a successful scan. Default is "Scanned successfully". */
    var completionOverlaySuccessMessage: String = "Scanned successfully",
    /** Text displayed for the accessibility label of the button that opens the introduction screen. Default is "Open introduction screen.". */
    var accessibilityDescriptionOpenIntroScreenButton: String = "Open introduction screen.",
    /** Text displayed for the accessibility label of the button that finishes the introduction screen. Default is "Start scanning". */
    var accessibilityDescriptionIntroScreenDoneButton: String = "Start scanning",
    /** Text displayed for the accessibility label of the cancel button. Default is "Cancel". */
    var accessibilityDescriptionCancelButton: String = "Cancel",
    /** Title of the alert dialog that is shown when the text pattern was detected. Default is "Text Detected!". */
    var textPatternConfirmationAlertTitle: String = "Text Detected!",
    /** Title of the cancel button in the alert dialog that is shown when the text pattern was detected.  Default is "Retry". */
    var textPatternConfirmationAlertCancelButton: String = "Retry",
    /**  Title of the submit button in the alert dialog that is shown when the text pattern was detected.  Default is "Submit". */
    var textPatternConfirmationAlertSubmitButton: String = "Submit",
    /**  Text displayed for the accessibility label of the cancel button for the alert dialog that is shown when the text pattern was detected. Default is "Retry". */
    var accessibilityDescriptionConfirmationCancelButton: String = "Retry",
    /**  Text displayed for the accessibility label of the submit button for the alert dialog that is shown when the text pattern was detected. Default is "Submit". */
    var accessibilityDescriptionConfirmationSubmitButton: String = "Submit",
    /** Text displayed for the accessibility label of the toggle flash button. Default is "Toggle flash". */
    var accessibilityDescriptionFlashButton: String = "Toggle flash",
    /** Text displayed for the accessibility label of the toggle flash button when the flash is in the ON state. Default is "On". */
    var accessibilityStateFlashOnButton: String = "On",
    /** Text displayed for the accessibility label of the toggle flash button when the flash is in the OFF state. Default is "Off". */
    var accessibilityStateFlashOffButton: String = "Off",
    /** Text displayed for the accessibility label of the toggle zoom button. Default is "Toggle camera zoom". */
    var accessibilityDescriptionZoomButton: String = "Toggle camera zoom",
    /** Text displayed for the accessibility label of the flip camera button. Default is "Flip camera". */
    var accessibilityDescriptionFlipCameraButton: String = "Flip camera",
    /** Text displayed for the accessibility label of the flip camera button when the rear camera is selected. Default is "Back". */
    var accessibilityStateFlipCameraBackButton: String = "Back",
    /** Text displayed for the accessibility label of the flip camera button when the front camera is selected. Default is "Front". */
    var accessibilityStateFlipCameraFrontButton: String = "Front",
    /** Text displayed on the alert dialog for enabling the camera permission. Default is "Camera permission denied!". */
    var cameraPermissionEnableCameraTitle: String = "Camera permission denied!",
    /** Text displayed in the alert dialog for enabling the camera permission. Default is "Please allow the usage of the camera to start the scanning process.". */
    var cameraPermissionEnableCameraExplanation: String = "Please allow the usage of the camera to start the scanning process.",
    /** Text displayed on the button of the alert dialog for requesting the camera permission. Default is "Grant permission". */
    var cameraPermissionEnableCameraButton: String = "Grant permission",
    /** Text displayed on the close button of the alert dialog for requesting the camera permission. Default is "Close". */
    var cameraPermissionCloseButton: String = "Close",
    /** Accessibility description for the camera permission enabling button. Default is "Tap to grant camera permission". */
    var accessibilityDescriptionCameraPermissionEnableCameraButton: String = "Tap to grant camera permission",
    /** Accessibility description for the camera permission close button. Default is "Close screen without granting permission". */
    var accessibilityDescriptionCameraPermissionCloseButton: String = "Close screen without granting permission"

) : Parcelable {
    // Converts the JSON object to a map and applies the same rules as the map constructor. A
    // missing JSON key falls back to its default.
    @Keep
    constructor(json: JSONObject) : this(toMap(json))

    // Each key falls back to its default only when it is absent from the map. A key that is
    // present but maps to null or to a non-String value fails the `as String` cast and throws. For
    // example, a map holding just "topBarTitle" -> "Scan" yields topBarTitle "Scan" and every
    // other property at its default. The fallback texts repeat the primary constructor's defaults,
    // so a changed default must be edited in both places. An unknown key is ignored.
    @Keep
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("topBarTitle")) source["topBarTitle"] as String else "Text Scanner",
        if (source.containsKey("topBarCancelButton")) source["topBarCancelButton"] as String else "Cancel",
        if (source.containsKey("topUserGuidance")) source["topUserGuidance"] as String else "Locate the text you are looking for",
        if (source.containsKey("finderViewUserGuidance")) source["finderViewUserGuidance"] as String else "Scanning for text pattern...",
        if (source.containsKey("introScreenTitle")) source["introScreenTitle"] as String else "How to scan text",
        if (source.containsKey("introScreenDoneButton")) source["introScreenDoneButton"] as String else "Start Scanning",
        if (source.containsKey("introScreenText")) source["introScreenText"] as String else "To scan a single line of text, please hold your device so that the camera viewfinder clearly captures the text you want to scan. Please ensure the text is properly aligned. Once the scan is complete, the text will be automatically extracted.\n\nPress 'Start Scanning' to begin.",
        if (source.containsKey("completionOverlaySuccessMessage")) source["completionOverlaySuccessMessage"] as String else "Scanned successfully",
        if (source.containsKey("accessibilityDescriptionOpenIntroScreenButton")) source["accessibilityDescriptionOpenIntroScreenButton"] as String else "Open introduction screen.",
        if (source.containsKey("accessibilityDescriptionIntroScreenDoneButton")) source["accessibilityDescriptionIntroScreenDoneButton"] as String else "Start scanning",
        if (source.containsKey("accessibilityDescriptionCancelButton")) source["accessibilityDescriptionCancelButton"] as String else "Cancel",
        if (source.containsKey("textPatternConfirmationAlertTitle")) source["textPatternConfirmationAlertTitle"] as String else "Text Detected!",
        if (source.containsKey("textPatternConfirmationAlertCancelButton")) source["textPatternConfirmationAlertCancelButton"] as String else "Retry",
        if (source.containsKey("textPatternConfirmationAlertSubmitButton")) source["textPatternConfirmationAlertSubmitButton"] as String else "Submit",
        if (source.containsKey("accessibilityDescriptionConfirmationCancelButton")) source["accessibilityDescriptionConfirmationCancelButton"] as String else "Retry",
        if (source.containsKey("accessibilityDescriptionConfirmationSubmitButton")) source["accessibilityDescriptionConfirmationSubmitButton"] as String else "Submit",
        if (source.containsKey("accessibilityDescriptionFlashButton")) source["accessibilityDescriptionFlashButton"] as String else "Toggle flash",
        if (source.containsKey("accessibilityStateFlashOnButton")) source["accessibilityStateFlashOnButton"] as String else "On",
        if (source.containsKey("accessibilityStateFlashOffButton")) source["accessibilityStateFlashOffButton"] as String else "Off",
        if (source.containsKey("accessibilityDescriptionZoomButton")) source["accessibilityDescriptionZoomButton"] as String else "Toggle camera zoom",
        if (source.containsKey("accessibilityDescriptionFlipCameraButton")) source["accessibilityDescriptionFlipCameraButton"] as String else "Flip camera",
        if (source.containsKey("accessibilityStateFlipCameraBackButton")) source["accessibilityStateFlipCameraBackButton"] as String else "Back",
        if (source.containsKey("accessibilityStateFlipCameraFrontButton")) source["accessibilityStateFlipCameraFrontButton"] as String else "Front",
        if (source.containsKey("cameraPermissionEnableCameraTitle")) source["cameraPermissionEnableCameraTitle"] as String else "Camera permission denied!",
        if (source.containsKey("cameraPermissionEnableCameraExplanation")) source["cameraPermissionEnableCameraExplanation"] as String else "Please allow the usage of the camera to start the scanning process.",
        if (source.containsKey("cameraPermissionEnableCameraButton")) source["cameraPermissionEnableCameraButton"] as String else "Grant permission",
        if (source.containsKey("cameraPermissionCloseButton")) source["cameraPermissionCloseButton"] as String else "Close",
        if (source.containsKey("accessibilityDescriptionCameraPermissionEnableCameraButton")) source["accessibilityDescriptionCameraPermissionEnableCameraButton"] as String else "Tap to grant camera permission",
        if (source.containsKey("accessibilityDescriptionCameraPermissionCloseButton")) source["accessibilityDescriptionCameraPermissionCloseButton"] as String else "Close screen without granting permission"
    )

    // copy() is shallow, but every property is an immutable String. Reassigning a var on the clone
    // therefore never changes the original.
    public fun clone(): TextPatternScannerScreenTextLocalization = this.copy()

    /**
     * Convert to json
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().also {
        // Always writes all 29 properties, including those still at their default. The key names
        // must match the ones the map constructor looks up, so that passing this object to the
        // JSON constructor gives back an equal instance.
        it.put("topBarTitle", topBarTitle)
        it.put("topBarCancelButton", topBarCancelButton)
        it.put("topUserGuidance", topUserGuidance)
        it.put("finderViewUserGuidance", finderViewUserGuidance)
        it.put("introScreenTitle", introScreenTitle)
        it.put("introScreenDoneButton", introScreenDoneButton)
        it.put("introScreenText", introScreenText)
        it.put("completionOverlaySuccessMessage", completionOverlaySuccessMessage)
        it.put("accessibilityDescriptionOpenIntroScreenButton", accessibilityDescriptionOpenIntroScreenButton)
        it.put("accessibilityDescriptionIntroScreenDoneButton", accessibilityDescriptionIntroScreenDoneButton)
        it.put("accessibilityDescriptionCancelButton", accessibilityDescriptionCancelButton)
        it.put("textPatternConfirmationAlertTitle", textPatternConfirmationAlertTitle)
        it.put("textPatternConfirmationAlertCancelButton", textPatternConfirmationAlertCancelButton)
        it.put("textPatternConfirmationAlertSubmitButton", textPatternConfirmationAlertSubmitButton)
        it.put("accessibilityDescriptionConfirmationCancelButton", accessibilityDescriptionConfirmationCancelButton)
        it.put("accessibilityDescriptionConfirmationSubmitButton", accessibilityDescriptionConfirmationSubmitButton)
        it.put("accessibilityDescriptionFlashButton", accessibilityDescriptionFlashButton)
        it.put("accessibilityStateFlashOnButton", accessibilityStateFlashOnButton)
        it.put("accessibilityStateFlashOffButton", accessibilityStateFlashOffButton)
        it.put("accessibilityDescriptionZoomButton", accessibilityDescriptionZoomButton)
        it.put("accessibilityDescriptionFlipCameraButton", accessibilityDescriptionFlipCameraButton)
        it.put("accessibilityStateFlipCameraBackButton", accessibilityStateFlipCameraBackButton)
        it.put("accessibilityStateFlipCameraFrontButton", accessibilityStateFlipCameraFrontButton)
        it.put("cameraPermissionEnableCameraTitle", cameraPermissionEnableCameraTitle)
        it.put("cameraPermissionEnableCameraExplanation", cameraPermissionEnableCameraExplanation)
        it.put("cameraPermissionEnableCameraButton", cameraPermissionEnableCameraButton)
        it.put("cameraPermissionCloseButton", cameraPermissionCloseButton)
        it.put("accessibilityDescriptionCameraPermissionEnableCameraButton", accessibilityDescriptionCameraPermissionEnableCameraButton)
        it.put("accessibilityDescriptionCameraPermissionCloseButton", accessibilityDescriptionCameraPermissionCloseButton)
    }

    // Zero means no flattened field holds a file descriptor. Every field here is a String.
    override fun describeContents(): Int = 0

    // Writes all 29 strings in declaration order with no field tags or count. createFromParcel
    // reads them back purely by position, so adding, removing or reordering a field here needs the
    // same change there. Otherwise values shift into the wrong properties, or a read runs past the
    // data.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(topBarTitle)
        dest.writeString(topBarCancelButton)
        dest.writeString(topUserGuidance)
        dest.writeString(finderViewUserGuidance)
        dest.writeString(introScreenTitle)
        dest.writeString(introScreenDoneButton)
        dest.writeString(introScreenText)
        dest.writeString(completionOverlaySuccessMessage)
        dest.writeString(accessibilityDescriptionOpenIntroScreenButton)
        dest.writeString(accessibilityDescriptionIntroScreenDoneButton)
        dest.writeString(accessibilityDescriptionCancelButton)
        dest.writeString(textPatternConfirmationAlertTitle)
        dest.writeString(textPatternConfirmationAlertCancelButton)
        dest.writeString(textPatternConfirmationAlertSubmitButton)
        dest.writeString(accessibilityDescriptionConfirmationCancelButton)
        dest.writeString(accessibilityDescriptionConfirmationSubmitButton)
        dest.writeString(accessibilityDescriptionFlashButton)
        dest.writeString(accessibilityStateFlashOnButton)
        dest.writeString(accessibilityStateFlashOffButton)
        dest.writeString(accessibilityDescriptionZoomButton)
        dest.writeString(accessibilityDescriptionFlipCameraButton)
        dest.writeString(accessibilityStateFlipCameraBackButton)
        dest.writeString(accessibilityStateFlipCameraFrontButton)
        dest.writeString(cameraPermissionEnableCameraTitle)
        dest.writeString(cameraPermissionEnableCameraExplanation)
        dest.writeString(cameraPermissionEnableCameraButton)
        dest.writeString(cameraPermissionCloseButton)
        dest.writeString(accessibilityDescriptionCameraPermissionEnableCameraButton)
        dest.writeString(accessibilityDescriptionCameraPermissionCloseButton)
    }

    // Rebuilds instances from a Parcel. It must stay in step with writeToParcel.
    class Creator : Parcelable.Creator<TextPatternScannerScreenTextLocalization> {
        override fun createFromParcel(parcel: Parcel): TextPatternScannerScreenTextLocalization {
            // Reads the strings in the order writeToParcel wrote them. The named arguments only
            // label each read; the call order still decides which string lands where. A null from
            // readString(), for example when the parcel holds fewer strings than expected, throws
            // at the `!!` instead of building a half-filled object.
            return TextPatternScannerScreenTextLocalization(
                topBarTitle = parcel.readString()!!, topBarCancelButton = parcel.readString()!!, topUserGuidance = parcel.readString()!!, finderViewUserGuidance = parcel.readString()!!, introScreenTitle = parcel.readString()!!, introScreenDoneButton = parcel.readString()!!, introScreenText = parcel.readString()!!, completionOverlaySuccessMessage = parcel.readString()!!, accessibilityDescriptionOpenIntroScreenButton = parcel.readString()!!, accessibilityDescriptionIntroScreenDoneButton = parcel.readString()!!, accessibilityDescriptionCancelButton = parcel.readString()!!, textPatternConfirmationAlertTitle = parcel.readString()!!, textPatternConfirmationAlertCancelButton = parcel.readString()!!, textPatternConfirmationAlertSubmitButton = parcel.readString()!!, accessibilityDescriptionConfirmationCancelButton = parcel.readString()!!, accessibilityDescriptionConfirmationSubmitButton = parcel.readString()!!, accessibilityDescriptionFlashButton = parcel.readString()!!, accessibilityStateFlashOnButton = parcel.readString()!!, accessibilityStateFlashOffButton = parcel.readString()!!, accessibilityDescriptionZoomButton = parcel.readString()!!, accessibilityDescriptionFlipCameraButton = parcel.readString()!!, accessibilityStateFlipCameraBackButton = parcel.readString()!!, accessibilityStateFlipCameraFrontButton = parcel.readString()!!, cameraPermissionEnableCameraTitle = parcel.readString()!!, cameraPermissionEnableCameraExplanation = parcel.readString()!!, cameraPermissionEnableCameraButton = parcel.readString()!!, cameraPermissionCloseButton = parcel.readString()!!, accessibilityDescriptionCameraPermissionEnableCameraButton = parcel.readString()!!, accessibilityDescriptionCameraPermissionCloseButton = parcel.readString()!!)
        }

        /**
         * Part of the Parcelable.Creator contract. It returns an array of the requested size whose
         * slots are all null.
         */
        override fun newArray(size: Int): Array<TextPatternScannerScreenTextLocalization?> {
            return arrayOfNulls(size)
        }
    }

    // The shared creator and the default() factory.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextPatternScannerScreenTextLocalization> = Creator()

        /**
         * Creates a default instance of the [TextPatternScannerScreenTextLocalization] with default values.
         */
        @JvmStatic
        @Keep
        public fun default(): TextPatternScannerScreenTextLocalization = TextPatternScannerScreenTextLocalization()
    }
}
