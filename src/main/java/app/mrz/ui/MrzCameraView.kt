package app.mrz.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.scanner.ui.CameraAttachLambda
import app.ui.CameraPreview
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration

/**
 * The MRZ scanner's camera: the live camera with the MRZ example overlay over it; the camera view
 * takes the view model's frame handlers (CameraAttachLambda kind 6), unless in inspection mode.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ScannerScreenContent(
    viewFinderWidth: MutableState<Dp>,
    heightToPeek: MutableState<Dp>,
    configuration: MrzScannerScreenConfiguration,
    offsetY: MutableState<Dp>,
    viewModel: MrzScannerViewModelBase,
    backgroundColor: Color,
    isInspectionMode: Boolean,
    context: Context,
    presentedResult: State<Any?>,
    density: Density,
) {
    val attach = remember(viewModel, isInspectionMode) { CameraAttachLambda(6, viewModel, isInspectionMode) }
    val overlay = j1.i_2.d(485104874, MrzScannerContentSlot(configuration, 1), currentComposer)
    @Suppress("UNCHECKED_CAST")
    CameraPreview.Camera(Modifier.fillMaxSize(), {}, backgroundColor.value.toLong(), overlay, attach as (Any?) -> Unit)
}
