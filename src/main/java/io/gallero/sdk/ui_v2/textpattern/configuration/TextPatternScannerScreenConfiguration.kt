/*
 * Bundles the settings of a text pattern scanner screen into one Parcelable data class whose
 * properties are nested configuration objects, colors and flags, each with a default value. An
 * instance comes from the primary constructor, from a JSONObject turned into a map, or from a map
 * directly; in the map path every absent key falls back to its default. toJson writes the same
 * keys back out, and clone builds a new instance from each nested object's own clone.
 * writeToParcel and the nested Creator move the whole object through an Android Parcel, and they
 * work only while both sides handle the fields in exactly the same order.
 */
package io.gallero.sdk.ui_v2.textpattern.configuration

import io.gallero.sdk.ui_v2.common.EdgeInsets
import kotlinx.parcelize.parcelableCreator
import app.ui.style.ScreenOrientation
import app.ui.style.ThemeMode
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.textpattern.TextPatternScannerConfiguration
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
import org.json.JSONException
import org.json.JSONObject

/**
 * As a data class, equals, hashCode and copy cover every constructor property. copy is shallow, so
 * a copy shares nested objects such as palette or topBar with its source; clone instead calls
 * clone on each of them. version and screen are val and the rest are var, so a caller can replace
 * a single section after construction. Every default here is repeated in the map constructor
 * below, so change a default in both places, or default-built and map-built instances stop
 * matching.
 */
public data class TextPatternScannerScreenConfiguration(
    val version: String = "1.0",
    val screen: String = "TextPatternScanner",
    var localization: TextPatternScannerScreenTextLocalization = TextPatternScannerScreenTextLocalization(),
    var palette: Palette = Palette(),
    var backgroundColor: GalleroColor = GalleroColor("?sbColorSurfaceLow", false),
    var cameraConfiguration: CameraConfiguration = CameraConfiguration(
        orientationLockMode = ScreenOrientation.PORTRAIT,
    ),
    var cameraPermission: CameraPermissionScreen = CameraPermissionScreen(
        ThemeMode.DARK,
        GalleroColor("?sbColorSurface", false),
        GalleroColor("?sbColorOutline", false),
        IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
        ButtonConfiguration(
            true,
            "?cameraPermissionEnableCameraButton",
            "?accessibilityDescriptionCameraPermissionEnableCameraButton",
            BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 0.0),
            ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false),
        ),
        ButtonConfiguration(
            true,
            "?cameraPermissionCloseButton",
            "?accessibilityDescriptionCameraPermissionCloseButton",
            BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
            ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false),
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
        title = StyledText(true, "?topBarTitle"),
        cancelButton = ButtonConfiguration(
            text = "?topBarCancelButton",
            accessibilityDescription = "?accessibilityDescriptionCancelButton",
            background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
            foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false)),
        ),
    ),
    var topBarOpenIntroScreenButton: IconButton = IconButton(
        color = GalleroColor("?sbColorOnPrimary", false),
        accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
    ),
    var introScreen: TextPatternScannerIntroScreenConfiguration = TextPatternScannerIntroScreenConfiguration(),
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
        style = FinderCorneredStyle(
            strokeColor = GalleroColor("?sbColorSurface", false),
            strokeWidth = 2.0,
        ),
        minimumInsets = EdgeInsets(48.0, 48.0, 48.0, 48.0),
        aspectRatio = AspectRatio(3.85, 1.0),
    ),
    var scannerConfiguration: TextPatternScannerConfiguration = TextPatternScannerConfiguration(),
    var shouldShowWordBoxes: Boolean = true,
    var wordBoxesFillColor: GalleroColor = GalleroColor("#33CCE54C", false),
    var wordBoxesLineColor: GalleroColor = GalleroColor("#33CCE599", false),
    var confirmationAlertDialogEnabled: Boolean = false,
    var confirmationAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        StyledText(
            text = "?textPatternConfirmationAlertTitle",
            color = GalleroColor("?sbColorOnSurface", false),
        ),
        StyledText(color = GalleroColor("?sbColorOnSurfaceVariant", false)),
        GalleroColor("?sbColorSurface", false),
        GalleroColor("?sbColorModalOverlay", false),
        GalleroColor("?sbColorOutline", false),
        ButtonConfiguration(
            true,
            "?textPatternConfirmationAlertSubmitButton",
            "?accessibilityDescriptionConfirmationSubmitButton",
            BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
            ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false),
        ),
        cancelButton = ButtonConfiguration(
            true,
            "?textPatternConfirmationAlertCancelButton",
            "?accessibilityDescriptionConfirmationCancelButton",
            BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
            ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false),
        ),
    ),
    var successOverlay: ScanCompletionOverlay = ScanCompletionOverlay(),
    var sound: Sound = Sound(),
    var vibration: Vibration = Vibration(),
    var keepScreenOn: Boolean = true,
) : Parcelable {

    // Converts the JSON object with toMap and hands the result to the map constructor, so the same
    // key rules apply. Whatever toMap produces for a nested object must be a Map<String, Any?> for
    // the section casts below to succeed.
    public constructor(json: JSONObject) : this(json.toMap())

    // Keys missing from the map fall back to the same defaults as the primary constructor.
    @Suppress("UNCHECKED_CAST")
    public constructor(source: Map<String, Any?>) : this(
        version = if (source.containsKey("version")) source["version"] as String else "1.0",
        screen = if (source.containsKey("screen")) source["screen"] as String else "TextPatternScanner",
        localization = if (source.containsKey("localization")) {
            // Presence is tested with containsKey and not by value. A key that is present but maps
            // to null is therefore still cast, and a null or non-map value makes the cast throw
            // instead of falling back to the default. The generic cast checks only that the value
            // is a Map, which is why the unchecked-cast warning is suppressed.
            TextPatternScannerScreenTextLocalization(source["localization"] as Map<String, Any?>)
        } else {
            // Each call constructs a fresh default object, so instances built from different maps
            // never share this section.
            TextPatternScannerScreenTextLocalization()
        },
        palette = if (source.containsKey("palette")) {
            // Every nested section is built by its own type's map constructor, which decides how
            // the inner keys of that section are read and defaulted.
            Palette(source["palette"] as Map<String, Any?>)
        } else {
            Palette()
        },
        backgroundColor = if (source.containsKey("backgroundColor")) {
            // Colors arrive as plain strings and are wrapped with false as the second argument,
            // the same as the defaults use. For example, a map holding backgroundColor =
            // "?sbColorSurface" yields GalleroColor("?sbColorSurface", false).
            GalleroColor(source["backgroundColor"] as String, false)
        } else {
            GalleroColor("?sbColorSurfaceLow", false)
        },
        cameraConfiguration = if (source.containsKey("cameraConfiguration")) {
            // A supplied cameraConfiguration map replaces this whole default. The PORTRAIT lock
            // below is applied only when the key is absent, and whether the map version locks
            // orientation depends on CameraConfiguration's own map handling.
            CameraConfiguration(source["cameraConfiguration"] as Map<String, Any?>)
        } else {
            CameraConfiguration(orientationLockMode = ScreenOrientation.PORTRAIT)
        },
        cameraPermission = if (source.containsKey("cameraPermission")) {
            CameraPermissionScreen(source["cameraPermission"] as Map<String, Any?>)
        } else {
            // Matches the primary constructor's cameraPermission default argument for argument;
            // the positional order must follow CameraPermissionScreen's parameter order.
            CameraPermissionScreen(
                ThemeMode.DARK,
                GalleroColor("?sbColorSurface", false),
                GalleroColor("?sbColorOutline", false),
                IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
                ButtonConfiguration(
                    true,
                    "?cameraPermissionEnableCameraButton",
                    "?accessibilityDescriptionCameraPermissionEnableCameraButton",
                    BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 0.0),
                    ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false),
                ),
                ButtonConfiguration(
                    true,
                    "?cameraPermissionCloseButton",
                    "?accessibilityDescriptionCameraPermissionCloseButton",
                    BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
                    ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false),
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
            // topUserGuidance and finderViewUserGuidance share one type and differ only in their
            // key and in the text of their default title.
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
            TopBarConfiguration(source["topBar"] as Map<String, Any?>)
        } else {
            // Only title and cancelButton are given here; TopBarConfiguration supplies its own
            // defaults for every other parameter.
            TopBarConfiguration(
                title = StyledText(true, "?topBarTitle"),
                cancelButton = ButtonConfiguration(
                    text = "?topBarCancelButton",
                    accessibilityDescription = "?accessibilityDescriptionCancelButton",
                    background = BackgroundStyle(
                        GalleroColor("#00000000", false),
                        GalleroColor("#00000000", false),
                        0.0
                    ),
                    foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false)),
                ),
            )
        },
        topBarOpenIntroScreenButton = if (source.containsKey("topBarOpenIntroScreenButton")) {
            // A supplied map replaces both the color and the accessibility description that the
            // default sets.
            IconButton(source["topBarOpenIntroScreenButton"] as Map<String, Any?>)
        } else {
            IconButton(
                color = GalleroColor("?sbColorOnPrimary", false),
                accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
            )
        },
        introScreen = if (source.containsKey("introScreen")) {
            TextPatternScannerIntroScreenConfiguration(source["introScreen"] as Map<String, Any?>)
        } else {
            TextPatternScannerIntroScreenConfiguration()
        },
        actionBar = if (source.containsKey("actionBar")) {
            ActionBarConfiguration(source["actionBar"] as Map<String, Any?>)
        } else {
            // Only flipCameraButton is set; its eight positional arguments follow RoundButton's
            // parameter order, and the other action bar members use ActionBarConfiguration's
            // defaults.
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
            PermanentViewFinderConfiguration(source["viewFinder"] as Map<String, Any?>)
        } else {
            // Mirrors the primary constructor's viewFinder default, with the same stroke, insets
            // and aspect ratio values.
            PermanentViewFinderConfiguration(
                style = FinderCorneredStyle(
                    strokeColor = GalleroColor("?sbColorSurface", false),
                    strokeWidth = 2.0,
                ),
                minimumInsets = EdgeInsets(48.0, 48.0, 48.0, 48.0),
                aspectRatio = AspectRatio(3.85, 1.0),
            )
        },
        scannerConfiguration = if (source.containsKey("scannerConfiguration")) {
            // The scanning settings are delegated wholesale to TextPatternScannerConfiguration, so
            // their keys are read inside that type's map constructor.
            TextPatternScannerConfiguration(source["scannerConfiguration"] as Map<String, Any?>)
        } else {
            TextPatternScannerConfiguration()
        },
        shouldShowWordBoxes = if (source.containsKey("shouldShowWordBoxes")) {
            // Booleans are cast directly, so a value stored as the string "true" or as a number
            // throws ClassCastException instead of being parsed.
            source["shouldShowWordBoxes"] as Boolean
        } else {
            true
        },
        wordBoxesFillColor = if (source.containsKey("wordBoxesFillColor")) {
            // Fill and line colors are read independently, so a map may override one and keep the
            // default for the other.
            GalleroColor(source["wordBoxesFillColor"] as String, false)
        } else {
            GalleroColor("#33CCE54C", false)
        },
        wordBoxesLineColor = if (source.containsKey("wordBoxesLineColor")) {
            GalleroColor(source["wordBoxesLineColor"] as String, false)
        } else {
            GalleroColor("#33CCE599", false)
        },
        confirmationAlertDialogEnabled = if (source.containsKey("confirmationAlertDialogEnabled")) {
            // The flag defaults to false, yet the confirmationAlertDialog section below is still
            // built from the map or its default either way.
            source["confirmationAlertDialogEnabled"] as Boolean
        } else {
            false
        },
        confirmationAlertDialog = if (source.containsKey("confirmationAlertDialog")) {
            GalleroAlertDialog(source["confirmationAlertDialog"] as Map<String, Any?>)
        } else {
            // The first five arguments are positional and cancelButton is named, so the positional
            // part must keep GalleroAlertDialog's parameter order.
            GalleroAlertDialog(
                StyledText(
                    text = "?textPatternConfirmationAlertTitle",
                    color = GalleroColor("?sbColorOnSurface", false),
                ),
                StyledText(color = GalleroColor("?sbColorOnSurfaceVariant", false)),
                GalleroColor("?sbColorSurface", false),
                GalleroColor("?sbColorModalOverlay", false),
                GalleroColor("?sbColorOutline", false),
                ButtonConfiguration(
                    true,
                    "?textPatternConfirmationAlertSubmitButton",
                    "?accessibilityDescriptionConfirmationSubmitButton",
                    BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
                    ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false),
                ),
                cancelButton = ButtonConfiguration(
                    true,
                    "?textPatternConfirmationAlertCancelButton",
                    "?accessibilityDescriptionConfirmationCancelButton",
                    BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
                    ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false),
                ),
            )
        },
        successOverlay = if (source.containsKey("successOverlay")) {
            // successOverlay, sound and vibration take defaults from their own no-argument
            // constructors, so their default values live in those types.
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
            // keepScreenOn defaults to true, like shouldShowWordBoxes, while
            // confirmationAlertDialogEnabled is the only flag defaulting to false.
            source["keepScreenOn"] as Boolean
        } else {
            true
        },
    )

    // Builds a new instance property by property. Strings and Booleans are immutable, so they are
    // assigned directly. The three colors are rebuilt from their value with the one-argument
    // GalleroColor constructor rather than the two-argument form used elsewhere, and every other
    // section goes through its own clone(), so how deep the result is depends on those methods. A
    // property added to the class must also be added here, or the clone silently gets its default.
    fun clone(): TextPatternScannerScreenConfiguration = TextPatternScannerScreenConfiguration(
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

    // The keys written here match the names the map constructor reads, so the output can be fed
    // back to the JSON constructor as long as toMap turns nested objects into maps. The config
    // argument is passed on to each nested section, while colors call their own toJson without it.
    // A JSONException thrown by put or by any nested toJson propagates to the caller.
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        // JSONObject.put replaces any earlier value for the same key, so each key appears once no
        // matter how these calls are ordered.
        put("version", version)
        put("screen", screen)
        put("localization", localization.toJson(config))
        put("palette", palette.toJson(config))
        // The map constructor reads this key with an as String cast, so a round trip works only if
        // this color's toJson yields a string.
        put("backgroundColor", backgroundColor.toJson())
        put("cameraConfiguration", cameraConfiguration.toJson(config))
        put("cameraPermission", cameraPermission.toJson(config))
        put("topUserGuidance", topUserGuidance.toJson(config))
        put("finderViewUserGuidance", finderViewUserGuidance.toJson(config))
        put("topBar", topBar.toJson(config))
        put("topBarOpenIntroScreenButton", topBarOpenIntroScreenButton.toJson(config))
        put("introScreen", introScreen.toJson(config))
        put("actionBar", actionBar.toJson(config))
        put("viewFinder", viewFinder.toJson(config))
        put("scannerConfiguration", scannerConfiguration.toJson(config))
        // Flags are written as JSON booleans, which is the only form the as Boolean casts in the
        // map constructor accept.
        put("shouldShowWordBoxes", shouldShowWordBoxes)
        put("wordBoxesFillColor", wordBoxesFillColor.toJson())
        put("wordBoxesLineColor", wordBoxesLineColor.toJson())
        put("confirmationAlertDialogEnabled", confirmationAlertDialogEnabled)
        put("confirmationAlertDialog", confirmationAlertDialog.toJson(config))
        put("successOverlay", successOverlay.toJson(config))
        put("sound", sound.toJson(config))
        put("vibration", vibration.toJson(config))
        put("keepScreenOn", keepScreenOn)
    }

    // Returns zero because the parcel contents carry no file descriptors or other special objects.
    override fun describeContents(): Int = 0

    // Fields are written in a fixed sequence that createFromParcel reads back position by
    // position. Inserting, removing or reordering a write without the matching read shifts every
    // later value and corrupts the rebuilt object.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(screen)
        // localization is written through its own writeToParcel with no class-name header, so the
        // reader must call its creator directly via parcelableCreator. Switching only one side to
        // writeParcelable or readParcelable misaligns every field after it.
        localization.writeToParcel(dest, flags)
        // writeParcelable writes the class name before the object, and readParcelable uses it
        // together with the given class loader to find the matching creator.
        dest.writeParcelable(palette, flags)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeParcelable(cameraConfiguration, flags)
        dest.writeParcelable(cameraPermission, flags)
        dest.writeParcelable(topUserGuidance, flags)
        dest.writeParcelable(finderViewUserGuidance, flags)
        dest.writeParcelable(topBar, flags)
        dest.writeParcelable(topBarOpenIntroScreenButton, flags)
        // Written directly like localization, so Creator reads it with parcelableCreator and not
        // readParcelable.
        introScreen.writeToParcel(dest, flags)
        dest.writeParcelable(actionBar, flags)
        dest.writeParcelable(viewFinder, flags)
        dest.writeParcelable(scannerConfiguration, flags)
        // Parcel has no boolean write here, so each flag is stored as 1 or 0 and read back as
        // readInt() != 0; for example, false writes 0, and reading 0 gives false.
        dest.writeInt(if (shouldShowWordBoxes) 1 else 0)
        dest.writeParcelable(wordBoxesFillColor, flags)
        dest.writeParcelable(wordBoxesLineColor, flags)
        dest.writeInt(if (confirmationAlertDialogEnabled) 1 else 0)
        dest.writeParcelable(confirmationAlertDialog, flags)
        dest.writeParcelable(successOverlay, flags)
        dest.writeParcelable(sound, flags)
        dest.writeParcelable(vibration, flags)
        // This is the last field; anything appended must also be read last in createFromParcel.
        dest.writeInt(if (keepScreenOn) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TextPatternScannerScreenConfiguration> = Creator()

        @JvmStatic
        public fun default(): TextPatternScannerScreenConfiguration = TextPatternScannerScreenConfiguration()
    }

    // Rebuilds an instance by reading values in exactly the order writeToParcel wrote them,
    // passing each one to the matching named constructor parameter.
    public class Creator : Parcelable.Creator<TextPatternScannerScreenConfiguration> {
        /**
         * readString()!! and every readParcelable(...)!! throw NullPointerException when the
         * parcel holds null at that position. Each nested type is resolved with this class's class
         * loader, while localization and introScreen are read through their creators because they
         * were written without a class-name header.
         */
        override fun createFromParcel(parcel: Parcel): TextPatternScannerScreenConfiguration = TextPatternScannerScreenConfiguration(
            version = parcel.readString()!!,
            screen = parcel.readString()!!,
            localization = parcelableCreator<TextPatternScannerScreenTextLocalization>().createFromParcel(parcel),
            palette = parcel.readParcelable<Palette>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            backgroundColor = parcel.readParcelable<GalleroColor>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            cameraConfiguration = parcel.readParcelable<CameraConfiguration>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            cameraPermission = parcel.readParcelable<CameraPermissionScreen>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            topUserGuidance = parcel.readParcelable<UserGuidanceConfiguration>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            finderViewUserGuidance = parcel.readParcelable<UserGuidanceConfiguration>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            topBar = parcel.readParcelable<TopBarConfiguration>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            topBarOpenIntroScreenButton = parcel.readParcelable<IconButton>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            introScreen = parcelableCreator<TextPatternScannerIntroScreenConfiguration>().createFromParcel(parcel),
            actionBar = parcel.readParcelable<ActionBarConfiguration>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            viewFinder = parcel.readParcelable<PermanentViewFinderConfiguration>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            scannerConfiguration = parcel.readParcelable<TextPatternScannerConfiguration>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            shouldShowWordBoxes = parcel.readInt() != 0,
            wordBoxesFillColor = parcel.readParcelable<GalleroColor>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            wordBoxesLineColor = parcel.readParcelable<GalleroColor>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            confirmationAlertDialogEnabled = parcel.readInt() != 0,
            confirmationAlertDialog = parcel.readParcelable<GalleroAlertDialog>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            successOverlay = parcel.readParcelable<ScanCompletionOverlay>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            sound = parcel.readParcelable<Sound>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            vibration = parcel.readParcelable<Vibration>(TextPatternScannerScreenConfiguration::class.java.classLoader)!!,
            keepScreenOn = parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size filled with nulls, for Parcel code that reads
         * typed arrays of this class.
         */
        override fun newArray(size: Int): Array<TextPatternScannerScreenConfiguration?> = arrayOfNulls(size)
    }
}
