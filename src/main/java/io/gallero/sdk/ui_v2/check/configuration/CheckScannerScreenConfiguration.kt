/*
 * Holds every setting of the check scanner screen as one mutable data class, with a default for
 * each property. It moves that value between four forms. An instance is built from defaults, from
 * a Map<String, Any?> keyed by property name, or from a JSONObject converted to such a map, and
 * toJson writes the same keys back. For passing through a Parcel, writeToParcel and the nested
 * Creator handle the properties in one fixed order, and both sides must keep that order in step.
 * clone builds a separate copy by cloning each nested configuration.
 */
package io.gallero.sdk.ui_v2.check.configuration

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import app.ui.style.ScreenOrientation
import app.ui.style.ThemeMode

import io.gallero.common.toMap
import io.gallero.sdk.check.CheckScannerConfiguration
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui_v2.common.ActionBarConfiguration
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.CameraConfiguration
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.EdgeInsets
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

import org.json.JSONObject

/**
 * Parameter order matters beyond the named defaults, because Creator passes its arguments by
 * position. Adding, removing or reordering a parameter here needs the same change in
 * createFromParcel, writeToParcel, the map constructor, clone and toJson. version and screen are
 * val and the rest are var, so anyone holding a shared instance can change it in place. As a data
 * class, equals, hashCode and copy() cover every parameter, and copy() reuses the same nested
 * objects rather than cloning them.
 */
data class CheckScannerScreenConfiguration(
    val version: String = "1.0",
    val screen: String = "CheckScanner",
    var localization: CheckScannerScreenTextLocalization = CheckScannerScreenTextLocalization(),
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
            "?cameraPermissionEnableCameraButton",
            "?accessibilityDescriptionCameraPermissionEnableCameraButton",
            BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 0.0),
            ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        ButtonConfiguration(
            true,
            "?cameraPermissionCloseButton",
            "?accessibilityDescriptionCameraPermissionCloseButton",
            BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
            ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        ),
        StyledText(text = "?cameraPermissionEnableCameraTitle", color = GalleroColor("?sbColorOnSurface", false)),
        StyledText(
            text = "?cameraPermissionEnableCameraExplanation",
            color = GalleroColor("?sbColorOnSurfaceVariant", false)
        )
    ),
    var topUserGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
        title = StyledText(text = "?topUserGuidance")
    ),
    var scanStatusUserGuidance: CheckScannerGuidanceConfiguration = CheckScannerGuidanceConfiguration(),
    var topBar: TopBarConfiguration = TopBarConfiguration(
        StyledText(true, "?topBarTitle"),
        cancelButton = ButtonConfiguration(
            text = "?topBarCancelButton",
            accessibilityDescription = "?accessibilityDescriptionCancelButton",
            background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
            foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false))
        )
    ),
    var topBarOpenIntroScreenButton: IconButton = IconButton(
        color = GalleroColor("?sbColorOnPrimary", false),
        accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton"
    ),
    var introScreen: CheckScannerIntroScreenConfiguration = CheckScannerIntroScreenConfiguration(),
    var actionBar: ActionBarConfiguration = ActionBarConfiguration(
        flipCameraButton = RoundButton(
            false,
            "?accessibilityDescriptionFlipCameraButton",
            "?accessibilityStateFlipCameraBackButton",
            "?accessibilityStateFlipCameraFrontButton",
            GalleroColor("?sbColorSurfaceHigh", false),
            GalleroColor("?sbColorOnPrimary", false),
            GalleroColor("?sbColorWarning", false),
            GalleroColor("#1C1B1F", false)
        )
    ),
    var viewFinder: PermanentViewFinderConfiguration = PermanentViewFinderConfiguration(
        FinderCorneredStyle(GalleroColor("?sbColorSurface", false), 2.0),
        aspectRatio = AspectRatio(2.14, 1.0),
        minimumInsets = EdgeInsets(24.0, 24.0, 24.0, 24.0)
    ),
    var scannerConfiguration: CheckScannerConfiguration = CheckScannerConfiguration(),
    var captureHighResolutionImage: Boolean = false,
    var exampleOverlayVisible: Boolean = true,
    var scanningProgress: CheckScanningProgressConfiguration = CheckScanningProgressConfiguration(),
    var noCheckFoundTimeout: Int = 5_000,
    var accumulationTimeout: Int = 3_000,
    var successOverlay: ScanCompletionOverlay = ScanCompletionOverlay(),
    var noCheckDetectedAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        StyledText(text = "?checkNoCheckDetectedAlertTitle", color = GalleroColor("?sbColorOnSurface", false)),
        StyledText(text = "?checkNoCheckDetectedAlertSubtitle", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
        GalleroColor("?sbColorSurface", false),
        GalleroColor("?sbColorModalOverlay", false),
        GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
            true,
            "?checkAlertRetryButton",
            "?accessibilityDescriptionRetryButton",
            BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
            ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
            true,
            "?checkAlertCloseScannerButton",
            "?accessibilityDescriptionCloseScannerButton",
            BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
            ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        )
    ),
    var imageNotGoodAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        StyledText(text = "?checkImageNotGoodAlertTitle", color = GalleroColor("?sbColorOnSurface", false)),
        StyledText(text = "?checkImageNotGoodAlertSubtitle", color = GalleroColor("?sbColorOnSurfaceVariant", false)),
        GalleroColor("?sbColorSurface", false),
        GalleroColor("?sbColorModalOverlay", false),
        GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
            true,
            "?checkAlertRetryButton",
            "?accessibilityDescriptionRetryButton",
            BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
            ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
            true,
            "?checkAlertCloseScannerButton",
            "?accessibilityDescriptionCloseScannerButton",
            BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
            ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        ),
    ),
    var sound: Sound = Sound(),
    var vibration: Vibration = Vibration(),
    var keepScreenOn: Boolean = true
) :
    Parcelable {
    // Static entry points used from Java and by the Android Parcelable contract.
    companion object {
        @JvmStatic
        fun default(): CheckScannerScreenConfiguration = CheckScannerScreenConfiguration()

        @JvmField
        val CREATOR: Parcelable.Creator<CheckScannerScreenConfiguration> = Creator()
    }

    // Rebuilds an instance from a Parcel produced by writeToParcel, reading the values strictly in
    // the order they were written.
    class Creator : Parcelable.Creator<CheckScannerScreenConfiguration> {
        /**
         * Arguments are positional and must line up with both the constructor parameters and the
         * write order. Localization, scanStatusUserGuidance, introScreen and scanningProgress were
         * written with their own writeToParcel, which puts no class name in the stream, so they
         * are read through parcelableCreator of the known type. The rest are read with
         * readParcelable and this class's loader. Booleans come back from ints, with any non-zero
         * value meaning true. Each !! turns an unexpected null into a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): CheckScannerScreenConfiguration =
            CheckScannerScreenConfiguration(
                parcel.readString()!!,
                parcel.readString()!!,
                parcelableCreator<CheckScannerScreenTextLocalization>().createFromParcel(parcel),
                parcel.readParcelable<Palette>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<GalleroColor>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<CameraConfiguration>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<CameraPermissionScreen>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<UserGuidanceConfiguration>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcelableCreator<CheckScannerGuidanceConfiguration>().createFromParcel(parcel),
                parcel.readParcelable<TopBarConfiguration>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<IconButton>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcelableCreator<CheckScannerIntroScreenConfiguration>().createFromParcel(parcel),
                parcel.readParcelable<ActionBarConfiguration>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<PermanentViewFinderConfiguration>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<CheckScannerConfiguration>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcelableCreator<CheckScanningProgressConfiguration>().createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable<ScanCompletionOverlay>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<GalleroAlertDialog>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<GalleroAlertDialog>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<Sound>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readParcelable<Vibration>(CheckScannerScreenConfiguration::class.java.classLoader)!!,
                parcel.readInt() != 0
            )

        /**
         * Required by Parcelable.Creator for typed arrays; every slot starts out null for the
         * caller to fill.
         */
        override fun newArray(size: Int): Array<CheckScannerScreenConfiguration?> =
            arrayOfNulls(size)
    }

    // Keys missing from the map fall back to the same defaults as the primary constructor.
    @Suppress("UNCHECKED_CAST")
    constructor(source: Map<String, Any?>) : this(
        if (source.containsKey("version")) source["version"] as String else "1.0",
        if (source.containsKey("screen")) source["screen"] as String else "CheckScanner",
        if (source.containsKey("localization")) {
            // A present key must hold a nested Map, and any other type throws ClassCastException.
            // A key that is present but holds null is not treated as missing, so the non-null cast
            // throws there too. The same rule applies to every key below.
            CheckScannerScreenTextLocalization(source["localization"] as Map<String, Any?>)
        } else {
            // Reached only when the key is absent; the nested class then supplies all of its own
            // defaults.
            CheckScannerScreenTextLocalization()
        },
        if (source.containsKey("palette")) {
            // The palette map is handed whole to Palette's map constructor, so any handling of
            // partial palettes happens there.
            Palette(source["palette"] as Map<String, Any?>)
        } else {
            Palette()
        },
        if (source.containsKey("backgroundColor")) {
            // Unlike most nested settings, the background color arrives as a plain String rather
            // than a map. It is wrapped with false as the second GalleroColor argument, the same
            // value the default uses.
            GalleroColor(source["backgroundColor"] as String, false)
        } else {
            GalleroColor("?sbColorSurfaceLow", false)
        },
        if (source.containsKey("cameraConfiguration")) {
            // When the key is present, orientation comes from the supplied map alone; the portrait
            // lock in the else branch is not added on top of it.
            CameraConfiguration(source["cameraConfiguration"] as Map<String, Any?>)
        } else {
            // The fallback locks the camera to portrait, matching the primary constructor's
            // default for cameraConfiguration.
            CameraConfiguration(orientationLockMode = ScreenOrientation.PORTRAIT)
        },
        if (source.containsKey("cameraPermission")) {
            // A supplied cameraPermission map replaces this whole screen configuration. At this
            // level, missing sub-keys are not merged with the long default below.
            CameraPermissionScreen(source["cameraPermission"] as Map<String, Any?>)
        } else {
            // All arguments are positional and copy the primary constructor's default exactly: the
            // enable-camera button comes before the close button, and the title before the
            // explanation. Both buttons pass 0.0 as the third BackgroundStyle argument, while the
            // alert dialog buttons further down pass 1.0. The two copies of this default are
            // written out separately, so an edit must be made in both.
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
                    ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false)
                ),
                ButtonConfiguration(
                    true,
                    "?cameraPermissionCloseButton",
                    "?accessibilityDescriptionCameraPermissionCloseButton",
                    BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
                    ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
                ),
                StyledText(text = "?cameraPermissionEnableCameraTitle", color = GalleroColor("?sbColorOnSurface", false)),
                StyledText(
                    text = "?cameraPermissionEnableCameraExplanation",
                    color = GalleroColor("?sbColorOnSurfaceVariant", false)
                )
            )
        },
        if (source.containsKey("topUserGuidance")) {
            // Read from the topUserGuidance key; the separate scanStatusUserGuidance key below is
            // independent of it.
            UserGuidanceConfiguration(source["topUserGuidance"] as Map<String, Any?>)
        } else {
            // Only the title is set, and its text is the string "?topUserGuidance"; every other
            // guidance property keeps UserGuidanceConfiguration's defaults.
            UserGuidanceConfiguration(title = StyledText(text = "?topUserGuidance"))
        },
        if (source.containsKey("scanStatusUserGuidance")) {
            // The scan-status guidance uses its own check-specific type, so its map goes to
            // CheckScannerGuidanceConfiguration rather than UserGuidanceConfiguration.
            CheckScannerGuidanceConfiguration(source["scanStatusUserGuidance"] as Map<String, Any?>)
        } else {
            CheckScannerGuidanceConfiguration()
        },
        if (source.containsKey("topBar")) {
            // A supplied topBar map replaces both the title and the cancel button defaults below.
            TopBarConfiguration(source["topBar"] as Map<String, Any?>)
        } else {
            // The title is passed positionally with true as its first StyledText argument. The
            // cancel button is built with named arguments, so only the properties named here
            // differ from ButtonConfiguration's defaults.
            TopBarConfiguration(
                StyledText(true, "?topBarTitle"),
                cancelButton = ButtonConfiguration(
                    text = "?topBarCancelButton",
                    accessibilityDescription = "?accessibilityDescriptionCancelButton",
                    background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
                    foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false))
                )
            )
        },
        if (source.containsKey("topBarOpenIntroScreenButton")) {
            // The intro-screen button in the top bar is configured separately from the introScreen
            // key read a few entries below.
            IconButton(source["topBarOpenIntroScreenButton"] as Map<String, Any?>)
        } else {
            // Only the color and the accessibility description are set; the other IconButton
            // properties keep their defaults.
            IconButton(
                color = GalleroColor("?sbColorOnPrimary", false),
                accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton"
            )
        },
        if (source.containsKey("introScreen")) {
            // Holds the contents of the intro screen itself, as distinct from the button that
            // opens it.
            CheckScannerIntroScreenConfiguration(source["introScreen"] as Map<String, Any?>)
        } else {
            CheckScannerIntroScreenConfiguration()
        },
        if (source.containsKey("actionBar")) {
            // A supplied actionBar map replaces the flip-camera button default entirely.
            ActionBarConfiguration(source["actionBar"] as Map<String, Any?>)
        } else {
            // Only flipCameraButton is overridden. Its arguments are positional: a leading false,
            // three strings, then four colors. They copy the primary default exactly, and any edit
            // must be made in both places.
            ActionBarConfiguration(
                flipCameraButton = RoundButton(
                    false,
                    "?accessibilityDescriptionFlipCameraButton",
                    "?accessibilityStateFlipCameraBackButton",
                    "?accessibilityStateFlipCameraFrontButton",
                    GalleroColor("?sbColorSurfaceHigh", false),
                    GalleroColor("?sbColorOnPrimary", false),
                    GalleroColor("?sbColorWarning", false),
                    GalleroColor("#1C1B1F", false)
                )
            )
        },
        if (source.containsKey("viewFinder")) {
            // A supplied viewFinder map replaces the style, ratio and insets together.
            PermanentViewFinderConfiguration(source["viewFinder"] as Map<String, Any?>)
        } else {
            // The corner style passes 2.0 as its second argument. The ratio is 2.14 to 1.0. All
            // four insets are 24.0, so their order does not matter.
            PermanentViewFinderConfiguration(
                FinderCorneredStyle(GalleroColor("?sbColorSurface", false), 2.0),
                aspectRatio = AspectRatio(2.14, 1.0),
                minimumInsets = EdgeInsets(24.0, 24.0, 24.0, 24.0)
            )
        },
        if (source.containsKey("scannerConfiguration")) {
            // The scanning engine's own settings come from CheckScannerConfiguration's map
            // constructor, separate from the screen styling around them.
            CheckScannerConfiguration(source["scannerConfiguration"] as Map<String, Any?>)
        } else {
            CheckScannerConfiguration()
        },
        if (source.containsKey("captureHighResolutionImage")) source["captureHighResolutionImage"] as Boolean else false,
        if (source.containsKey("exampleOverlayVisible")) source["exampleOverlayVisible"] as Boolean else true,
        if (source.containsKey("scanningProgress")) {
            // Progress display settings use a check-specific type parsed from its own map.
            CheckScanningProgressConfiguration(source["scanningProgress"] as Map<String, Any?>)
        } else {
            CheckScanningProgressConfiguration()
        },
        if (source.containsKey("noCheckFoundTimeout")) (source["noCheckFoundTimeout"] as Number).toInt() else 5_000,
        if (source.containsKey("accumulationTimeout")) (source["accumulationTimeout"] as Number).toInt() else 3_000,
        if (source.containsKey("successOverlay")) {
            // The two timeouts read just above accept any Number and convert with toInt(). For
            // example, 5000L and 5000.0 both give 5000, and 2500.9 truncates to 2500. The Boolean
            // keys must hold real Booleans; a string such as "true" throws ClassCastException.
            ScanCompletionOverlay(source["successOverlay"] as Map<String, Any?>)
        } else {
            ScanCompletionOverlay()
        },
        if (source.containsKey("noCheckDetectedAlertDialog")) {
            // The two alert dialogs are read from independent keys, so supplying one leaves the
            // other at its default.
            GalleroAlertDialog(source["noCheckDetectedAlertDialog"] as Map<String, Any?>)
        } else {
            // After the title and subtitle, the three bare colors are positional. The retry button
            // passes true as its first ForegroundStyle argument and the close button passes false;
            // both pass 1.0 as the third BackgroundStyle argument.
            GalleroAlertDialog(
                StyledText(text = "?checkNoCheckDetectedAlertTitle", color = GalleroColor("?sbColorOnSurface", false)),
                StyledText(
                    text = "?checkNoCheckDetectedAlertSubtitle",
                    color = GalleroColor("?sbColorOnSurfaceVariant", false)
                ),
                GalleroColor("?sbColorSurface", false),
                GalleroColor("?sbColorModalOverlay", false),
                GalleroColor("?sbColorOutline", false),
                okButton = ButtonConfiguration(
                    true,
                    "?checkAlertRetryButton",
                    "?accessibilityDescriptionRetryButton",
                    BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
                    ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
                ),
                cancelButton = ButtonConfiguration(
                    true,
                    "?checkAlertCloseScannerButton",
                    "?accessibilityDescriptionCloseScannerButton",
                    BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
                    ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
                )
            )
        },
        if (source.containsKey("imageNotGoodAlertDialog")) {
            // Parsed by the same GalleroAlertDialog map constructor as the no-check dialog, but
            // from its own key.
            GalleroAlertDialog(source["imageNotGoodAlertDialog"] as Map<String, Any?>)
        } else {
            // Same shape as the no-check dialog default; only the title and subtitle strings
            // differ. Each dialog is built from new objects, so changing one instance does not
            // touch the other.
            GalleroAlertDialog(
                StyledText(text = "?checkImageNotGoodAlertTitle", color = GalleroColor("?sbColorOnSurface", false)),
                StyledText(
                    text = "?checkImageNotGoodAlertSubtitle",
                    color = GalleroColor("?sbColorOnSurfaceVariant", false)
                ),
                GalleroColor("?sbColorSurface", false),
                GalleroColor("?sbColorModalOverlay", false),
                GalleroColor("?sbColorOutline", false),
                okButton = ButtonConfiguration(
                    true,
                    "?checkAlertRetryButton",
                    "?accessibilityDescriptionRetryButton",
                    BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
                    ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
                ),
                cancelButton = ButtonConfiguration(
                    true,
                    "?checkAlertCloseScannerButton",
                    "?accessibilityDescriptionCloseScannerButton",
                    BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
                    ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
                )
            )
        },
        if (source.containsKey("sound")) Sound(source["sound"] as Map<String, Any?>) else Sound(),
        if (source.containsKey("vibration")) Vibration(source["vibration"] as Map<String, Any?>) else Vibration(),
        if (source.containsKey("keepScreenOn")) source["keepScreenOn"] as Boolean else true
    )

    // Converts the JSON with toMap and delegates to the map constructor, so the same casts apply
    // to whatever toMap produces for each key.
    constructor(json: JSONObject) : this(json.toMap())

    // The write order here is the contract with createFromParcel; a new property must go at the
    // matching position in both.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable reads on the other side are forced with !!, and version is never null here, so
        // writing it is always readable.
        parcel.writeString(version)
        parcel.writeString(screen)
        // Written with its own writeToParcel, so no class name comes before it, and Creator must
        // read this slot with parcelableCreator of the known type. The same holds for
        // scanStatusUserGuidance, introScreen and scanningProgress.
        localization.writeToParcel(parcel, flags)
        // writeParcelable puts the class name first, which lets readParcelable find the matching
        // creator through the class loader.
        parcel.writeParcelable(palette, flags)
        parcel.writeParcelable(backgroundColor, flags)
        parcel.writeParcelable(cameraConfiguration, flags)
        parcel.writeParcelable(cameraPermission, flags)
        parcel.writeParcelable(topUserGuidance, flags)
        // Written directly like localization, and read back with parcelableCreator at the same
        // position.
        scanStatusUserGuidance.writeToParcel(parcel, flags)
        parcel.writeParcelable(topBar, flags)
        parcel.writeParcelable(topBarOpenIntroScreenButton, flags)
        // A direct writeToParcel again, matching the parcelableCreator read in Creator.
        introScreen.writeToParcel(parcel, flags)
        parcel.writeParcelable(actionBar, flags)
        parcel.writeParcelable(viewFinder, flags)
        parcel.writeParcelable(scannerConfiguration, flags)
        // Booleans are stored as 1 or 0 ints; the reader treats any non-zero value as true.
        parcel.writeInt(if (captureHighResolutionImage) 1 else 0)
        parcel.writeInt(if (exampleOverlayVisible) 1 else 0)
        // The last of the four direct writes; it sits between the two boolean ints and the two
        // timeout ints, exactly as Creator reads them.
        scanningProgress.writeToParcel(parcel, flags)
        // Timeouts are written as raw ints with no range check, so any int value, negative
        // included, comes back unchanged.
        parcel.writeInt(noCheckFoundTimeout)
        parcel.writeInt(accumulationTimeout)
        parcel.writeParcelable(successOverlay, flags)
        // The two dialogs share a type, so only their position tells them apart: no-check first,
        // image-not-good second.
        parcel.writeParcelable(noCheckDetectedAlertDialog, flags)
        parcel.writeParcelable(imageNotGoodAlertDialog, flags)
        parcel.writeParcelable(sound, flags)
        parcel.writeParcelable(vibration, flags)
        // Must stay the last write, to match the final readInt in createFromParcel.
        parcel.writeInt(if (keepScreenOn) 1 else 0)
    }

    // Returning 0 declares that the written data holds no special objects such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Builds a separate instance, copying each nested configuration through its own clone().
    // Strings, Booleans and ints are copied by value, whereas copy() would share nested objects
    // with the original. The background color is rebuilt from its value with the one-argument
    // GalleroColor constructor.
    fun clone(): CheckScannerScreenConfiguration =
        CheckScannerScreenConfiguration(
            version = version,
            screen = screen,
            localization = localization.clone(),
            palette = palette.clone(),
            backgroundColor = GalleroColor(backgroundColor.value),
            cameraConfiguration = cameraConfiguration.clone(),
            cameraPermission = cameraPermission.clone(),
            topUserGuidance = topUserGuidance.clone(),
            scanStatusUserGuidance = scanStatusUserGuidance.clone(),
            topBar = topBar.clone(),
            topBarOpenIntroScreenButton = topBarOpenIntroScreenButton.clone(),
            introScreen = introScreen.clone(),
            actionBar = actionBar.clone(),
            viewFinder = viewFinder.clone(),
            scannerConfiguration = scannerConfiguration.clone(),
            captureHighResolutionImage = captureHighResolutionImage,
            exampleOverlayVisible = exampleOverlayVisible,
            scanningProgress = scanningProgress.clone(),
            noCheckFoundTimeout = noCheckFoundTimeout,
            accumulationTimeout = accumulationTimeout,
            successOverlay = successOverlay.clone(),
            noCheckDetectedAlertDialog = noCheckDetectedAlertDialog.clone(),
            imageNotGoodAlertDialog = imageNotGoodAlertDialog.clone(),
            sound = sound.clone(),
            vibration = vibration.clone(),
            keepScreenOn = keepScreenOn
        )

    // Writes the same keys the map constructor reads, so the output lines up with that constructor
    // when fed back through the JSONObject one. config is passed to every nested toJson except
    // backgroundColor's, whose toJson takes no argument. When config is omitted,
    // ToJsonConfiguration.default() is called anew on each call.
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        put("version", version)
        put("screen", screen)
        // Nested configurations become nested JSON objects, which the map constructor later casts
        // to Map<String, Any?>.
        put("localization", localization.toJson(config))
        put("palette", palette.toJson(config))
        // The color is written through its own toJson, while the map constructor reads this key
        // back with a String cast.
        put("backgroundColor", backgroundColor.toJson())
        put("cameraConfiguration", cameraConfiguration.toJson(config))
        put("cameraPermission", cameraPermission.toJson(config))
        put("topUserGuidance", topUserGuidance.toJson(config))
        put("scanStatusUserGuidance", scanStatusUserGuidance.toJson(config))
        put("topBar", topBar.toJson(config))
        put("topBarOpenIntroScreenButton", topBarOpenIntroScreenButton.toJson(config))
        put("introScreen", introScreen.toJson(config))
        put("actionBar", actionBar.toJson(config))
        put("viewFinder", viewFinder.toJson(config))
        put("scannerConfiguration", scannerConfiguration.toJson(config))
        // Booleans and ints go in as JSON primitives, matching the Boolean and Number casts in the
        // map constructor.
        put("captureHighResolutionImage", captureHighResolutionImage)
        put("exampleOverlayVisible", exampleOverlayVisible)
        put("scanningProgress", scanningProgress.toJson(config))
        // Written as an int; on the way back any Number is accepted and converted with toInt().
        put("noCheckFoundTimeout", noCheckFoundTimeout)
        put("accumulationTimeout", accumulationTimeout)
        put("successOverlay", successOverlay.toJson(config))
        put("noCheckDetectedAlertDialog", noCheckDetectedAlertDialog.toJson(config))
        put("imageNotGoodAlertDialog", imageNotGoodAlertDialog.toJson(config))
        put("sound", sound.toJson(config))
        put("vibration", vibration.toJson(config))
        // Included like every other property, so a default of true is written out explicitly
        // rather than left to the reader's fallback.
        put("keepScreenOn", keepScreenOn)
    }
}
