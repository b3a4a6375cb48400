package app.ui

import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.camera3.CameraViewFactory
import app.camera3.ZoomCameraValue
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui_v2.common.ViewFinderConfiguration

/**
 * The scanner's finder over the camera: its configuration, the space it keeps free below it and
 * around it, and what is drawn beside it (the user guidance).
 */
class ViewFinder(
    val configuration: ViewFinderConfiguration,
    val minBottomPadding: Dp,
    val finderPadding: PaddingValues,
    val overlayContent: @Composable () -> Unit,
)

@Composable
fun rememberViewFinder(
    viewFinder: ViewFinderConfiguration,
    minBottomPadding: Dp,
    finderPadding: PaddingValues,
    overlayContent: @Composable () -> Unit,
) = ViewFinder(viewFinder, minBottomPadding, finderPadding, overlayContent)

/**
 * The camera preview of a scanner screen (the camera view of the configured camera mode), with
 * content over it and the finder's overlay. onCameraReady gets the camera view once it runs, so
 * that the screen's frame handlers can be attached to it.
 */
@Composable
fun ScannerPreviewContainer(
    modifier: Modifier,
    @Suppress("UNUSED_PARAMETER") onMissingPermission: () -> Unit,
    containerColor: Long,
    finder: ViewFinder,
    backgroundContent: @Composable () -> Unit,
    onFrameReady: (IGalleroCameraView) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val inInspectionMode = LocalInspectionMode.current
    val cameraOpenState = remember { mutableStateOf(false) }
    val cameraViewState = remember { mutableStateOf<FrameLayout?>(null) }
    val factory = remember {
        CameraViewFactory(
            inInspectionMode, context, cameraOpenState, null, lifecycleOwner, null,
            { onFrameReady(it as IGalleroCameraView) }, { _, _ -> }, {}, {}, {}, {}, null,
            ZoomCameraValue(1f, true), cameraViewState, containerColor,
        )
    }
    Box(modifier) {
        AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
        backgroundContent()
        Box(Modifier.padding(finder.finderPadding)) { finder.overlayContent() }
    }
}
