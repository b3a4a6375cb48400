/*
 * Holds every setting of the document data extractor screen: texts, colors, camera and permission
 * screen, guidance, top and action bars, view finder, scanner settings, timeouts, four alert
 * dialogs, sound, vibration and screen wake. An instance is made from defaults, from a Map or JSON
 * object, from a Parcel, or by clone, and leaves as JSON through toJson or as a Parcel through
 * writeToParcel. The Map constructor and toJson share the same key names, so JSON written by
 * toJson can be read back by the JSON constructor. writeToParcel and the CREATOR share one field
 * order and one encoding per field, so a change to one needs the same change to the other. Fields
 * are vars, so callers can change a loaded configuration before passing it on.
 */
package io.gallero.sdk.ui_v2.documentdata.configuration

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.ui.style.ScreenOrientation
import app.ui.style.ThemeMode
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.documentdata.DocumentDataExtractorConfiguration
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
 * Document Data Extractor screen configuration.
 */
data class DocumentDataExtractorScreenConfiguration(

    val version: String = "1.0",

    val screen: String = "DocumentDataExtractor",

    var localization: DocumentDataExtractorScreenTextLocalization = DocumentDataExtractorScreenTextLocalization(),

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
        StyledText(
            text = "?cameraPermissionEnableCameraTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        StyledText(
            text = "?cameraPermissionEnableCameraExplanation",
            color = GalleroColor("?sbColorOnSurfaceVariant", false)
        )
    ),

    var topUserGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
        title = StyledText(text = "?topUserGuidance")
    ),

    /**
     * The configuration for the scan status user guidance
     */
    var scanStatusUserGuidance: DocumentDataExtractorGuidanceConfiguration = DocumentDataExtractorGuidanceConfiguration(),

    var topBar: TopBarConfiguration = TopBarConfiguration(
        title = StyledText(text = "?topBarTitle", visible = true),
        cancelButton = ButtonConfiguration(
            text = "?topBarCancelButton",
            accessibilityDescription = "?accessibilityDescriptionCancelButton",
            background = BackgroundStyle(
                fillColor = GalleroColor("#00000000", false),
                strokeColor = GalleroColor("#00000000", false),
                strokeWidth = 0.0
            ),
            foreground = ForegroundStyle(
                color = GalleroColor("?sbColorOnPrimary", false)
            )
        )
    ),

    /**
     * The configuration for the button responsible for opening the Intro Screen
     */
    var topBarOpenIntroScreenButton: IconButton = IconButton(
        accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
        color = GalleroColor("?sbColorOnPrimary", false)
    ),

    /**
     * The configuration for the Intro Screen
     */
    var introScreen: DocumentDataExtractorIntroScreenConfiguration = DocumentDataExtractorIntroScreenConfiguration(),

    var actionBar: ActionBarConfiguration = ActionBarConfiguration(
        flipCameraButton = RoundButton(
            visible = false,
            accessibilityDescription = "?accessibilityDescriptionFlipCameraButton",
            accessibilityState = "?accessibilityStateFlipCameraBackButton",
            activeAccessibilityState = "?accessibilityStateFlipCameraFrontButton",
            backgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
            foregroundColor = GalleroColor("?sbColorOnPrimary", false),
            activeBackgroundColor = GalleroColor("?sbColorWarning", false),
            activeForegroundColor = GalleroColor("#1C1B1F", false)
        )
    ),

    var viewFinder: PermanentViewFinderConfiguration = PermanentViewFinderConfiguration(
        style = FinderCorneredStyle(
            strokeColor = GalleroColor("?sbColorSurface", false),
            strokeWidth = 2.0
        ),
        aspectRatio = AspectRatio(3.0, 2.0),
        minimumInsets = EdgeInsets(24.0, 24.0, 24.0, 24.0)
    ),

    /**
     * Document data extractor scanner configuration
     */
    var scannerConfiguration: DocumentDataExtractorConfiguration = DocumentDataExtractorConfiguration(),

    /**
     * Extraction progress indication configuration
     */
    var extractionProgress: DocumentDataExtractionProgressConfiguration = DocumentDataExtractionProgressConfiguration(),

    /**
     * Period of time during which a document is still being looked for
     */
    var noDocumentFoundTimeout: Int = 5000,

    /**
     * Period of time during which the data of a detected document is accumulated
     */
    var accumulationTimeout: Int = 3000,

    /**
     * The success overlay configuration
     */
    var successOverlay: ScanCompletionOverlay = ScanCompletionOverlay(),

    /**
     * The configuration for the alert dialog shown if no document was found during [noDocumentFoundTimeout]
     */
    var noDocumentDetectedAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        title = StyledText(
            text = "?documentDataExtractorNoDocumentDetectedAlertTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
            text = "?documentDataExtractorNoDocumentDetectedAlertSubtitle",
            color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        sheetColor = GalleroColor("?sbColorSurface", false),
        modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
        dividerColor = GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
            visible = true,
            text = "?documentDataExtractorAlertRetryButton",
            accessibilityDescription = "?accessibilityDescriptionRetryButton",
            background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
            foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
            visible = true,
            text = "?documentDataExtractorAlertCloseScannerButton",
            accessibilityDescription = "?accessibilityDescriptionCloseScannerButton",
            background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
            foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        )
    ),

    /**
     * The configuration for the alert dialog shown if the document was found but could not be processed
     */
    var cantProcessDocumentAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        title = StyledText(
            text = "?documentDataExtractorCantProcessDocumentAlertTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
            text = "?documentDataExtractorCantProcessDocumentAlertSubtitle",
            color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        sheetColor = GalleroColor("?sbColorSurface", false),
        modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
        dividerColor = GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
            visible = true,
            text = "?documentDataExtractorAlertRetryButton",
            accessibilityDescription = "?accessibilityDescriptionRetryButton",
            background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
            foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
            visible = true,
            text = "?documentDataExtractorAlertCloseScannerButton",
            accessibilityDescription = "?accessibilityDescriptionCloseScannerButton",
            background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
            foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        )
    ),

    /**
     * The configuration for the alert dialog shown if the document of an unsupported type is found
     */
    var unsupportedDocumentAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        title = StyledText(
            text = "?documentDataExtractorUnsupportedDocumentAlertTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
            text = "?documentDataExtractorUnsupportedDocumentAlertSubtitle",
            color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        sheetColor = GalleroColor("?sbColorSurface", false),
        modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
        dividerColor = GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
            visible = true,
            text = "?documentDataExtractorAlertRetryButton",
            accessibilityDescription = "?accessibilityDescriptionRetryButton",
            background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
            foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
            visible = true,
            text = "?documentDataExtractorAlertCloseScannerButton",
            accessibilityDescription = "?accessibilityDescriptionCloseScannerButton",
            background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
            foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        )
    ),

    /**
     * The configuration for the alert dialog shown if the document scanning/processing takes too long
     */
    var scanningTooLongAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
        title = StyledText(
            text = "?documentDataExtractorScanningTooLongAlertTitle",
            color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
            text = "?documentDataExtractorScanningTooLongAlertSubtitle",
            color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        sheetColor = GalleroColor("?sbColorSurface", false),
        modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
        dividerColor = GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
            visible = true,
            text = "?documentDataExtractorAlertRetryButton",
            accessibilityDescription = "?accessibilityDescriptionRetButton",
            background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
            foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
            visible = true,
            text = "?documentDataExtractorAlertCloseScannerButton",
            accessibilityDescription = "?accessibilityDescriptionCloseScannerButton",
            background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
            foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        )
    ),

    var sound: Sound = Sound(),

    var vibration: Vibration = Vibration(),

    var keepScreenOn: Boolean = true

) : Parcelable {

    // Builds a configuration from a loosely typed map, one key per field; a missing key gives the
    // same default as the primary constructor, so an empty map equals default(). A key that is
    // present but holds null or a value of the wrong type is not treated as missing: the cast
    // throws, for example a "version" of 1 or a "keepScreenOn" of "true" fails. Nested sections
    // are cast to Map and passed to that type's own map constructor. Timeouts accept any Number
    // and are cut to Int, so 2500.7 becomes 2500 and a Long of 3000000000 wraps to -1294967296.
    constructor(source: Map<String, Any?>) : this(
        version = if(source.containsKey("version")) source["version"] as String else "1.0",
        screen = if(source.containsKey("screen")) source["screen"] as String else "DocumentDataExtractor",
        localization = if(source.containsKey("localization")) DocumentDataExtractorScreenTextLocalization(source["localization"] as Map<String, Any?>) else DocumentDataExtractorScreenTextLocalization(),
        palette = if(source.containsKey("palette")) Palette(source["palette"] as Map<String, Any?>) else Palette(),
        backgroundColor = if(source.containsKey("backgroundColor")) GalleroColor(source["backgroundColor"] as String, false) else GalleroColor("?sbColorSurfaceLow", false),
        cameraConfiguration = if(source.containsKey("cameraConfiguration")) CameraConfiguration(source["cameraConfiguration"] as Map<String, Any?>) else CameraConfiguration(orientationLockMode = ScreenOrientation.PORTRAIT),
        cameraPermission = if(source.containsKey("cameraPermission")) CameraPermissionScreen(source["cameraPermission"] as Map<String, Any?>) else CameraPermissionScreen(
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
        StyledText(
        text = "?cameraPermissionEnableCameraTitle",
        color = GalleroColor("?sbColorOnSurface", false)
        ),
        StyledText(
        text = "?cameraPermissionEnableCameraExplanation",
        color = GalleroColor("?sbColorOnSurfaceVariant", false)
        )
        ),
        topUserGuidance = if(source.containsKey("topUserGuidance")) UserGuidanceConfiguration(source["topUserGuidance"] as Map<String, Any?>) else UserGuidanceConfiguration(title = StyledText(text = "?topUserGuidance")),
        scanStatusUserGuidance = if(source.containsKey("scanStatusUserGuidance")) DocumentDataExtractorGuidanceConfiguration(source["scanStatusUserGuidance"] as Map<String, Any?>) else DocumentDataExtractorGuidanceConfiguration(),
        topBar = if(source.containsKey("topBar")) TopBarConfiguration(source["topBar"] as Map<String, Any?>) else TopBarConfiguration(
        title = StyledText(text = "?topBarTitle", visible = true),
        cancelButton = ButtonConfiguration(
        text = "?topBarCancelButton",
        accessibilityDescription = "?accessibilityDescriptionCancelButton",
        background = BackgroundStyle(
        fillColor = GalleroColor("#00000000", false),
        strokeColor = GalleroColor("#00000000", false),
        strokeWidth = 0.0
        ),
        foreground = ForegroundStyle(
        color = GalleroColor("?sbColorOnPrimary", false)
        )
        )
        ),
        topBarOpenIntroScreenButton = if(source.containsKey("topBarOpenIntroScreenButton")) IconButton(source["topBarOpenIntroScreenButton"] as Map<String, Any?>) else IconButton(
        accessibilityDescription = "?accessibilityDescriptionOpenIntroScreenButton",
        color = GalleroColor("?sbColorOnPrimary", false)
        ),
        introScreen = if(source.containsKey("introScreen")) DocumentDataExtractorIntroScreenConfiguration(source["introScreen"] as Map<String, Any?>) else DocumentDataExtractorIntroScreenConfiguration(),
        actionBar = if(source.containsKey("actionBar")) ActionBarConfiguration(source["actionBar"] as Map<String, Any?>) else ActionBarConfiguration(
        flipCameraButton = RoundButton(
        visible = false,
        accessibilityDescription = "?accessibilityDescriptionFlipCameraButton",
        accessibilityState = "?accessibilityStateFlipCameraBackButton",
        activeAccessibilityState = "?accessibilityStateFlipCameraFrontButton",
        backgroundColor = GalleroColor("?sbColorSurfaceHigh", false),
        foregroundColor = GalleroColor("?sbColorOnPrimary", false),
        activeBackgroundColor = GalleroColor("?sbColorWarning", false),
        activeForegroundColor = GalleroColor("#1C1B1F", false)
        )
        ),
        viewFinder = if(source.containsKey("viewFinder")) PermanentViewFinderConfiguration(source["viewFinder"] as Map<String, Any?>) else PermanentViewFinderConfiguration(
        style = FinderCorneredStyle(
        strokeColor = GalleroColor("?sbColorSurface", false),
        strokeWidth = 2.0
        ),
        aspectRatio = AspectRatio(3.0, 2.0),
        minimumInsets = EdgeInsets(24.0, 24.0, 24.0, 24.0)
        ),
        scannerConfiguration = if(source.containsKey("scannerConfiguration")) DocumentDataExtractorConfiguration(source["scannerConfiguration"] as Map<String, Any?>) else DocumentDataExtractorConfiguration(),
        extractionProgress = if(source.containsKey("extractionProgress")) DocumentDataExtractionProgressConfiguration(source["extractionProgress"] as Map<String, Any?>) else DocumentDataExtractionProgressConfiguration(),
        noDocumentFoundTimeout = if(source.containsKey("noDocumentFoundTimeout")) (source["noDocumentFoundTimeout"] as Number).toInt() else 5000,
        accumulationTimeout = if(source.containsKey("accumulationTimeout")) (source["accumulationTimeout"] as Number).toInt() else 3000,
        successOverlay = if(source.containsKey("successOverlay")) ScanCompletionOverlay(source["successOverlay"] as Map<String, Any?>) else ScanCompletionOverlay(),
        noDocumentDetectedAlertDialog = if(source.containsKey("noDocumentDetectedAlertDialog")) GalleroAlertDialog(source["noDocumentDetectedAlertDialog"] as Map<String, Any?>) else GalleroAlertDialog(
        title = StyledText(
        text = "?documentDataExtractorNoDocumentDetectedAlertTitle",
        color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
        text = "?documentDataExtractorNoDocumentDetectedAlertSubtitle",
        color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        sheetColor = GalleroColor("?sbColorSurface", false),
        modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
        dividerColor = GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
        visible = true,
        text = "?documentDataExtractorAlertRetryButton",
        accessibilityDescription = "?accessibilityDescriptionRetryButton",
        background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
        foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
        visible = true,
        text = "?documentDataExtractorAlertCloseScannerButton",
        accessibilityDescription = "?accessibilityDescriptionCloseScannerButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
        foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        )
        ),
        cantProcessDocumentAlertDialog = if(source.containsKey("cantProcessDocumentAlertDialog")) GalleroAlertDialog(source["cantProcessDocumentAlertDialog"] as Map<String, Any?>) else GalleroAlertDialog(
        title = StyledText(
        text = "?documentDataExtractorCantProcessDocumentAlertTitle",
        color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
        text = "?documentDataExtractorCantProcessDocumentAlertSubtitle",
        color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        sheetColor = GalleroColor("?sbColorSurface", false),
        modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
        dividerColor = GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
        visible = true,
        text = "?documentDataExtractorAlertRetryButton",
        accessibilityDescription = "?accessibilityDescriptionRetryButton",
        background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
        foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
        visible = true,
        text = "?documentDataExtractorAlertCloseScannerButton",
        accessibilityDescription = "?accessibilityDescriptionCloseScannerButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
        foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        )
        ),
        unsupportedDocumentAlertDialog = if(source.containsKey("unsupportedDocumentAlertDialog")) GalleroAlertDialog(source["unsupportedDocumentAlertDialog"] as Map<String, Any?>) else GalleroAlertDialog(
        title = StyledText(
        text = "?documentDataExtractorUnsupportedDocumentAlertTitle",
        color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
        text = "?documentDataExtractorUnsupportedDocumentAlertSubtitle",
        color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        sheetColor = GalleroColor("?sbColorSurface", false),
        modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
        dividerColor = GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
        visible = true,
        text = "?documentDataExtractorAlertRetryButton",
        accessibilityDescription = "?accessibilityDescriptionRetryButton",
        background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
        foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
        visible = true,
        text = "?documentDataExtractorAlertCloseScannerButton",
        accessibilityDescription = "?accessibilityDescriptionCloseScannerButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
        foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        )
        ),
        scanningTooLongAlertDialog = if(source.containsKey("scanningTooLongAlertDialog")) GalleroAlertDialog(source["scanningTooLongAlertDialog"] as Map<String, Any?>) else GalleroAlertDialog(
        title = StyledText(
        text = "?documentDataExtractorScanningTooLongAlertTitle",
        color = GalleroColor("?sbColorOnSurface", false)
        ),
        subtitle = StyledText(
        text = "?documentDataExtractorScanningTooLongAlertSubtitle",
        color = GalleroColor("?sbColorOnSurfaceVariant", false)
        ),
        sheetColor = GalleroColor("?sbColorSurface", false),
        modalOverlayColor = GalleroColor("?sbColorModalOverlay", false),
        dividerColor = GalleroColor("?sbColorOutline", false),
        okButton = ButtonConfiguration(
        visible = true,
        text = "?documentDataExtractorAlertRetryButton",
        accessibilityDescription = "?accessibilityDescriptionRetButton",
        background = BackgroundStyle(GalleroColor("?sbColorPrimary", false), GalleroColor("?sbColorPrimary", false), 1.0),
        foreground = ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        cancelButton = ButtonConfiguration(
        visible = true,
        text = "?documentDataExtractorAlertCloseScannerButton",
        accessibilityDescription = "?accessibilityDescriptionCloseScannerButton",
        background = BackgroundStyle(GalleroColor("#00000000", false), GalleroColor("#00000000", false), 1.0),
        foreground = ForegroundStyle(false, GalleroColor("?sbColorPrimary", false), false)
        )
        ),
        sound = if(source.containsKey("sound")) Sound(source["sound"] as Map<String, Any?>) else Sound(),
        vibration = if(source.containsKey("vibration")) Vibration(source["vibration"] as Map<String, Any?>) else Vibration(),
        keepScreenOn = if(source.containsKey("keepScreenOn")) source["keepScreenOn"] as Boolean else true
    )

    // Converts the JSON object with toMap and then goes through the Map constructor, so the same
    // key names, defaults and cast rules apply to JSON input as to map input.
    constructor(json: JSONObject) : this(json.toMap())

    // Android looks up a Parcelable's creator through a static field named CREATOR, which
    // @JvmField provides here; default() is marked @JvmStatic so Java callers can call it on the
    // class without naming the companion.
    companion object {
        /**
         * Reads the fields in the order written by [writeToParcel]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDataExtractorScreenConfiguration> =
            object : Parcelable.Creator<DocumentDataExtractorScreenConfiguration> {
                // Rebuilds the object by reading the parcel strictly in sequence; each read moves
                // the parcel position, so reading one field with the wrong method or out of turn
                // shifts every later field and leads to wrong values or an exception.
                override fun createFromParcel(parcel: Parcel): DocumentDataExtractorScreenConfiguration {
                    // readParcelable needs a class loader to instantiate the concrete class named
                    // in the parcel; the loader of this class is used for all nested types read
                    // below.
                    val classLoader = DocumentDataExtractorScreenConfiguration::class.java.classLoader
                    // Arguments are positional, so their order must match both the primary
                    // constructor's parameter order and the order of writeToParcel. The !! on each
                    // string and parcelable read turns a null into an exception at once;
                    // writeToParcel only writes non-null values, so a null here means the parcel
                    // was not written by this class. Sections written with their own writeToParcel
                    // carry no class name and are read with parcelableCreator, while sections
                    // written with writeParcelable are read with readParcelable.
                    return DocumentDataExtractorScreenConfiguration(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcelableCreator<DocumentDataExtractorScreenTextLocalization>().createFromParcel(parcel),
                        parcel.readParcelable<Palette>(classLoader)!!,
                        parcel.readParcelable<GalleroColor>(classLoader)!!,
                        parcel.readParcelable<CameraConfiguration>(classLoader)!!,
                        parcel.readParcelable<CameraPermissionScreen>(classLoader)!!,
                        parcel.readParcelable<UserGuidanceConfiguration>(classLoader)!!,
                        parcelableCreator<DocumentDataExtractorGuidanceConfiguration>().createFromParcel(parcel),
                        parcel.readParcelable<TopBarConfiguration>(classLoader)!!,
                        parcel.readParcelable<IconButton>(classLoader)!!,
                        parcelableCreator<DocumentDataExtractorIntroScreenConfiguration>().createFromParcel(parcel),
                        parcel.readParcelable<ActionBarConfiguration>(classLoader)!!,
                        parcel.readParcelable<PermanentViewFinderConfiguration>(classLoader)!!,
                        parcel.readParcelable<DocumentDataExtractorConfiguration>(classLoader)!!,
                        parcelableCreator<DocumentDataExtractionProgressConfiguration>().createFromParcel(parcel),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readParcelable<ScanCompletionOverlay>(classLoader)!!,
                        parcel.readParcelable<GalleroAlertDialog>(classLoader)!!,
                        parcel.readParcelable<GalleroAlertDialog>(classLoader)!!,
                        parcel.readParcelable<GalleroAlertDialog>(classLoader)!!,
                        parcel.readParcelable<GalleroAlertDialog>(classLoader)!!,
                        parcel.readParcelable<Sound>(classLoader)!!,
                        parcel.readParcelable<Vibration>(classLoader)!!,
                        parcel.readInt() != 0
                    )
                }

                // Gives the Parcelable framework an array of the requested size with every slot
                // null, to be filled by createFromParcel.
                override fun newArray(size: Int): Array<DocumentDataExtractorScreenConfiguration?> =
                    arrayOfNulls(size)
            }

        /**
         * Create configuration object with default values
         */
        @JvmStatic
        fun default(): DocumentDataExtractorScreenConfiguration =
            DocumentDataExtractorScreenConfiguration()
    }

    /**
     * Deep copy of the object
     */
    fun clone(): DocumentDataExtractorScreenConfiguration =
        DocumentDataExtractorScreenConfiguration(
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
            extractionProgress = extractionProgress.clone(),
            noDocumentFoundTimeout = noDocumentFoundTimeout,
            accumulationTimeout = accumulationTimeout,
            successOverlay = successOverlay.clone(),
            noDocumentDetectedAlertDialog = noDocumentDetectedAlertDialog.clone(),
            cantProcessDocumentAlertDialog = cantProcessDocumentAlertDialog.clone(),
            unsupportedDocumentAlertDialog = unsupportedDocumentAlertDialog.clone(),
            scanningTooLongAlertDialog = scanningTooLongAlertDialog.clone(),
            sound = sound.clone(),
            vibration = vibration.clone(),
            keepScreenOn = keepScreenOn
        )

    /**
     * Convert the configuration object to JSON object
     * @param config the configuration for JSON serialization
     */
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        // Each key put below has the same spelling as in the Map constructor, which is what lets
        // the JSON constructor read this output back.
        val root = JSONObject()
        // version and screen are written as plain strings because the Map constructor casts them
        // with as String.
        root.put("version", version)
        // A caller-supplied screen value is written as it is, so a changed value survives a JSON
        // round trip.
        root.put("screen", screen)
        // The same config object is handed to every nested toJson call, so one ToJsonConfiguration
        // governs the whole tree of nested sections.
        root.put("localization", localization.toJson(config))
        // The palette is serialized by its own toJson and read back by its own map constructor
        // under this same key.
        root.put("palette", palette.toJson(config))
        // Unlike its siblings, the color's toJson takes no config. The Map constructor casts this
        // key's value to String, so whatever ends up under this key must read back as a string.
        root.put("backgroundColor", backgroundColor.toJson())
        // If this key is absent when reading, the default locks orientation to portrait; when
        // present, the nested map alone decides the camera settings.
        root.put("cameraConfiguration", cameraConfiguration.toJson(config))
        // The permission screen default is long and built inline; writing it out here means a
        // reload does not depend on that inline default.
        root.put("cameraPermission", cameraPermission.toJson(config))
        // Top guidance and the scan status guidance below are separate sections with separate
        // types and keys, so each must be written under its own name.
        root.put("topUserGuidance", topUserGuidance.toJson(config))
        // Read back by DocumentDataExtractorGuidanceConfiguration's map constructor, which takes
        // the nested map under this key.
        root.put("scanStatusUserGuidance", scanStatusUserGuidance.toJson(config))
        // The top bar includes the cancel button's text and colors; all of it travels inside this
        // one nested object.
        root.put("topBar", topBar.toJson(config))
        // The intro screen button is kept apart from the top bar object, so it needs its own key
        // to survive the round trip.
        root.put("topBarOpenIntroScreenButton", topBarOpenIntroScreenButton.toJson(config))
        // Holds the intro screen section, read back by
        // DocumentDataExtractorIntroScreenConfiguration's map constructor.
        root.put("introScreen", introScreen.toJson(config))
        // The action bar carries the flip camera button, hidden by default; whatever visibility is
        // set is written as part of this object.
        root.put("actionBar", actionBar.toJson(config))
        // The view finder default has a 3.0 by 2.0 aspect ratio and 24.0 insets on each side; a
        // changed ratio or inset is preserved here.
        root.put("viewFinder", viewFinder.toJson(config))
        // The scanner settings come from another package and are serialized by that type's own
        // toJson with the same config.
        root.put("scannerConfiguration", scannerConfiguration.toJson(config))
        // Extraction progress is read back through its own map constructor under this key.
        root.put("extractionProgress", extractionProgress.toJson(config))
        // Written as an Int; the Map constructor accepts any Number for this key, so a reader that
        // yields 5000.0 still loads it as 5000.
        root.put("noDocumentFoundTimeout", noDocumentFoundTimeout)
        // Same encoding as the timeout above; when the key is absent on reading, the value falls
        // back to 3000.
        root.put("accumulationTimeout", accumulationTimeout)
        // The success overlay is written through its own toJson and rebuilt by
        // ScanCompletionOverlay's map constructor.
        root.put("successOverlay", successOverlay.toJson(config))
        // The four alert dialogs share one type, so only the key tells them apart; writing a
        // dialog under another dialog's key would show it in the wrong situation after reload.
        root.put("noDocumentDetectedAlertDialog", noDocumentDetectedAlertDialog.toJson(config))
        // Written in full even when unchanged, so a reload does not rely on the inline default
        // built in the Map constructor.
        root.put("cantProcessDocumentAlertDialog", cantProcessDocumentAlertDialog.toJson(config))
        // Same shape as the other dialogs: title, subtitle, sheet, overlay and divider colors,
        // plus OK and cancel buttons.
        root.put("unsupportedDocumentAlertDialog", unsupportedDocumentAlertDialog.toJson(config))
        // The last of the four dialogs; its key matches the one checked by the Map constructor.
        root.put("scanningTooLongAlertDialog", scanningTooLongAlertDialog.toJson(config))
        // Sound and vibration are serialized by their own toJson and read back by their own map
        // constructors.
        root.put("sound", sound.toJson(config))
        // Absent on reading, this key yields a fresh Vibration with that type's defaults.
        root.put("vibration", vibration.toJson(config))
        // Stored as a JSON boolean because the Map constructor casts this key to Boolean; a string
        // such as "true" would fail that cast.
        root.put("keepScreenOn", keepScreenOn)
        // The finished object has one entry per field, so all 26 fields survive a round trip
        // through the JSON constructor.
        return root
    }

    /**
     * Implementation of [Parcelable] interfaces
     */
    override fun describeContents(): Int = 0

    // Writes the fields in the exact order and encoding that createFromParcel reads them; both
    // sides must be changed together.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Non-null strings, matched by the first two readString()!! calls in the creator.
        dest.writeString(version)
        // Written right after version; the creator expects screen as its second string.
        dest.writeString(screen)
        // Written with the section's own writeToParcel, so no class name precedes the data; the
        // creator reads it with parcelableCreator of the exact type.
        localization.writeToParcel(dest, flags)
        // writeParcelable puts the class name before the data, which readParcelable uses with the
        // class loader to pick the class to build.
        dest.writeParcelable(palette, flags)
        // Same class-name-prefixed encoding, matched by readParcelable of GalleroColor.
        dest.writeParcelable(backgroundColor, flags)
        // Passed the same flags as the outer call, so nested writes see the same write context.
        dest.writeParcelable(cameraConfiguration, flags)
        // Matches the CameraPermissionScreen read that comes seventh in the creator.
        dest.writeParcelable(cameraPermission, flags)
        // Matches the UserGuidanceConfiguration read; placing it after the guidance below would
        // break both reads.
        dest.writeParcelable(topUserGuidance, flags)
        // Direct write again, paired with parcelableCreator of
        // DocumentDataExtractorGuidanceConfiguration; using writeParcelable here instead would add
        // a class name the reader does not expect.
        scanStatusUserGuidance.writeToParcel(dest, flags)
        // Class-name-prefixed, matched by readParcelable of TopBarConfiguration.
        dest.writeParcelable(topBar, flags)
        // Matched by readParcelable of IconButton, which comes right after the top bar in the
        // creator.
        dest.writeParcelable(topBarOpenIntroScreenButton, flags)
        // Direct write, paired with parcelableCreator of
        // DocumentDataExtractorIntroScreenConfiguration.
        introScreen.writeToParcel(dest, flags)
        // Matched by readParcelable of ActionBarConfiguration.
        dest.writeParcelable(actionBar, flags)
        // Matched by readParcelable of PermanentViewFinderConfiguration.
        dest.writeParcelable(viewFinder, flags)
        // Matched by readParcelable of DocumentDataExtractorConfiguration.
        dest.writeParcelable(scannerConfiguration, flags)
        // The last section written directly, paired with parcelableCreator of
        // DocumentDataExtractionProgressConfiguration.
        extractionProgress.writeToParcel(dest, flags)
        // Two plain ints in a row; the creator reads them with two readInt calls, so swapping
        // these would exchange the timeouts without any error.
        dest.writeInt(noDocumentFoundTimeout)
        // Read by the second readInt, which fills the accumulationTimeout parameter.
        dest.writeInt(accumulationTimeout)
        // Matched by readParcelable of ScanCompletionOverlay.
        dest.writeParcelable(successOverlay, flags)
        // The four dialogs share one type, so a wrong order here would not fail but would place
        // each dialog in another dialog's field; for example, the scanning-too-long dialog could
        // show when no document was found.
        dest.writeParcelable(noDocumentDetectedAlertDialog, flags)
        // Second of the four dialog reads in the creator.
        dest.writeParcelable(cantProcessDocumentAlertDialog, flags)
        // Third of the four dialog reads in the creator.
        dest.writeParcelable(unsupportedDocumentAlertDialog, flags)
        // Fourth and last dialog, filling the scanningTooLongAlertDialog parameter.
        dest.writeParcelable(scanningTooLongAlertDialog, flags)
        // Matched by readParcelable of Sound.
        dest.writeParcelable(sound, flags)
        // Matched by readParcelable of Vibration, the last parcelable read.
        dest.writeParcelable(vibration, flags)
        // Parcel has no boolean write here, so the flag travels as 1 or 0 and the creator turns it
        // back with != 0; any non-zero value reads as true.
        dest.writeInt(if (keepScreenOn) 1 else 0)
    }
}
