/*
 * Lays out the whole VIN scanning screen from the view model's flows. Camera permission is checked
 * first, and it counts as granted in inspection mode. Without permission, only the permission
 * content is shown. With permission, a ScannerScaffold holds the top bar, the action bar and the
 * camera view. The completion overlay, the confirmation dialog and the intro screen are drawn over
 * it. The permission result is copied into viewModel.cameraPermissionGranted, which the view model
 * uses to turn frame processing on and off.
 */
package app.vin2

import androidx.activity.compose.BackHandler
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.camera.ui.CameraPermissionContent
import app.camera.ui.ScannerScaffold
import app.overlay.IntroScreen
import app.device.showCompletionOverlay
import app.overlay.blurred
import app.permission.rememberCameraPermissionState
import app.ui.GalleroAlertDialog
import app.ui.withEnabledState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import app.ui.style.TopBarMode
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun VinScannerContent(
    modifier: Modifier,
    viewModel: VinScannerViewModel,
    configuration: VinScannerScreenConfiguration,
    onClose: (Any?) -> Unit
) {

    val context = LocalContext.current

    val isInspectionMode = LocalInspectionMode.current

    val density = LocalDensity.current

    Box(modifier = modifier.withEnabledState(viewModel.configuration.keepScreenOn)) {
        // Back is always intercepted: it closes the intro or the dialog, else cancels the scan
        // (ViewModelAction 0).
        BackHandler(enabled = true) { ViewModelAction(viewModel, 0).invoke() }

        val presentationState = viewModel.presentationState.collectAsState()
        val introScreenVisible = viewModel.introScreenVisible.collectAsState()
        val alertState = viewModel.confirmationAlertState.collectAsState()

        val backgroundColor = configuration.backgroundColor.colorOrPalette()

        // The top bar counts as transparent if its color is transparent or its mode is anything
        // other than SOLID.
        val isTopBarTransparent = configuration.topBar.backgroundColor.isTransparent() ||
            configuration.topBar.mode != TopBarMode.SOLID

        // Inspection mode skips the permission APIs and treats the camera as allowed, so previews
        // always show the scaffold branch.
        val hasPermission = if (!isInspectionMode) {
            val permissionState = rememberCameraPermissionState()
            val onPermissionChanged: (CoroutineScope) -> Unit = { _ ->
                viewModel.cameraPermissionGranted.value = permissionState.status.isGranted
            }
            // Keyed on isGranted, this effect restarts whenever the grant changes and writes the
            // new value to cameraPermissionGranted. That value together with the intro's
            // visibility decides whether the frame handler is enabled.
            LaunchedEffect(permissionState.status.isGranted, onPermissionChanged)
            // Request the permission as long as no rationale has to be shown
            if (permissionState.status == PermissionStatus.Denied(false) && !LocalInspectionMode.current) {
                // The request is launched once when this state is entered, not on each
                // recomposition while it holds.
                LaunchedEffect(Unit) { permissionState.launchPermissionRequest() }
            }
            // The status is read on each recomposition, so a grant given in the system dialog
            // switches this composable to the scanner branch.
            permissionState.status.isGranted
        } else {
            true
        }

        if (hasPermission) {
            val dialogState = viewModel.dialogState.collectAsState()
            // The blur animates toward 10 while dialogState holds a value and back to 0 once it is
            // cleared; blurred applies it to the whole scaffold.
            val blurRadius = animateFloatAsState(
                targetValue = if (dialogState.value == null) 0f else 10f,
                label = "animatedBlur"
            )
            // These holders are passed to CameraView as MutableState so it can change them. The
            // scaffold gets contentOffset's current value as bottomBarHeight, so a change there
            // lays the scaffold out again.
            val topBarHeight = remember { mutableStateOf(40.dp) }
            val bottomBarHeight = remember { mutableStateOf(40.dp) }
            val contentOffset = remember { mutableStateOf(0.dp) }
            ScannerScaffold(
                modifier = Modifier.fillMaxSize().background(backgroundColor).blurred(blurRadius.value),
                topBar = VinScannerTopBarContent(configuration, onClose, viewModel) as @Composable () -> Unit,
                transparentTopBar = isTopBarTransparent,
                bottomBar = { VinScannerComposables.ActionBarContent(Modifier, configuration, viewModel) },
                layoutMode = 1,
                topBarPadding = 0.dp,
                bottomBarHeight = contentOffset.value,
                containerColor = backgroundColor,
                scrimColor = Color.Transparent
            ) {
                CameraView(
                    modifier,
                    contentOffset,
                    bottomBarHeight,
                    configuration,
                    topBarHeight,
                    viewModel,
                    backgroundColor,
                    isInspectionMode,
                    density,
                    dialogState
                )
            }

            // With the confirmation dialog enabled, a Presentation state shows the dialog instead.
            // The overlay is then left out here, and this only covers the dialog-less flow.
            if (!configuration.confirmationAlertDialogEnabled &&
                (presentationState.value is Success || presentationState.value is Presentation)
            ) {
                showCompletionOverlay(configuration.successOverlay)
            }

            // alertState comes from confirmationAlertState, which holds a dialog only for a
            // Presentation state while the confirmation dialog is enabled.
            GalleroAlertDialog(
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 56.dp),
                dialog = alertState.value
            )
            // Dismissing the intro writes false to introScreenVisible, which, with permission
            // granted, re-enables the frame handler.
            IntroScreen(introScreenVisible, configuration.introScreen) {
                viewModel.introScreenVisible.value = false
            }
        } else {
            // Without permission, closing from this content reports a null result to onClose.
            CameraPermissionContent(
                modifier,
                configuration.cameraPermission,
                0.dp
            ) { onClose(null) }
        }
    }
}
