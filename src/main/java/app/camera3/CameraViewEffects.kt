package app.camera3

import app.camera6.CameraFacing
import app.camera6.PreviewMode
import app.ui.style.AspectRatio2
import app.ui.style.LayerPosition
import app.ui.style.ScaleMode
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui.camera.IGalleroCameraView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/* The effects of ApplyCameraViewEffects that have no updater of their own: each passes one setting to the camera view. */

/** Opens the camera module: the front camera for FRONT, the back one otherwise. */
class LayerPositionEffect(private val view: IGalleroCameraView, private val position: LayerPosition, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        view.setCameraModule(if (position == LayerPosition.FRONT) CameraFacing.FRONT else CameraFacing.BACK)
}

/** Fits the preview into the view or fills the view with it. */
class ScaleModeEffect(private val view: IGalleroCameraView, private val mode: ScaleMode, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        view.setPreviewMode(if (mode == ScaleMode.FIT_IN) PreviewMode.FIT_IN else PreviewMode.FILL_IN)
}

/** The CameraX preview's aspect ratio (4:3 or 16:9); other camera views keep their own. */
class AspectRatioEffect(private val view: IGalleroCameraView, private val ratio: AspectRatio2, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (view as? GalleroCameraXView)?.setPreviewAspectRatio(ratio.ordinal)
    }
}

/** Hands the camera view to the screen's camera callback. */
class CameraEventEffect(private val onCameraEvent: ((IGalleroCameraView) -> Unit)?, private val view: IGalleroCameraView, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onCameraEvent?.invoke(view)
    }
}
