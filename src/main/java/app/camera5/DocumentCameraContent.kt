/*
 * Builds a document-scanning camera screen with Compose. DocumentCameraContent takes a view model
 * from its provider once and collects its flows into Compose states. It then shows either the
 * scanner scaffold, with the camera content and an introduction dialog, or a permission screen
 * when the camera is not granted. A user-guidance hint, rebuilt from the detection status and the
 * auto-snapping flag, flows through UserGuidanceContent and DetectionStatusContent into
 * ScanAssistanceOverlay, which picks between an assistance icon and a guidance title.
 * DocumentPolygon draws the detected page outline with ok, not-ok and auto-snap progress styles
 * plus the snap feedback layer. The DocumentCameraContent object lets callers that pass floats for
 * Dp values, an explicit composer and untyped providers and states reach these composables,
 * casting and converting each argument first.
 */
package app.camera5

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.config.BottomBarMode
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import app.ui.StyledTextView
import app.ui.SystemBarEffects
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentPolygonConfiguration
import io.gallero.sdk.ui_v2.document.configuration.PageSnapCheckMarkAnimation
import io.gallero.sdk.ui_v2.document.configuration.PageSnapFunnelAnimation
import io.gallero.sdk.ui_v2.document.configuration.GalleroLocalTopBar
import io.gallero.sdk.ui_v2.document.configuration.UserGuidanceVisibility
import io.gallero.sdk.ui_v2.document.configuration.registerKeyCodeHandler
import kotlinx.coroutines.CoroutineScope
import app.overlay.AutoSnapProgressLayer
import app.overlay.PageSnapCheckMark
import app.overlay.PageSnapComposables
import app.overlay.AnimatedPreviewOverlay
import app.overlay.PreviewOverlayContent
import app.overlay.OverlayPainter
import app.camera.ui.CameraPermissionContent
import app.camera.ui.ScannerScaffold
import app.camera.ui.ScreenContentLambda
import topbar.TopBarActions
import widgets.IntroductionDialog
import app.permission.rememberCameraPermissionState

/**
 * Draws an optional centered assistance icon and an optional guidance title inside a padded full
 * box. When the icon shows, the box gets the overlay background and its top padding drops to zero
 * through resolvedPadding; for example, icon shown with topPadding 16.dp gives 0.dp, and icon
 * hidden keeps 16.dp.
 */
@Composable
fun ScanAssistanceOverlay(
    modifier: Modifier,
    configuration: CameraScreenConfiguration,
    showAssistanceIcon: Boolean,
    useAlternativeBottomPadding: Boolean,
    autoCaptureEnabled: Boolean,
    topPadding: Dp,
    bottomPadding: Dp,
    alternativeBottomPadding: Dp,
) {
    Box(
        modifier = modifier
            .composed {
                // Without the icon the modifier is returned unchanged, so no background is drawn
                // behind a lone title.
                if (showAssistanceIcon) {
                    background(configuration.scanAssistanceOverlay.backgroundColor.colorOrPalette())
                } else {
                    this
                }
            }
            .padding(horizontal = 24.dp)
            .composed {
                // The bottom inset is either the alternative or the normal padding, never both.
                padding(
                    top = resolvedPadding(showAssistanceIcon, topPadding),
                    bottom = if (useAlternativeBottomPadding) alternativeBottomPadding else bottomPadding,
                )
            },
    ) {
        if (showAssistanceIcon) {
            // The empty description and cleared semantics keep accessibility services from
            // announcing the icon; it is tinted with the overlay foreground color and is at least
            // 228.dp wide.
            Image(
                painter = painterResource(2131231025),
                contentDescription = "",
                modifier = Modifier
                    .widthIn(min = 228.dp)
                    .align(Alignment.Center)
                    .clearAndSetSemantics {},
                colorFilter = ColorFilter.tint(
                    configuration.scanAssistanceOverlay.foregroundColor.colorOrPalette()
                ),
            )
        }
        // Because && binds tighter than ||, this reads ENABLED or (auto capture on and
        // AUTO_CAPTURE_ONLY); with AUTO_CAPTURE_ONLY and auto capture off the title stays hidden.
        val showUserGuidance =
            configuration.userGuidance.visibility == UserGuidanceVisibility.ENABLED ||
                autoCaptureEnabled && configuration.userGuidance.visibility == UserGuidanceVisibility.AUTO_CAPTURE_ONLY
        if (showUserGuidance) {
            // With the icon present the title sits at the bottom center under it; alone it is
            // centered.
            StyledTextView(
                Modifier
                    .wrapContentSize()
                    .align(if (showAssistanceIcon) Alignment.BottomCenter else Alignment.Center),
                true,
                configuration.userGuidance.background,
                configuration.userGuidance.title,
            )
        }
    }
}

/**
 * Cross-fades the assistance overlay whenever the detection status changes. The content lambda
 * ignores the target status, so each change only replays the fade around an overlay built from the
 * other arguments. The icon is requested only when guidance is allowed by the same visibility rule
 * and hintText is empty; for example, ENABLED with a hint of "" shows the icon, while any
 * non-empty hint hides it.
 */
@Composable
fun DetectionStatusContent(
    status: DocumentDetectionStatus?,
    hintText: String,
    autoCaptureEnabled: Boolean,
    useAlternativeBottomPadding: Boolean,
    configuration: CameraScreenConfiguration,
    topPadding: Dp,
    bottomPadding: Dp,
    alternativeBottomPadding: Dp,
) {
    val showUserGuidance =
        configuration.userGuidance.visibility == UserGuidanceVisibility.ENABLED ||
            autoCaptureEnabled && configuration.userGuidance.visibility == UserGuidanceVisibility.AUTO_CAPTURE_ONLY
    AnimatedContent(
        targetState = status,
        modifier = Modifier.fillMaxSize(),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "detection_status",
    ) { _ ->
        ScanAssistanceOverlay(
            Modifier.fillMaxSize(),
            configuration,
            showUserGuidance && hintText.isEmpty(),
            useAlternativeBottomPadding,
            autoCaptureEnabled,
            topPadding,
            bottomPadding,
            alternativeBottomPadding,
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun DocumentCameraContent(
    modifier: Modifier,
    viewModelProvider: () -> CameraScreenViewModel,
    onResult: () -> Unit,
) {
    // remember keeps the first view model and configuration for the life of this composition;
    // screenConfiguration below reads vm.config again on each recomposition.
    val vm = remember { viewModelProvider() }
    val configuration = remember { vm.config }
    val isInspectionMode = LocalInspectionMode.current
    val coroutineScope = rememberCoroutineScope()

    // Each flow becomes a State, so only composables that read a value recompose when it changes.
    val detectionStatus = vm.detectionStatus.collectAsState()
    val cameraState = vm.snapModeLiveData.collectAsState()
    val flashButtonEnabled = vm.flashButtonEnabled.collectAsState()
    val torchEnabled = vm.torchEnabled.collectAsState()
    val autoSnappingEnabled = vm.autoSnappingEnabledLiveData.collectAsState()
    val captureInProgress = vm.captureInProgress.collectAsState()
    val documentCount = vm.documentCount.collectAsState()
    val previewPage = vm.previewPageUri.collectAsState()
    val previewPageFinal = vm.previewPageFinal.collectAsState()

    // The top bar is built once; its title and cancel button are lambdas that read the
    // configuration only when TopBarActions invokes them.
    val topBar = remember {
        GalleroLocalTopBar(
            title = { configuration.topBarTitle },
            cancelButton = { configuration.topBarBackButton },
            color = vm.appearance.topBarBackgroundColor,
            actions = ScreenContentLambda(4, configuration, vm) as Function3<Any?, Any?, Any?, Any?>,
        )
    }

    val snapFeedbackMode = configuration.captureFeedback.snapFeedbackMode
    // Only the funnel animation carries an overlay color; every other feedback mode gets
    // transparent.
    val overlayColor = if (snapFeedbackMode is PageSnapFunnelAnimation) {
        snapFeedbackMode.overlayColor
    } else {
        GalleroColor(Color.Transparent)
    }.colorOrPalette()

    // The snap feedback painter is chosen once: funnel mode gets AnimatedPreviewOverlay with the
    // overlay color, check-mark mode gets PageSnapCheckMark with its settings, and any other mode
    // gets PreviewOverlayContent. Each of them listens to vm.snapFeedbackLiveData and reports back
    // through vm::onResultShown.
    val snapAnimation = remember {
        when (val feedbackMode = configuration.captureFeedback.snapFeedbackMode) {
            is PageSnapFunnelAnimation ->
                AnimatedPreviewOverlay(overlayColor, vm.snapFeedbackLiveData, coroutineScope, vm::onResultShown)

            is PageSnapCheckMarkAnimation ->
                PageSnapCheckMark(coroutineScope, feedbackMode, vm.snapFeedbackLiveData, vm::onResultShown)

            else -> PreviewOverlayContent(vm.snapFeedbackLiveData, vm::onResultShown)
        }
    }

    val density = LocalDensity.current
    val screenConfiguration = vm.config

    // The outer box applies the system bar insets, routes key events to vm::onKeyCode and paints
    // the screen background.
    Box(
        modifier = modifier
            .then(with(SystemBarEffects) { Modifier.windowInsetsPadding() })
            .registerKeyCodeHandler("Camera Key Handler", vm::onKeyCode)
            .background(screenConfiguration.backgroundColor.colorOrPalette(), RectangleShape),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Previews never ask for the camera permission.
            val cameraPermissionGranted = if (!isInspectionMode) {
                // checkPermission copies the grant status into vm.permissionEnabled whenever it
                // changes, and this branch's result decides which content follows.
                val permissionState = rememberCameraPermissionState()
                checkPermission(permissionState) {
                    vm.permissionEnabled.value = permissionState.status.isGranted
                }
                permissionState.status.isGranted
            } else {
                true
            }

            // The hint starts as null until the first effect runs.
            val userGuidanceHint = remember { mutableStateOf<UserGuidanceHint?>(null) }
            // Two effects with separate keys rebuild the same hint, so it updates when either the
            // detection status or the auto-snapping flag changes.
            LaunchedEffect(detectionStatus.value) {
                userGuidanceHint.value = UserGuidanceHint(detectionStatus.value, autoSnappingEnabled.value, configuration.userGuidance.statesTitles)
            }
            LaunchedEffect(autoSnappingEnabled.value) {
                userGuidanceHint.value = UserGuidanceHint(detectionStatus.value, autoSnappingEnabled.value, configuration.userGuidance.statesTitles)
            }
            // Leaving the composition resets the hint to null.
            DisposableEffect(Unit) {
                onDispose { userGuidanceHint.value = null }
            }

            val backgroundColor = configuration.backgroundColor.colorOrPalette()
            // With permission granted the scanner scaffold is shown; otherwise the permission
            // screen is shown, which reports a denial through vm::onPermissionDeny.
            if (cameraPermissionGranted) {
                ScannerScaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundColor, RectangleShape),
                    topBar = {
                        TopBarActions(
                            topBar.cancelButton(), topBar.color, topBar.title(), onResult, null, topBar.cancelButtonIcon(),
                            Modifier, Modifier, true, topBar.actions,
                        )
                    },
                    transparentTopBar = false,
                    bottomBar = {},
                    layoutMode = 0,
                    topBarPadding = 0.dp,
                    bottomBarHeight = 0.dp,
                    containerColor = backgroundColor,
                    scrimColor = Color.Transparent,
                ) {
                    // CameraScreenLambda returns a composable that is invoked at once with the
                    // current composer and a changed value of 0; the background color goes in as
                    // its packed value converted to Long.
                    CameraScreenLambda(
                        vm,
                        configuration,
                        backgroundColor.value.toLong(),
                        isInspectionMode,
                        autoSnappingEnabled,
                        cameraState,
                        density,
                        torchEnabled,
                        flashButtonEnabled,
                        captureInProgress,
                        documentCount,
                        previewPage,
                        previewPageFinal,
                        userGuidanceHint,
                        snapAnimation,
                    )(null, currentComposer, 0)
                }
                // The introduction dialog is only composed in the granted branch, so it never
                // appears over the permission screen.
                val showIntroduction = vm.showIntroductionLiveData.collectAsState()
                IntroductionDialog(showIntroduction, screenConfiguration.introduction, vm.onIntroductionDismissed)
            } else {
                CameraPermissionContent(
                    Modifier.fillMaxSize(),
                    configuration.cameraPermission,
                    0.dp,
                    vm::onPermissionDeny,
                )
            }
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private inline fun checkPermission(
    permissionState: PermissionState,
    noinline onStatusChanged: CoroutineScope.() -> Unit,
) {
    // Keyed on the grant flag and the callback, this runs onStatusChanged on entry and again each
    // time the grant flips.
    LaunchedEffect(permissionState.status.isGranted, onStatusChanged)
    // Ask for the permission while it is denied without a rationale to show.
    if (permissionState.status == PermissionStatus.Denied(false) && !LocalInspectionMode.current) {
        // The request is launched once when this state is entered, not on each recomposition
        // while the status stays Denied(false).
        LaunchedEffect(Unit) { permissionState.launchPermissionRequest() }
    }
}

@Composable
fun DocumentPolygon(
    configuration: DocumentPolygonConfiguration,
    viewModelProvider: () -> CameraScreenViewModel,
    snapAnimationProvider: () -> OverlayPainter,
    progressState: State<Dp>,
) {
    val density = LocalDensity.current
    // The progress layer below is remembered, so the progress colors, density and progress state
    // in effect at the first composition stay fixed afterwards.
    val vm = remember { viewModelProvider() }
    val notOkStrokeColor = configuration.documentNotOk.strokeColor.colorOrPalette()
    val okStrokeColor = configuration.documentOk.strokeColor.colorOrPalette()
    val notOkFillColor = configuration.documentNotOk.fillColor.colorOrPalette()
    val okFillColor = configuration.documentOk.fillColor.colorOrPalette()
    val polygonVisible = vm.polygonVisible.collectAsState()
    val progressStrokeColor = configuration.autoSnapProgress.strokeColor.colorOrPalette()
    val progressFillColor = configuration.autoSnapProgress.fillColor.colorOrPalette()

    val autoSnapProgressLayer = remember {
        AutoSnapProgressLayer(
            PolygonStyleMapper(vm, density, progressStrokeColor.value.toLong(), progressFillColor.value.toLong(), configuration, 0),
            progressState,
        ).also {
            // It shows while the polygon does and follows the camera's auto-snapping countdown.
            it.visibleState = polygonVisible
            // Registering the layer as the view model's auto-snapping callback lets the view model
            // drive it directly.
            vm.autoSnappingCallback.value = it
        }
    }

    val polygon = vm.polygon
    val isPolygonVisible = polygonVisible.value
    // The progress layer is listed before the snap feedback painter, and snapAnimationProvider is
    // called again on each recomposition.
    val layers = arrayListOf(autoSnapProgressLayer, snapAnimationProvider())
    // The polygon is drawn with three style mappers that differ in their colors and last argument:
    // the progress layer's mapper, the ok mapper passed as item and the not-ok mapper passed as
    // componentModifier.
    PageSnapComposables.renderOverlay(
        polygon,
        isPolygonVisible,
        item = PolygonStyleMapper(vm, density, okStrokeColor.value.toLong(), okFillColor.value.toLong(), configuration, 1),
        componentModifier = PolygonStyleMapper(vm, density, notOkStrokeColor.value.toLong(), notOkFillColor.value.toLong(), configuration, 2),
        models = layers,
    )
}

/**
 * Cross-fades the guidance content whenever the hint changes. A null hint becomes empty text,
 * which lets DetectionStatusContent request the assistance icon. The auto-snapping flag is passed
 * on as the auto-capture switch.
 */
@Composable
fun UserGuidanceContent(
    modifier: Modifier,
    userGuidanceHint: State<UserGuidanceHint?>,
    configuration: CameraScreenConfiguration,
    viewModelProvider: () -> CameraScreenViewModel,
    useAlternativeBottomPadding: Boolean,
    topPadding: Dp,
    bottomPadding: Dp,
    alternativeBottomPadding: Dp,
) {
    val vm = remember { viewModelProvider() }
    val detectionStatus = vm.detectionStatus.collectAsState()
    val cameraReady = vm.autoSnappingEnabledLiveData.collectAsState()
    AnimatedContent(
        targetState = userGuidanceHint.value,
        modifier = modifier,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "user_guidance_content",
    ) { hint ->
        DetectionStatusContent(
            detectionStatus.value,
            hint?.text.orEmpty(),
            cameraReady.value,
            useAlternativeBottomPadding,
            configuration,
            topPadding,
            bottomPadding,
            alternativeBottomPadding,
        )
    }
}

/**
 * GRADIENT fades from transparent into the color, from top to bottom when verticalGradient is true
 * and from left to right otherwise. SOLID fills a rectangle. HIDDEN sets alpha to 0, which hides
 * the bar's content while it still takes up its layout space.
 */
fun Modifier.bottomBarBackground(mode: BottomBarMode, color: Color, verticalGradient: Boolean): Modifier =
    when (mode) {
        BottomBarMode.GRADIENT -> {
            val brush = if (verticalGradient) {
                Brush.verticalGradient(listOf(Color.Transparent, color))
            } else {
                Brush.horizontalGradient(listOf(Color.Transparent, color))
            }
            background(brush)
        }

        BottomBarMode.SOLID -> background(color, RectangleShape)
        BottomBarMode.HIDDEN -> graphicsLayer(alpha = 0f)
    }

/**
 * Gives the space content must leave for the bottom bar. A SOLID bar yields 0.dp, and any other
 * mode yields the current bar height; for example, GRADIENT with a 56.dp bar gives 56.dp, and
 * ignoreBottomBar true gives 0.dp in every mode.
 */
@Composable
fun bottomBarPadding(
    ignoreBottomBar: Boolean,
    configuration: CameraScreenConfiguration,
    bottomBarHeight: State<Dp>,
): Dp = if (!ignoreBottomBar) {
    when (configuration.bottomBar.bottomBarMode) {
        BottomBarMode.SOLID -> 0.dp
        else -> bottomBarHeight.value
    }
} else {
    0.dp
}

/**
 * Returns zero when ignorePadding is true, otherwise the padding unchanged.
 */
@Composable
fun resolvedPadding(ignorePadding: Boolean, padding: Dp): Dp = if (ignorePadding) 0.dp else padding

/**
 * The camera screen's composables in the form that their callers use: the
 * Modifier under its obfuscated name, Dp values as floats, a state by its obfuscated interface,
 * the composer and the changed flags last (not read: every argument is passed).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object DocumentCameraContent {
    /**
     * The composable call is wrapped in a lambda and run through its (Composer, Int) form, so it
     * composes inside the caller's composer with a changed value of 0.
     */
    @JvmStatic
    fun cameraScreen(modifier: n1.q_2, viewModelProvider: Function0<*>, onResult: Function0<*>, composer: Composer, changed: Int) {
        val call: @Composable () -> Unit = {
            DocumentCameraContent(modifier as Modifier, viewModelProvider as () -> CameraScreenViewModel, onResult as () -> Unit)
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * Float paddings become Dp through the Dp constructor, so 16f arrives as 16.dp.
     */
    @JvmStatic
    fun userGuidanceContent(
        surface: n1.q_2, state: e1_2<*>, configuration: CameraScreenConfiguration, viewModelProvider: Function0<*>,
        useAlternativeBottomPadding: Boolean, topPadding: Float, bottomPadding: Float, alternativeBottomPadding: Float,
        composer: Composer, changed: Int,
    ) {
        val call: @Composable () -> Unit = {
            UserGuidanceContent(
                surface as Modifier, state as State<UserGuidanceHint?>, configuration, viewModelProvider as () -> CameraScreenViewModel,
                useAlternativeBottomPadding, Dp(topPadding), Dp(bottomPadding), Dp(alternativeBottomPadding),
            )
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * Passes its arguments to ScanAssistanceOverlay after the same casts and Dp conversions,
     * inside the caller's composer.
     */
    @JvmStatic
    fun drawGuidanceOverlay(
        surface: n1.q_2, configuration: CameraScreenConfiguration, showAssistanceIcon: Boolean, useAlternativeBottomPadding: Boolean,
        autoCaptureEnabled: Boolean, topPadding: Float, bottomPadding: Float, alternativeBottomPadding: Float,
        composer: Composer, changed: Int,
    ) {
        val call: @Composable () -> Unit = {
            ScanAssistanceOverlay(
                surface as Modifier, configuration, showAssistanceIcon, useAlternativeBottomPadding, autoCaptureEnabled,
                Dp(topPadding), Dp(bottomPadding), Dp(alternativeBottomPadding),
            )
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * Passes its arguments to DetectionStatusContent, with each float padding turned into a Dp.
     */
    @JvmStatic
    fun drawDetectionStatus(
        status: DocumentDetectionStatus?, hintText: String, autoCaptureEnabled: Boolean, useAlternativeBottomPadding: Boolean,
        configuration: CameraScreenConfiguration, topPadding: Float, bottomPadding: Float, alternativeBottomPadding: Float,
        composer: Composer, changed: Int,
    ) {
        val call: @Composable () -> Unit = {
            DetectionStatusContent(
                status, hintText, autoCaptureEnabled, useAlternativeBottomPadding, configuration,
                Dp(topPadding), Dp(bottomPadding), Dp(alternativeBottomPadding),
            )
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }

    /** The progress state holds a Dp, or its obfuscated form (j2.f_2). */
    @JvmStatic
    fun polygonOverlay(
        configuration: DocumentPolygonConfiguration, viewModelProvider: Function0<*>, snapAnimationProvider: Function0<*>,
        progressState: e1_2<*>, composer: Composer, changed: Int,
    ) {
        // The wrapper reads progressState on each access rather than copying it, so the polygon
        // always sees the latest progress. A j2.f_2 value contributes its a field as a Dp; any
        // other value must already be a Dp, or the cast throws.
        val progress = object : State<Dp> {
            override val value: Dp
                get() = when (val value = progressState.value) {
                    is j2.f_2 -> Dp(value.a)
                    else -> value as Dp
                }
        }
        val call: @Composable () -> Unit = {
            DocumentPolygon(
                configuration, viewModelProvider as () -> CameraScreenViewModel, snapAnimationProvider as () -> OverlayPainter, progress,
            )
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }

    /** bottomBarPadding with a bar size state that holds j2.f_2 values. */
    @JvmStatic
    fun bottomInset(ignoreBottomBar: Boolean, configuration: CameraScreenConfiguration, barSize: e1_2<*>, composer: Composer): Float {
        // Each read casts the current bar size to j2.f_2 and wraps its a field in a Dp; any other
        // value makes the cast throw.
        val size = object : State<Dp> {
            override val value: Dp get() = Dp((barSize.value as j2.f_2).a)
        }
        val call: @Composable () -> Dp = { bottomBarPadding(ignoreBottomBar, configuration, size) }
        // The Dp result is returned as a raw float; for example, a SOLID bar gives 0f.
        return (call as (Composer, Int) -> Dp)(composer, 0).value
    }

    @JvmStatic
    fun guidanceInset(ignorePadding: Boolean, padding: Float, composer: Composer): Float {
        // For example, ignorePadding false with padding 24f returns 24f, and ignorePadding true
        // returns 0f.
        val call: @Composable () -> Dp = { resolvedPadding(ignorePadding, Dp(padding)) }
        return (call as (Composer, Int) -> Dp)(composer, 0).value
    }

    /**
     * The Long is reinterpreted as a Color's packed ULong value, so a value produced by
     * Color.value.toLong(), as in the backgroundColor argument above, gives back the same color.
     */
    @JvmStatic
    fun bottomBarBackground(modifier: n1.q_2, mode: BottomBarMode, color: Long, verticalGradient: Boolean): Modifier =
        (modifier as Modifier).bottomBarBackground(mode, Color(color.toULong()), verticalGradient)
}
