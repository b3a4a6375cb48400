/*
 * Assembles the full check scanner screen and chooses between the camera view and the permission
 * view. It collects the view model's UI state and routes the system back action to the view model.
 * It also tracks the camera permission and asks for it automatically once. With the permission
 * granted, it lays out a ScannerScaffold with top bar, action bar and scanner content, and blurs
 * it while guidance is shown. The completion overlay, alert dialog and intro dialog are layered on
 * top. Without the permission, CameraPermissionContent is shown, and closing it reports a null
 * result.
 */
package app.scanner.ui

import app.camera.ui.CameraPermissionContent
import app.camera.ui.ScannerScaffold
import app.ui.style.TopBarMode
import app.overlay.blurred
import com.google.accompanist.permissions.PermissionStatus
import androidx.activity.compose.BackHandler
import com.google.accompanist.permissions.isGranted
import app.permission.rememberCameraPermissionState
import app.ui.CheckIntroDialogHost
import app.device.showCompletionOverlay
import app.camera.ui.ScannerDialogState
import app.ui.GalleroAlertDialog
import app.ui.withEnabledState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import io.gallero.sdk.check.CheckScanningResult
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

/**
 * Needed for the casts of the top bar content and of scannerState below.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun CheckScannerScreenContent(
    viewModel: CheckScannerViewModel,
    modifier: Modifier,
    configuration: CheckScannerScreenConfiguration,
    onResult: (CheckScanningResult?) -> Unit,
) {
    val context = LocalContext.current
    val isInspectionMode = LocalInspectionMode.current
    val scannerState = viewModel.uiState.collectAsState()

    Box(modifier = modifier.withEnabledState(configuration.keepScreenOn)) {
        rememberCoroutineScope()
        // Always enabled, so the system back action never leaves the screen directly; the view
        // model decides what happens.
        BackHandler(true) { viewModel.onBackPressed() }

        val backgroundColor = configuration.backgroundColor.colorOrPalette()
        // True when the top bar color is transparent or the mode is anything but SOLID; a SOLID
        // bar with an opaque color gives false.
        val transparentTopBar = configuration.topBar.backgroundColor.isTransparent() ||
            configuration.topBar.mode != TopBarMode.SOLID

        // Previews never ask for the camera permission and are treated as granted.
        val permissionGranted = if (!isInspectionMode) {
            val permissionState = rememberCameraPermissionState()
            val onPermissionChanged: (CoroutineScope) -> Unit = {
                viewModel.onCameraPermissionChanged(permissionState.status.isGranted)
            }
            LaunchedEffect(permissionState.status.isGranted, onPermissionChanged)
            // Only a denial whose shouldShowRationale is false starts the automatic request; a
            // denial that calls for a rationale shows CameraPermissionContent without asking
            // again.
            if (permissionState.status == PermissionStatus.Denied(false) && !LocalInspectionMode.current) {
                // The request is launched once when this state is entered, not on each
                // recomposition while it holds.
                LaunchedEffect(Unit) { permissionState.launchPermissionRequest() }
            }
            // This flag picks the branch below, so granting the permission recomposes straight
            // into the camera view.
            permissionState.status.isGranted
        } else {
            true
        }

        if (permissionGranted) {
            // A non-null guidance value counts as an overlay; the same flow is collected again for
            // GalleroAlertDialog further down.
            val overlayState = viewModel.guidanceState.collectAsState()
            // The camera content is blurred while an overlay is shown.
            val animatedBlur by animateFloatAsState(
                if (overlayState.value == null) 0.0f else 20.0f,
                label = "animatedBlur"
            )
            // These three states are remembered so they survive recomposition; they start at 40f,
            // 40f and 0f and are handed to the scanner content as mutable states.
            val topInset = remember { mutableStateOf<Any?>(j2.f_2(40f)) }
            val bottomInset = remember { mutableStateOf<Any?>(j2.f_2(40f)) }
            val bottomBarHeight = remember { mutableStateOf<Any?>(j2.f_2(0f)) }
            val density = LocalDensity.current

            // bottomBarHeight.value is read during composition here, so any write to that state
            // recomposes this scaffold with the new height.
            ScannerScaffold(
                modifier = Modifier.fillMaxSize().background(backgroundColor).blurred(animatedBlur),
                topBar = CheckScannerTopBarContent(configuration, onResult, viewModel) as @Composable () -> Unit,
                transparentTopBar = transparentTopBar,
                bottomBar = { ActionBarComposeAdapter(Modifier, configuration, viewModel) },
                layoutMode = 1,
                topBarPadding = 0.dp,
                bottomBarHeight = (bottomBarHeight.value as j2.f_2).a.dp,
                containerColor = backgroundColor,
                scrimColor = Color.Transparent,
            ) {
                // The content is invoked directly with zero padding rather than with any padding
                // from the scaffold.
                CheckScannerContent(
                    bottomBarHeight,
                    bottomInset,
                    configuration,
                    topInset,
                    viewModel,
                    backgroundColor.value.toLong(),
                    isInspectionMode,
                    scannerState as MutableState<Any?>,
                    context,
                    // The captured picture, which the content shows over the camera.
                    viewModel.pictureStateFlow.collectAsState(),
                    density,
                    0
                ).invoke(PaddingValues(0.dp), currentComposer, 0)
            }

            // Reading scannerState here recomposes this check on every state change, so the
            // overlay appears only while the state is ResultReady.
            if (scannerState.value is ResultReady) {
                showCompletionOverlay(configuration.successOverlay)
            }

            // Lifted 16dp from the sides and 56dp from the bottom.
            GalleroAlertDialog(
                Modifier.padding(horizontal = 16.dp).padding(bottom = 56.dp),
                viewModel.guidanceState.collectAsState().value as ScannerDialogState?
            )

            // The visibility is passed as State, and dismissing the dialog is routed to
            // onIntroDismiss.
            val introScreenVisible = viewModel.introScreenVisible.collectAsState()
            CheckIntroDialogHost.CheckIntroDialog(
                introScreenVisible,
                configuration.introScreen,
                viewModel::onIntroDismiss
            )
        } else {
            CameraPermissionContent(
                modifier,
                configuration.cameraPermission,
                0.dp
            ) {
                // A null result tells the caller the screen ended without a scan.
                onResult(null)
            }
        }
    }
}
