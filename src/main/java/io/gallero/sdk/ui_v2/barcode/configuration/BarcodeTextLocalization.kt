/*
 * Holds the barcode screen's texts as mutable String properties with English defaults, and reads
 * or writes them by reflection over the class's own declared String fields. The map constructor
 * starts from every default and then overwrites only the fields named by keys in the map. toJson
 * writes every String field under its field name, which is the same key the map constructor looks
 * for. A new String property therefore needs no change to either method, while a property of any
 * other type is skipped in both directions.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * Texts of the barcode scanner screen. A text written "?name" in the configuration is the value of
 * the field with that name here.
 */
@Parcelize
data class BarcodeTextLocalization(
    var topBarTitle: String = "Scan Item",
    var topBarCancelButton: String = "Cancel",
    var userGuidance: String = "Move the finder over a barcode",
    var cameraPermissionEnableCameraTitle: String = "Camera permission denied!",
    var cameraPermissionEnableCameraExplanation: String = "Please allow the usage of the camera to start the scanning process.",
    var cameraPermissionEnableCameraButton: String = "Grant permission",
    var cameraPermissionCloseButton: String = "Close",
    var sheetSubmitButton: String = "Submit",
    var singleModeConfirmationCancelButton: String = "Close",
    var barcodeInfoMappingLoadingMessage: String = "Loading details...",
    var barcodeInfoMappingErrorStateTitle: String = "Connection Error!",
    var barcodeInfoMappingErrorStateSubtitle: String = "There was a problem getting the product details.",
    var barcodeInfoMappingErrorStateRetryButton: String = "Retry",
    var barcodeInfoMappingErrorStateCancelButton: String = "Cancel",
    var accessibilityDescriptionCancelButton: String = "Cancel",
    var accessibilityDescriptionFlashButton: String = "Flash",
    var accessibilityStateFlashOnButton: String = "On",
    var accessibilityStateFlashOffButton: String = "Off",
    var accessibilityDescriptionZoomButton: String = "Zoom",
    var accessibilityDescriptionFlipCameraButton: String = "Flip camera",
    var accessibilityStateFlipCameraBackButton: String = "Back",
    var accessibilityStateFlipCameraFrontButton: String = "Front",
    var accessibilityDescriptionCameraPermissionEnableCameraButton: String = "Enable camera",
    var accessibilityDescriptionCameraPermissionCloseButton: String = "Close",
) : Parcelable {

    // Each String field takes the value of the key of its name; missing keys keep the defaults.
    constructor(source: Map<String, Any?>) : this() {
        // Only a key whose value is a String counts, so a missing key, a null or a number keeps
        // the default. For example, {"topBarTitle": "Scan", "sheetSubmitButton": 5} changes
        // topBarTitle alone.
        javaClass.declaredFields.filter { it.type == String::class.java && source[it.name] is String }.forEach {
            // The backing fields are private, so each must be made accessible before it can be
            // written.
            it.isAccessible = true
            it.set(this, source[it.name])
        }
    }

    // The JSON is first turned into a map, so both constructors follow the same key rules.
    constructor(json: JSONObject) : this(json.toMap())

    // copy() is shallow, but every property is an immutable String, so the copy and the original
    // can be changed independently.
    fun clone() = copy()

    // Writes every String field, including those still at their default, so the output always
    // holds the full set of keys.
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().also { json ->
        javaClass.declaredFields.filter { it.type == String::class.java }.forEach {
            // Private backing fields need this before they can be read.
            it.isAccessible = true
            json.put(it.name, it.get(this))
        }
    }
}
