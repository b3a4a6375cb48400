/*
 * Holds the 29 user-visible strings of a credit card scanning screen, each with an English
 * default: titles, buttons, guidance messages, accessibility labels and camera-permission texts.
 * An instance can come from the primary constructor, from a string-keyed map whose present keys
 * override the defaults, from a JSONObject routed through that map, or from a Parcel through
 * Creator. It leaves as a JSONObject via toJson or as a Parcel via writeToParcel. The Parcel form
 * is purely positional, so the write order in writeToParcel, the read order in Creator and the
 * primary constructor's parameter order must stay identical. The defaults restated in the map
 * constructor must match the parameter defaults, or the two construction paths give different
 * texts.
 */
package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

/**
 * As a data class with var properties, equals, hashCode, toString and copy cover all 29 strings.
 * Changing a property after the object is placed in a hash set or used as a map key therefore
 * changes its hash code. Any argument left out takes the default shown beside its parameter.
 */
data class CreditCardScannerScreenTextLocalization(
    var topBarTitle: String = "Credit Card Scanner",
    var topBarCancelButton: String = "Cancel",
    var topUserGuidance: String = "Scan the credit card",
    var introScreenTitle: String = "How to scan a credit card",
    var introScreenDoneButton: String = "Start Scanning",
    var introScreenText: String = "To quickly and securely input your credit card details, please hold your device over the credit card, so that the camera aligns with the numbers on the front of the card. \n\nThe scanner will guide you to the optimal scanning position. Once the scan is complete, your card details will automatically be extracted and processed.\n\nPress 'Start Scanning' to begin.",
    var completionOverlaySuccessMessage: String = "Scanned successfully",
    var completionOverlayIncompleteDataMessage: String = "Incomplete scan",
    var accessibilityDescriptionOpenIntroScreenButton: String = "Open introduction screen.",
    var accessibilityDescriptionIntroScreenDoneButton: String = "Start scanning",
    var accessibilityDescriptionCancelButton: String = "Cancel",
    var accessibilityDescriptionFlashButton: String = "Toggle flash",
    var accessibilityStateFlashOnButton: String = "On",
    var accessibilityStateFlashOffButton: String = "Off",
    var accessibilityDescriptionZoomButton: String = "Toggle camera zoom",
    var accessibilityDescriptionFlipCameraButton: String = "Flip camera",
    var accessibilityStateFlipCameraBackButton: String = "Back",
    var accessibilityStateFlipCameraFrontButton: String = "Front",
    var creditCardUserGuidanceNoCardFound: String = "Looking for credit card...",
    var creditCardUserGuidanceScanningProgress: String = "Scanning the credit card...",
    var creditCardUserGuidanceTooDark: String = "Too dark. Please turn on a light.",
    var creditCardUserGuidanceTooSmall: String = "Please move closer to the credit card.",
    var creditCardUserGuidanceBadPerspective: String = "Please hold your device straight over the credit card.",
    var cameraPermissionEnableCameraTitle: String = "Camera permission denied!",
    var cameraPermissionEnableCameraExplanation: String = "Please allow the usage of the camera to start the scanning process.",
    var cameraPermissionEnableCameraButton: String = "Grant permission",
    var cameraPermissionCloseButton: String = "Close",
    var accessibilityDescriptionCameraPermissionEnableCameraButton: String = "Tap to grant camera permission",
    var accessibilityDescriptionCameraPermissionCloseButton: String = "Close screen without granting permission",
) : Parcelable {

    // Android finds a Parcelable's creator through a static field named CREATOR, which @JvmField
    // exposes as a plain static field rather than a getter on the companion.
    companion object {
        /**
         * A single Creator instance is shared here; it keeps no state between calls, so one
         * instance serves every unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardScannerScreenTextLocalization> = Creator()

        @JvmStatic
        fun default_(): CreditCardScannerScreenTextLocalization = CreditCardScannerScreenTextLocalization()
    }

    // Each key present in the map overrides its default; present values must be strings.
    constructor(source: Map<String, Any?>) : this(
            topBarTitle = if (source.containsKey("topBarTitle")) source["topBarTitle"] as String else "Credit Card Scanner",
            topBarCancelButton = if (source.containsKey("topBarCancelButton")) source["topBarCancelButton"] as String else "Cancel",
            topUserGuidance = if (source.containsKey("topUserGuidance")) source["topUserGuidance"] as String else "Scan the credit card",
            introScreenTitle = if (source.containsKey("introScreenTitle")) source["introScreenTitle"] as String else "How to scan a credit card",
            introScreenDoneButton = if (source.containsKey("introScreenDoneButton")) source["introScreenDoneButton"] as String else "Start Scanning",
            introScreenText = if (source.containsKey("introScreenText")) source["introScreenText"] as String else "To quickly and securely input your credit card details, please hold your device over the credit card, so that the camera aligns with the numbers on the front of the card. \n\nThe scanner will guide you to the optimal scanning position. Once the scan is complete, your card details will automatically be extracted and processed.\n\nPress 'Start Scanning' to begin.",
            completionOverlaySuccessMessage = if (source.containsKey("completionOverlaySuccessMessage")) source["completionOverlaySuccessMessage"] as String else "Scanned successfully",
            completionOverlayIncompleteDataMessage = if (source.containsKey("completionOverlayIncompleteDataMessage")) source["completionOverlayIncompleteDataMessage"] as String else "Incomplete scan",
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
            creditCardUserGuidanceNoCardFound = if (source.containsKey("creditCardUserGuidanceNoCardFound")) source["creditCardUserGuidanceNoCardFound"] as String else "Looking for credit card...",
            creditCardUserGuidanceScanningProgress = if (source.containsKey("creditCardUserGuidanceScanningProgress")) source["creditCardUserGuidanceScanningProgress"] as String else "Scanning the credit card...",
            creditCardUserGuidanceTooDark = if (source.containsKey("creditCardUserGuidanceTooDark")) source["creditCardUserGuidanceTooDark"] as String else "Too dark. Please turn on a light.",
            creditCardUserGuidanceTooSmall = if (source.containsKey("creditCardUserGuidanceTooSmall")) source["creditCardUserGuidanceTooSmall"] as String else "Please move closer to the credit card.",
            creditCardUserGuidanceBadPerspective = if (source.containsKey("creditCardUserGuidanceBadPerspective")) source["creditCardUserGuidanceBadPerspective"] as String else "Please hold your device straight over the credit card.",
            cameraPermissionEnableCameraTitle = if (source.containsKey("cameraPermissionEnableCameraTitle")) source["cameraPermissionEnableCameraTitle"] as String else "Camera permission denied!",
            cameraPermissionEnableCameraExplanation = if (source.containsKey("cameraPermissionEnableCameraExplanation")) source["cameraPermissionEnableCameraExplanation"] as String else "Please allow the usage of the camera to start the scanning process.",
            cameraPermissionEnableCameraButton = if (source.containsKey("cameraPermissionEnableCameraButton")) source["cameraPermissionEnableCameraButton"] as String else "Grant permission",
            cameraPermissionCloseButton = if (source.containsKey("cameraPermissionCloseButton")) source["cameraPermissionCloseButton"] as String else "Close",
            accessibilityDescriptionCameraPermissionEnableCameraButton = if (source.containsKey("accessibilityDescriptionCameraPermissionEnableCameraButton")) source["accessibilityDescriptionCameraPermissionEnableCameraButton"] as String else "Tap to grant camera permission",
            accessibilityDescriptionCameraPermissionCloseButton = if (source.containsKey("accessibilityDescriptionCameraPermissionCloseButton")) source["accessibilityDescriptionCameraPermissionCloseButton"] as String else "Close screen without granting permission"
    )

    // Delegates to the map constructor, so whatever json.toMap() yields is read by the same rules:
    // a missing key keeps its default, and a present key must hold a String or construction
    // throws. For example, a map holding only topBarTitle to "Scan" gives topBarTitle "Scan" and
    // the default for each of the other 28 fields.
    constructor(json: JSONObject) : this(json.toMap())

    // copy() copies references only, but every field is an immutable String, so assigning a
    // property on the clone leaves the original unchanged.
    fun clone(): CreditCardScannerScreenTextLocalization {
        return copy()
    }

    // Writes every property under a key spelled exactly like the property, and these are the same
    // keys the map constructor looks up. Renaming a key on only one side makes that field fall
    // back to its default when read through the map constructor. Every value is a non-null String,
    // so each put stores the current text.
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        // also returns the JSONObject itself once the block has filled it, so the caller receives
        // the populated object.
        return JSONObject().also { obj ->
            obj.put("topBarTitle", topBarTitle)
            obj.put("topBarCancelButton", topBarCancelButton)
            obj.put("topUserGuidance", topUserGuidance)
            obj.put("introScreenTitle", introScreenTitle)
            obj.put("introScreenDoneButton", introScreenDoneButton)
            obj.put("introScreenText", introScreenText)
            obj.put("completionOverlaySuccessMessage", completionOverlaySuccessMessage)
            obj.put("completionOverlayIncompleteDataMessage", completionOverlayIncompleteDataMessage)
            obj.put("accessibilityDescriptionOpenIntroScreenButton", accessibilityDescriptionOpenIntroScreenButton)
            obj.put("accessibilityDescriptionIntroScreenDoneButton", accessibilityDescriptionIntroScreenDoneButton)
            obj.put("accessibilityDescriptionCancelButton", accessibilityDescriptionCancelButton)
            obj.put("accessibilityDescriptionFlashButton", accessibilityDescriptionFlashButton)
            obj.put("accessibilityStateFlashOnButton", accessibilityStateFlashOnButton)
            obj.put("accessibilityStateFlashOffButton", accessibilityStateFlashOffButton)
            obj.put("accessibilityDescriptionZoomButton", accessibilityDescriptionZoomButton)
            obj.put("accessibilityDescriptionFlipCameraButton", accessibilityDescriptionFlipCameraButton)
            obj.put("accessibilityStateFlipCameraBackButton", accessibilityStateFlipCameraBackButton)
            obj.put("accessibilityStateFlipCameraFrontButton", accessibilityStateFlipCameraFrontButton)
            // The guidance messages are written even when they equal their defaults, so the output
            // always carries all 29 keys, whatever was customised.
            obj.put("creditCardUserGuidanceNoCardFound", creditCardUserGuidanceNoCardFound)
            obj.put("creditCardUserGuidanceScanningProgress", creditCardUserGuidanceScanningProgress)
            obj.put("creditCardUserGuidanceTooDark", creditCardUserGuidanceTooDark)
            obj.put("creditCardUserGuidanceTooSmall", creditCardUserGuidanceTooSmall)
            obj.put("creditCardUserGuidanceBadPerspective", creditCardUserGuidanceBadPerspective)
            obj.put("cameraPermissionEnableCameraTitle", cameraPermissionEnableCameraTitle)
            obj.put("cameraPermissionEnableCameraExplanation", cameraPermissionEnableCameraExplanation)
            obj.put("cameraPermissionEnableCameraButton", cameraPermissionEnableCameraButton)
            obj.put("cameraPermissionCloseButton", cameraPermissionCloseButton)
            obj.put("accessibilityDescriptionCameraPermissionEnableCameraButton", accessibilityDescriptionCameraPermissionEnableCameraButton)
            // This is the last key written. toJson uses the same field order as writeToParcel, but
            // JSON readers locate values by key, so reordering these puts changes nothing for the
            // map constructor.
            obj.put("accessibilityDescriptionCameraPermissionCloseButton", accessibilityDescriptionCameraPermissionCloseButton)
        }
    }

    // Rebuilds an instance by reading 29 strings in sequence and passing them positionally to the
    // primary constructor. Every parameter is a String, so a mismatch in order still compiles but
    // puts text in the wrong field. For example, swapping the first two reads would show the
    // cancel label as the top bar title.
    class Creator : Parcelable.Creator<CreditCardScannerScreenTextLocalization> {
        /**
         * readString() returns a nullable String, and !! turns a null into a NullPointerException.
         * writeToParcel writes only the non-null properties, so a parcel it produced yields no
         * nulls here. A parcel laid out differently would misassign values.
         */
        override fun createFromParcel(parcel: Parcel): CreditCardScannerScreenTextLocalization {
            // The trailing comments are the only link between each read and its parameter. With
            // fewer reads, the trailing parameters would silently take their defaults, while more
            // reads than the 29 parameters would not compile.
            return CreditCardScannerScreenTextLocalization(
                    parcel.readString()!!,  // topBarTitle
                    parcel.readString()!!,  // topBarCancelButton
                    parcel.readString()!!,  // topUserGuidance
                    parcel.readString()!!,  // introScreenTitle
                    parcel.readString()!!,  // introScreenDoneButton
                    parcel.readString()!!,  // introScreenText
                    parcel.readString()!!,  // completionOverlaySuccessMessage
                    parcel.readString()!!,  // completionOverlayIncompleteDataMessage
                    parcel.readString()!!,  // accessibilityDescriptionOpenIntroScreenButton
                    parcel.readString()!!,  // accessibilityDescriptionIntroScreenDoneButton
                    parcel.readString()!!,  // accessibilityDescriptionCancelButton
                    parcel.readString()!!,  // accessibilityDescriptionFlashButton
                    parcel.readString()!!,  // accessibilityStateFlashOnButton
                    parcel.readString()!!,  // accessibilityStateFlashOffButton
                    parcel.readString()!!,  // accessibilityDescriptionZoomButton
                    parcel.readString()!!,  // accessibilityDescriptionFlipCameraButton
                    parcel.readString()!!,  // accessibilityStateFlipCameraBackButton
                    parcel.readString()!!,  // accessibilityStateFlipCameraFrontButton
                    parcel.readString()!!,  // creditCardUserGuidanceNoCardFound
                    parcel.readString()!!,  // creditCardUserGuidanceScanningProgress
                    parcel.readString()!!,  // creditCardUserGuidanceTooDark
                    parcel.readString()!!,  // creditCardUserGuidanceTooSmall
                    parcel.readString()!!,  // creditCardUserGuidanceBadPerspective
                    parcel.readString()!!,  // cameraPermissionEnableCameraTitle
                    parcel.readString()!!,  // cameraPermissionEnableCameraExplanation
                    parcel.readString()!!,  // cameraPermissionEnableCameraButton
                    parcel.readString()!!,  // cameraPermissionCloseButton
                    parcel.readString()!!,  // accessibilityDescriptionCameraPermissionEnableCameraButton
                    parcel.readString()!!   // accessibilityDescriptionCameraPermissionCloseButton
            )
        }

        /**
         * Returns an array of the requested size with every slot null; a size of 0 gives an empty
         * array.
         */
        override fun newArray(size: Int): Array<CreditCardScannerScreenTextLocalization?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0 because the parceled contents are only strings and carry no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the 29 properties in declaration order, the same order Creator reads them. Inserting,
    // removing or moving a property means changing this method, Creator and the primary
    // constructor together.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the strings themselves are written, with no count, key or version marker, so a
        // reader can recover each field only by its position.
        dest.writeString(topBarTitle)
        dest.writeString(topBarCancelButton)
        dest.writeString(topUserGuidance)
        dest.writeString(introScreenTitle)
        dest.writeString(introScreenDoneButton)
        // The intro text contains embedded blank lines, and writeString stores the whole string,
        // so the paragraph breaks survive the parcel round trip.
        dest.writeString(introScreenText)
        dest.writeString(completionOverlaySuccessMessage)
        dest.writeString(completionOverlayIncompleteDataMessage)
        dest.writeString(accessibilityDescriptionOpenIntroScreenButton)
        dest.writeString(accessibilityDescriptionIntroScreenDoneButton)
        dest.writeString(accessibilityDescriptionCancelButton)
        dest.writeString(accessibilityDescriptionFlashButton)
        dest.writeString(accessibilityStateFlashOnButton)
        dest.writeString(accessibilityStateFlashOffButton)
        dest.writeString(accessibilityDescriptionZoomButton)
        dest.writeString(accessibilityDescriptionFlipCameraButton)
        dest.writeString(accessibilityStateFlipCameraBackButton)
        dest.writeString(accessibilityStateFlipCameraFrontButton)
        // The five guidance messages follow the accessibility texts here, just as they do in the
        // constructor and in Creator. Their position, not their name, identifies them in the
        // parcel.
        dest.writeString(creditCardUserGuidanceNoCardFound)
        dest.writeString(creditCardUserGuidanceScanningProgress)
        dest.writeString(creditCardUserGuidanceTooDark)
        dest.writeString(creditCardUserGuidanceTooSmall)
        dest.writeString(creditCardUserGuidanceBadPerspective)
        dest.writeString(cameraPermissionEnableCameraTitle)
        dest.writeString(cameraPermissionEnableCameraExplanation)
        dest.writeString(cameraPermissionEnableCameraButton)
        dest.writeString(cameraPermissionCloseButton)
        dest.writeString(accessibilityDescriptionCameraPermissionEnableCameraButton)
        // This is the last write and matches the last read in Creator. A new property must take
        // the same position here, in Creator and in the primary constructor to keep every later
        // field aligned.
        dest.writeString(accessibilityDescriptionCameraPermissionCloseButton)
    }
}
