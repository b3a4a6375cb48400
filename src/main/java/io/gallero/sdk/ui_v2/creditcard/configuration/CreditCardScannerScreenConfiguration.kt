/*
 * Holds every setting for a credit-card scanning screen in one mutable data class and moves it
 * across three boundaries: Android Parcels, JSON objects and plain maps. Each nested setting
 * object supplies its own clone, toJson and map constructor, and this class fans each operation
 * out to its fields in one fixed field order. writeToParcel and the CREATOR's createFromParcel
 * depend on the same strict sequence of writes and reads, so they must always change together. The
 * map constructor, which the JSONObject constructor also feeds, falls back per key to the same
 * defaults the primary constructor declares, and toJson writes those same key names back out.
 */
package io.gallero.sdk.ui_v2.creditcard.configuration

import kotlinx.parcelize.parcelableCreator
import app.ui.style.ScreenOrientation
import app.ui.style.ThemeMode
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.creditcard.CreditCardScannerConfiguration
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
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.Sound
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.TopBarConfiguration
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import io.gallero.sdk.ui_v2.common.Vibration
import org.json.JSONObject

/**
 * Every field except version and screen is a var, so callers can adjust settings after
 * construction. Being a data class, equality and copy() cover all of these constructor fields, but
 * copy() shares the nested objects rather than duplicating them. The default values here are
 * repeated word for word in the map constructor below. A changed default must be edited in both
 * places, or a configuration built from a map that lacks that key will differ from one built with
 * no arguments.
 */
data class CreditCardScannerScreenConfiguration(
    val version: String = "1.0",
    val screen: String = "CreditCardScanner",
    var localization: CreditCardScannerScreenTextLocalization = CreditCardScannerScreenTextLocalization(),
    var palette: Palette = Palette(),
    var backgroundColor: GalleroColor = GalleroColor("?sbColorSurfaceLow", false),
    var cameraConfiguration: CameraConfiguration = CameraConfiguration(
        orientationLockMode = ScreenOrientation.PORTRAIT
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
        StyledText(text = "?cameraPermissionEnableCameraExplanation", color = GalleroColor("?sbColorOnSurfaceVariant", false))
    ),
    var topUserGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
        title = StyledText(text = "?topUserGuidance")
    ),
    var scanStatusUserGuidance: CreditCardScanGuidanceConfiguration = CreditCardScanGuidanceConfiguration(),
    var topBar: TopBarConfiguration = TopBarConfiguration(
        title = StyledText(text = "?topBarTitle", visible = true),
        cancelButton = ButtonConfiguration(
            text = "?topBarCancelButton",
            accessibilityDescription = "?accessibilityDescriptionCancelButton",
            background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
            foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false))
        )
    ),
    var topBarOpenIntroScreenButton: IconButton = IconButton(
        accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
        color = GalleroColor("?sbColorOnPrimary", false)
    ),
    var introScreen: CreditCardScannerIntroScreenConfiguration = CreditCardScannerIntroScreenConfiguration(),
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
        style = FinderCorneredStyle(GalleroColor("?sbColorSurface", false), 2.0),
        aspectRatio = AspectRatio(1.586, 1.0),
        minimumInsets = EdgeInsets(24.0, 24.0, 24.0, 24.0)
    ),
    var scannerConfiguration: CreditCardScannerConfiguration = CreditCardScannerConfiguration(),
    var exampleOverlayVisible: Boolean = true,
    var scanningProgress: CreditCardScanningProgressConfiguration = CreditCardScanningProgressConfiguration(),
    var scanIncompleteDataTimeout: Int = 3000,
    var successOverlay: ScanCompletionOverlay = ScanCompletionOverlay(),
    var incompleteDataOverlay: ScanCompletionOverlay = ScanCompletionOverlay(
        message = StyledText(text = "?completionOverlayIncompleteDataMessage")
    ),
    var sound: Sound = Sound(),
    var vibration: Vibration = Vibration(),
    var keepScreenOn: Boolean = true
): Parcelable {
    // Builds a new instance by calling clone() on each nested setting object instead of reusing
    // its reference, as data-class copy() would. Changes made to the nested objects of the result
    // then stay out of this instance. Strings, booleans and the Int timeout are immutable values
    // and are passed through as they are. backgroundColor is the one exception: it is rebuilt with
    // the one-argument GalleroColor constructor from its value rather than through a clone() call.
    fun clone(): CreditCardScannerScreenConfiguration {
        return CreditCardScannerScreenConfiguration(
            version = version,
            screen = screen,
            localization = localization.clone(),
            palette = palette.clone(),
            backgroundColor = GalleroColor(this.backgroundColor.value),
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
            exampleOverlayVisible = exampleOverlayVisible,
            scanningProgress = scanningProgress.clone(),
            scanIncompleteDataTimeout = scanIncompleteDataTimeout,
            successOverlay = successOverlay.clone(),
            incompleteDataOverlay = incompleteDataOverlay.clone(),
            sound = sound.clone(),
            vibration = vibration.clone(),
            keepScreenOn = keepScreenOn
        )
    }

    // Writes each field under the same key name that the map constructor reads, so the keys in
    // this output line up with what the JSONObject constructor expects. The config argument is
    // forwarded to every nested toJson except backgroundColor's, which takes no argument. The two
    // booleans and the timeout are stored as plain JSON values rather than nested objects. Calling
    // with no argument uses ToJsonConfiguration.default().
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
        put("version", version)
        put("screen", screen)
        put("localization", localization.toJson(config))
        put("palette", palette.toJson(config))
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
        put("exampleOverlayVisible", exampleOverlayVisible)
        put("scanningProgress", scanningProgress.toJson(config))
        put("scanIncompleteDataTimeout", scanIncompleteDataTimeout)
        put("successOverlay", successOverlay.toJson(config))
        put("incompleteDataOverlay", incompleteDataOverlay.toJson(config))
        put("sound", sound.toJson(config))
        put("vibration", vibration.toJson(config))
        put("keepScreenOn", keepScreenOn)
        }
    }
    
    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<CreditCardScannerScreenConfiguration> {
            // Reads fields in exactly the order writeToParcel wrote them. One read out of step
            // would shift every later field onto the wrong bytes. Four fields use
            // parcelableCreator for a fixed type: localization, scanStatusUserGuidance,
            // introScreen and scanningProgress. Their data was written by calling writeToParcel
            // directly, with no class name in front. All other objects come through
            // readParcelable, which first reads the class name stored by writeParcelable and
            // resolves it with this class's loader. Every !! throws a NullPointerException if the
            // Parcel yields null for that slot.
            override fun createFromParcel(parcel: Parcel): CreditCardScannerScreenConfiguration {
                return CreditCardScannerScreenConfiguration(
                    version = parcel.readString()!!,
                    screen = parcel.readString()!!,
                    localization = parcelableCreator<CreditCardScannerScreenTextLocalization>().createFromParcel(parcel),
                    palette = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    backgroundColor = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    cameraConfiguration = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    cameraPermission = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    topUserGuidance = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    scanStatusUserGuidance = parcelableCreator<CreditCardScanGuidanceConfiguration>().createFromParcel(parcel),
                    topBar = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    topBarOpenIntroScreenButton = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    introScreen = parcelableCreator<CreditCardScannerIntroScreenConfiguration>().createFromParcel(parcel),
                    actionBar = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    viewFinder = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    scannerConfiguration = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    exampleOverlayVisible = parcel.readInt() != 0,
                    scanningProgress = parcelableCreator<CreditCardScanningProgressConfiguration>().createFromParcel(parcel),
                    scanIncompleteDataTimeout = parcel.readInt(),
                    successOverlay = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    incompleteDataOverlay = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    sound = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    vibration = parcel.readParcelable(CreditCardScannerScreenConfiguration::class.java.classLoader)!!,
                    keepScreenOn = parcel.readInt() != 0,
                )
            }
    
            // Part of the Parcelable.Creator contract: the Parcel machinery calls this to allocate
            // a typed array of the requested size, which it then fills with objects from
            // createFromParcel.
            override fun newArray(size: Int): Array<CreditCardScannerScreenConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    
        @JvmStatic
        fun default(): CreditCardScannerScreenConfiguration = CreditCardScannerScreenConfiguration()
    }
    
    // Returning 0 declares that this object itself adds no special contents, such as file
    // descriptors, to the Parcel.
    override fun describeContents(): Int {
        return 0
    }
    
    // The order of writes here is the wire format that createFromParcel reads back. Adding,
    // removing or reordering a field means editing both methods in the same way. Each nested
    // object is written either with writeParcelable, which stores its class name first, or by
    // calling its own writeToParcel, which stores only its data.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both strings go first, and createFromParcel reads them back with readString()!!.
        dest.writeString(version)
        dest.writeString(screen)
        // Written inline without a class name, so the reader must construct exactly
        // CreditCardScannerScreenTextLocalization through parcelableCreator. The same pairing
        // holds for scanStatusUserGuidance, introScreen and scanningProgress below.
        localization.writeToParcel(dest, flags)
        // writeParcelable stores the runtime class name ahead of the object's data, which lets
        // readParcelable on the other side find the matching creator.
        dest.writeParcelable(palette, flags)
        dest.writeParcelable(backgroundColor, flags)
        dest.writeParcelable(cameraConfiguration, flags)
        dest.writeParcelable(cameraPermission, flags)
        dest.writeParcelable(topUserGuidance, flags)
        scanStatusUserGuidance.writeToParcel(dest, flags)
        dest.writeParcelable(topBar, flags)
        dest.writeParcelable(topBarOpenIntroScreenButton, flags)
        introScreen.writeToParcel(dest, flags)
        dest.writeParcelable(actionBar, flags)
        dest.writeParcelable(viewFinder, flags)
        dest.writeParcelable(scannerConfiguration, flags)
        // Parcel has no boolean write used here, so the flag is stored as 1 or 0. createFromParcel
        // turns it back with != 0, which means any nonzero int would read as true.
        dest.writeInt(if (exampleOverlayVisible) 1 else 0)
        scanningProgress.writeToParcel(dest, flags)
        // Stored as a plain int between the scanningProgress block and successOverlay. Its
        // position here must match the readInt() in createFromParcel.
        dest.writeInt(scanIncompleteDataTimeout)
        dest.writeParcelable(successOverlay, flags)
        dest.writeParcelable(incompleteDataOverlay, flags)
        dest.writeParcelable(sound, flags)
        dest.writeParcelable(vibration, flags)
        // keepScreenOn is the last value in the Parcel, matching the final readInt() in
        // createFromParcel.
        dest.writeInt(if (keepScreenOn) 1 else 0)
    }

    // Each parameter checks containsKey, then casts the value. A missing key takes the same
    // default as the primary constructor. A key that is present but holds null or the wrong type
    // makes its cast throw. Nested maps are cast to Map<String, Any?> without checking their entry
    // types, which is left to the nested constructors. The timeout accepts any Number and
    // truncates it with toInt(). For example, a map with "scanIncompleteDataTimeout" set to 2500.0
    // and "keepScreenOn" set to false gives 2500 and false, while every other field keeps its
    // default.
    constructor(source: Map<String, Any?>) : this(
        version = if (source.containsKey("version")) source.get("version") as String else "1.0",
        screen = if (source.containsKey("screen")) source.get("screen") as String else "CreditCardScanner",
        localization = if (source.containsKey("localization")) CreditCardScannerScreenTextLocalization(source.get("localization") as Map<String, Any?>) else CreditCardScannerScreenTextLocalization(),
        palette = if (source.containsKey("palette")) Palette(source.get("palette") as Map<String, Any?>) else Palette(),
        backgroundColor = if (source.containsKey("backgroundColor")) GalleroColor(source.get("backgroundColor") as String, false) else GalleroColor("?sbColorSurfaceLow", false),
        cameraConfiguration = if (source.containsKey("cameraConfiguration")) CameraConfiguration(source.get("cameraConfiguration") as Map<String, Any?>) else CameraConfiguration(
            orientationLockMode = ScreenOrientation.PORTRAIT
        ),
        cameraPermission = if (source.containsKey("cameraPermission")) CameraPermissionScreen(source.get("cameraPermission") as Map<String, Any?>) else CameraPermissionScreen(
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
            StyledText(text = "?cameraPermissionEnableCameraExplanation", color = GalleroColor("?sbColorOnSurfaceVariant", false))
        ),
        topUserGuidance = if (source.containsKey("topUserGuidance")) UserGuidanceConfiguration(source.get("topUserGuidance") as Map<String, Any?>) else UserGuidanceConfiguration(
            title = StyledText(text = "?topUserGuidance")
        ),
        scanStatusUserGuidance = if (source.containsKey("scanStatusUserGuidance")) CreditCardScanGuidanceConfiguration(source.get("scanStatusUserGuidance") as Map<String, Any?>) else CreditCardScanGuidanceConfiguration(),
        topBar = if (source.containsKey("topBar")) TopBarConfiguration(source.get("topBar") as Map<String, Any?>) else TopBarConfiguration(
            title = StyledText(text = "?topBarTitle", visible = true),
            cancelButton = ButtonConfiguration(
                text = "?topBarCancelButton",
                accessibilityDescription = "?accessibilityDescriptionCancelButton",
                background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 0.0),
                foreground = ForegroundStyle(color = GalleroColor("?sbColorOnPrimary", false))
            )
        ),
        topBarOpenIntroScreenButton = if (source.containsKey("topBarOpenIntroScreenButton")) IconButton(source.get("topBarOpenIntroScreenButton") as Map<String, Any?>) else IconButton(
            accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
            color = GalleroColor("?sbColorOnPrimary", false)
        ),
        introScreen = if (source.containsKey("introScreen")) CreditCardScannerIntroScreenConfiguration(source.get("introScreen") as Map<String, Any?>) else CreditCardScannerIntroScreenConfiguration(),
        actionBar = if (source.containsKey("actionBar")) ActionBarConfiguration(source.get("actionBar") as Map<String, Any?>) else ActionBarConfiguration(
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
        viewFinder = if (source.containsKey("viewFinder")) PermanentViewFinderConfiguration(source.get("viewFinder") as Map<String, Any?>) else PermanentViewFinderConfiguration(
            style = FinderCorneredStyle(GalleroColor("?sbColorSurface", false), 2.0),
            aspectRatio = AspectRatio(1.586, 1.0),
            minimumInsets = EdgeInsets(24.0, 24.0, 24.0, 24.0)
        ),
        scannerConfiguration = if (source.containsKey("scannerConfiguration")) CreditCardScannerConfiguration(source.get("scannerConfiguration") as Map<String, Any?>) else CreditCardScannerConfiguration(),
        exampleOverlayVisible = if (source.containsKey("exampleOverlayVisible")) source.get("exampleOverlayVisible") as Boolean else true,
        scanningProgress = if (source.containsKey("scanningProgress")) CreditCardScanningProgressConfiguration(source.get("scanningProgress") as Map<String, Any?>) else CreditCardScanningProgressConfiguration(),
        scanIncompleteDataTimeout = if (source.containsKey("scanIncompleteDataTimeout")) (source.get("scanIncompleteDataTimeout") as Number).toInt() else 3000,
        successOverlay = if (source.containsKey("successOverlay")) ScanCompletionOverlay(source.get("successOverlay") as Map<String, Any?>) else ScanCompletionOverlay(),
        incompleteDataOverlay = if (source.containsKey("incompleteDataOverlay")) ScanCompletionOverlay(source.get("incompleteDataOverlay") as Map<String, Any?>) else ScanCompletionOverlay(
            message = StyledText(text = "?completionOverlayIncompleteDataMessage")
        ),
        sound = if (source.containsKey("sound")) Sound(source.get("sound") as Map<String, Any?>) else Sound(),
        vibration = if (source.containsKey("vibration")) Vibration(source.get("vibration") as Map<String, Any?>) else Vibration(),
        keepScreenOn = if (source.containsKey("keepScreenOn")) source.get("keepScreenOn") as Boolean else true
    )
    // Converts the JSONObject with toMap and passes the result to the map constructor. Any key
    // absent from the converted map therefore falls back to the same defaults, and the same cast
    // rules apply to the keys that are present.
    constructor(json: JSONObject) : this(json.toMap())
}
