/*
 * Configures the document camera screen's bottom bar: the bar mode, the page preview, the shutter,
 * and five bar buttons for import, auto and manual snapping, and torch on and off. The primary
 * constructor's defaults and the map constructor's fall-backs build the same values, so a missing
 * key gives the same result as the no-argument constructor. Both take the button defaults from
 * barButton. clone clones each nested object, and toJson writes each property under the key the
 * map constructor reads.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.os.Parcelable
import app.config.BottomBarMode
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.StyledText
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The camera screen's bottom bar: its mode and its buttons. Absent keys keep the defaults. */
@Parcelize
data class CameraBottomBar(
    var bottomBarMode: BottomBarMode = BottomBarMode.SOLID,
    var previewButton: PreviewButton = PagePreviewMode(),
    var shutterButton: ShutterButton = ShutterButton(),
    var importButton: BarButtonConfiguration = barButton("cameraImportButtonTitle", "accessibilityDescriptionCameraImportButton"),
    var autoSnappingModeButton: BarButtonConfiguration =
        barButton("cameraAutoSnapButtonTitle", "accessibilityDescriptionCameraAutoSnapButton"),
    var manualSnappingModeButton: BarButtonConfiguration =
        barButton("cameraManualSnapButtonTitle", "accessibilityDescriptionCameraManualSnapButton"),
    var torchOnButton: BarButtonConfiguration = barButton("cameraTorchOnButtonTitle", "accessibilityDescriptionCameraTorchOnButton"),
    var torchOffButton: BarButtonConfiguration = barButton("cameraTorchOffButtonTitle", "accessibilityDescriptionCameraTorchOffButton"),
) : Parcelable {

    /**
     * The JSON is turned into a map, so absent keys take the fall-backs below.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * A key that is absent or null falls back to the same default as the primary constructor. A
     * key whose value has the wrong type fails its cast and throws. The suppression covers the
     * unchecked generic Map casts.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        bottomBarMode = (source["bottomBarMode"] as String?)?.let { BottomBarMode.fromJson(it) } ?: BottomBarMode.SOLID,
        previewButton = (source["previewButton"] as Map<String, Any?>?)?.let { PreviewButton(it) } ?: PagePreviewMode(),
        shutterButton = (source["shutterButton"] as Map<String, Any?>?)?.let { ShutterButton(it) } ?: ShutterButton(),
        importButton = (source["importButton"] as Map<String, Any?>?)?.let { BarButtonConfiguration(it) }
            ?: barButton("cameraImportButtonTitle", "accessibilityDescriptionCameraImportButton"),
        autoSnappingModeButton = (source["autoSnappingModeButton"] as Map<String, Any?>?)?.let { BarButtonConfiguration(it) }
            ?: barButton("cameraAutoSnapButtonTitle", "accessibilityDescriptionCameraAutoSnapButton"),
        manualSnappingModeButton = (source["manualSnappingModeButton"] as Map<String, Any?>?)?.let { BarButtonConfiguration(it) }
            ?: barButton("cameraManualSnapButtonTitle", "accessibilityDescriptionCameraManualSnapButton"),
        torchOnButton = (source["torchOnButton"] as Map<String, Any?>?)?.let { BarButtonConfiguration(it) }
            ?: barButton("cameraTorchOnButtonTitle", "accessibilityDescriptionCameraTorchOnButton"),
        torchOffButton = (source["torchOffButton"] as Map<String, Any?>?)?.let { BarButtonConfiguration(it) }
            ?: barButton("cameraTorchOffButtonTitle", "accessibilityDescriptionCameraTorchOffButton"),
    )

    /**
     * The arguments are positional in primary-constructor order. Five adjacent parameters share
     * the BarButtonConfiguration type, so swapping two of them would compile but mix up the
     * buttons.
     */
    fun clone(): CameraBottomBar = CameraBottomBar(
        bottomBarMode, previewButton.clone(), shutterButton.clone(), importButton.clone(), autoSnappingModeButton.clone(),
        manualSnappingModeButton.clone(), torchOnButton.clone(), torchOffButton.clone(),
    )

    /**
     * config is forwarded to every nested toJson. bottomBarMode is written through its own toJson
     * and read back through BottomBarMode.fromJson.
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("bottomBarMode", bottomBarMode.toJson())
        put("previewButton", previewButton.toJson(config))
        put("shutterButton", shutterButton.toJson(config))
        put("importButton", importButton.toJson(config))
        put("autoSnappingModeButton", autoSnappingModeButton.toJson(config))
        put("manualSnappingModeButton", manualSnappingModeButton.toJson(config))
        put("torchOnButton", torchOnButton.toJson(config))
        put("torchOffButton", torchOffButton.toJson(config))
    }

    /**
     * The helper lives in the companion so that default argument expressions and the secondary
     * constructor's delegation call can use it before any instance exists.
     */
    private companion object {
        /**
         * Builds one default bar button from two names by prefixing each with "?". For example,
         * barButton("cameraTorchOnButtonTitle", "accessibilityDescriptionCameraTorchOnButton")
         * gives the title "?cameraTorchOnButtonTitle", coloured "?sbColorOnPrimary", and the
         * accessibility text "?accessibilityDescriptionCameraTorchOnButton". Both background
         * colours are "#00000000", and the icon uses the same colour as the title. Each call
         * creates new objects, so buttons never share them.
         */
        fun barButton(title: String, accessibilityDescription: String) = BarButtonConfiguration(
            title = StyledText(text = "?$title", color = GalleroColor("?sbColorOnPrimary", false)),
            accessibilityDescription = "?$accessibilityDescription",
            background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
            icon = IconStyle(color = GalleroColor("?sbColorOnPrimary", false)),
        )
    }
}
