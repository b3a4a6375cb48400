/*
 * Holds the callable classes and composables that the barcode scanner screen wires into its
 * content. The classes implement function types, so they can be passed straight to Compose
 * callbacks and effects. The back and close actions end the screen through onEvent with an
 * OperationCanceledError. The permission classes request the camera permission and copy its grant
 * into the view model. ResultCallbackHolder attaches the view model's frame handler to a ready
 * camera view, and ScanResultForwarder feeds successful scans into the AR overlay's flow. The
 * composables bind the view model's state flows to the action bar and to the use case's bottom
 * sheet.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import app.camera.ui.ActionBarEvent
import app.camera.ui.BottomSheetController
import app.camera.ui.PanelState
import app.camera.ui.actionBar
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui_v2.barcode.components.FindAndPickBottomSheet
import io.gallero.sdk.ui_v2.barcode.components.MultipleBarcodesBottomSheet
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

// The small parts of the barcode screen's content: back handling, the permission effects, the
// action bar, the sheet and the camera's frame handling.

/** Back collapses an expanded sheet; otherwise the view model decides, and a close cancels. */
internal class SheetBackAction(
    private val viewModel: BaseBarcodeViewModel,
    private val sheetState: BottomSheetController,
    private val scope: CoroutineScope,
    private val onEvent: (Any?) -> Unit,
) : () -> Unit {
    /**
     * The sheet is checked first, so back never reaches the view model while the sheet is
     * expanded. The collapse is launched in scope because it suspends.
     */
    override fun invoke() {
        if (sheetState.state.currentValue.value == PanelState.Expanded) {
            scope.launch { sheetState.collapse() }
        } else if (viewModel.goBack()) {
            onEvent(Result.OperationCanceledError("Canceled by user"))
        }
    }
}

/** Tells the view model whether the camera may be used. */
@OptIn(ExperimentalPermissionsApi::class)
internal class CameraPermissionResultHandler(
    private val viewModel: BaseBarcodeViewModel,
    private val permissionState: PermissionState,
) : () -> Unit {
    override fun invoke() {
        // The current grant is written on every call, so a revoked permission also sets the flag
        // back to false.
        viewModel.permissionEnabled.value = permissionState.status.isGranted
    }
}

/** Runs the permission handler each time the grant changes. */
internal class PermissionGrantedEffect(private val onPermissionResult: () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine scope argument is not used. The effect only runs the handler each time it is
     * launched.
     */
    override suspend fun invoke(scope: CoroutineScope) = onPermissionResult()
}

/** Asks for the camera permission. */
@OptIn(ExperimentalPermissionsApi::class)
internal class PermissionRequestEffect(private val permissionState: PermissionState) : () -> Unit {
    override fun invoke() = permissionState.launchPermissionRequest()
}

/** The permission screen's close button cancels the scanner. */
internal class PermissionScreenCloseAction(private val onEvent: (Any?) -> Unit) : () -> Unit {
    override fun invoke() = onEvent(Result.OperationCanceledError("Canceled by user"))
}

/** Hands each frame and its barcodes on to the AR overlay; never asks for another frame. */
internal class ScanResultForwarder(private val resultFlow: MutableSharedFlow<Any?>) : BarcodeScannerFrameHandler.ResultHandler {
    /**
     * tryEmit never suspends the scanning thread. If the flow cannot take the result and frame
     * pair without suspending, the pair is dropped rather than queued.
     */
    override fun handle(result: Result<io.gallero.sdk.barcode.BarcodeScannerResult>, frame: app.camera6.CameraFrame): Boolean {
        if (result is Result.Success) resultFlow.tryEmit(result.data to frame)
        return false
    }
}

/** Once the camera view is ready, the view model's frame handler scans its frames. */
internal class ResultCallbackHolder(
    @Suppress("unused") private val isSheetEnabled: Boolean,
    private val viewModel: BaseBarcodeViewModel,
    private val arOverlayVisible: Boolean,
    private val resultHandler: BarcodeScannerFrameHandler.ResultHandler,
) : (IGalleroCameraView) -> Unit {
    override fun invoke(cameraView: IGalleroCameraView) {
        // Nothing happens while the view model has no frame handler.
        viewModel.frameHandler?.let { frameHandler ->
            if (arOverlayVisible) frameHandler.addResultHandler(resultHandler)
            // Removing the handler first means a repeated call does not register the same frame
            // handler twice with this camera view.
            cameraView.removeFrameHandler(frameHandler)
            cameraView.addFrameHandler(frameHandler)
        }
    }
}

/** Expands a collapsed sheet and collapses an expanded one. */
internal class ToggleCallback(private val scope: CoroutineScope, private val sheetController: BottomSheetController) : () -> Unit {
    override fun invoke() {
        // bottomSheetStateCoroutine makes the expand-or-collapse choice. Launching it in scope
        // lets its suspend calls run without blocking the caller.
        scope.launch { bottomSheetStateCoroutine(sheetController) }
    }
}

/** The flash, zoom and flip buttons over the camera. */
@Composable
internal fun ScannerActionBar(configuration: BarcodeScannerScreenConfiguration, viewModel: BaseBarcodeViewModel) {
    // Each flow is collected here and wrapped in a new mutableStateOf on every recomposition.
    // actionBar therefore gets the current values, and updates reach it through the collectAsState
    // reads.
    actionBar(
        configuration.actionBar,
        mutableStateOf(viewModel.torchEnabled.collectAsState().value),
        mutableStateOf(viewModel.cameraModule.collectAsState().value),
        mutableStateOf(viewModel.flashButtonEnabled.collectAsState().value),
        mutableStateOf(viewModel.zoomState.collectAsState().value.zoomFactor),
    ) { event ->
        when (event) {
            // Each event only calls the matching view model toggle. The view model owns the torch,
            // zoom and camera state that feed the bar above.
            ActionBarEvent.ToggleFlash -> viewModel.toggleFlashState()
            ActionBarEvent.ToggleZoom -> viewModel.toggleZoomState()
            ActionBarEvent.FlipCamera -> viewModel.toggleCameraMode()
        }
    }
}

/** The list sheet of the multiple and find-and-pick use cases; single scanning has none. */
@Composable
internal fun BarcodeSheetContent(
    viewModel: BaseBarcodeViewModel,
    useCase: BarcodeUseCase,
    scope: CoroutineScope,
    sheetState: BottomSheetController,
) {
    // Collapsing the sheet brings the camera back into view. The trailing Unit makes the lambda
    // return Unit instead of the launched Job.
    val startScanning = { scope.launch { sheetState.collapse() }; Unit }
    // Both the use case and the view model type must match. A mismatched pair, or single scanning,
    // draws no sheet.
    if (useCase is MultipleScanningMode && viewModel is MultipleScanningUseCaseViewModel) {
        MultipleBarcodesBottomSheet(
            config = useCase,
            items = viewModel.barcodes.collectAsState().value,
            selectedCount = viewModel.count.collectAsState().value,
            headerVisible = viewModel.isLoading.collectAsState().value,
            submitEnabled = viewModel.submitEnabled.collectAsState().value,
            onStartScanning = startScanning,
            onClearClick = viewModel::onClearClick,
            onSubmitClick = viewModel::onSubmitClick,
            onItemDelete = viewModel::onItemDelete,
            onCounterPlus = viewModel::onCounterPlus,
            onCounterMinus = viewModel::onCounterMinus,
            onCounterManual = viewModel::onCounterManual,
        )
    } else if (useCase is FindAndPickScanningMode && viewModel is FindAndPickUseCaseViewModel) {
        // Unlike the multiple-scanning sheet, this sheet is passed State objects rather than
        // values, so it reads them where it uses them.
        FindAndPickBottomSheet(
            config = useCase,
            items = viewModel.barcodes.collectAsState(),
            count = viewModel.count.collectAsState(),
            submitButtonEnabled = viewModel.submitButtonEnabled.collectAsState(),
            requestedCount = viewModel.requestedCount.collectAsState(),
            onResetClick = viewModel::onResetClick,
            onSubmitClick = viewModel::onSubmitClick,
            onStartScanning = startScanning,
            onItemReset = viewModel::onItemReset,
            onCounterPlus = viewModel::onCounterPlus,
            onCounterMinus = viewModel::onCounterMinus,
            onCounterManual = viewModel::onCounterManual,
        )
    }
}
