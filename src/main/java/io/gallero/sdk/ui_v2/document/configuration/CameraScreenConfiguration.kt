/*
 * Holds every setting of the document camera screen in one mutable data class and moves it between
 * three forms: a key-value map or JSONObject coming in, a JSONObject going out, and an Android
 * Parcel in both directions. The map constructor, toJson and the parcel code each cover the same
 * 23 properties. The map and JSON forms find each property by its key, while writeToParcel and
 * Creator.createFromParcel depend on handling the properties in one fixed order. Nested sections
 * are built, cloned, serialized and parcelled by their own types, so this class mainly forwards to
 * them. The companion supplies the CREATOR field Android looks up and a default() factory.
 */
package io.gallero.sdk.ui_v2.document.configuration

import app.ui.style.ThemeMode
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerConfiguration
import io.gallero.sdk.documentscanner.DocumentScannerParameters
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import io.gallero.sdk.ui_v2.common.ForegroundStyle
import io.gallero.sdk.ui_v2.common.IconButton
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.common.Timeouts
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import io.gallero.sdk.ui_v2.common.Vibration
import io.gallero.sdk.ui_v2.common.ViewFinderConfiguration
import org.json.JSONObject

/**
 * View configuration of the camera screen.
 */
data class CameraScreenConfiguration (
        /**
         * Customized acknowledgement screen settings.
         */
        var acknowledgement: AcknowledgementScreenConfiguration = AcknowledgementScreenConfiguration(),
        /**
         * Customized introduction screen settings.
         */
        var introduction: IntroductionScreenConfiguration = IntroductionScreenConfiguration(),
        /**
         * Configuration of the scan assistance overlay.
         */
        var scanAssistanceOverlay: ScanAssistanceOverlay = ScanAssistanceOverlay(),
        /**
         * Customized camera permission screen settings.
         */
        var cameraPermission: CameraPermissionScreen = CameraPermissionScreen(
                ThemeMode.DARK,
                GalleroColor("?sbColorSurface", false),
                GalleroColor("?sbColorOutline", false),
                IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
                ButtonConfiguration(
                        true,
                        "?cameraPermissionEnableCameraButton",
                        "?accessibilityDescriptionCameraPermissionEnableCameraButton",
                        BackgroundStyle(
                                GalleroColor("?sbColorPrimary", false),
                                GalleroColor("?sbColorPrimary", false),
                                0.0
                        ),
                        ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false)
                ),
                ButtonConfiguration(
                        true,
                        "?cameraPermissionCloseButton",
                        "?accessibilityDescriptionCameraPermissionCloseButton",
                        BackgroundStyle(
                                GalleroColor("#00000000", false),
                                GalleroColor("#00000000", false),
                                0.0
                        ),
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
        /**
         * Text for the top bar title.
         * Default: ?cameraTopBarTitle
         */
        var topBarTitle: StyledText = StyledText(
                text = "?cameraTopBarTitle",
                color = GalleroColor("?sbColorOnPrimary", false)
        ),
        /**
         * Configuration of the introduction button in the top bar.
         */
        var topBarIntroButton: IconButton = IconButton(
                color = GalleroColor("?sbColorOnPrimary", false),
                accessibilityDescription = "?accessibilityDescriptionCameraTopBarIntroButton"
        ),
        /**
         * Configuration of the back button in the top bar of camera screen.
         */
        var topBarBackButton: ButtonConfiguration = ButtonConfiguration(
                true,
                "?cameraTopBarCancelButtonTitle",
                "?accessibilityDescriptionCameraTopBarCancelButton",
                BackgroundStyle(
                        GalleroColor("#00000000", false),
                        GalleroColor("#00000000", false),
                        0.0
                ),
                ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
        ),
        /**
         * Configuration of the user guidance in the top bar of the camera screen.
         */
        var topUserGuidance: UserGuidanceConfiguration = UserGuidanceConfiguration(
                title = StyledText(
                        text = "?cameraTopGuidance",
                        color = GalleroColor("?sbColorOnPrimary", false)
                )
        ),
        /**
         * Configuration of the user guidance.
         */
        var userGuidance: DocumentScannerUserGuidance = DocumentScannerUserGuidance(),
        /**
         * Background color of the camera screen.
         */
        var backgroundColor: GalleroColor = GalleroColor("#000000FF", false),
        /**
         * Whether captured images are rotated automatically.
         * Default: true
         */
        var autoRotateImages: Boolean = true,
        /**
         * Whether the review screen is opened after each scan.
         * Default: false
         */
        var openReviewAfterEachScan: Boolean = false,
        /**
         * Configuration of the camera.
         */
        var cameraConfiguration: DocumentScannerCameraConfiguration = DocumentScannerCameraConfiguration(),
        /**
         * Parameters of the document scanner.
         */
        var scannerParameters: DocumentScannerParameters = DocumentScannerParameters(),
        /**
         * Configuration of the document polygon.
         */
        var polygon: DocumentPolygonConfiguration = DocumentPolygonConfiguration(),
        /**
         * Configuration of the bottom bar of the camera screen.
         */
        var bottomBar: CameraBottomBar = CameraBottomBar(),
        /**
         * Configuration of the viewfinder.
         */
        var viewFinder: ViewFinderConfiguration = ViewFinderConfiguration(
                aspectRatio = AspectRatio(21.0, 29.0),
                visible = false
        ),
        /**
         * Configuration of the capture feedback.
         */
        var captureFeedback: CaptureFeedback = CaptureFeedback(),
        /**
         * Configuration of vibration.
         */
        var vibration: Vibration = Vibration(true),
        /**
         * Configuration of timeouts.
         */
        var timeouts: Timeouts = Timeouts(0, 0),
        /**
         * Configuration of the alert dialog that shows if limit is reached.
         */
        var limitReachedAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
                title = StyledText(
                        text = "?cameraLimitReachedAlertTitle",
                        color = GalleroColor("?sbColorOnSurface", false)
                ),
                subtitle = StyledText(
                        text = "?cameraLimitReachedAlertSubtitle",
                        color = GalleroColor("?sbColorOnSurfaceVariant", false)
                ),
                okButton = ButtonConfiguration(
                        text = "?cameraLimitReachedOkButtonTitle",
                        accessibilityDescription = "?accessibilityDescriptionCameraLimitReachedOkButton",
                        background = BackgroundStyle(
                                strokeColor = GalleroColor("?sbColorPrimary", false)
                        ),
                        foreground = ForegroundStyle(
                                color = GalleroColor("?sbColorOnPrimary", false)
                        )
                ),
                cancelButton = ButtonConfiguration(
                        visible = false
                )
        ),
        /**
         * Configuration of the cancel alert dialog that shows if cancel is pressed.
         */
        var cancelAlertDialog: GalleroAlertDialog = GalleroAlertDialog(
                title = StyledText(
                        text = "?cameraCancelAlertTitle",
                        color = GalleroColor("?sbColorOnSurface", false)
                ),
                subtitle = StyledText(
                        text = "?cameraCancelAlertSubtitle",
                        color = GalleroColor("?sbColorOnSurfaceVariant", false)
                ),
                okButton = ButtonConfiguration(
                        text = "?cameraCancelYesButtonTitle",
                        accessibilityDescription = "?accessibilityDescriptionCameraCancelYesButton",
                        background = BackgroundStyle(
                                strokeColor = GalleroColor("?sbColorPrimary", false)
                        ),
                        foreground = ForegroundStyle(
                                color = GalleroColor("?sbColorOnPrimary", false)
                        )
                ),
                cancelButton = ButtonConfiguration(
                        text = "?cameraCancelNoButtonTitle",
                        accessibilityDescription = "?accessibilityDescriptionCameraCancelNoButton",
                        background = BackgroundStyle(
                                strokeColor = GalleroColor("#00000000", false)
                        ),
                        foreground = ForegroundStyle(
                                color = GalleroColor("?sbColorPrimary", false)
                        )
                )
        ),
        /**
         * Configuration of document quality analysis.
         */
        var documentQualityAnalyzerConfiguration: DocumentQualityAnalyzerConfiguration = DocumentQualityAnalyzerConfiguration(),
) : Parcelable {

        // Builds the configuration from a key-value map. A key that is missing falls back to the
        // default value. A key that is present is cast directly, so a null value or a value of the
        // wrong type throws instead of falling back. Nested sections must arrive as Map<String,
        // Any?>, and backgroundColor must arrive as a String. The second GalleroColor argument is
        // always false here. The fallback values are written out again instead of reusing the
        // primary constructor's defaults, so changing a default in one place means changing it in
        // the other too. For example, a map holding only "autoRotateImages" to false gives the
        // default configuration with that one flag turned off.
        constructor(source: Map<String, Any?>): this(
                acknowledgement = if (source.containsKey("acknowledgement")) AcknowledgementScreenConfiguration(source["acknowledgement"] as Map<String, Any?>) else AcknowledgementScreenConfiguration(),
                introduction = if (source.containsKey("introduction")) IntroductionScreenConfiguration(source["introduction"] as Map<String, Any?>) else IntroductionScreenConfiguration(),
                scanAssistanceOverlay = if (source.containsKey("scanAssistanceOverlay")) ScanAssistanceOverlay(source["scanAssistanceOverlay"] as Map<String, Any?>) else ScanAssistanceOverlay(),
                cameraPermission = if (source.containsKey("cameraPermission")) CameraPermissionScreen(source["cameraPermission"] as Map<String, Any?>) else CameraPermissionScreen(
                        ThemeMode.DARK,
                        GalleroColor("?sbColorSurface", false),
                        GalleroColor("?sbColorOutline", false),
                        IconStyle(true, GalleroColor("?sbColorOnSurface", false)),
                        ButtonConfiguration(
                                true,
                                "?cameraPermissionEnableCameraButton",
                                "?accessibilityDescriptionCameraPermissionEnableCameraButton",
                                BackgroundStyle(
                                        GalleroColor("?sbColorPrimary", false),
                                        GalleroColor("?sbColorPrimary", false),
                                        0.0
                                ),
                                ForegroundStyle(false, GalleroColor("?sbColorOnPrimary", false), false)
                        ),
                        ButtonConfiguration(
                                true,
                                "?cameraPermissionCloseButton",
                                "?accessibilityDescriptionCameraPermissionCloseButton",
                                BackgroundStyle(
                                        GalleroColor("#00000000", false),
                                        GalleroColor("#00000000", false),
                                        0.0
                                ),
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
                topBarTitle = if (source.containsKey("topBarTitle")) StyledText(source["topBarTitle"] as Map<String, Any?>) else StyledText(
                        text = "?cameraTopBarTitle",
                        color = GalleroColor("?sbColorOnPrimary", false)
                ),
                topBarIntroButton = if (source.containsKey("topBarIntroButton")) IconButton(source["topBarIntroButton"] as Map<String, Any?>) else IconButton(
                        color = GalleroColor("?sbColorOnPrimary", false),
                        accessibilityDescription = "?accessibilityDescriptionCameraTopBarIntroButton"
                ),
                topBarBackButton = if (source.containsKey("topBarBackButton")) ButtonConfiguration(source["topBarBackButton"] as Map<String, Any?>) else ButtonConfiguration(
                        true,
                        "?cameraTopBarCancelButtonTitle",
                        "?accessibilityDescriptionCameraTopBarCancelButton",
                        BackgroundStyle(
                                GalleroColor("#00000000", false),
                                GalleroColor("#00000000", false),
                                0.0
                        ),
                        ForegroundStyle(true, GalleroColor("?sbColorOnPrimary", false), false)
                ),
                topUserGuidance = if (source.containsKey("topUserGuidance")) UserGuidanceConfiguration(source["topUserGuidance"] as Map<String, Any?>) else UserGuidanceConfiguration(
                        title = StyledText(
                                text = "?cameraTopGuidance",
                                color = GalleroColor("?sbColorOnPrimary", false)
                        )
                ),
                userGuidance = if (source.containsKey("userGuidance")) DocumentScannerUserGuidance(source["userGuidance"] as Map<String, Any?>) else DocumentScannerUserGuidance(),
                backgroundColor = if (source.containsKey("backgroundColor")) GalleroColor(source["backgroundColor"] as String, false) else GalleroColor("#000000FF", false),
                autoRotateImages = if (source.containsKey("autoRotateImages")) source["autoRotateImages"] as Boolean else true,
                openReviewAfterEachScan = if (source.containsKey("openReviewAfterEachScan")) source["openReviewAfterEachScan"] as Boolean else false,
                cameraConfiguration = if (source.containsKey("cameraConfiguration")) DocumentScannerCameraConfiguration(source["cameraConfiguration"] as Map<String, Any?>) else DocumentScannerCameraConfiguration(),
                scannerParameters = if (source.containsKey("scannerParameters")) DocumentScannerParameters(source["scannerParameters"] as Map<String, Any?>) else DocumentScannerParameters(),
                polygon = if (source.containsKey("polygon")) DocumentPolygonConfiguration(source["polygon"] as Map<String, Any?>) else DocumentPolygonConfiguration(),
                bottomBar = if (source.containsKey("bottomBar")) CameraBottomBar(source["bottomBar"] as Map<String, Any?>) else CameraBottomBar(),
                viewFinder = if (source.containsKey("viewFinder")) ViewFinderConfiguration(source["viewFinder"] as Map<String, Any?>) else ViewFinderConfiguration(
                        aspectRatio = AspectRatio(21.0, 29.0),
                        visible = false
                ),
                captureFeedback = if (source.containsKey("captureFeedback")) CaptureFeedback(source["captureFeedback"] as Map<String, Any?>) else CaptureFeedback(),
                vibration = if (source.containsKey("vibration")) Vibration(source["vibration"] as Map<String, Any?>) else Vibration(true),
                timeouts = if (source.containsKey("timeouts")) Timeouts(source["timeouts"] as Map<String, Any?>) else Timeouts(0, 0),
                limitReachedAlertDialog = if (source.containsKey("limitReachedAlertDialog")) GalleroAlertDialog(source["limitReachedAlertDialog"] as Map<String, Any?>) else GalleroAlertDialog(
                        title = StyledText(
                                text = "?cameraLimitReachedAlertTitle",
                                color = GalleroColor("?sbColorOnSurface", false)
                        ),
                        subtitle = StyledText(
                                text = "?cameraLimitReachedAlertSubtitle",
                                color = GalleroColor("?sbColorOnSurfaceVariant", false)
                        ),
                        okButton = ButtonConfiguration(
                                text = "?cameraLimitReachedOkButtonTitle",
                                accessibilityDescription = "?accessibilityDescriptionCameraLimitReachedOkButton",
                                background = BackgroundStyle(
                                        strokeColor = GalleroColor("?sbColorPrimary", false)
                                ),
                                foreground = ForegroundStyle(
                                        color = GalleroColor("?sbColorOnPrimary", false)
                                )
                        ),
                        cancelButton = ButtonConfiguration(
                                visible = false
                        )
                ),
                cancelAlertDialog = if (source.containsKey("cancelAlertDialog")) GalleroAlertDialog(source["cancelAlertDialog"] as Map<String, Any?>) else GalleroAlertDialog(
                        title = StyledText(
                                text = "?cameraCancelAlertTitle",
                                color = GalleroColor("?sbColorOnSurface", false)
                        ),
                        subtitle = StyledText(
                                text = "?cameraCancelAlertSubtitle",
                                color = GalleroColor("?sbColorOnSurfaceVariant", false)
                        ),
                        okButton = ButtonConfiguration(
                                text = "?cameraCancelYesButtonTitle",
                                accessibilityDescription = "?accessibilityDescriptionCameraCancelYesButton",
                                background = BackgroundStyle(
                                        strokeColor = GalleroColor("?sbColorPrimary", false)
                                ),
                                foreground = ForegroundStyle(
                                        color = GalleroColor("?sbColorOnPrimary", false)
                                )
                        ),
                        cancelButton = ButtonConfiguration(
                                text = "?cameraCancelNoButtonTitle",
                                accessibilityDescription = "?accessibilityDescriptionCameraCancelNoButton",
                                background = BackgroundStyle(
                                        strokeColor = GalleroColor("#00000000", false)
                                ),
                                foreground = ForegroundStyle(
                                        color = GalleroColor("?sbColorPrimary", false)
                                )
                        )
                ),
                documentQualityAnalyzerConfiguration = if (source.containsKey("documentQualityAnalyzerConfiguration")) DocumentQualityAnalyzerConfiguration(source["documentQualityAnalyzerConfiguration"] as Map<String, Any?>) else DocumentQualityAnalyzerConfiguration()
        )

        // Converts the JSONObject with toMap and hands the result to the map constructor, so the
        // same rules apply. A key absent from the JSON falls back to its default, and a key that
        // is present must hold a value that the cast for that key accepts. Nested JSON objects
        // therefore load only if toMap turns them into Map<String, Any?>, and backgroundColor only
        // if toMap yields a String for it.
        constructor(json: JSONObject): this(json.toMap())

        // Produces a copy whose nested sections are new objects made by each section's own
        // clone(). The generated data-class copy() differs: it puts the same nested instances into
        // the new object. A caller that means to change nested sections of the copy without
        // touching this instance needs clone(). How deep that independence goes is decided by each
        // nested clone().
        @Suppress("unused")
        public fun clone(): CameraScreenConfiguration {
                // Arguments are positional and must follow the primary constructor's declaration
                // order. backgroundColor is rebuilt from its value with the one-argument
                // GalleroColor constructor, and the two booleans are copied by value.
                return CameraScreenConfiguration(
                        acknowledgement.clone(),
                        introduction.clone(),
                        scanAssistanceOverlay.clone(),
                        cameraPermission.clone(),
                        topBarTitle.clone(),
                        topBarIntroButton.clone(),
                        topBarBackButton.clone(),
                        topUserGuidance.clone(),
                        userGuidance.clone(),
                        GalleroColor(backgroundColor.value),
                        autoRotateImages,
                        openReviewAfterEachScan,
                        cameraConfiguration.clone(),
                        scannerParameters.clone(),
                        polygon.clone(),
                        bottomBar.clone(),
                        viewFinder.clone(),
                        captureFeedback.clone(),
                        vibration.clone(),
                        timeouts.clone(),
                        limitReachedAlertDialog.clone(),
                        cancelAlertDialog.clone(),
                        documentQualityAnalyzerConfiguration.clone()
                )
        }

        // Writes each of the 23 properties under the same key the map constructor reads, so a
        // section written here is found under the name that constructor looks up. One
        // ToJsonConfiguration is handed unchanged to every nested section's toJson, and it is
        // ToJsonConfiguration.default() when none is passed. What that configuration changes in
        // the output is decided by those sections. Keys are looked up by name when read back, so
        // the order of the put calls carries no meaning, unlike the order in writeToParcel.
        fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
                // The outer JSONObject is created fresh on every call, so adding or removing keys
                // in the result leaves this configuration untouched.
                val json = JSONObject()
                // Each put stores the section's JSONObject as a nested object under one key.
                // Putting the same key twice would overwrite the earlier value, and the 23 keys
                // here are all distinct, so each key appears once.
                json.put("acknowledgement", acknowledgement.toJson(config))
                json.put("introduction", introduction.toJson(config))
                json.put("scanAssistanceOverlay", scanAssistanceOverlay.toJson(config))
                json.put("cameraPermission", cameraPermission.toJson(config))
                json.put("topBarTitle", topBarTitle.toJson(config))
                json.put("topBarIntroButton", topBarIntroButton.toJson(config))
                json.put("topBarBackButton", topBarBackButton.toJson(config))
                json.put("topUserGuidance", topUserGuidance.toJson(config))
                json.put("userGuidance", userGuidance.toJson(config))
                // Unlike the other sections, the color is serialized without the shared config,
                // and what it writes is left to GalleroColor. The map constructor reads this key
                // back with a cast to String and passes false as the second GalleroColor argument.
                json.put("backgroundColor", backgroundColor.toJson())
                // Both flags go in as JSON booleans, which the map constructor reads back with a
                // plain Boolean cast. A map value such as the string "true" under either key would
                // fail that cast.
                json.put("autoRotateImages", autoRotateImages)
                json.put("openReviewAfterEachScan", openReviewAfterEachScan)
                json.put("cameraConfiguration", cameraConfiguration.toJson(config))
                json.put("scannerParameters", scannerParameters.toJson(config))
                json.put("polygon", polygon.toJson(config))
                json.put("bottomBar", bottomBar.toJson(config))
                json.put("viewFinder", viewFinder.toJson(config))
                json.put("captureFeedback", captureFeedback.toJson(config))
                json.put("vibration", vibration.toJson(config))
                json.put("timeouts", timeouts.toJson(config))
                json.put("limitReachedAlertDialog", limitReachedAlertDialog.toJson(config))
                json.put("cancelAlertDialog", cancelAlertDialog.toJson(config))
                // The last of the 23 keys. A new property needs a put here, a matching read in the
                // map constructor, and a place in the parcel order of both writeToParcel and
                // createFromParcel.
                json.put("documentQualityAnalyzerConfiguration", documentQualityAnalyzerConfiguration.toJson(config))
                return json
        }

        // <editor-fold desc="Parcelable impl.">

        override fun describeContents(): Int {
                // Returning 0 declares that the parceled data carries no file descriptors, which
                // is the only flag Parcelable defines for this method. The value is constant,
                // whatever the nested sections contain.
                return 0;
        }

        // Writes the 23 properties in primary-constructor order, each in one of two styles.
        // Sections written with their own writeToParcel put their fields straight into the parcel
        // with no type tag, so the reader must call that type's creator directly. Sections written
        // with dest.writeParcelable are preceded by their class name, so the reader uses
        // readParcelable with a class loader. Creator.createFromParcel must read every property at
        // the same position and in the matching style. Otherwise each later read starts at the
        // wrong place in the parcel and misreads or throws.
        override fun writeToParcel(dest: Parcel, flags: Int) {
                // Written inline. createFromParcel reads it back with
                // parcelableCreator<AcknowledgementScreenConfiguration>(), which fetches that
                // class's generated CREATOR.
                acknowledgement.writeToParcel(dest, flags)
                // Also inline, matched on the read side by
                // parcelableCreator<IntroductionScreenConfiguration>().
                introduction.writeToParcel(dest, flags)
                // Inline, matched by ScanAssistanceOverlay.CREATOR rather than parcelableCreator.
                // Either way no class name is read first.
                scanAssistanceOverlay.writeToParcel(dest, flags)
                // Starts the first run of tagged writes. cameraPermission through topUserGuidance
                // each go out as class name plus contents and come back through readParcelable.
                dest.writeParcelable(cameraPermission, flags)
                dest.writeParcelable(topBarTitle, flags)
                dest.writeParcelable(topBarIntroButton, flags)
                // The type argument given to readParcelable on the read side does not choose the
                // class; the class name written here does. If the order slipped, the mismatch
                // would surface as a ClassCastException at the constructor argument rather than
                // inside the parcel code.
                dest.writeParcelable(topBarBackButton, flags)
                dest.writeParcelable(topUserGuidance, flags)
                // Switches back to the inline style between two tagged writes. Changing the style
                // of this line on only one side would desynchronize every read after it.
                userGuidance.writeToParcel(dest, flags)
                // The color goes out as a tagged Parcelable. How its fields are encoded is up to
                // GalleroColor, and it is read back with readParcelable<GalleroColor>.
                dest.writeParcelable(backgroundColor, flags)
                // Each flag is written as an int: true as 1 and false as 0. createFromParcel turns
                // them back with != 0, so 1 gives true and 0 gives false. Both read back as plain
                // ints with nothing to tell them apart, so these two writes must stay in this
                // order on both sides.
                dest.writeInt(if (autoRotateImages) 1 else 0)
                dest.writeInt(if (openReviewAfterEachScan) 1 else 0)
                // Inline, read back through DocumentScannerCameraConfiguration.CREATOR.
                cameraConfiguration.writeToParcel(dest, flags)
                // Tagged write for the scanner parameters, read back with
                // readParcelable<DocumentScannerParameters>.
                dest.writeParcelable(scannerParameters, flags)
                // Inline, read with DocumentPolygonConfiguration.CREATOR. The next line,
                // bottomBar, is also inline and is read with parcelableCreator<CameraBottomBar>().
                polygon.writeToParcel(dest, flags)
                bottomBar.writeToParcel(dest, flags)
                // Tagged write, read back with readParcelable<ViewFinderConfiguration>.
                dest.writeParcelable(viewFinder, flags)
                // The last inline write, read with parcelableCreator<CaptureFeedback>().
                captureFeedback.writeToParcel(dest, flags)
                // From here to the end, every property is written tagged and read with
                // readParcelable.
                dest.writeParcelable(vibration, flags)
                dest.writeParcelable(timeouts, flags)
                // Both alert dialogs share the type GalleroAlertDialog, so only their position
                // tells them apart. limitReachedAlertDialog must stay ahead of cancelAlertDialog
                // here and in createFromParcel.
                dest.writeParcelable(limitReachedAlertDialog, flags)
                dest.writeParcelable(cancelAlertDialog, flags)
                // The last value in the parcel. A property added to the class must be written and
                // read at the same position in both methods, for example after this line and after
                // the final readParcelable.
                dest.writeParcelable(documentQualityAnalyzerConfiguration, flags)
        }

        // Rebuilds a configuration from a parcel produced by writeToParcel, and Android reaches it
        // through the CREATOR field in the companion object. It keeps no state, so the single
        // instance held by CREATOR serves every read.
        class Creator : Parcelable.Creator<CameraScreenConfiguration> {

                /**
                 * Each tagged read uses this class's class loader to instantiate the class named
                 * in the parcel. The !! turns a null result into a NullPointerException instead of
                 * a null property, and every property written is non-null. Inline reads go
                 * straight to each type's creator. Kotlin evaluates the arguments left to right,
                 * which is what makes these reads consume the parcel in the same order
                 * writeToParcel filled it.
                 */
                override fun createFromParcel(source: Parcel): CameraScreenConfiguration {
                        // Arguments are positional and follow the primary constructor order. The
                        // two GalleroAlertDialog reads fill limitReachedAlertDialog first and
                        // cancelAlertDialog second.
                        return CameraScreenConfiguration(
                                parcelableCreator<AcknowledgementScreenConfiguration>().createFromParcel(source),
                                parcelableCreator<IntroductionScreenConfiguration>().createFromParcel(source),
                                ScanAssistanceOverlay.CREATOR.createFromParcel(source),
                                source.readParcelable<CameraPermissionScreen>(CameraScreenConfiguration::class.java.classLoader)!!,
                                source.readParcelable<StyledText>(CameraScreenConfiguration::class.java.classLoader)!!,
                                source.readParcelable<IconButton>(CameraScreenConfiguration::class.java.classLoader)!!,
                                source.readParcelable<ButtonConfiguration>(CameraScreenConfiguration::class.java.classLoader)!!,
                                source.readParcelable<UserGuidanceConfiguration>(CameraScreenConfiguration::class.java.classLoader)!!,
                                DocumentScannerUserGuidance.CREATOR.createFromParcel(source),
                                source.readParcelable<GalleroColor>(CameraScreenConfiguration::class.java.classLoader)!!,
                                source.readInt() != 0,
                                source.readInt() != 0,
                                DocumentScannerCameraConfiguration.CREATOR.createFromParcel(source),
                                source.readParcelable<DocumentScannerParameters>(CameraScreenConfiguration::class.java.classLoader)!!,
                                DocumentPolygonConfiguration.CREATOR.createFromParcel(source),
                                parcelableCreator<CameraBottomBar>().createFromParcel(source),
                                source.readParcelable<ViewFinderConfiguration>(CameraScreenConfiguration::class.java.classLoader)!!,
                                parcelableCreator<CaptureFeedback>().createFromParcel(source),
                                source.readParcelable<Vibration>(CameraScreenConfiguration::class.java.classLoader)!!,
                                source.readParcelable<Timeouts>(CameraScreenConfiguration::class.java.classLoader)!!,
                                source.readParcelable<GalleroAlertDialog>(CameraScreenConfiguration::class.java.classLoader)!!,
                                source.readParcelable<GalleroAlertDialog>(CameraScreenConfiguration::class.java.classLoader)!!,
                                source.readParcelable<DocumentQualityAnalyzerConfiguration>(CameraScreenConfiguration::class.java.classLoader)!!
                        )
                }

                /**
                 * Required by Parcelable.Creator. Returns an array of the requested length with
                 * every slot null, for example size 3 gives three nulls. A negative size throws,
                 * as arrayOfNulls does.
                 */
                override fun newArray(size: Int): Array<CameraScreenConfiguration?> {
                        return arrayOfNulls(size)
                }

        }

        // Holds the members that Java callers and Android's Parcelable lookup reach as statics.
        companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<CameraScreenConfiguration> = Creator()

                @Suppress("unused")
                @JvmStatic
                fun default(): CameraScreenConfiguration {
                        return CameraScreenConfiguration()
                }

        }

        // </editor-fold>

}
