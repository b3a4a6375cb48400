/*
 * Builds the Compose UI for the MRZ scanner screen. MrzScannerScreen reads the screen
 * configuration from the view model, turns its localization into a name-to-text map, and provides
 * that map with the palette through LocalColorResolver before drawing MrzScannerContent.
 * MrzScannerContent handles back presses and the camera permission. With permission it shows the
 * scaffold with camera content, the action bar, the success overlay and the intro sheet; without
 * it, it shows the permission screen. View model flows drive the UI: resultState sets the blur,
 * scannerState the overlay and introScreenVisible the sheet, while the permission result is
 * written back to permissionEnabled.
 */
package app.mrz.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import app.scanner.ui.CheckScannerContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.camera.ui.ComposeContentLambda
import app.camera.ui.ScannerScaffold
import app.camera.ui.CameraPermissionContent
import app.camera.ui.actionBar
import io.gallero.common.Result
import app.ui.components.MrzIntroSheet
import app.device.showCompletionOverlay
import app.permission.rememberCameraPermissionState
import app.overlay.blurred
import theme.LocalizedStrings
import app.ui.style.ScannerDimens
import app.ui.style.TopBarMode
import theme.LocalColorResolver
import theme.ColorResolver
import app.ui.withEnabledState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import io.gallero.sdk.ui_v2.mrz.configuration.MrzFinderLayoutPreset
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenTextLocalization
import kotlinx.coroutines.CoroutineScope

/**
 * Chooses between the camera scaffold and the permission screen on each recomposition. In previews
 * the permission counts as granted, so the scaffold is always shown there.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun MrzScannerContent(
    modifier: Modifier,
    viewModel: MrzScannerViewModelBase,
    configuration: MrzScannerScreenConfiguration,
    onClose: (Result.Failure?) -> Unit,
) {
    val context = LocalContext.current
    val isInspectionMode = LocalInspectionMode.current
    // This is read from viewModel.configuration, not the configuration parameter. When called from
    // MrzScannerScreen both are the same object, because that parameter is remembered from
    // viewModel.configuration.
    val keepScreenOn = viewModel.configuration.keepScreenOn

    Box(modifier = modifier.withEnabledState(keepScreenOn)) {
        // Keyed on onClose, so the lambda stays stable until the caller passes a new callback.
        // Closing this way passes null as the failure.
        val onBackPressed = remember(onClose) {
            { onClose(null) }
        }

        // Always enabled, so while this composable is shown the system back action goes to
        // onClose(null) instead of the default back handling.
        BackHandler(enabled = true, onBack = onBackPressed)

        val backgroundColor = configuration.backgroundColor.colorOrPalette()
        // Example: mode SOLID with an opaque background gives false, so the scaffold reserves a
        // normal top bar. Any other mode, or a transparent colour, gives true.
        val topBarIsHidden =
            configuration.topBar.backgroundColor.isTransparent() || configuration.topBar.mode != TopBarMode.SOLID

        // inspection mode (previews) skips the camera permission check
        val isPermissionGranted = if (!isInspectionMode) {
            val permissionState = rememberCameraPermissionState()
            // Copies the current grant into the view model so camera code outside this composable
            // can see it. Keyed on viewModel and permissionState so the lambda reads the live
            // state.
            val onPermissionChanged = remember<CoroutineScope.() -> Unit>(viewModel, permissionState) {
                { viewModel.permissionEnabled.value = permissionState.status.isGranted }
            }
            // Keyed on isGranted, so the effect runs again whenever the grant flips. That way
            // permissionEnabled follows both a new grant and a later revocation.
            LaunchedEffect(permissionState.status.isGranted, onPermissionChanged)

            // Denied(false) is a denial with no rationale to show. The request is launched once
            // when this state is entered, not again on each recomposition.
            if (permissionState.status == PermissionStatus.Denied(false) && !LocalInspectionMode.current) {
                val requestPermission = remember(permissionState) {
                    { permissionState.launchPermissionRequest() }
                }
                LaunchedEffect(permissionState) { requestPermission() }
            }
            // Becomes the branch condition below; a grant made from the system dialog recomposes
            // this and switches to the camera branch.
            permissionState.status.isGranted
        } else {
            true
        }

        if (isPermissionGranted) {
            // the camera is ready

            val isUiVisible = viewModel
                .resultState
                .collectAsState()

            // Target is 0 while resultState holds null and 10 once it holds a result, so the
            // screen animates into a blur behind the result UI instead of jumping.
            val animatedBlur by animateFloatAsState(
                if (isUiVisible.value == null) 0f else 10f,
                label = "animatedBlur"
            )
            // These holders are remembered so they survive recomposition and are handed to
            // CheckScannerContent. viewFinderWidth is also read for the scaffold's
            // bottomBarHeight.
            val offsetY = remember { mutableStateOf<Any?>(j2.f_2(40f)) }
            val heightToPeek = remember { mutableStateOf<Any?>(j2.f_2(40f)) }

            // Captured here and passed into CheckScannerContent.
            val density: Density = LocalDensity.current
            val viewFinderWidth = remember { mutableStateOf<Any?>(j2.f_2(0f)) }

            // The background colour is used both for the modifier background and for
            // containerColor, and the scrim is transparent, so nothing differs in colour behind
            // the camera content.
            ScannerScaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
                    .blurred(animatedBlur),
                topBar = MrzScannerTopBarContent(
                        configuration,
                        onClose,
                        viewModel
                    ) as @Composable () -> Unit,
                transparentTopBar = topBarIsHidden,
                bottomBar = {
                    ActionBarSection(Modifier, configuration, viewModel)
                },
                layoutMode = 1,
                topBarPadding = 0.dp,
                bottomBarHeight = (viewFinderWidth.value as j2.f_2).a.dp,
                containerColor = backgroundColor,
                scrimColor = Color.Transparent,
                content = {
                    BoxWithConstraints(content = CheckScannerContent(
                        viewFinderWidth,
                        heightToPeek,
                        PaddingValues(0.dp),
                        configuration,
                        offsetY,
                        viewModel,
                        backgroundColor.value.toLong(),
                        isInspectionMode,
                        context,
                        isUiVisible as MutableState<Any?>,
                        density
                    ) as @Composable BoxWithConstraintsScope.() -> Unit)
                }
            )

            // The success overlay is drawn on top of the scaffold for both Presentation and
            // SuccessState results.
            when (viewModel.scannerState.collectAsState().value) {
                is Presentation, is SuccessState -> {
                    // Drawn after the scaffold in the same Box, so it sits above it. Any other
                    // scanner state draws nothing here.
                    showCompletionOverlay(configuration.successOverlay)
                }

                else -> {
                    // do nothing
                }
            }

            // The intro sheet is shown or hidden from the view model's introScreenVisible flow.
            val isMrzSuccessCollected = viewModel.introScreenVisible.collectAsState()
            val introConfiguration = configuration.introScreen

            // Dismissing hides the sheet and then moves scannerState to FinishedState. The lambda
            // is keyed on viewModel, so it always writes to the current view model.
            MrzIntroSheet(
                isVisible = isMrzSuccessCollected,
                configuration = introConfiguration,
                onDismiss = remember(viewModel) { { viewModel.introScreenVisible.value = false; viewModel.scannerState.value = FinishedState } }
            )
        } else {
            // Without a grant only this screen is composed. Its close action passes null just like
            // the back handler.
            val cameraPermissionScreen = configuration.cameraPermission

            CameraPermissionContent(
                modifier = modifier,
                configuration = cameraPermissionScreen,
                bottomPadding = 0.dp,
                onClose = remember(onClose) { { onClose(null) } }
            )
        }
    }
}

/**
 * Public entry point; the caller supplies the view model that holds the configuration and all
 * scanner state.
 */
@Composable
fun MrzScannerScreen(
    modifier: Modifier,
    onClose: (Result.Failure?) -> Unit,
    viewModel: MrzScannerViewModelBase,
) {
    // remember has no key, so the configuration from the first composition is kept for as long as
    // this composable stays in the composition.
    val configuration: MrzScannerScreenConfiguration =
        remember {
            viewModel.configuration
        }
    // maps every String field of the localization to its field name
    val localizationMap = remember {
        val localization = configuration.localization
        val map = LinkedHashMap<String, String>()
        for (field in MrzScannerScreenTextLocalization::class.java.declaredFields) {
            // Made accessible so private backing fields can be read, then reset after each read.
            field.isAccessible = true
            if (field.type == String::class.java) {
                map[field.name] = field.get(localization) as String
            }
            field.isAccessible = false
        }
        map
    }

    // Everything under MrzScannerContent resolves colours from the palette and texts from the
    // localization map through this one resolver.
    CompositionLocalProvider(
        LocalColorResolver provides
            ColorResolver(configuration.palette, LocalizedStrings(localizationMap)), {
            MrzScannerContent(
                modifier,
                viewModel,
                configuration,
                onClose
            )
        }
    )
}

/**
 * Sizes the action bar by ScannerDimens.actionBarHeight and feeds it the torch, flash-button, zoom
 * and camera-module flows as state, so each change recomposes the bar.
 */
@Composable
fun ActionBarSection(
    modifier: Modifier,
    configuration: MrzScannerScreenConfiguration,
    viewModel: MrzScannerViewModelBase,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        Box(
            modifier = Modifier.height(ScannerDimens.actionBarHeight),
        ) {
            actionBar(
                    config = configuration.actionBar,
                    flashEnabled = viewModel.torchEnabled.collectAsState(),
                    flashButtonEnabled = viewModel.flashButtonEnabled
                        .collectAsState(),
                    zoomState = viewModel.zoomFactorUi.collectAsState(),
                    cameraModule = viewModel.cameraModule.collectAsState(),
                    onAction = remember(viewModel) {
                        // The method reference is remembered per view model, so the bar gets the
                        // same onAction instance across recompositions.
                        viewModel::onActionBarEvent
                    }
                )
        }
    }
}

/**
 * Centres the preset's label content inside the full size, with 16 dp horizontal and 8 dp vertical
 * padding.
 */
@Composable
fun FinderLayoutLabel(preset: MrzFinderLayoutPreset) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The preset's example lines, one box each (ComposeContentLambda's MRZ kind).
        BoxWithConstraints(content = ComposeContentLambda(12, preset) as @Composable BoxWithConstraintsScope.() -> Unit)
    }
}
