/*
 * Holds every visible and accessibility string of the check scanner screen as a mutable property
 * with an English default. Reading and writing both go through properties(), which lists the
 * declared non-static String fields and makes each one accessible, so the key names in maps and
 * JSON are always the property names. Unlike most of the configuration readers, a present key is
 * not optional in type. A present key whose value is not a String, or is null, fails the cast and
 * throws instead of keeping the default. For example, {"topBarTitle": "Scan"} changes one text,
 * while {"topBarTitle": 3} throws.
 */
package io.gallero.sdk.ui_v2.check.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import java.lang.reflect.Modifier
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Every visible and accessibility string of the check scanner screen. The screen's "?name" values
 * name these properties; a key of the map or JSON overrides the property of the same name.
 */
@Parcelize
data class CheckScannerScreenTextLocalization(
    var topBarTitle: String = "Check Scanner",
    var topBarCancelButton: String = "Cancel",
    var topUserGuidance: String = "Scan the front of the check",
    var introScreenTitle: String = "How to scan a check",
    var introScreenText: String = "Hold your device over the front of the check, so that the whole check is in view.\n\nThe scanner will guide you to the best position and capture the check when it is sharp.\n\nPress 'Start Scanning' to begin.",
    var introScreenDoneButton: String = "Start Scanning",
    var checkUserGuidanceNoCheckFound: String = "Looking for a check...",
    var checkUserGuidanceScanningProgress: String = "Scanning the check...",
    var checkUserGuidanceTooDark: String = "Too dark. Please turn on a light.",
    var checkUserGuidanceTooSmall: String = "Please move closer to the check.",
    var checkUserGuidanceBadPerspective: String = "Please hold your device straight over the check.",
    var checkNoCheckDetectedAlertTitle: String = "No check found",
    var checkNoCheckDetectedAlertSubtitle: String = "No check was detected. Please try again.",
    var checkImageNotGoodAlertTitle: String = "Image not good enough",
    var checkImageNotGoodAlertSubtitle: String = "The image of the check is not good enough. Please try again.",
    var checkAlertRetryButton: String = "Retry",
    var checkAlertCloseScannerButton: String = "Close scanner",
    var completionOverlaySuccessMessage: String = "Scanned successfully",
    var accessibilityDescriptionOpenIntroScreenButton: String = "Open introduction screen.",
    var accessibilityDescriptionIntroScreenDoneButton: String = "Start scanning",
    var accessibilityDescriptionCancelButton: String = "Cancel",
    var accessibilityDescriptionRetryButton: String = "Retry scanning",
    var accessibilityDescriptionCloseScannerButton: String = "Close the scanner",
    var accessibilityDescriptionFlashButton: String = "Toggle flash",
    var accessibilityStateFlashOnButton: String = "On",
    var accessibilityStateFlashOffButton: String = "Off",
    var accessibilityDescriptionZoomButton: String = "Toggle camera zoom",
    var accessibilityDescriptionFlipCameraButton: String = "Flip camera",
    var accessibilityStateFlipCameraBackButton: String = "Back",
    var accessibilityStateFlipCameraFrontButton: String = "Front",
    var cameraPermissionEnableCameraTitle: String = "Camera permission denied!",
    var cameraPermissionEnableCameraExplanation: String = "Please allow the usage of the camera to start the scanning process.",
    var cameraPermissionEnableCameraButton: String = "Grant permission",
    var cameraPermissionCloseButton: String = "Close",
    var accessibilityDescriptionCameraPermissionEnableCameraButton: String = "Tap to grant camera permission",
    var accessibilityDescriptionCameraPermissionCloseButton: String = "Close screen without granting permission",
) : Parcelable {

    /** Each key present in the map overrides its default; present values must be strings. */
    constructor(source: Map<String, Any?>) : this() {
        // properties() reflects over the class again on every call. Nothing is cached.
        for (field in properties()) {
            // containsKey is true even for a key mapped to null, so such a key reaches the cast
            // and fails rather than being skipped.
            if (source.containsKey(field.name)) field.set(this, source[field.name] as String)
        }
    }

    // The JSON is flattened to a map first, so the same strict rule applies to its values.
    constructor(json: JSONObject) : this(json.toMap())

    // A shallow copy is enough because all properties are immutable Strings.
    fun clone(): CheckScannerScreenTextLocalization = copy()

    // Writes every text, including the defaults, so the output lists every key that the map
    // constructor accepts.
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject =
        JSONObject().also { json -> properties().forEach { json.put(it.name, it.get(this)) } }

    // Static String fields are excluded so that only instance texts are read or written.
    // isAccessible is needed because the backing fields are private.
    private fun properties() = javaClass.declaredFields
        .filter { it.type == String::class.java && !Modifier.isStatic(it.modifiers) }
        .onEach { it.isAccessible = true }
}
