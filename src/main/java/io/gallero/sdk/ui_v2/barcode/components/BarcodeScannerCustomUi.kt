package io.gallero.sdk.ui_v2.barcode.components

import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import app.ui.style.LayerPosition
import app.ui.style.ScaleMode
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import app.camera.ui.FinderConfiguration
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.ui.camera.IGalleroCameraView
import kotlinx.coroutines.CoroutineScope
import app.permission.rememberCameraPermissionState
import app.ui.ScannerPreviewContainer
import app.ui.ViewFinder
import app.camera.ui.FinderView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import io.gallero.sdk.barcode.GalleroSdkBarcodeScanner
import io.gallero.sdk.ui_v2.common.ViewFinderConfiguration

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BarcodeScannerCustomUIInternal(
    modifier: Modifier = Modifier,
    multipleScansPerBarcodeAllowed: Boolean = true,
    previewLayer: LayerPosition = LayerPosition.BACK,
    previewMode: ScaleMode = ScaleMode.FILL_IN,
    uselessBarcodesRejectionEnabled: Boolean = false,
    recognizeMultipleCodes: Boolean = false,
    touchToFocusEnabled: Boolean = false,
    zoomLevel: Float = 1.0f,
    cameraEnabled: Boolean = true,
    finderConfiguration: FinderConfiguration = FinderConfiguration(),
    stateContent: @Composable (BarcodeScannerCamera) -> Unit = {},
    permissionDeniedIndicator: @Composable () -> Unit = {},
    barcodeScannerFactory: () -> Result<BarcodeScanner> = { GalleroSdkBarcodeScanner.create() },
    onBarcodeScanResultReceived: (Result<BarcodeScannerResult>) -> Unit = {},
) {
    val context = LocalContext.current

    // Built once per composition lifetime without keys, so the scanner factory runs once and flash
    // support is read once; later parameter changes reach the camera through the listeners below.
    val camera = remember {
        BarcodeScannerCamera(
            previewLayer,
            zoomLevel.toDouble(),
            touchToFocusEnabled,
            uselessBarcodesRejectionEnabled,
            recognizeMultipleCodes,
            previewMode,
            barcodeScannerFactory(),
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH),
        )
    }

    // Keyed on Unit, so this runs once when first composed; the callback and enabled flag are set
    // from their values at that moment.
    LaunchedEffect(Unit) {
        camera.onResultReceived = onBarcodeScanResultReceived
        camera.frameHandler?.isEnabled = cameraEnabled
    }

    InitCameraValueStateListeners(
        zoomLevel,
        camera,
        touchToFocusEnabled,
        previewMode,
        recognizeMultipleCodes,
        cameraEnabled,
        uselessBarcodesRejectionEnabled
    )

    val isInspectionMode = LocalInspectionMode.current

    Box(modifier = modifier) {
        // In the inspection mode the permission is treated as granted
        val isPermissionGranted = if (!isInspectionMode) {
            val cameraPermissionState = rememberCameraPermissionState()
            // Propagates the current permission status to the camera once it is granted
            CheckPermissionStatus(cameraPermissionState) {
                camera.permissionEnabled.value = cameraPermissionState.status.isGranted
            }
            cameraPermissionState.status.isGranted
        } else {
            true
        }
        if (isPermissionGranted) {
                ScannerPreviewContainer(
                    Modifier.fillMaxSize(),
                    { camera },
                    Color.Black.value.toLong(),
                    // The finder is drawn over the camera.
                    ViewFinder(ViewFinderConfiguration(), 0.dp, PaddingValues(), { FinderView(Modifier, finderConfiguration) }),
                    { stateContent(camera) },
                    onFrameReady = { cameraView: IGalleroCameraView ->
                        if (!isInspectionMode) {
                            // Re-register the frame handler on the camera view
                            camera.frameHandler?.let {
                                // Removing before adding keeps a single registration of the
                                // handler if onCameraReady fires more than once for the view.
                                cameraView.removeFrameHandler(it)
                                cameraView.addFrameHandler(it)
                            }
                        }
                    },
                )
        } else {
            // Shown whenever the permission is not granted, including while a request is still
            // pending.
            permissionDeniedIndicator()
        }
    }
}

/**
 * A composable function that observes changes in camera parameters and updates
 * the camera configuration accordingly.
 *
 * @param zoomLevel The current zoom level of the camera.
 * @param camera The camera whose configuration is updated.
 * @param touchToFocusEnabled Whether touch-to-focus is enabled.
 * @param previewMode The current preview mode of the camera.
 * @param recognizeMultipleCodes Whether multiple barcodes can be recognized at once.
 * @param cameraEnabled Whether the camera is currently enabled.
 * @param uselessBarcodesRejectionEnabled Whether barcode rejection is enabled.
 */
@Composable
private fun InitCameraValueStateListeners(
    zoomLevel: Float,
    camera: BarcodeScannerCamera,
    touchToFocusEnabled: Boolean,
    previewMode: ScaleMode,
    recognizeMultipleCodes: Boolean,
    cameraEnabled: Boolean,
    uselessBarcodesRejectionEnabled: Boolean
) {
    // Each effect runs on first composition and again whenever its key changes, pushing only that
    // value to the camera.
    LaunchedEffect(zoomLevel) {
        camera.setZoomLevel(zoomLevel)
    }

    LaunchedEffect(touchToFocusEnabled) {
        camera.scaleGestureEnabled = touchToFocusEnabled
    }

    LaunchedEffect(previewMode) {
        camera.previewZoomMode = previewMode
    }

    LaunchedEffect(recognizeMultipleCodes) {
        // Skipped when the camera has no multipleItemsHandler.
        camera.multipleItemsHandler?.recognizeMultipleCodesPerFrame = recognizeMultipleCodes
    }

    // Toggling cameraEnabled attaches or detaches the camera; it does not recreate it.
    LaunchedEffect(cameraEnabled) {
        if (cameraEnabled) camera.attach() else camera.detach()
    }

    LaunchedEffect(uselessBarcodesRejectionEnabled) {
        camera.uselessBarcodesRejectionEnabled = uselessBarcodesRejectionEnabled
    }
}

/**
 * Keeps the camera in sync with the permission and asks for it when it has not been granted yet;
 * does nothing in inspection mode.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CheckPermissionStatus(
    cameraPermissionState: PermissionState,
    permissionGrantedBlock: CoroutineScope.() -> Unit
) {
    // Runs the block whenever the granted state of the permission changes
    LaunchedEffect(cameraPermissionState.status.isGranted, permissionGrantedBlock)

    // Requests the permission while it is denied and no rationale has to be shown
    if (cameraPermissionState.status == PermissionStatus.Denied(false) &&
        LocalInspectionMode.current.not()
    ) {
        // The request is launched once when this state is entered, not again on each
        // recomposition while the status stays Denied without rationale.
        LaunchedEffect(Unit) {
            cameraPermissionState.launchPermissionRequest()
        }
    }
}
