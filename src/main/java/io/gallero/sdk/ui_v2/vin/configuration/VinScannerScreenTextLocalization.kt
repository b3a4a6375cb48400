/*
 * Holds every visible and accessibility text of the VIN scanner screen as 29 mutable String
 * properties, each with a default value. It can move that set through a Parcel, a key/value map, a
 * JSONObject or a fresh copy. The constructor, createFromParcel, writeToParcel and clone all list
 * the properties in one fixed order, and they must stay in step because the parcel and copy paths
 * pass values by position. The map and JSON paths go by key name instead: they start from the
 * defaults and override only the keys that are present, while toJson writes all 29 properties
 * under the same names.
 */
package io.gallero.sdk.ui_v2.vin.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Texts shown on the VIN scanner screen, including accessibility descriptions.
 */
data class VinScannerScreenTextLocalization(

    var topBarTitle: String = "VIN Scanner",
    var topBarCancelButton: String = "Cancel",

    // region Camera
    var topUserGuidance: String = "Point the camera at the VIN",
    var finderViewUserGuidance: String = "Looking for VIN...",
    // endregion

    // region Intro
    var introScreenTitle: String = "How to scan a VIN",
    var introScreenDoneButton: String = "Start Scanning",
    var introScreenText: String = "A VIN (Vehicle Identification Number) is a unique code you'll find on a vehicle's windshield or on the inside of the driver's door. \n\n" +
            "To scan, simply point your camera at the VIN, ensuring it's within the frame. The VIN will be automatically extracted.\n\n" +
            "Tap 'Start Scanning' to begin.",
    // endregion

    // region Completion Overlay
    var completionOverlaySuccessMessage: String = "Scanned successfully",
    // endregion

    // region Accessibility
    var accessibilityDescriptionOpenIntroScreenButton: String = "Open VIN Scanner introduction",
    var accessibilityDescriptionIntroScreenDoneButton: String = "Start VIN scanning",
    var accessibilityDescriptionCancelButton: String = "Cancel VIN scanning",
    // endregion

    // region VIN confirmation alert
    var vinConfirmationAlertTitle: String = "VIN detected",
    var vinConfirmationAlertCancelButton: String = "Cancel",
    var vinConfirmationAlertSubmitButton: String = "Submit",
    // endregion

    // region Accessibility (cont'd)
    var accessibilityDescriptionConfirmationCancelButton: String = "Cancel VIN scanning",
    var accessibilityDescriptionConfirmationSubmitButton: String = "Submit VIN scan result",
    
    var accessibilityDescriptionFlashButton: String = "Toggle flash",
    var accessibilityStateFlashOnButton: String = "On",
    var accessibilityStateFlashOffButton: String = "Off",
    
    var accessibilityDescriptionZoomButton: String = "Toggle camera zoom",
    
    var accessibilityDescriptionFlipCameraButton: String = "Flip camera",
    var accessibilityStateFlipCameraBackButton: String = "Back",
    var accessibilityStateFlipCameraFrontButton: String = "Front",
    // endregion

    // region Camera Permission
    var cameraPermissionEnableCameraTitle: String = "Camera permission denied!",
    var cameraPermissionEnableCameraExplanation: String = "Please allow the usage of the camera to start the scanning process.",
    var cameraPermissionEnableCameraButton: String = "Grant permission",
    var cameraPermissionCloseButton: String = "Close",
    // endregion

    // region Accessibility (cont'd)
    var accessibilityDescriptionCameraPermissionEnableCameraButton: String = "Tap to grant camera permission",
    var accessibilityDescriptionCameraPermissionCloseButton: String = "Close screen without granting permission",
    // endregion

) : Parcelable {

    // region Serialization

    companion object {
        @JvmStatic
        fun default_(): VinScannerScreenTextLocalization = VinScannerScreenTextLocalization()

        @JvmField
        val CREATOR: Parcelable.Creator<VinScannerScreenTextLocalization> = object : Parcelable.Creator<VinScannerScreenTextLocalization> {
            // Reads the 29 strings back in exactly the order writeToParcel wrote them and passes
            // them by position to the primary constructor. Reordering, adding or removing a
            // property in only one of these places makes texts land in the wrong properties. Each
            // readString result is forced non-null with !!, which throws if a null comes back;
            // writeToParcel writes only the non-null String properties, so parcels it produced
            // pass this check.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The argument order is the declaration order of the constructor parameters, from
                // topBarTitle first to accessibilityDescriptionCameraPermissionCloseButton last.
                VinScannerScreenTextLocalization(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!)
            }

            // Supplies an array of the requested size filled with nulls, which is what the
            // Parcelable.Creator contract asks for.
            override fun newArray(size: Int): Array<VinScannerScreenTextLocalization?> = arrayOfNulls(size)
        }
    }

    // Returns 0 because the parcel carries only strings and no file descriptors.
    override fun describeContents() = 0
    // Writes one string per property in the primary constructor's parameter order, with no count,
    // version or key names, so the reader depends on position alone. A new property must be added
    // here and in createFromParcel at the same index. For the default instance, the first two
    // strings written are "VIN Scanner" and then "Cancel".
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
        dest.writeString(vinConfirmationAlertTitle)
        dest.writeString(vinConfirmationAlertCancelButton)
        dest.writeString(vinConfirmationAlertSubmitButton)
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
        // This is the 29th and last string written. createFromParcel must read exactly 29, because
        // reading fewer or more would leave the parcel position out of step with anything written
        // after this object.
        dest.writeString(accessibilityDescriptionCameraPermissionCloseButton)
    }

    // endregion

    // region Construction

    fun clone() = VinScannerScreenTextLocalization(
        topBarTitle,
        topBarCancelButton,
        topUserGuidance,
        finderViewUserGuidance,
        introScreenTitle,
        introScreenDoneButton,
        introScreenText,
        completionOverlaySuccessMessage,
        accessibilityDescriptionOpenIntroScreenButton,
        accessibilityDescriptionIntroScreenDoneButton,
        accessibilityDescriptionCancelButton,
        vinConfirmationAlertTitle,
        vinConfirmationAlertCancelButton,
        vinConfirmationAlertSubmitButton,
        accessibilityDescriptionConfirmationCancelButton,
        accessibilityDescriptionConfirmationSubmitButton,
        accessibilityDescriptionFlashButton,
        accessibilityStateFlashOnButton,
        accessibilityStateFlashOffButton,
        accessibilityDescriptionZoomButton,
        accessibilityDescriptionFlipCameraButton,
        accessibilityStateFlipCameraBackButton,
        accessibilityStateFlipCameraFrontButton,
        cameraPermissionEnableCameraTitle,
        cameraPermissionEnableCameraExplanation,
        cameraPermissionEnableCameraButton,
        cameraPermissionCloseButton,
        accessibilityDescriptionCameraPermissionEnableCameraButton,
        accessibilityDescriptionCameraPermissionCloseButton
    )

    // endregion

    // region Factories

    constructor(source: Map<String, Any?>) : this() {
        // The delegated this() call has already set every property to its default, so this block
        // only overwrites properties whose key is present. Unknown keys are ignored, and an empty
        // map gives the same texts as default_(). For example, a map holding only "topBarTitle" to
        // "Scan VIN" yields that title while topBarCancelButton stays "Cancel".
        source.let { map ->

            if (map.containsKey("topBarTitle")) {
                // The unchecked cast throws when a key is present but maps to null or to a
                // non-String value such as a number; containsKey does not filter those cases out,
                // so the default is not kept.
                topBarTitle = map["topBarTitle"] as String
            }
            if (map.containsKey("topBarCancelButton")) {
                topBarCancelButton = map["topBarCancelButton"] as String
            }
            if (map.containsKey("topUserGuidance")) {
                topUserGuidance = map["topUserGuidance"] as String
            }
            if (map.containsKey("finderViewUserGuidance")) {
                finderViewUserGuidance = map["finderViewUserGuidance"] as String
            }
            if (map.containsKey("introScreenTitle")) {
                introScreenTitle = map["introScreenTitle"] as String
            }
            if (map.containsKey("introScreenDoneButton")) {
                introScreenDoneButton = map["introScreenDoneButton"] as String
            }
            if (map.containsKey("introScreenText")) {
                // The supplied value replaces the whole multi-paragraph default, and no "\n\n"
                // breaks are added, so the caller's text must carry its own line breaks.
                introScreenText = map["introScreenText"] as String
            }
            if (map.containsKey("completionOverlaySuccessMessage")) {
                completionOverlaySuccessMessage = map["completionOverlaySuccessMessage"] as String
            }
            if (map.containsKey("accessibilityDescriptionOpenIntroScreenButton")) {
                accessibilityDescriptionOpenIntroScreenButton = map["accessibilityDescriptionOpenIntroScreenButton"] as String
            }
            if (map.containsKey("accessibilityDescriptionIntroScreenDoneButton")) {
                accessibilityDescriptionIntroScreenDoneButton = map["accessibilityDescriptionIntroScreenDoneButton"] as String
            }
            if (map.containsKey("accessibilityDescriptionCancelButton")) {
                accessibilityDescriptionCancelButton = map["accessibilityDescriptionCancelButton"] as String
            }
            if (map.containsKey("vinConfirmationAlertTitle")) {
                vinConfirmationAlertTitle = map["vinConfirmationAlertTitle"] as String
            }
            if (map.containsKey("vinConfirmationAlertCancelButton")) {
                vinConfirmationAlertCancelButton = map["vinConfirmationAlertCancelButton"] as String
            }
            if (map.containsKey("vinConfirmationAlertSubmitButton")) {
                vinConfirmationAlertSubmitButton = map["vinConfirmationAlertSubmitButton"] as String
            }
            if (map.containsKey("accessibilityDescriptionConfirmationCancelButton")) {
                accessibilityDescriptionConfirmationCancelButton = map["accessibilityDescriptionConfirmationCancelButton"] as String
            }
            if (map.containsKey("accessibilityDescriptionConfirmationSubmitButton")) {
                accessibilityDescriptionConfirmationSubmitButton = map["accessibilityDescriptionConfirmationSubmitButton"] as String
            }
            if (map.containsKey("accessibilityDescriptionFlashButton")) {
                accessibilityDescriptionFlashButton = map["accessibilityDescriptionFlashButton"] as String
            }
            if (map.containsKey("accessibilityStateFlashOnButton")) {
                accessibilityStateFlashOnButton = map["accessibilityStateFlashOnButton"] as String
            }
            if (map.containsKey("accessibilityStateFlashOffButton")) {
                accessibilityStateFlashOffButton = map["accessibilityStateFlashOffButton"] as String
            }
            if (map.containsKey("accessibilityDescriptionZoomButton")) {
                accessibilityDescriptionZoomButton = map["accessibilityDescriptionZoomButton"] as String
            }
            if (map.containsKey("accessibilityDescriptionFlipCameraButton")) {
                accessibilityDescriptionFlipCameraButton = map["accessibilityDescriptionFlipCameraButton"] as String
            }
            if (map.containsKey("accessibilityStateFlipCameraBackButton")) {
                accessibilityStateFlipCameraBackButton = map["accessibilityStateFlipCameraBackButton"] as String
            }
            if (map.containsKey("accessibilityStateFlipCameraFrontButton")) {
                accessibilityStateFlipCameraFrontButton = map["accessibilityStateFlipCameraFrontButton"] as String
            }
            if (map.containsKey("cameraPermissionEnableCameraTitle")) {
                cameraPermissionEnableCameraTitle = map["cameraPermissionEnableCameraTitle"] as String
            }
            if (map.containsKey("cameraPermissionEnableCameraExplanation")) {
                cameraPermissionEnableCameraExplanation = map["cameraPermissionEnableCameraExplanation"] as String
            }
            if (map.containsKey("cameraPermissionEnableCameraButton")) {
                cameraPermissionEnableCameraButton = map["cameraPermissionEnableCameraButton"] as String
            }
            if (map.containsKey("cameraPermissionCloseButton")) {
                cameraPermissionCloseButton = map["cameraPermissionCloseButton"] as String
            }
            if (map.containsKey("accessibilityDescriptionCameraPermissionEnableCameraButton")) {
                accessibilityDescriptionCameraPermissionEnableCameraButton = map["accessibilityDescriptionCameraPermissionEnableCameraButton"] as String
            }
            if (map.containsKey("accessibilityDescriptionCameraPermissionCloseButton")) {
                // Each key here must match the one toJson writes character for character. If they
                // differ, toJson emits a key this constructor then ignores, and that text falls
                // back to its default on a round trip.
                accessibilityDescriptionCameraPermissionCloseButton = map["accessibilityDescriptionCameraPermissionCloseButton"] as String
            }
        }
    }

    // Converts the JSONObject with toMap and hands the result to the map constructor, so the same
    // presence and cast rules apply to every JSON key.
    constructor(json: JSONObject) : this(json.toMap())

    // endregion

    // region JSON

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {

        // Writes all 29 properties, including those still at their defaults, under the key names
        // the map constructor reads. Passing the result back to the JSONObject constructor
        // therefore rebuilds an instance that is equal under data class equality, as long as toMap
        // keeps the string values as Strings.
        put("topBarTitle", topBarTitle)
        put("topBarCancelButton", topBarCancelButton)
        put("topUserGuidance", topUserGuidance)
        put("finderViewUserGuidance", finderViewUserGuidance)
        put("introScreenTitle", introScreenTitle)
        put("introScreenDoneButton", introScreenDoneButton)
        put("introScreenText", introScreenText)
        put("completionOverlaySuccessMessage", completionOverlaySuccessMessage)
        put("accessibilityDescriptionOpenIntroScreenButton", accessibilityDescriptionOpenIntroScreenButton)
        put("accessibilityDescriptionIntroScreenDoneButton", accessibilityDescriptionIntroScreenDoneButton)
        put("accessibilityDescriptionCancelButton", accessibilityDescriptionCancelButton)
        put("vinConfirmationAlertTitle", vinConfirmationAlertTitle)
        put("vinConfirmationAlertCancelButton", vinConfirmationAlertCancelButton)
        put("vinConfirmationAlertSubmitButton", vinConfirmationAlertSubmitButton)
        put("accessibilityDescriptionConfirmationCancelButton", accessibilityDescriptionConfirmationCancelButton)
        put("accessibilityDescriptionConfirmationSubmitButton", accessibilityDescriptionConfirmationSubmitButton)
        put("accessibilityDescriptionFlashButton", accessibilityDescriptionFlashButton)
        put("accessibilityStateFlashOnButton", accessibilityStateFlashOnButton)
        put("accessibilityStateFlashOffButton", accessibilityStateFlashOffButton)
        put("accessibilityDescriptionZoomButton", accessibilityDescriptionZoomButton)
        put("accessibilityDescriptionFlipCameraButton", accessibilityDescriptionFlipCameraButton)
        put("accessibilityStateFlipCameraBackButton", accessibilityStateFlipCameraBackButton)
        put("accessibilityStateFlipCameraFrontButton", accessibilityStateFlipCameraFrontButton)
        put("cameraPermissionEnableCameraTitle", cameraPermissionEnableCameraTitle)
        put("cameraPermissionEnableCameraExplanation", cameraPermissionEnableCameraExplanation)
        put("cameraPermissionEnableCameraButton", cameraPermissionEnableCameraButton)
        put("cameraPermissionCloseButton", cameraPermissionCloseButton)
        put("accessibilityDescriptionCameraPermissionEnableCameraButton", accessibilityDescriptionCameraPermissionEnableCameraButton)
        // This last put mirrors the last key read by the map constructor and the last string
        // written to the parcel. Keeping the three lists in the same order makes a missing
        // property easy to spot, although JSON itself does not depend on key order.
        put("accessibilityDescriptionCameraPermissionCloseButton", accessibilityDescriptionCameraPermissionCloseButton)
    }

    // endregion
}
