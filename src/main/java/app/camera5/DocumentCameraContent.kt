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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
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
import components.UserGuidanceLabel
import components.insetsPadding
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
import overlay.AutoSnapProgressLayer
import overlay.CheckMarkSnapAnimation
import overlay.DocumentOverlay
import overlay.FunnelSnapAnimation
import overlay.NoSnapAnimation
import app.overlay.OverlayPainter
import app.camera.ui.CameraPermissionContent
import screens.CameraScaffold
import widgets.IntroductionDialog
import app.permission.rememberCameraPermissionState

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
                // Returning this leaves the chain unchanged when there is no icon.
                if (showAssistanceIcon) {
                    background(configuration.scanAssistanceOverlay.backgroundColor.colorOrPalette())
                } else {
                    this
                }
            }
            .padding(horizontal = 24.dp)
            .composed {
                // Top padding drops to zero while the icon shows. With topPadding = 16.dp and the
                // icon visible, the top inset is 0.dp.
                padding(
                    top = resolvedPadding(showAssistanceIcon, topPadding),
                    bottom = if (useAlternativeBottomPadding) alternativeBottomPadding else bottomPadding,
                )
            },
    ) {
        if (showAssistanceIcon) {
            // Decorative: the semantics are cleared and the description is empty, so accessibility
            // services skip it.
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
        // && binds tighter than ||. ENABLED always shows guidance, and AUTO_CAPTURE_ONLY shows it
        // only with auto-capture on.
        val showUserGuidance =
            configuration.userGuidance.visibility == UserGuidanceVisibility.ENABLED ||
                autoCaptureEnabled && configuration.userGuidance.visibility == UserGuidanceVisibility.AUTO_CAPTURE_ONLY
        if (showUserGuidance) {
            UserGuidanceLabel(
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
    // The content lambda ignores its target, so any status change fades the same overlay out and
    // back in with the current arguments.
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
    // The view model and configuration are taken once, on first composition. Later provider
    // results are not picked up.
    val vm = remember { viewModelProvider() }
    val configuration = remember { vm.config }
    val isInspectionMode = LocalInspectionMode.current
    val coroutineScope = rememberCoroutineScope()

    val detectionStatus = vm.detectionStatus.collectAsState()
    val cameraState = vm.cameraState.collectAsState()
    val flashButtonEnabled = vm.flashButtonEnabled.collectAsState()
    val torchEnabled = vm.torchEnabled.collectAsState()
    val autoSnappingEnabled = vm.autoSnappingEnabledLiveData.collectAsState()
    val captureInProgress = vm.captureInProgress.collectAsState()
    val documentCount = vm.documentCount.collectAsState()
    val previewPage = vm.snappedPageLiveData.collectAsState()

    val topBar = remember {
        GalleroLocalTopBar(
            { topBarLeadingAction(configuration) },
            { topBarTitle(configuration) },
            null,
            vm.appearance.topBarBackgroundColor,
            { CameraTopBarActions(configuration, vm) },
        )
    }

    val snapFeedbackMode = configuration.captureFeedback.snapFeedbackMode
    // Only the funnel animation carries an overlay color. Every other mode gets transparent.
    val overlayColor = if (snapFeedbackMode is PageSnapFunnelAnimation) {
        snapFeedbackMode.overlayColor
    } else {
        GalleroColor(Color.Transparent)
    }.colorOrPalette()

    // Remembered once, so the mode, overlayColor and coroutineScope of the first composition are
    // kept for this screen's lifetime.
    val snapAnimation = remember {
        when (val feedbackMode = configuration.captureFeedback.snapFeedbackMode) {
            is PageSnapFunnelAnimation ->
                FunnelSnapAnimation(overlayColor, vm.snapResults, coroutineScope, vm::onResultShown)

            is PageSnapCheckMarkAnimation ->
                CheckMarkSnapAnimation(coroutineScope, feedbackMode, vm.snapResults, vm::onResultShown)

            else -> NoSnapAnimation(vm.snapResults, vm::onResultShown)
        }
    }

    val density = LocalDensity.current
    // Read on each composition, unlike the remembered configuration above.
    val screenConfiguration = vm.config

    Box(
        modifier = modifier
            .insetsPadding(vm.insets)
            .registerKeyCodeHandler("Camera Key Handler", vm::onKeyCode)
            .background(screenConfiguration.backgroundColor.colorOrPalette(), RectangleShape),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Previews never ask for the camera permission.
            val cameraPermissionGranted = if (!isInspectionMode) {
                // Only called outside inspection mode. That flag does not change within one
                // composition tree, so the call order stays stable.
                val permissionState = rememberCameraPermissionState()
                checkPermission(permissionState) {
                    vm.permissionEnabled.value = permissionState.status.isGranted
                }
                permissionState.status.isGranted
            } else {
                true
            }

            val userGuidanceHint = remember { mutableStateOf<UserGuidanceHint?>(null) }
            // Either key change rebuilds the hint from both current values, so the hint always
            // pairs the latest detection status with the latest auto-snap flag.
            LaunchedEffect(detectionStatus.value) {
                userGuidanceHint.value = UserGuidanceHint(detectionStatus.value, autoSnappingEnabled.value)
            }
            LaunchedEffect(autoSnappingEnabled.value) {
                userGuidanceHint.value = UserGuidanceHint(detectionStatus.value, autoSnappingEnabled.value)
            }
            // Sets the hint to null when this content leaves composition.
            DisposableEffect(Unit) {
                onDispose { userGuidanceHint.value = null }
            }

            val backgroundColor = configuration.backgroundColor.colorOrPalette()
            if (cameraPermissionGranted) {
                CameraScaffold(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundColor, RectangleShape),
                    topBar = { CameraTopBar(topBar, autoSnappingEnabled, onResult) },
                    showBottomBar = false,
                    backgroundColor = backgroundColor,
                ) {
                    CameraScreenContent(
                        vm,
                        configuration,
                        backgroundColor,
                        isInspectionMode,
                        detectionStatus,
                        cameraState,
                        density,
                        torchEnabled,
                        flashButtonEnabled,
                        autoSnappingEnabled,
                        captureInProgress,
                        documentCount,
                        previewPage,
                        userGuidanceHint,
                        snapAnimation,
                    )
                }
                // The introduction dialog exists only while the permission is granted. It is never
                // shown over the permission view.
                val showIntroduction = vm.showIntroductionLiveData.collectAsState()
                IntroductionDialog(showIntroduction, screenConfiguration.introduction, vm.onIntroductionDismissed)
            } else {
                CameraPermissionContent(
                    Modifier.fillMaxSize(),
                    configuration.cameraPermission,
                    0.dp,
                    { vm.onAction(CameraScreenAction.Close) },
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
    // Runs the callback on first composition and again whenever the grant flips. The callback is
    // also a key, so a different lambda instance restarts the effect too.
    LaunchedEffect(permissionState.status.isGranted, onStatusChanged)
    // Ask for the permission while it is denied without a rationale to show.
    if (permissionState.status == PermissionStatus.Denied(false) && !LocalInspectionMode.current) {
        // SideEffect runs after each committed composition, so the request is never launched
        // mid-composition. It is launched again on each recomposition while the status stays
        // Denied(false).
        SideEffect { permissionState.launchPermissionRequest() }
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
    val vm = remember { viewModelProvider() }
    val notOkStrokeColor = configuration.documentNotOk.strokeColor.colorOrPalette()
    val okStrokeColor = configuration.documentOk.strokeColor.colorOrPalette()
    val notOkFillColor = configuration.documentNotOk.fillColor.colorOrPalette()
    val okFillColor = configuration.documentOk.fillColor.colorOrPalette()
    val polygonVisible = vm.polygonVisible.collectAsState()
    val progressStrokeColor = configuration.autoSnapProgress.strokeColor.colorOrPalette()
    val progressFillColor = configuration.autoSnapProgress.fillColor.colorOrPalette()

    // Remembered once, so the progress colors and density of the first composition stay in use.
    val autoSnapProgressLayer = remember {
        AutoSnapProgressLayer(
            { it.drawPolygon(vm, density, progressStrokeColor, progressFillColor, configuration) },
            progressState,
        )
    }

    val polygon = vm.polygon
    val isPolygonVisible = polygonVisible.value
    // Rebuilt each composition, with the progress layer first and then the layer from
    // snapAnimationProvider.
    val layers = arrayListOf(autoSnapProgressLayer, snapAnimationProvider())
    DocumentOverlay(
        polygon,
        isPolygonVisible,
        null,
        { it.drawPolygon(vm, density, okStrokeColor, okFillColor, configuration) },
        { it.drawPolygon(vm, density, notOkStrokeColor, notOkFillColor, configuration) },
        layers,
    )
}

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
    val cameraReady = vm.cameraReady.collectAsState()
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
 * Gradients go from transparent to the color: top to bottom when vertical, left to right
 * otherwise.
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
        // Alpha 0 draws nothing but keeps the bar's size in layout.
        BottomBarMode.HIDDEN -> graphicsLayer(alpha = 0f)
    }

@Composable
fun bottomBarPadding(
    ignoreBottomBar: Boolean,
    configuration: CameraScreenConfiguration,
    bottomBarHeight: State<Dp>,
): Dp = if (!ignoreBottomBar) {
    // A solid bar needs no extra padding. Gradient and hidden bars pad by the bar height, so
    // content clears it.
    when (configuration.bottomBar.bottomBarMode) {
        BottomBarMode.SOLID -> 0.dp
        else -> bottomBarHeight.value
    }
} else {
    // Ignoring the bar always gives zero, whatever the mode.
    0.dp
}

@Composable
fun resolvedPadding(ignorePadding: Boolean, padding: Dp): Dp = if (ignorePadding) 0.dp else padding
