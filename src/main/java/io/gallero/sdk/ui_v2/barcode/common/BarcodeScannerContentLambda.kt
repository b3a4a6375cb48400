/*
 * Lays out the barcode scanner screen from the box constraints it is invoked with, and branches
 * once on camera permission. The configured use case decides the AR overlay flag and the sheet
 * colour, while the view model's runtime type decides which dialogs are drawn. The finder safe
 * area, sheet peek height and paddings are all derived from the same width and top-bar-adjusted
 * height. A single sheet state, coroutine scope and result flow are created here and shared by the
 * back handler, the sheet-expansion effect, the sheet content and the scaffold content.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import app.permission.rememberCameraPermissionState
import scannerui.BottomSheetScaffold
import app.camera.ui.PanelState
import scannerui.ShowPermissionOverlay
import scannerui.rememberSheetState
import kotlinx.coroutines.CoroutineScope
import app.ui.style.ScannerDimens
import app.ui.style.TopBarMode

/**
 * Content of the barcode scanner screen, placed inside a BoxWithConstraints.
 *
 * Handles back presses, checks the camera permission (unless skipped) and shows either
 * the bottom sheet scaffold with the scanner content and the use case dialogs, or the
 * camera permission screen.
 */
class BarcodeScannerContentLambda(
    private val isScanning: Boolean,
    private val viewModel: BaseBarcodeViewModel,
    private val onEvent: (Any?) -> Unit,
    private val configuration: BarcodeScannerScreenConfiguration,
    private val skipPermissionCheck: Boolean,
    private val modifier: Modifier,
) {
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val useCase: BarcodeUseCase = remember { configuration.useCase }
        // Keyless remember, so the flag is read once per call site; any use case other than the
        // three modes throws NoWhenBranchMatchedException during the first composition.
        val arOverlayVisible = remember {
            when (useCase) {
                is MultipleScanningMode -> useCase.arOverlay.visible
                is SingleScanningMode -> useCase.arOverlay.visible
                is FindAndPickScanningMode -> useCase.arOverlay.visible
                else -> throw NoWhenBranchMatchedException()
            }
        }
        val density = LocalDensity.current
        val coroutineScope = rememberCoroutineScope()
        val sheetState = rememberSheetState(PanelState.Collapsed)
        // Back presses are intercepted only while isScanning is true; the callback object is
        // rebuilt only when one of its four keys changes.
        BackHandler(isScanning, remember(viewModel, sheetState, coroutineScope, onEvent) {
            SheetBackAction(viewModel, sheetState, coroutineScope, onEvent)
        })
        val backgroundColor = configuration.backgroundColor.colorOrPalette()
        // The top bar lies over the content unless it is opaque and solid
        val isTopBarOverlaying = configuration.topBar.backgroundColor.isTransparent() ||
            configuration.topBar.mode != TopBarMode.SOLID
        // If maxHeight is 800.dp and topBarHeight were 56.dp, a solid opaque bar leaves 744.dp for
        // every size calculation below, while an overlaying bar keeps the full 800.dp.
        var height = scope.maxHeight
        if (!isTopBarOverlaying) {
            height -= ScannerDimens.topBarHeight
        }
        val width = scope.maxWidth
        // The same safe area is used twice, added to the sheet peek height and passed to the
        // scaffold content as a raw float.
        val finderBottomSafeArea = calculateFinderBottomSafeArea(
            width,
            height,
            useCase,
            configuration.viewFinder.visible,
        )
        // Starts at 0 dp, survives recompositions, and is handed only to the scaffold content.
        val mutableState = remember { mutableStateOf(Dp(0f)) }
        val sheetPickHeight = calculateSheetPickHeight(width, height, configuration)
        // skipPermissionCheck is fixed per instance, so the permission composables are either
        // always entered or never entered for it.
        val hasCameraPermission = if (!skipPermissionCheck) {
            val permissionState = rememberCameraPermissionState()
            val onPermissionResult = remember(viewModel, permissionState) {
                CameraPermissionResultHandler(viewModel, permissionState)
            }
            // Keyed on the granted flag, so the effect is cancelled and restarted each time the
            // permission flips between granted and not granted.
            LaunchedEffect(permissionState.status.isGranted, remember(onPermissionResult) {
                PermissionGrantedEffect(onPermissionResult)
            })
            // Denied without a rationale to show, and not running in a preview
            if (permissionState.status == PermissionStatus.Denied(false) && !LocalInspectionMode.current) {
                // Launched once when this condition starts to hold, not after each composition.
                LaunchedEffect(Unit) { PermissionRequestEffect(permissionState)() }
            }
            permissionState.status.isGranted
        } else {
            true
        }
        if (hasCameraPermission) {
            val isSheetExpanded = sheetState.state.currentValue.value == PanelState.Expanded
            // Restarted each time the sheet moves into or out of the expanded state; the cast lets
            // the emitter object serve as the effect block.
            LaunchedEffect(isSheetExpanded, remember(viewModel, sheetState) {
                CameraHoveredExpansionEmitter(viewModel, sheetState, null) as suspend CoroutineScope.() -> Unit
            })
            val sheetController = sheetState
            val resultFlow = remember {
                // With extra capacity 2 and DROP_LATEST, emits never suspend: once two values are
                // buffered for a slow collector, newer values are dropped, and with no collector
                // values are not kept.
                MutableSharedFlow<Any?>(extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_LATEST)
            }
            // Remembered once around the same flow instance that the scaffold content receives, so
            // frame results reach that content through resultFlow.
            val resultHandler: BarcodeScannerFrameHandler.ResultHandler = remember { ScanResultForwarder(resultFlow) }
            // Resolves the theme's top-end corner against the full box size in pixels and converts
            // back to dp; for a percentage corner the result scales with the smaller side, e.g.
            // 10% of a 360 × 800 dp box gives 36 dp.
            val cornerRadius = with(LocalDensity.current) {
                MaterialTheme.shapes.medium.topEnd.toPx(
                    Size(scope.maxWidth.toPx(), scope.maxHeight.toPx()),
                    LocalDensity.current,
                ).toDp()
            }
            val sheetModifier = Modifier.fillMaxSize().background(backgroundColor, RectangleShape)
            // The scaffold receives both this sum and, further down, the plain sheetPickHeight
            // without the safe area.
            val sheetPickHeightWithSafeArea = sheetPickHeight + finderBottomSafeArea
            val actionBarBottomPadding = getActionBarBottomPadding(width, height, useCase)
            val fabScreenBottomPadding = calculateFabScreenBottomPadding(width, height, useCase)
            // SingleScanningMode has no sheet colour of its own and falls through to the palette
            // surface colour.
            val sheetColor = when (useCase) {
                is MultipleScanningMode -> useCase.sheetContent.sheetColor.colorOrPalette()
                is FindAndPickScanningMode -> useCase.sheetContent.sheetColor.colorOrPalette()
                else -> configuration.palette.sbColorSurface.colorOrPalette()
            }
            val sheetCornerRadius = ScannerDimens.sheetCornerRadius
            // Arguments are positional, so their order must follow the scaffold's parameter list;
            // the sheet shape rounds only the two top corners and keeps the bottom ones square.
            BottomSheetScaffold(
                sheetModifier,
                sheetController,
                { (BarcodeScannerTopBar(configuration, onEvent) as @Composable () -> Unit)() },
                isTopBarOverlaying,
                null,
                { ScannerActionBar(configuration, viewModel) },
                1,
                actionBarBottomPadding,
                sheetPickHeightWithSafeArea,
                fabScreenBottomPadding,
                false,
                RoundedCornerShape(
                    CornerSize(sheetCornerRadius),
                    CornerSize(sheetCornerRadius),
                    CornerSize(0.dp),
                    CornerSize(0.dp),
                ),
                0.dp,
                sheetColor,
                Color.Transparent,
                sheetPickHeight,
                backgroundColor,
                Color.Transparent,
                { BarcodeSheetContent(viewModel, useCase, coroutineScope, sheetState) },
                {
                    // A new content object is built on each recomposition and invoked straight
                    // away with empty padding; the colour goes in as the raw bits of Color.value.
                    BarcodeScannerScaffoldContent(
                        mutableState,
                        configuration,
                        finderBottomSafeArea.value,
                        cornerRadius.value,
                        viewModel,
                        backgroundColor.value.toLong(),
                        skipPermissionCheck,
                        resultHandler,
                        useCase,
                        coroutineScope,
                        sheetState,
                        arOverlayVisible,
                        resultFlow,
                        density,
                    )(PaddingValues())
                },
            )
            // Dialogs are composed after the scaffold and chosen by the view model's type, so any
            // other view model type gets none.
            when (viewModel) {
                is SingleScanningUseCaseViewModel -> SingleUseCaseDialogs(viewModel, configuration)
                is MultipleScanningUseCaseViewModel -> MultipleUseCaseDialogs(viewModel, configuration)
                is FindAndPickUseCaseViewModel -> FindAndPickUseCaseDialogs(viewModel, configuration)
                else -> Unit
            }
        } else {
            // Reached only when the permission is checked and not granted; the close action is
            // rebuilt only when onEvent changes.
            val cameraPermission: CameraPermissionScreen = configuration.cameraPermission
            ShowPermissionOverlay(
                modifier,
                cameraPermission,
                0.dp,
                remember(onEvent) { PermissionScreenCloseAction(onEvent) },
            )
        }
    }
}
