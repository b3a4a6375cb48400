/*
 * Builds the Android view behind the camera composable, choosing a branch from the global
 * CameraFactoryHolder.factory setting. A CameraX config gets a full-size camera view wired with
 * pinch-zoom, camera-open, take-picture and picture callbacks, plus the lifecycle owner. The mock
 * config gets a mock camera view that is reported ready and open at once, and the remaining known
 * config gets an empty FrameLayout. The chosen view is always written into the shared
 * cameraViewState, which CameraView reads to apply its effects. In preview mode no camera is
 * created, and a background-colored FrameLayout is returned instead.
 */
package app.camera3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.camera6.CameraFactoryHolder
import app.camera6.CameraXConfig
import app.camera6.GalleroCameraViewConfig
import app.camera6.MockConfig
import app.cameraopen.CameraOpenHandler
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView

/**
 * AndroidView factory: creates the camera view for the current camera mode.
 * In preview mode a plain background view is returned instead.
 */
class CameraViewFactory(
        private val previewMode: Boolean,
        private val context: Context,
        private val cameraOpenState: MutableState<Boolean>,
        private val detectionUiState: Boolean?,
        private val lifecycleOwner: LifecycleOwner,
        private val cameraStatus: Boolean?,
        private val onCameraReady: (View) -> Unit,
        private val onPictureTaken: (ImageRef, CaptureInfo) -> Unit,
        private val onPinchZoom: (Float) -> Unit,
        private val onViewCreated: (View) -> Unit,
        private val onTakePicture: () -> Unit,
        private val onPictureSaved: () -> Unit,
        private val focusState: Boolean?,
        private val cameraSettings: ZoomCameraValue,
        private val cameraViewState: MutableState<FrameLayout?>,
        private val backgroundColor: Long
    ) : (Context) -> View {

        /**
         * The it parameter is ignored; every view is built with the constructor context.
         */
        override fun invoke(it: Context): View {
            val r: FrameLayout
            if (previewMode) {
                r = FrameLayout(context, null)
            } else {
                val cameraMode = CameraFactoryHolder.factory
                if (cameraMode is CameraXConfig) {
                    val galleroCameraXView = GalleroCameraXView(context, null)
                    // -1 by -1 is MATCH_PARENT in both directions, so the camera view fills its
                    // container.
                    galleroCameraXView.setLayoutParams(
                        ViewGroup.LayoutParams(
                            -1,
                            -1
                        )
                    )
                    galleroCameraXView.pinchToZoomListener = PinchZoomListener(onPinchZoom)
                    // CameraOpenHandler receives cameraOpenState and the ready callback, so in
                    // this branch the open flag is not set here but left to that handler.
                    galleroCameraXView.setCameraOpenCallback(
                        CameraOpenHandler(
                            cameraOpenState,
                            galleroCameraXView,
                            detectionUiState,
                            cameraSettings,
                            focusState,
                            cameraStatus,
                            onCameraReady
                        )
                    )
                    galleroCameraXView.addTakePictureCallback(TakePictureListenerAdapter(onTakePicture, onPictureSaved))
                    galleroCameraXView.addPictureCallback(PictureCallbackAdapter(1, onPictureTaken))
                    galleroCameraXView.lifecycleOwner = lifecycleOwner
                    onViewCreated(galleroCameraXView)
                    r = galleroCameraXView
                } else if (cameraMode == GalleroCameraViewConfig) {
                    r = FrameLayout(context, null)
                } else {
                    if (cameraMode !is MockConfig) {
                        // Any camera mode other than the three handled ends in this throw.
                        throw Za.p_2(0)
                    }
                    val galleroMockCameraView = GalleroMockCameraView(context)
                    r = galleroMockCameraView
                    r.setLayoutParams(
                        ViewGroup.LayoutParams(
                            -1,
                            -1
                        )
                    )
                    galleroMockCameraView.addPictureCallback(PictureCallbackAdapter(0, onPictureTaken))
                    galleroMockCameraView.lifecycleOwner = lifecycleOwner
                    // The mock view gets no open callback, so it is reported ready and marked open
                    // immediately, before onViewCreated.
                    onCameraReady(r)
                    cameraOpenState.value = true
                    onViewCreated(r)
                }
            }
            // The state is cleared before the new view is stored; in preview mode it receives the
            // empty layout r, not the colored layout returned below.
            cameraViewState.value = null
            cameraViewState.value = r
            return if (previewMode) {
                val frameLayout = FrameLayout(context)
                frameLayout.setBackgroundColor(u1.L_2.y(backgroundColor))
                frameLayout
            } else {
                r
            }

        }

}
