/*
 * Hosts the document data extractor screen: it gates the camera UI on permission, then lays out a
 * scanner scaffold with top and bottom bars, the scanner content, a success overlay, an intro
 * screen and an alert dialog. State comes in from the view model's flows (uiState,
 * lastExtractionResult, previewVisibleState, alertState), collected as Compose state, and user
 * actions go back through the view model's callbacks. Without the permission only the permission
 * screen is shown, and dismissing it calls onCancel with null.
 */
package app.documentdata

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import kotlinx.coroutines.CoroutineScope
import androidx.activity.compose.BackHandler
import app.ui.components.DocumentDataExtractorIntroScreen
import app.device.showCompletionOverlay
import com.google.accompanist.permissions.isGranted
import app.permission.rememberCameraPermissionState
import app.camera.ui.CameraPermissionContent
import app.camera.ui.ScannerScaffold
import app.overlay.blurred
import com.google.accompanist.permissions.PermissionStatus
import app.ui.style.TopBarMode
import app.ui.GalleroAlertDialog
import app.ui.withEnabledState
import app.scanner.ui.CheckScannerContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

/**
 * Container Composable for the DocumentDataExtractor module.
 * Requires camera permission to work properly.
 *
 * @param viewModel A [DocumentDataExtractorViewModel] instance.
 * @param modifier Modifier for customizing the layout of the DataExtractor.
 * @param configuration DocumentDataExtractorScreenConfiguration for customizing various options.
 * @param onCancel Callback to handle cancellation.
 */
@Suppress("UNCHECKED_CAST")
@Composable
public fun DocumentDataExtractorContent2(
    viewModel: DocumentDataExtractorViewModel,
    modifier: Modifier,
    configuration: DocumentDataExtractorScreenConfiguration,
    onCancel: (Any?) -> Unit,
) {
    val context = LocalContext.current
    // True only in inspection (preview) mode; in that mode the permission flow below is skipped
    // and the camera is treated as granted.
    val hasPermission = LocalInspectionMode.current
    val statusState = viewModel.uiState.collectAsState()
    Box(
        modifier = modifier
            .withEnabledState(configuration.keepScreenOn)

    ) {
        // Always enabled, so system back steps back (ViewModelCallback kind 0) while this is composed.
        BackHandler(true) { ViewModelCallback(viewModel, 0).invoke() }
        val backgroundColor = configuration.backgroundColor.colorOrPalette()
        // The top bar overlays the content when its background is transparent or its mode is
        // anything other than SOLID; this flag goes to ScannerScaffold.
        val isTopBarOverlay = configuration.topBar.backgroundColor.isTransparent() ||
                configuration.topBar.mode != TopBarMode.SOLID
        val cameraGranted = if (!hasPermission) {
            val permissionState = rememberCameraPermissionState()
            // Hands the whole permission state to the view model each time the effect below runs.
            val onPermissionChecked: (CoroutineScope) -> Unit = {
                viewModel.onPermissionChecked(permissionState)
            }
            // Runs again whenever the granted state changes.
            LaunchedEffect(permissionState.status.isGranted, onPermissionChecked)
            // The request is launched once when this state is entered, not again on
            // recomposition while the status stays PermissionDenied(false).
            if (permissionState.status == PermissionStatus.Denied(false) && !LocalInspectionMode.current) {
                LaunchedEffect(Unit) { permissionState.launchPermissionRequest() }
            }
            // The branch's result is whether the camera is granted, read fresh on each
            // recomposition.
            permissionState.status.isGranted
        } else {
            true
        }
        if (cameraGranted) {
            val shownOverlay = viewModel.lastExtractionResult.collectAsState()
            // Targets 20 while a last extraction result is present and 0 otherwise, so the
            // scaffold blurs in behind an overlay and sharpens again once the result is cleared to
            // null.
            val animatedBlur = animateFloatAsState(
                if (shownOverlay.value == null) 0f else 20f,
                label = "animatedBlur",
            )
            // Remembered across recompositions: the two bar heights start at 40 and the sheet peek
            // height at 0, and all three states are passed into the scanner content.
            val firstBarHeight = remember { mutableStateOf<Any?>(j2.f_2(40f)) }
            val secondBarHeight = remember { mutableStateOf<Any?>(j2.f_2(40f)) }
            val sheetPeekHeight = remember { mutableStateOf<Any?>(j2.f_2(0f)) }
            val density = LocalDensity.current
            // The sheet peek height comes from sheetPeekHeight's current value, cast back to the
            // type it was created with, so any value stored there must keep that type.
            ScannerScaffold(
                Modifier.fillMaxSize()
                    .background(backgroundColor, RectangleShape)
                    .blurred(animatedBlur.value),
                { DocumentDataExtractorTopBar(configuration, onCancel, viewModel) },
                isTopBarOverlay,
                { DocumentDataExtractorBottomBar(configuration, viewModel) },
                1,
                0.dp,
                (sheetPeekHeight.value as j2.f_2).a.dp,
                backgroundColor,
                Color.Transparent,
            ) {
                // The content built by CheckScannerContent is invoked in place with zero padding
                // and the current composer; it receives the height states, the background color as
                // a Long and the collected status.
                CheckScannerContent(
                    sheetPeekHeight,
                    secondBarHeight,
                    configuration,
                    firstBarHeight,
                    viewModel,
                    backgroundColor.value.toLong(),
                    hasPermission,
                    statusState as MutableState<Any?>,
                    context,
                    shownOverlay,
                    density,
                    2
                ).invoke(PaddingValues(0.dp), currentComposer, 0)
            }
            // Once the status reaches ResultState, the configured success overlay is shown on top
            // of the scanner.
            if (statusState.value is ResultState) {
                showCompletionOverlay(configuration.successOverlay)
            }
            // Visibility comes from previewVisibleState, and intro events are forwarded to
            // onIntroEvent.
            DocumentDataExtractorIntroScreen(
                viewModel.previewVisibleState.collectAsState(),
                configuration.introScreen,
                viewModel::onIntroEvent,
            )

            // Shows whatever alert the view model currently holds, inset 16 dp at the sides and 56
            // dp from the bottom.
            GalleroAlertDialog(
                Modifier.padding(horizontal = 16.dp).padding(bottom = 56.dp),
                viewModel.alertState.collectAsState().value,
            )
        } else {
            // Show permission request screen before launching device camera.
            CameraPermissionContent(
                modifier,
                configuration.cameraPermission,
                0.dp,
            ) { onCancel(null) }
        }
    }
}
