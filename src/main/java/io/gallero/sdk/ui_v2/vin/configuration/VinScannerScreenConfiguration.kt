/*
 * Holds the settings of a VIN scanning screen as one mutable data class: texts, palette, colors,
 * camera, permission screen, top bar, intro screen, view finder, word-box overlay, confirmation
 * dialog, completion overlay, sound and vibration, most of them nested configuration objects. An
 * instance can be built four ways: the primary constructor with its defaults, a Map whose missing
 * keys fall back to those same defaults, a JSONObject that is first turned into a Map, or a Parcel
 * read by Creator. toJson writes the same keys the Map constructor reads. writeToParcel writes
 * fields in exactly the order createFromParcel reads them, so each of these pairs must be changed
 * together. clone builds a new instance from each nested part's own clone and new GalleroColor
 * objects built from the color values.
 */
package io.gallero.sdk.ui_v2.vin.configuration

import io.gallero.sdk.ui_v2.common.EdgeInsets
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import app.ui.style.ScreenOrientation
import app.ui.style.ThemeMode

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui_v2.common.ActionBarConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.CameraConfiguration
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.IconButton
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.Palette
import io.gallero.sdk.ui_v2.common.PermanentViewFinderConfiguration
import io.gallero.sdk.ui_v2.common.RoundButton
import io.gallero.sdk.ui_v2.common.ScanCompletionOverlay
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.Sound
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.TopBarConfiguration
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import io.gallero.sdk.ui_v2.common.Vibration
import io.gallero.sdk.vin.VinScannerConfiguration

import org.json.JSONObject

/**
 * The primary constructor gives every field a default, so VinScannerScreenConfiguration() and
 * default() yield the same settings. version and screen are read-only, while every other field is
 * var and can be replaced after construction. As a data class, equals, hashCode and copy cover all
 * of these constructor properties, and copy shares the nested objects instead of cloning them. The
 * same defaults are written out again in the else branches of the Map constructor. A default
 * changed here must be changed there too, or a Map missing that key would give a different value
 * than the no-argument constructor.
 */
data class VinScannerScreenConfiguration(
    val version: String = "1.0",
    val screen: String = "VINScanner",
    var localization: VinScannerScreenTextLocalization = VinScannerScreenTextLocalization(),
    var palette: Palette = Palette(),
    var backgroundColor: GalleroColor = GalleroColor("?sbColorSurfaceLow", false),
    var cameraConfiguration: CameraConfiguration = CameraConfiguration(orientationLockMode = ScreenOrientation.PORTRAIT),
    var cameraPermission: CameraPermissionScreen = CameraPermissionScreen(
        ThemeMode.DARK,
        GalleroColor("?sbColorSurface", false),
        GalleroColor("?sbColorOutline", false),
        IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
        ButtonConfiguration(
            true,
            text = "?cameraPermissionEnableCameraButton",
            accessibilityDescription = "?accessibilityDescriptionCameraPermissionEnableCameraButton",
            background =
            BackgroundStyle(
                fillColor = GalleroColor("?sbColorPrimary", false),
                strokeColor = GalleroColor("?sbColorPrimary", false),
                strokeWidth = 0.0,
            ),
            foreground =
            ForegroundStyle(
                iconVisible = false,
                color = GalleroColor("?sbColorOnPrimary", false),
            ),
        ),
        ButtonConfiguration(
            true,
            text = "?cameraPermissionCloseButton",
            accessibilityDescription = "?accessibilityDescriptionCameraPermissionCloseButton",
            background =
            BackgroundStyle(
                fillColor = GalleroColor("#00000000", false),
                strokeColor = GalleroColor("#00000000", false),
                strokeWidth = 0.0,
            ),
            foreground =
            ForegroundStyle(
                iconVisible = false,
                color = GalleroColor("?sbColorPrimary", false),
            ),
        ),
        StyledText(
            text = "?cameraPermissionEnableCameraTitle",
            color = GalleroColor("?sbColorOnSurface", false),
        ),
        StyledText(
            text = "?cameraPermissionEnableCameraExplanation",
            color = GalleroColor("?sbColorOnSurfaceVariant", false),
        ),
    ),
    var topUserGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
        title = StyledText(text = "?topUserGuidance"),
    ),
    var finderViewUserGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
        title = StyledText(text = "?finderViewUserGuidance"),
    ),
    var topBar: TopBarConfiguration = TopBarConfiguration(
        StyledText(true, "?topBarTitle"),
        cancelButton = ButtonConfiguration(
            text = "?topBarCancelButton",
            accessibilityDescription = "?accessibilityDescriptionCancelButton",
            background =
            BackgroundStyle(
                fillColor = GalleroColor("#00000000", false),
                strokeColor = GalleroColor("#00000000", false),
                strokeWidth = 0.0,
            ),
            foreground =
            ForegroundStyle(
                color = GalleroColor("?sbColorOnPrimary", false),
            ),
        ),
    ),
    var topBarOpenIntroScreenButton: IconButton = IconButton(
        color = GalleroColor("?sbColorOnPrimary", false),
        accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
    ),
    var introScreen: VinScannerIntroScreenConfiguration = VinScannerIntroScreenConfiguration(),
    var actionBar: ActionBarConfiguration = ActionBarConfiguration(
        flipCameraButton = RoundButton(
            false,
            "?accessibilityDescriptionFlipCameraButton",
            "?accessibilityStateFlipCameraBackButton",
            "?accessibilityStateFlipCameraFrontButton",
            GalleroColor("?sbColorSurfaceHigh", false),
            GalleroColor("?sbColorOnPrimary", false),
            GalleroColor("?sbColorWarning", false),
            GalleroColor("#1C1B1F", false),
        ),
    ),
    var viewFinder: PermanentViewFinderConfiguration = PermanentViewFinderConfiguration(
        FinderCorneredStyle(strokeColor = GalleroColor("?sbColorSurface", false), strokeWidth = 2.0),
        aspectRatio = AspectRatio(5.0, 1.0),
        minimumInsets = EdgeInsets(top = 56.0),
    ),
    var scannerConfiguration: VinScannerConfiguration = VinScannerConfiguration(),
    var shouldShowWordBoxes: Boolean = true,
    var wordBoxesFillColor: GalleroColor = GalleroColor("#33CCE54C", false),
    var wordBoxesLineColor: GalleroColor = GalleroColor("#33CCE599", false),
    var confirmationAlertDialogEnabled: Boolean = false,
    var confirmationAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        title = StyledText(
            text = "?vinConfirmationAlertTitle",
            color = GalleroColor("?sbColorOnSurface", false),
        ),
        subtitle = StyledText(
            color = GalleroColor("?sbColorOnSurfaceVariant", false),
        ),
        GalleroColor("?sbColorSurface", false),
        GalleroColor("?sbColorModalOverlay", false),
        GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
            true,
            text = "?vinConfirmationAlertSubmitButton",
            accessibilityDescription = "?accessibilityDescriptionConfirmationSubmitButton",
            background =
            BackgroundStyle(
                fillColor = GalleroColor("?sbColorPrimary", false),
                strokeColor = GalleroColor("?sbColorPrimary", false),
                strokeWidth = 1.0,
            ),
            foreground =
            ForegroundStyle(
                iconVisible = true,
                color = GalleroColor("?sbColorOnPrimary", false),
            ),
        ),
        cancelButton = ButtonConfiguration(
            true,
            text = "?vinConfirmationAlertCancelButton",
            accessibilityDescription = "?accessibilityDescriptionConfirmationCancelButton",
            background =
            BackgroundStyle(
                fillColor = GalleroColor("#00000000", false),
                strokeColor = GalleroColor("#00000000", false),
                strokeWidth = 1.0,
            ),
            foreground =
            ForegroundStyle(
                iconVisible = false,
                color = GalleroColor("?sbColorPrimary", false),
            ),
        ),
    ),
    var successOverlay: ScanCompletionOverlay = ScanCompletionOverlay(),
    var sound: Sound = Sound(),
    var vibration: Vibration = Vibration(),
    var keepScreenOn: Boolean = true,
) : Parcelable {

    /**
     * Clone this instance into a new one with same values
     */
    fun clone() = VinScannerScreenConfiguration(
        version = version,
        screen = screen,
        localization = localization.clone(),
        palette = palette.clone(),
        backgroundColor = GalleroColor(backgroundColor.value),
        cameraConfiguration = cameraConfiguration.clone(),
        cameraPermission = cameraPermission.clone(),
        topUserGuidance = topUserGuidance.clone(),
        finderViewUserGuidance = finderViewUserGuidance.clone(),
        topBar = topBar.clone(),
        topBarOpenIntroScreenButton = topBarOpenIntroScreenButton.clone(),
        introScreen = introScreen.clone(),
        actionBar = actionBar.clone(),
        viewFinder = viewFinder.clone(),
        scannerConfiguration = scannerConfiguration.clone(),
        shouldShowWordBoxes = shouldShowWordBoxes,
        wordBoxesFillColor = GalleroColor(wordBoxesFillColor.value),
        wordBoxesLineColor = GalleroColor(wordBoxesLineColor.value),
        confirmationAlertDialogEnabled = confirmationAlertDialogEnabled,
        confirmationAlertDialog = confirmationAlertDialog.clone(),
        successOverlay = successOverlay.clone(),
        sound = sound.clone(),
        vibration = vibration.clone(),
        keepScreenOn = keepScreenOn,
    )

    // Builds a new JSONObject with one entry per constructor property, under the same key names
    // the Map constructor looks up. The given config is passed unchanged to each nested part's
    // toJson. The three GalleroColor fields are serialized with toJson() and take no config.
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val json = JSONObject()
        // version and screen are stored as plain strings, and the Map constructor casts them back
        // with as String, so they must stay strings.
        json.put("version", version)
        json.put("screen", screen)
        json.put("localization", localization.toJson(config))
        json.put("palette", palette.toJson(config))
        // The Map constructor reads backgroundColor, wordBoxesFillColor and wordBoxesLineColor
        // back with as String, so a round trip through the JSONObject constructor relies on this
        // entry becoming a string after toMap.
        json.put("backgroundColor", backgroundColor.toJson())
        json.put("cameraConfiguration", cameraConfiguration.toJson(config))
        json.put("cameraPermission", cameraPermission.toJson(config))
        json.put("topUserGuidance", topUserGuidance.toJson(config))
        json.put("finderViewUserGuidance", finderViewUserGuidance.toJson(config))
        json.put("topBar", topBar.toJson(config))
        json.put("topBarOpenIntroScreenButton", topBarOpenIntroScreenButton.toJson(config))
        json.put("introScreen", introScreen.toJson(config))
        json.put("actionBar", actionBar.toJson(config))
        json.put("viewFinder", viewFinder.toJson(config))
        json.put("scannerConfiguration", scannerConfiguration.toJson(config))
        // Booleans are stored directly, and the Map constructor reads them back with as Boolean,
        // so another value type under these keys, such as the string "true" or the number 1, makes
        // that cast throw.
        json.put("shouldShowWordBoxes", shouldShowWordBoxes)
        json.put("wordBoxesFillColor", wordBoxesFillColor.toJson())
        json.put("wordBoxesLineColor", wordBoxesLineColor.toJson())
        json.put("confirmationAlertDialogEnabled", confirmationAlertDialogEnabled)
        json.put("confirmationAlertDialog", confirmationAlertDialog.toJson(config))
        json.put("successOverlay", successOverlay.toJson(config))
        json.put("sound", sound.toJson(config))
        json.put("vibration", vibration.toJson(config))
        json.put("keepScreenOn", keepScreenOn)
        return json
    }

    // Builds an instance from a key/value map, such as one produced from JSON. Each field is taken
    // from the map when its key is present and is otherwise set to the primary constructor's
    // default. The test is containsKey, not a null check, so a key present with a null value or a
    // value of the wrong type makes its cast throw instead of falling back. Generic arguments are
    // erased at runtime, so the Map<String, Any?> casts only check that the value is a Map, which
    // is why the unchecked-cast warning is suppressed.
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        version = if (source.containsKey("version")) source["version"] as String else "1.0",
        screen = if (source.containsKey("screen")) source["screen"] as String else "VINScanner",
        localization = if (source.containsKey("localization")) {
            // A nested section arrives as a map and goes to the matching type's Map constructor.
            // For example, a "localization" entry holding a map yields a
            // VinScannerScreenTextLocalization built from that inner map.
            VinScannerScreenTextLocalization(source["localization"] as Map<String, Any?>)
        } else {
            // The default is created anew on each construction, so two instances built from maps
            // without this key do not share one localization object.
            VinScannerScreenTextLocalization()
        },
        palette = if (source.containsKey("palette")) {
            Palette(source["palette"] as Map<String, Any?>)
        } else {
            Palette()
        },
        backgroundColor = if (source.containsKey("backgroundColor")) {
            // Colors arrive as plain strings and are wrapped in GalleroColor with the same false
            // flag the defaults use.
            GalleroColor(source["backgroundColor"] as String, false)
        } else {
            // Matches the backgroundColor default of the primary constructor.
            GalleroColor("?sbColorSurfaceLow", false)
        },
        cameraConfiguration = if (source.containsKey("cameraConfiguration")) {
            CameraConfiguration(source["cameraConfiguration"] as Map<String, Any?>)
        } else {
            // A supplied cameraConfiguration map replaces this whole object, so the portrait lock
            // below applies only when the key is absent, and otherwise comes from whatever
            // CameraConfiguration builds from that map.
            CameraConfiguration(orientationLockMode = ScreenOrientation.PORTRAIT)
        },
        cameraPermission = if (source.containsKey("cameraPermission")) {
            CameraPermissionScreen(source["cameraPermission"] as Map<String, Any?>)
        } else {
            // Repeats the primary constructor's default argument for argument. All eight arguments
            // here are positional, so their order must follow CameraPermissionScreen's parameter
            // order.
            CameraPermissionScreen(
                ThemeMode.DARK,
                GalleroColor("?sbColorSurface", false),
                GalleroColor("?sbColorOutline", false),
                IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
                ButtonConfiguration(
                    true,
                    text = "?cameraPermissionEnableCameraButton",
                    accessibilityDescription = "?accessibilityDescriptionCameraPermissionEnableCameraButton",
                    background =
                    BackgroundStyle(
                        fillColor = GalleroColor("?sbColorPrimary", false),
                        strokeColor = GalleroColor("?sbColorPrimary", false),
                        strokeWidth = 0.0,
                    ),
                    foreground =
                    ForegroundStyle(
                        iconVisible = false,
                        color = GalleroColor("?sbColorOnPrimary", false),
                    ),
                ),
                ButtonConfiguration(
                    true,
                    text = "?cameraPermissionCloseButton",
                    accessibilityDescription = "?accessibilityDescriptionCameraPermissionCloseButton",
                    background =
                    BackgroundStyle(
                        fillColor = GalleroColor("#00000000", false),
                        strokeColor = GalleroColor("#00000000", false),
                        strokeWidth = 0.0,
                    ),
                    foreground =
                    ForegroundStyle(
                        iconVisible = false,
                        color = GalleroColor("?sbColorPrimary", false),
                    ),
                ),
                StyledText(
                    text = "?cameraPermissionEnableCameraTitle",
                    color = GalleroColor("?sbColorOnSurface", false),
                ),
                StyledText(
                    text = "?cameraPermissionEnableCameraExplanation",
                    color = GalleroColor("?sbColorOnSurfaceVariant", false),
                ),
            )
        },
        topUserGuidance = if (source.containsKey("topUserGuidance")) {
            // Both guidance sections use UserGuidanceConfiguration and differ only in the key they
            // read and their default title text.
            UserGuidanceConfiguration(source["topUserGuidance"] as Map<String, Any?>)
        } else {
            UserGuidanceConfiguration(title = StyledText(text = "?topUserGuidance"))
        },
        finderViewUserGuidance = if (source.containsKey("finderViewUserGuidance")) {
            UserGuidanceConfiguration(source["finderViewUserGuidance"] as Map<String, Any?>)
        } else {
            UserGuidanceConfiguration(title = StyledText(text = "?finderViewUserGuidance"))
        },
        topBar = if (source.containsKey("topBar")) {
            // A supplied topBar map replaces the whole bar, including its cancel button.
            TopBarConfiguration(source["topBar"] as Map<String, Any?>)
        } else {
            // Repeats the primary constructor's default top bar: a positional title, then a cancel
            // button given by name.
            TopBarConfiguration(
                StyledText(true, "?topBarTitle"),
                cancelButton = ButtonConfiguration(
                    text = "?topBarCancelButton",
                    accessibilityDescription = "?accessibilityDescriptionCancelButton",
                    background =
                    BackgroundStyle(
                        fillColor = GalleroColor("#00000000", false),
                        strokeColor = GalleroColor("#00000000", false),
                        strokeWidth = 0.0,
                    ),
                    foreground =
                    ForegroundStyle(
                        color = GalleroColor("?sbColorOnPrimary", false),
                    ),
                ),
            )
        },
        topBarOpenIntroScreenButton = if (source.containsKey("topBarOpenIntroScreenButton")) {
            // A supplied map replaces both the color and the accessibility description of the
            // intro screen button.
            IconButton(source["topBarOpenIntroScreenButton"] as Map<String, Any?>)
        } else {
            IconButton(
                color = GalleroColor("?sbColorOnPrimary", false),
                accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
            )
        },
        introScreen = if (source.containsKey("introScreen")) {
            // A missing introScreen key gives the intro screen's own no-argument defaults.
            VinScannerIntroScreenConfiguration(source["introScreen"] as Map<String, Any?>)
        } else {
            VinScannerIntroScreenConfiguration()
        },
        actionBar = if (source.containsKey("actionBar")) {
            ActionBarConfiguration(source["actionBar"] as Map<String, Any?>)
        } else {
            // All eight RoundButton arguments are positional, so their order must follow
            // RoundButton's parameter order, as in the primary constructor's default.
            ActionBarConfiguration(
                flipCameraButton = RoundButton(
                    false,
                    "?accessibilityDescriptionFlipCameraButton",
                    "?accessibilityStateFlipCameraBackButton",
                    "?accessibilityStateFlipCameraFrontButton",
                    GalleroColor("?sbColorSurfaceHigh", false),
                    GalleroColor("?sbColorOnPrimary", false),
                    GalleroColor("?sbColorWarning", false),
                    GalleroColor("#1C1B1F", false),
                ),
            )
        },
        viewFinder = if (source.containsKey("viewFinder")) {
            // A supplied viewFinder map replaces the style, aspect ratio and insets together.
            PermanentViewFinderConfiguration(source["viewFinder"] as Map<String, Any?>)
        } else {
            // Uses a cornered style with stroke width 2.0, AspectRatio(5.0, 1.0) and a minimum top
            // inset of 56.0. The other inset sides are left to EdgeInsets' own defaults.
            PermanentViewFinderConfiguration(
                FinderCorneredStyle(strokeColor = GalleroColor("?sbColorSurface", false), strokeWidth = 2.0),
                aspectRatio = AspectRatio(5.0, 1.0),
                minimumInsets = EdgeInsets(top = 56.0),
            )
        },
        scannerConfiguration = if (source.containsKey("scannerConfiguration")) {
            // The scanner settings come from VinScannerConfiguration's own Map constructor, or
            // from its defaults when the key is absent.
            VinScannerConfiguration(source["scannerConfiguration"] as Map<String, Any?>)
        } else {
            VinScannerConfiguration()
        },
        shouldShowWordBoxes = if (source.containsKey("shouldShowWordBoxes")) {
            // The value is cast, not converted, so a number or string under this key throws a
            // ClassCastException.
            source["shouldShowWordBoxes"] as Boolean
        } else {
            // Word boxes stay on unless the map explicitly sets false.
            true
        },
        wordBoxesFillColor = if (source.containsKey("wordBoxesFillColor")) {
            GalleroColor(source["wordBoxesFillColor"] as String, false)
        } else {
            // Fill and line colors are read under separate keys, so supplying only one leaves the
            // other at its default.
            GalleroColor("#33CCE54C", false)
        },
        wordBoxesLineColor = if (source.containsKey("wordBoxesLineColor")) {
            GalleroColor(source["wordBoxesLineColor"] as String, false)
        } else {
            GalleroColor("#33CCE599", false)
        },
        confirmationAlertDialogEnabled = if (source.containsKey("confirmationAlertDialogEnabled")) {
            // The dialog stays off unless the map sets true. confirmationAlertDialog is still read
            // or defaulted whatever this flag holds.
            source["confirmationAlertDialogEnabled"] as Boolean
        } else {
            false
        },
        confirmationAlertDialog = if (source.containsKey("confirmationAlertDialog")) {
            // A supplied dialog map replaces the whole dialog, including both of its buttons.
            GalleroAlertDialog(source["confirmationAlertDialog"] as Map<String, Any?>)
        } else {
            // Positional colors sit between named arguments, so their order must match the
            // GalleroAlertDialog parameters.
            GalleroAlertDialog(
                title = StyledText(
                    text = "?vinConfirmationAlertTitle",
                    color = GalleroColor("?sbColorOnSurface", false),
                ),
                subtitle = StyledText(
                    color = GalleroColor("?sbColorOnSurfaceVariant", false),
                ),
                GalleroColor("?sbColorSurface", false),
                GalleroColor("?sbColorModalOverlay", false),
                GalleroColor("?sbColorOutline", false),
                okButton = ButtonConfiguration(
                    true,
                    text = "?vinConfirmationAlertSubmitButton",
                    accessibilityDescription = "?accessibilityDescriptionConfirmationSubmitButton",
                    background =
                    BackgroundStyle(
                        fillColor = GalleroColor("?sbColorPrimary", false),
                        strokeColor = GalleroColor("?sbColorPrimary", false),
                        strokeWidth = 1.0,
                    ),
                    foreground =
                    ForegroundStyle(
                        iconVisible = true,
                        color = GalleroColor("?sbColorOnPrimary", false),
                    ),
                ),
                cancelButton = ButtonConfiguration(
                    true,
                    text = "?vinConfirmationAlertCancelButton",
                    accessibilityDescription = "?accessibilityDescriptionConfirmationCancelButton",
                    background =
                    BackgroundStyle(
                        fillColor = GalleroColor("#00000000", false),
                        strokeColor = GalleroColor("#00000000", false),
                        strokeWidth = 1.0,
                    ),
                    foreground =
                    ForegroundStyle(
                        iconVisible = false,
                        color = GalleroColor("?sbColorPrimary", false),
                    ),
                ),
            )
        },
        successOverlay = if (source.containsKey("successOverlay")) {
            // The completion overlay, sound and vibration each fall back to their no-argument
            // defaults when their keys are missing.
            ScanCompletionOverlay(source["successOverlay"] as Map<String, Any?>)
        } else {
            ScanCompletionOverlay()
        },
        sound = if (source.containsKey("sound")) {
            Sound(source["sound"] as Map<String, Any?>)
        } else {
            Sound()
        },
        vibration = if (source.containsKey("vibration")) {
            Vibration(source["vibration"] as Map<String, Any?>)
        } else {
            Vibration()
        },
        keepScreenOn = if (source.containsKey("keepScreenOn")) {
            // keepScreenOn defaults to true, and only an explicit false in the map changes it.
            source["keepScreenOn"] as Boolean
        } else {
            true
        },
    )

    // Delegates to the Map constructor through toMap, so the same missing-key defaults and cast
    // rules apply. It relies on toMap giving nested objects as Map<String, Any?> values and colors
    // as strings, since any other shape makes those casts throw.
    constructor(json: JSONObject) : this(json.toMap())

    // Returns 0, declaring that the written parcel holds no special objects such as file
    // descriptors.
    override fun describeContents() = 0
    // Writes the fields in one fixed order that Creator.createFromParcel reads back step by step.
    // A Parcel stores no field names, so adding, removing or reordering a write without the
    // matching read shifts every later value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(screen)
        // localization and introScreen are written through their own writeToParcel, which stores
        // no class name, unlike the writeParcelable calls used for the other nested parts. The
        // reader must therefore call their creators directly, as createFromParcel does.
        localization.writeToParcel(dest, flags)
        dest.writeParcelable(palette, flags)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeParcelable(cameraConfiguration, flags)
        dest.writeParcelable(cameraPermission, flags)
        dest.writeParcelable(topUserGuidance, flags)
        dest.writeParcelable(finderViewUserGuidance, flags)
        dest.writeParcelable(topBar, flags)
        dest.writeParcelable(topBarOpenIntroScreenButton, flags)
        introScreen.writeToParcel(dest, flags)
        dest.writeParcelable(actionBar, flags)
        dest.writeParcelable(viewFinder, flags)
        dest.writeParcelable(scannerConfiguration, flags)
        // Booleans are stored as ints, 1 for true and 0 for false, and are read back with
        // readInt() != 0.
        dest.writeInt(if (shouldShowWordBoxes) 1 else 0)
        dest.writeParcelable(wordBoxesFillColor, flags)
        dest.writeParcelable(wordBoxesLineColor, flags)
        dest.writeInt(if (confirmationAlertDialogEnabled) 1 else 0)
        dest.writeParcelable(confirmationAlertDialog, flags)
        dest.writeParcelable(successOverlay, flags)
        dest.writeParcelable(sound, flags)
        dest.writeParcelable(vibration, flags)
        // keepScreenOn is written last and must stay the last value read in createFromParcel.
        dest.writeInt(if (keepScreenOn) 1 else 0)
    }

    // Rebuilds an instance from a Parcel written by writeToParcel. newArray returns an array of
    // nulls of the requested size, as Parcelable.Creator requires.
    class Creator : Parcelable.Creator<VinScannerScreenConfiguration> {
        override fun newArray(size: Int): Array<VinScannerScreenConfiguration?> = arrayOfNulls(size)
        override fun createFromParcel(parcel: Parcel): VinScannerScreenConfiguration {
            // readString can return null, and the !! turns that into an exception. writeToParcel
            // always writes these two non-null strings first, so a matching parcel does not reach
            // that case.
            val version = parcel.readString()!!
            val screen = parcel.readString()!!
            // parcelableCreator obtains the creator of the given type, which reads that object's
            // fields from the current position. This matches the bare writeToParcel call used for
            // localization when writing.
            val localization = parcelableCreator<VinScannerScreenTextLocalization>().createFromParcel(parcel)
            // readParcelable reads the class name stored by writeParcelable and loads that class
            // through this class's class loader. The !! turns a null result into an exception
            // instead of a null field.
            val palette = parcel.readParcelable<Palette>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val backgroundColor = parcel.readParcelable<GalleroColor>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val cameraConfiguration = parcel.readParcelable<CameraConfiguration>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val cameraPermission = parcel.readParcelable<CameraPermissionScreen>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val topUserGuidance = parcel.readParcelable<UserGuidanceConfiguration>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val finderViewUserGuidance = parcel.readParcelable<UserGuidanceConfiguration>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val topBar = parcel.readParcelable<TopBarConfiguration>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val topBarOpenIntroScreenButton = parcel.readParcelable<IconButton>(VinScannerScreenConfiguration::class.java.classLoader)!!
            // Like localization, introScreen is read through its creator directly, because it was
            // written without a class name.
            val introScreen = parcelableCreator<VinScannerIntroScreenConfiguration>().createFromParcel(parcel)
            val actionBar = parcel.readParcelable<ActionBarConfiguration>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val viewFinder = parcel.readParcelable<PermanentViewFinderConfiguration>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val scannerConfiguration = parcel.readParcelable<VinScannerConfiguration>(VinScannerScreenConfiguration::class.java.classLoader)!!
            // Any nonzero int counts as true, so the 1 or 0 written by writeToParcel maps back to
            // the original value.
            val shouldShowWordBoxes = parcel.readInt() != 0
            val wordBoxesFillColor = parcel.readParcelable<GalleroColor>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val wordBoxesLineColor = parcel.readParcelable<GalleroColor>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val confirmationAlertDialogEnabled = parcel.readInt() != 0
            val confirmationAlertDialog = parcel.readParcelable<GalleroAlertDialog>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val successOverlay = parcel.readParcelable<ScanCompletionOverlay>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val sound = parcel.readParcelable<Sound>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val vibration = parcel.readParcelable<Vibration>(VinScannerScreenConfiguration::class.java.classLoader)!!
            val keepScreenOn = parcel.readInt() != 0
            // Every value is passed by name, so the order of arguments here does not matter. Only
            // the order of the reads above must match the writes.
            return VinScannerScreenConfiguration(
                version = version,
                screen = screen,
                localization = localization,
                palette = palette,
                backgroundColor = backgroundColor,
                cameraConfiguration = cameraConfiguration,
                cameraPermission = cameraPermission,
                topUserGuidance = topUserGuidance,
                finderViewUserGuidance = finderViewUserGuidance,
                topBar = topBar,
                topBarOpenIntroScreenButton = topBarOpenIntroScreenButton,
                introScreen = introScreen,
                actionBar = actionBar,
                viewFinder = viewFinder,
                scannerConfiguration = scannerConfiguration,
                shouldShowWordBoxes = shouldShowWordBoxes,
                wordBoxesFillColor = wordBoxesFillColor,
                wordBoxesLineColor = wordBoxesLineColor,
                confirmationAlertDialogEnabled = confirmationAlertDialogEnabled,
                confirmationAlertDialog = confirmationAlertDialog,
                successOverlay = successOverlay,
                sound = sound,
                vibration = vibration,
                keepScreenOn = keepScreenOn,
            )
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write VinScannerScreenConfiguration.default(). It returns
         * the same settings as the no-argument constructor.
         */
        @JvmStatic
        fun default() = VinScannerScreenConfiguration()

        /**
         * Android finds a Parcelable's creator through a static field named CREATOR, and JvmField
         * exposes this property as that field instead of behind a getter on the companion object.
         */
        @JvmField val CREATOR: Parcelable.Creator<VinScannerScreenConfiguration> = Creator()
    }
}
