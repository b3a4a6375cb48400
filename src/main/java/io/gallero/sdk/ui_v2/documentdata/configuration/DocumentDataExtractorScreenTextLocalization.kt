/*
 * Holds the forty visible and accessibility texts of the document data extractor screen as mutable
 * String properties, each with an English default, and moves them between three forms: Kotlin
 * objects, JSON objects or maps, and Android parcels. A JSON object is turned into a map and
 * passed to the map constructor, which takes the value for each key it finds and the default
 * otherwise, and toJson writes the same keys back. writeToParcel and CREATOR carry the texts as
 * forty strings in one fixed order, so both must list the properties identically. As a data class,
 * equality and hashCode cover all forty texts.
 */
package io.gallero.sdk.ui_v2.documentdata.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONObject

/**
 * Out of the box UI localization parameters for ID document scanning.
 */
data class DocumentDataExtractorScreenTextLocalization(
    /** Top bar title */
    var topBarTitle: String = "Document Data Extractor",
    /** Top bar cancel button */
    var topBarCancelButton: String = "Cancel",
    /** Top of the screen user guidance */
    var topUserGuidance: String = "Point the camera at the ID document",
    /** Introduction screen title */
    var introScreenTitle: String = "How to scan an ID document",
    /** Introduction screen Done button */
    var introScreenDoneButton: String = "Start Scanning",
    /** Introduction screen text */
    var introScreenText: String = "To scan an ID, position the document within the frame, ensuring it's properly aligned and all key details are clearly visible. The scanner will then automatically extract essential information like name, date of birth, and document number. Once scanned, the data will be processed.\n\nPress 'Start Scanning' to begin.",
    /** Completion overlay success message */
    var completionOverlaySuccessMessage: String = "Scanned successfully",
    /** Accessibility description for open introduction screen button */
    var accessibilityDescriptionOpenIntroScreenButton: String = "Open ID document scanning introduction",
    /** Accessibility description for introduction screen Done button */
    var accessibilityDescriptionIntroScreenDoneButton: String = "Start ID scanning",
    /** Accessibility description for cancel button */
    var accessibilityDescriptionCancelButton: String = "Cancel ID scanning",
    /** Accessibility description for retry button */
    var accessibilityDescriptionRetryButton: String = "Retry ID scanning",
    /** Accessibility description for close button */
    var accessibilityDescriptionCloseScannerButton: String = "Close the scanner",
    /** Document data extractor alert retry button */
    var documentDataExtractorAlertRetryButton: String = "Retry",
    /** Document data extractor alert close button */
    var documentDataExtractorAlertCloseScannerButton: String = "Close Scanner",
    /** When no document is detected alert title */
    var documentDataExtractorNoDocumentDetectedAlertTitle: String = "No document detected",
    /** When no document is detected alert subtitle */
    var documentDataExtractorNoDocumentDetectedAlertSubtitle: String = "The scanner couldn't detect the document. Please ensure it's well-lit and fully visible, then try again.",
    /** Alert title when the document could not be processed */
    var documentDataExtractorCantProcessDocumentAlertTitle: String = "Document could not be processed",
    /** Alert subtitle when the document could not be processed */
    var documentDataExtractorCantProcessDocumentAlertSubtitle: String = "This document doesn't meet the processing requirements. Please check accepted document types and try again.",
    /** Alert title when the document type is not supported */
    var documentDataExtractorUnsupportedDocumentAlertTitle: String = "Unsupported document",
    /** Alert subtitle when the document type is not supported */
    var documentDataExtractorUnsupportedDocumentAlertSubtitle: String = "This document type isn't supported. Please try again with a valid document format.",
    /** When the scanner is open for a very long time alert title */
    var documentDataExtractorScanningTooLongAlertTitle: String = "Scanning took too long",
    /** When the scanner is open for a very long time alert subtitle */
    var documentDataExtractorScanningTooLongAlertSubtitle: String = "Scanning took longer than expected. Please ensure the document is well-lit and fully visible, then try again.",

    /** Accessibility flash button */
    var accessibilityDescriptionFlashButton: String = "Toggle flash",
    /** Accessibility enabled flash button state */
    var accessibilityStateFlashOnButton: String = "On",
    /** Accessibility disabled flash button state */
    var accessibilityStateFlashOffButton: String = "Off",
    /** Accessibility description for the zoom button */
    var accessibilityDescriptionZoomButton: String = "Toggle camera zoom",
    /** Accessibility description for the flip camera button */
    var accessibilityDescriptionFlipCameraButton: String = "Flip camera",
    /** Accessibility description for the flip camera 'back' button state */
    var accessibilityStateFlipCameraBackButton: String = "Back",
    /** Accessibility description for the flip camera 'front' button state */
    var accessibilityStateFlipCameraFrontButton: String = "Front",

    /** Camera permission screen title */
    var cameraPermissionEnableCameraTitle: String = "Camera permission denied!",
    /** Camera permission screen explanation */
    var cameraPermissionEnableCameraExplanation: String = "Please allow the usage of the camera to start the scanning process.",
    /** Camera permission screen button */
    var cameraPermissionEnableCameraButton: String = "Grant permission",
    /** Camera permission screen close button */
    var cameraPermissionCloseButton: String = "Close",
    /** Accessibility description for camera permission enable camera button */
    var accessibilityDescriptionCameraPermissionEnableCameraButton: String = "Tap to grant camera permission",
    /** Accessibility description for camera permission close button */
    var accessibilityDescriptionCameraPermissionCloseButton: String = "Close screen without granting permission",

    /** When no document is detected */
    var documentUserGuidanceNoDocumentFound: String = "Looking for document...",
    /** When the scanning is in progress */
    var documentUserGuidanceScanningProgress: String = "Scanning the document...",
    /** When there is not enough light */
    var documentUserGuidanceTooDark: String = "Too dark. Please turn on a light.",
    /** When the document is too far away */
    var documentUserGuidanceTooSmall: String = "Please move closer to the document.",
    /** When the document requires a certain camera angle */
    var documentUserGuidanceBadPerspective: String = "Please hold your device straight over the document.",
) : Parcelable {
    // Holds the static entry points that Java callers and the Android framework need: a factory
    // for the default texts and the CREATOR that rebuilds instances from a parcel.
    companion object {
        /** Default identity document localization */
        @JvmStatic
        fun default(): DocumentDataExtractorScreenTextLocalization {
            // Builds a fresh instance from the constructor defaults on every call, so a caller who
            // changes one of the mutable properties never alters the texts another caller
            // receives. The map constructor repeats each default literal. A changed default
            // therefore has to be changed in both places, or maps that lack that key will still
            // produce the old wording.
            return DocumentDataExtractorScreenTextLocalization()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDataExtractorScreenTextLocalization> =
            object : Parcelable.Creator<DocumentDataExtractorScreenTextLocalization> {
                // Reads the forty strings back strictly by position and passes them to the primary
                // constructor in declaration order, so read number n must be the value
                // writeToParcel wrote nth. For example, the sixth read becomes introScreenText
                // only because introScreenText is the sixth string written. If a property is
                // added, removed or moved in one method but not the other, every later text lands
                // in the wrong property without any error. Each read is asserted non-null with !!,
                // so a null in the stream throws NullPointerException instead of producing an
                // object.
                override fun createFromParcel(source: Parcel): DocumentDataExtractorScreenTextLocalization =
                    DocumentDataExtractorScreenTextLocalization(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                    )

                // Allocates the typed, null-filled array the framework fills when it unparcels
                // arrays of this class; size is passed through unchanged.
                override fun newArray(size: Int): Array<DocumentDataExtractorScreenTextLocalization?> =
                    arrayOfNulls(size)
            }
    }

    /** Constructs this configuration from JSON. Missing values are set to their default values. */
    constructor(json: JSONObject) : this(
        json.toMap(),
    )

    /** Constructs this configuration from a JSON-compatible Map. Missing values are set to their default values. */
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("topBarTitle")) source["topBarTitle"] as String else "Document Data Extractor",
        if (source.containsKey("topBarCancelButton")) source["topBarCancelButton"] as String else "Cancel",
        if (source.containsKey("topUserGuidance")) source["topUserGuidance"] as String
        else "Point the camera at the ID document",
        if (source.containsKey("introScreenTitle")) source["introScreenTitle"] as String
        else "How to scan an ID document",
        if (source.containsKey("introScreenDoneButton")) source["introScreenDoneButton"] as String
        else "Start Scanning",
        if (source.containsKey("introScreenText")) source["introScreenText"] as String
        else "To scan an ID, position the document within the frame, ensuring it's properly aligned and all key details are clearly visible. The scanner will then automatically extract essential information like name, date of birth, and document number. Once scanned, the data will be processed.\n\nPress 'Start Scanning' to begin.",
        if (source.containsKey("completionOverlaySuccessMessage")) source["completionOverlaySuccessMessage"] as String
        else "Scanned successfully",
        if (source.containsKey("accessibilityDescriptionOpenIntroScreenButton"))
            source["accessibilityDescriptionOpenIntroScreenButton"] as String
        else "Open ID document scanning introduction",
        if (source.containsKey("accessibilityDescriptionIntroScreenDoneButton"))
            source["accessibilityDescriptionIntroScreenDoneButton"] as String
        else "Start ID scanning",
        if (source.containsKey("accessibilityDescriptionCancelButton"))
            source["accessibilityDescriptionCancelButton"] as String
        else "Cancel ID scanning",
        if (source.containsKey("accessibilityDescriptionRetryButton"))
            source["accessibilityDescriptionRetryButton"] as String
        else "Retry ID scanning",
        if (source.containsKey("accessibilityDescriptionCloseScannerButton"))
            source["accessibilityDescriptionCloseScannerButton"] as String
        else "Close the scanner",
        if (source.containsKey("documentDataExtractorAlertRetryButton"))
            source["documentDataExtractorAlertRetryButton"] as String
        else "Retry",
        if (source.containsKey("documentDataExtractorAlertCloseScannerButton"))
            source["documentDataExtractorAlertCloseScannerButton"] as String
        else "Close Scanner",
        if (source.containsKey("documentDataExtractorNoDocumentDetectedAlertTitle"))
            source["documentDataExtractorNoDocumentDetectedAlertTitle"] as String
        else "No document detected",
        if (source.containsKey("documentDataExtractorNoDocumentDetectedAlertSubtitle"))
            source["documentDataExtractorNoDocumentDetectedAlertSubtitle"] as String
        else "The scanner couldn't detect the document. Please ensure it's well-lit and fully visible, then try again.",
        if (source.containsKey("documentDataExtractorCantProcessDocumentAlertTitle"))
            source["documentDataExtractorCantProcessDocumentAlertTitle"] as String
        else "Document could not be processed",
        if (source.containsKey("documentDataExtractorCantProcessDocumentAlertSubtitle"))
            source["documentDataExtractorCantProcessDocumentAlertSubtitle"] as String
        else "This document doesn't meet the processing requirements. Please check accepted document types and try again.",
        if (source.containsKey("documentDataExtractorUnsupportedDocumentAlertTitle"))
            source["documentDataExtractorUnsupportedDocumentAlertTitle"] as String
        else "Unsupported document",
        if (source.containsKey("documentDataExtractorUnsupportedDocumentAlertSubtitle"))
            source["documentDataExtractorUnsupportedDocumentAlertSubtitle"] as String
        else "This document type isn't supported. Please try again with a valid document format.",
        if (source.containsKey("documentDataExtractorScanningTooLongAlertTitle"))
            source["documentDataExtractorScanningTooLongAlertTitle"] as String
        else "Scanning took too long",
        if (source.containsKey("documentDataExtractorScanningTooLongAlertSubtitle"))
            source["documentDataExtractorScanningTooLongAlertSubtitle"] as String
        else "Scanning took longer than expected. Please ensure the document is well-lit and fully visible, then try again.",
        if (source.containsKey("accessibilityDescriptionFlashButton"))
            source["accessibilityDescriptionFlashButton"] as String
        else "Toggle flash",
        if (source.containsKey("accessibilityStateFlashOnButton")) source["accessibilityStateFlashOnButton"] as String
        else "On",
        if (source.containsKey("accessibilityStateFlashOffButton")) source["accessibilityStateFlashOffButton"] as String
        else "Off",
        if (source.containsKey("accessibilityDescriptionZoomButton"))
            source["accessibilityDescriptionZoomButton"] as String
        else "Toggle camera zoom",
        if (source.containsKey("accessibilityDescriptionFlipCameraButton"))
            source["accessibilityDescriptionFlipCameraButton"] as String
        else "Flip camera",
        if (source.containsKey("accessibilityStateFlipCameraBackButton"))
            source["accessibilityStateFlipCameraBackButton"] as String
        else "Back",
        if (source.containsKey("accessibilityStateFlipCameraFrontButton"))
            source["accessibilityStateFlipCameraFrontButton"] as String
        else "Front",
        if (source.containsKey("cameraPermissionEnableCameraTitle"))
            source["cameraPermissionEnableCameraTitle"] as String
        else "Camera permission denied!",
        if (source.containsKey("cameraPermissionEnableCameraExplanation"))
            source["cameraPermissionEnableCameraExplanation"] as String
        else "Please allow the usage of the camera to start the scanning process.",
        if (source.containsKey("cameraPermissionEnableCameraButton"))
            source["cameraPermissionEnableCameraButton"] as String
        else "Grant permission",
        if (source.containsKey("cameraPermissionCloseButton")) source["cameraPermissionCloseButton"] as String
        else "Close",
        if (source.containsKey("accessibilityDescriptionCameraPermissionEnableCameraButton"))
            source["accessibilityDescriptionCameraPermissionEnableCameraButton"] as String
        else "Tap to grant camera permission",
        if (source.containsKey("accessibilityDescriptionCameraPermissionCloseButton"))
            source["accessibilityDescriptionCameraPermissionCloseButton"] as String
        else "Close screen without granting permission",
        if (source.containsKey("documentUserGuidanceNoDocumentFound"))
            source["documentUserGuidanceNoDocumentFound"] as String
        else "Looking for document...",
        if (source.containsKey("documentUserGuidanceScanningProgress"))
            source["documentUserGuidanceScanningProgress"] as String
        else "Scanning the document...",
        if (source.containsKey("documentUserGuidanceTooDark")) source["documentUserGuidanceTooDark"] as String
        else "Too dark. Please turn on a light.",
        if (source.containsKey("documentUserGuidanceTooSmall")) source["documentUserGuidanceTooSmall"] as String
        else "Please move closer to the document.",
        if (source.containsKey("documentUserGuidanceBadPerspective"))
            source["documentUserGuidanceBadPerspective"] as String
        else "Please hold your device straight over the document.",
    )

    /** Returns a copy of this configuration. */
    fun clone(): DocumentDataExtractorScreenTextLocalization =
        DocumentDataExtractorScreenTextLocalization(
            topBarTitle,
            topBarCancelButton,
            topUserGuidance,
            introScreenTitle,
            introScreenDoneButton,
            introScreenText,
            completionOverlaySuccessMessage,
            accessibilityDescriptionOpenIntroScreenButton,
            accessibilityDescriptionIntroScreenDoneButton,
            accessibilityDescriptionCancelButton,
            accessibilityDescriptionRetryButton,
            accessibilityDescriptionCloseScannerButton,
            documentDataExtractorAlertRetryButton,
            documentDataExtractorAlertCloseScannerButton,
            documentDataExtractorNoDocumentDetectedAlertTitle,
            documentDataExtractorNoDocumentDetectedAlertSubtitle,
            documentDataExtractorCantProcessDocumentAlertTitle,
            documentDataExtractorCantProcessDocumentAlertSubtitle,
            documentDataExtractorUnsupportedDocumentAlertTitle,
            documentDataExtractorUnsupportedDocumentAlertSubtitle,
            documentDataExtractorScanningTooLongAlertTitle,
            documentDataExtractorScanningTooLongAlertSubtitle,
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
            accessibilityDescriptionCameraPermissionCloseButton,
            documentUserGuidanceNoDocumentFound,
            documentUserGuidanceScanningProgress,
            documentUserGuidanceTooDark,
            documentUserGuidanceTooSmall,
            documentUserGuidanceBadPerspective,
        )

    /** Serializes this configuration to a JSON object. */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().apply {
            // Every key written here is spelled exactly like the property it holds and like the
            // key the map constructor looks up, so the map constructor reads each of them back. On
            // the reading side a present key always wins over the default, an absent key yields
            // the default, and unknown keys are ignored. For example, {"topBarTitle": "Scan"}
            // gives topBarTitle "Scan" and the other thirty-nine defaults. A present key whose
            // value is null or not a String fails the as String cast and throws.
            put("topBarTitle", topBarTitle)
            put("topBarCancelButton", topBarCancelButton)
            put("topUserGuidance", topUserGuidance)
            put("introScreenTitle", introScreenTitle)
            put("introScreenDoneButton", introScreenDoneButton)
            // introScreenText holds a blank line as two newline characters. JSONObject escapes
            // them when the object is turned into text, so the paragraph break survives a round
            // trip through a JSON string.
            put("introScreenText", introScreenText)
            put("completionOverlaySuccessMessage", completionOverlaySuccessMessage)
            // JSONObject.put replaces the value of an existing key, so a repeated key would
            // silently drop the earlier text. Each key appears once here, which gives forty
            // entries, one per property.
            put(
                "accessibilityDescriptionOpenIntroScreenButton",
                accessibilityDescriptionOpenIntroScreenButton,
            )
            put(
                "accessibilityDescriptionIntroScreenDoneButton",
                accessibilityDescriptionIntroScreenDoneButton,
            )
            put("accessibilityDescriptionCancelButton", accessibilityDescriptionCancelButton)
            put("accessibilityDescriptionRetryButton", accessibilityDescriptionRetryButton)
            put(
                "accessibilityDescriptionCloseScannerButton",
                accessibilityDescriptionCloseScannerButton,
            )
            // Key order inside a JSONObject carries no meaning, unlike the order of the parcel
            // writes. Puts here may be rearranged freely; only the spelling must match the map
            // constructor.
            put("documentDataExtractorAlertRetryButton", documentDataExtractorAlertRetryButton)
            put(
                "documentDataExtractorAlertCloseScannerButton",
                documentDataExtractorAlertCloseScannerButton,
            )
            // Each alert is written as an independent title key and subtitle key. A consumer that
            // supplies only one of them through the map constructor keeps the default English text
            // for the other.
            put(
                "documentDataExtractorNoDocumentDetectedAlertTitle",
                documentDataExtractorNoDocumentDetectedAlertTitle,
            )
            put(
                "documentDataExtractorNoDocumentDetectedAlertSubtitle",
                documentDataExtractorNoDocumentDetectedAlertSubtitle,
            )
            put(
                "documentDataExtractorCantProcessDocumentAlertTitle",
                documentDataExtractorCantProcessDocumentAlertTitle,
            )
            put(
                "documentDataExtractorCantProcessDocumentAlertSubtitle",
                documentDataExtractorCantProcessDocumentAlertSubtitle,
            )
            put(
                "documentDataExtractorUnsupportedDocumentAlertTitle",
                documentDataExtractorUnsupportedDocumentAlertTitle,
            )
            put(
                "documentDataExtractorUnsupportedDocumentAlertSubtitle",
                documentDataExtractorUnsupportedDocumentAlertSubtitle,
            )
            put(
                "documentDataExtractorScanningTooLongAlertTitle",
                documentDataExtractorScanningTooLongAlertTitle,
            )
            put(
                "documentDataExtractorScanningTooLongAlertSubtitle",
                documentDataExtractorScanningTooLongAlertSubtitle,
            )
            // The flash button has a description text plus separate On and Off state words. These
            // are independent keys, so overriding the description does not translate the states.
            put("accessibilityDescriptionFlashButton", accessibilityDescriptionFlashButton)
            put("accessibilityStateFlashOnButton", accessibilityStateFlashOnButton)
            put("accessibilityStateFlashOffButton", accessibilityStateFlashOffButton)
            put("accessibilityDescriptionZoomButton", accessibilityDescriptionZoomButton)
            // Zoom has only a description key, while flip camera, like flash, also has two state
            // words written right after it.
            put("accessibilityDescriptionFlipCameraButton", accessibilityDescriptionFlipCameraButton)
            put("accessibilityStateFlipCameraBackButton", accessibilityStateFlipCameraBackButton)
            put("accessibilityStateFlipCameraFrontButton", accessibilityStateFlipCameraFrontButton)
            // The camera permission screen's title, explanation and button label are separate
            // keys, so each one must be supplied to replace its default.
            put("cameraPermissionEnableCameraTitle", cameraPermissionEnableCameraTitle)
            put(
                "cameraPermissionEnableCameraExplanation",
                cameraPermissionEnableCameraExplanation,
            )
            put("cameraPermissionEnableCameraButton", cameraPermissionEnableCameraButton)
            // The visible Close label and the accessibility description for the same button are
            // stored under different keys, so localizing one leaves the other at its default.
            put("cameraPermissionCloseButton", cameraPermissionCloseButton)
            put(
                "accessibilityDescriptionCameraPermissionEnableCameraButton",
                accessibilityDescriptionCameraPermissionEnableCameraButton,
            )
            put(
                "accessibilityDescriptionCameraPermissionCloseButton",
                accessibilityDescriptionCameraPermissionCloseButton,
            )
            // The five guidance texts are read back by the map constructor under these same names,
            // each falling back to its own default when absent.
            put("documentUserGuidanceNoDocumentFound", documentUserGuidanceNoDocumentFound)
            put("documentUserGuidanceScanningProgress", documentUserGuidanceScanningProgress)
            put("documentUserGuidanceTooDark", documentUserGuidanceTooDark)
            put("documentUserGuidanceTooSmall", documentUserGuidanceTooSmall)
            // This is the last of the forty puts. A new property needs its own put here, a
            // matching lookup in the map constructor, a position in clone, and the same position
            // in both writeToParcel and createFromParcel.
            put("documentUserGuidanceBadPerspective", documentUserGuidanceBadPerspective)
        }

    // Returns 0 because the parcel holds only strings and no file descriptors, which is the only
    // content flag describeContents reports.
    override fun describeContents(): Int = 0

    // Writes the forty texts as plain strings in declaration order, the order createFromParcel
    // reads them in. Every property is a non-null String, so no null is written, and the !! on
    // each read holds as long as both lists stay aligned.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Position 1: createFromParcel's first readString feeds the first constructor parameter,
        // topBarTitle.
        dest.writeString(topBarTitle)
        dest.writeString(topBarCancelButton)
        // Positions 3 to 7 cover the top guidance line, the three introduction screen texts and
        // the completion message, in constructor order.
        dest.writeString(topUserGuidance)
        dest.writeString(introScreenTitle)
        dest.writeString(introScreenDoneButton)
        dest.writeString(introScreenText)
        dest.writeString(completionOverlaySuccessMessage)
        // Positions 8 to 12 are the accessibility descriptions for the open-introduction,
        // introduction-done, cancel, retry and close buttons, in the same order as the constructor
        // parameters.
        dest.writeString(accessibilityDescriptionOpenIntroScreenButton)
        dest.writeString(accessibilityDescriptionIntroScreenDoneButton)
        dest.writeString(accessibilityDescriptionCancelButton)
        dest.writeString(accessibilityDescriptionRetryButton)
        dest.writeString(accessibilityDescriptionCloseScannerButton)
        dest.writeString(documentDataExtractorAlertRetryButton)
        // Positions 14 through 22 hold the alert close label and then the four title and subtitle
        // pairs. Swapping a title and its subtitle here without swapping the reads would show each
        // text in the other's place.
        dest.writeString(documentDataExtractorAlertCloseScannerButton)
        dest.writeString(documentDataExtractorNoDocumentDetectedAlertTitle)
        dest.writeString(documentDataExtractorNoDocumentDetectedAlertSubtitle)
        dest.writeString(documentDataExtractorCantProcessDocumentAlertTitle)
        dest.writeString(documentDataExtractorCantProcessDocumentAlertSubtitle)
        dest.writeString(documentDataExtractorUnsupportedDocumentAlertTitle)
        dest.writeString(documentDataExtractorUnsupportedDocumentAlertSubtitle)
        dest.writeString(documentDataExtractorScanningTooLongAlertTitle)
        dest.writeString(documentDataExtractorScanningTooLongAlertSubtitle)
        // Position 23 starts the camera control accessibility texts: the flash description, then
        // the On and Off state words.
        dest.writeString(accessibilityDescriptionFlashButton)
        dest.writeString(accessibilityStateFlashOnButton)
        dest.writeString(accessibilityStateFlashOffButton)
        dest.writeString(accessibilityDescriptionZoomButton)
        dest.writeString(accessibilityDescriptionFlipCameraButton)
        dest.writeString(accessibilityStateFlipCameraBackButton)
        dest.writeString(accessibilityStateFlipCameraFrontButton)
        // Position 30 starts the six camera permission texts, the four visible ones followed by
        // the two accessibility descriptions.
        dest.writeString(cameraPermissionEnableCameraTitle)
        dest.writeString(cameraPermissionEnableCameraExplanation)
        dest.writeString(cameraPermissionEnableCameraButton)
        dest.writeString(cameraPermissionCloseButton)
        dest.writeString(accessibilityDescriptionCameraPermissionEnableCameraButton)
        dest.writeString(accessibilityDescriptionCameraPermissionCloseButton)
        // Position 36 starts the five guidance texts that end the parcel.
        dest.writeString(documentUserGuidanceNoDocumentFound)
        dest.writeString(documentUserGuidanceScanningProgress)
        dest.writeString(documentUserGuidanceTooDark)
        dest.writeString(documentUserGuidanceTooSmall)
        // This is the fortieth and last string. createFromParcel performs exactly forty reads, so
        // a property written after this line must also be read after its current last read.
        dest.writeString(documentUserGuidanceBadPerspective)
    }
}
