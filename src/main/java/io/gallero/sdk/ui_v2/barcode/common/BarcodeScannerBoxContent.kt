/*
 * Lays out the barcode scanner screen inside a constrained box: the camera preview with its AR
 * overlay, a viewfinder with a bottom hint, and a sheet toggle button for some list-based use
 * cases. Each composition first measures the minimum hint height and writes it into the shared
 * bottomHintHeight state, which the viewfinder and the hint both read. The preview gets bottom and
 * end padding from the scaffold, and the finder gets top padding plus the sheet offsets. After the
 * preview, the use case and the view model type decide whether a toggle button with a live counter
 * is drawn at the bottom center.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.ui_v2.barcode.components.BottomSheetToggleButton
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SheetMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import preview.BottomInsetSpacer
import app.ui.ScannerPreviewContainer
import app.camera.ui.BarcodeArComposable
import app.ui.rememberViewFinder
import androidx.compose.foundation.layout.heightIn
import app.camera.ui.BottomSheetController

internal class BarcodeScannerBoxContent(
    private val bottomHintHeight: MutableState<Dp>,
    private val paddingValues: PaddingValues,
    private val screenConfiguration: BarcodeScannerScreenConfiguration,
    private val sheetTopOffset: Float,
    private val sheetBottomOffset: Float,
    private val viewModel: BaseBarcodeViewModel,
    private val containerColor: Long,
    private val isSheetEnabled: Boolean,
    private val resultHandler: BarcodeScannerFrameHandler.ResultHandler,
    private val useCase: BarcodeUseCase,
    private val scope: CoroutineScope,
    private val sheetController: BottomSheetController,
    private val isFlashAvailable: Boolean,
    private val actions: MutableSharedFlow<*>,
    private val density: Density
) {

    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        val bottomHintMinSize = boxScope.calculateBottomHintMinSize()
        // The measured minimum goes into the caller-owned state, so it outlives this short-lived
        // object and feeds both reads below.
        bottomHintHeight.value = bottomHintMinSize
        val previewModifier = Modifier
            .fillMaxSize()
            .padding(
                bottom = paddingValues.calculateBottomPadding(),
                end = paddingValues.calculateEndPadding(LocalLayoutDirection.current)
            )
        // The finder keeps clear of the top inset and of the bottom sheet area.
        val finder = rememberViewFinder(
            viewFinder = screenConfiguration.viewFinder,
            minBottomPadding = bottomHintHeight.value,
            finderPadding = PaddingValues(
                top = paddingValues.calculateTopPadding(),
                bottom = (sheetTopOffset + sheetBottomOffset).dp
            ),
            overlayContent = {
                Hint(Modifier.heightIn(min = bottomHintHeight.value), screenConfiguration)
            }
        )
        ScannerPreviewContainer(
            modifier = previewModifier,
            onMissingPermission = viewModel::refreshPermissionState,
            containerColor = containerColor,
            finder = finder,
            backgroundContent = {
                (BarcodeArComposable(isFlashAvailable, viewModel, actions as MutableSharedFlow<*>, screenConfiguration, density) as @Composable () -> Unit)()
            },
            onFrameReady = remember(
                isSheetEnabled,
                viewModel,
                resultHandler
            ) {
                ResultCallbackHolder(
                    isSheetEnabled,
                    viewModel,
                    isFlashAvailable,
                    resultHandler
                )
            }
        )
        // Both checks are needed: the smart cast on viewModel is what exposes the count flow used
        // for the counter.
        if (useCase is MultipleScanningMode && viewModel is MultipleScanningUseCaseViewModel) {
            // In any other sheet mode, no button is drawn here.
            if (useCase.sheet.mode == SheetMode.BUTTON) {
                // The Column stacks the button above a bottom inset spacer, so in this mode the
                // button sits above the system inset.
                Column(
                    modifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BottomSheetToggleButton(
                        modifier = Modifier.semantics { isTraversalGroup = true },
                        config = useCase.sheet.listButton,
                        counter = viewModel.count.collectAsState(),
                        onClick = remember(
                            scope,
                            sheetController
                        ) {
                            ToggleCallback(
                                scope,
                                sheetController
                            )
                        }
                    )
                    BottomInsetSpacer()
                }
            }
        }
        if (useCase is FindAndPickScanningMode && viewModel is FindAndPickUseCaseViewModel) {
            if (useCase.sheet.mode == SheetMode.BUTTON) {
                // Unlike the multiple-scanning branch, this button is aligned directly in the box
                // with no inset spacer below it.
                BottomSheetToggleButton(
                    modifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) }
                        .semantics { isTraversalGroup = true },
                    config = useCase.sheet.listButton,
                    counter = viewModel.count.collectAsState(),
                    onClick = remember(
                        scope,
                        sheetController
                    ) {
                        ToggleCallback(scope, sheetController)
                    }
                )
            }
        }
    }
}
