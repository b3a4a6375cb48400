package app.vin2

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
import app.camera.ui.ScreenContentLambda2
import app.scanner.ui.CameraAttachLambda
import app.ui.CameraPreview
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration

/**
 * The VIN scanner's camera: the live camera with the word boxes and the captured frame over it, the
 * finder with its guidance and the top user guidance; the camera view takes the view model's frame
 * handlers (CameraAttachLambda kind 8).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
fun CameraView(
    modifier: Modifier,
    contentOffset: MutableState<Dp>,
    bottomBarHeight: MutableState<Dp>,
    configuration: VinScannerScreenConfiguration,
    topBarHeight: MutableState<Dp>,
    viewModel: VinScannerViewModel,
    backgroundColor: Color,
    isInspectionMode: Boolean,
    density: Density,
    dialogState: State<Any?>,
) {
    val attach = remember(viewModel) { CameraAttachLambda(8, viewModel, false) as (Any?) -> Unit }
    val overlay = j1.i_2.d(1129843751, ScreenContentLambda2(configuration, viewModel, density, dialogState, 5), currentComposer)
    CameraPreview.Camera(modifier.fillMaxSize(), {}, backgroundColor.value.toLong(), overlay, attach,
        configuration.viewFinder, configuration.finderViewUserGuidance, configuration.topUserGuidance)
}
