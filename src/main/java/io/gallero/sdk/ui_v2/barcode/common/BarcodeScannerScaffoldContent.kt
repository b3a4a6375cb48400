/*
 * Adapts the scaffold's content slot, which receives padding values, to the box layout of
 * BarcodeScannerBoxContent. On each composition it opens a BoxWithConstraints, builds a fresh
 * BarcodeScannerBoxContent from its own fields plus the incoming padding, and invokes it with the
 * box scope. The offsets are passed on as sheet offsets. Rebuilding the content object loses
 * nothing, because the only mutable value, bottomHintHeight, is a state object owned by the
 * caller.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import app.camera.ui.BottomSheetController

internal class BarcodeScannerScaffoldContent(
    private val bottomHintHeight: MutableState<Dp>,
    private val screenConfiguration: BarcodeScannerScreenConfiguration,
    private val topOffset: Float,
    private val bottomOffset: Float,
    private val viewModel: BaseBarcodeViewModel,
    private val containerColor: Long,
    private val isSheetEnabled: Boolean,
    private val resultHandler: BarcodeScannerFrameHandler.ResultHandler,
    private val useCase: BarcodeUseCase,
    private val scope: CoroutineScope,
    private val sheetController: BottomSheetController,
    private val isFlashAvailable: Boolean,
    private val actions: MutableSharedFlow<*>,
    private val density: Density,
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        BoxWithConstraints(
            modifier = Modifier,
            content = {
                BarcodeScannerBoxContent(
                    bottomHintHeight = bottomHintHeight,
                    paddingValues = paddingValues,
                    screenConfiguration = screenConfiguration,
                    sheetTopOffset = topOffset,
                    sheetBottomOffset = bottomOffset,
                    viewModel = viewModel,
                    containerColor = containerColor,
                    isSheetEnabled = isSheetEnabled,
                    resultHandler = resultHandler,
                    useCase = useCase,
                    scope = scope,
                    sheetController = sheetController,
                    isFlashAvailable = isFlashAvailable,
                    actions = actions,
                    density = density
                )(this)
            }
        )
    }
}
