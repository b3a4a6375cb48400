/*
 * Composes the camera area around a remembered state that holds the created camera FrameLayout. It
 * caches a CameraViewFactory and a ViewAttacher across recompositions and passes both to a
 * view-interop call, then runs the extra content. The factory writes the view it builds into the
 * shared state. Only when that state is non-null does a later composition apply the camera effects
 * to it. A cleanup effect is created once for the same state, the factory is rebuilt only when one
 * of its checked inputs changes, and the attacher only when the overlay provider changes.
 */
package app.camera3

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import app.ui.style.AspectRatio2
import app.ui.style.LayerPosition
import app.ui.style.ScaleMode
import app.ui.style.ScreenOrientation
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution

/**
 * Content of the camera BoxWithConstraints: hosts the camera AndroidView,
 * draws the overlay once the camera view exists and then the extra [content].
 */
class CameraView(
    private val detectionUiState: Boolean?,
    private val cameraStatus: Boolean?,
    private val onCameraReady: (View) -> Unit,
    private val onPictureTaken: (ImageRef, CaptureInfo) -> Unit,
    private val onPinchZoom: (Float) -> Unit,
    private val onViewCreated: (View) -> Unit,
    private val onTakePicture: () -> Unit,
    private val onPictureSaved: () -> Unit,
    private val focusState: Boolean?,
    private val cameraSettings: ZoomCameraValue,
    private val backgroundColor: Long,
    private val overlayViewProvider: () -> View?,
    private val content: j1.d_2,
    private val resolution: CameraLiveScannerResolution?,
    private val layerPosition: LayerPosition?,
    private val showOverlay: Boolean?,
    private val scaleMode: ScaleMode?,
    private val aspectRatio: AspectRatio2?,
    private val detectionMode: DetectionMode?,
    private val overlayOption: Int?,
    private val showFinder: Boolean?,
    private val screenOrientation: ScreenOrientation?,
    private val showHint: Boolean?,
    private val onOverlayEvent: ((Any?) -> Unit)?,
    private val overlayActive: Boolean?,
    private val zoomRange: ComposeCameraZoomRange,
    private val cameraOpenState: MutableState<Boolean>
) : nb.c_2<Any?, Any?, Any?, Any?> {

    /**
     * Arguments arrive untyped, so each one is cast: composerArg must be a Composer and changedArg
     * a Number, or the cast throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // When the composer reports skipping and the masked change flags equal 16, the whole body
        // is skipped and the previous output is kept, including the content call.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val context = composer.consume(LocalContext)
            // The consumed value must be a LifecycleOwner; the factory later attaches it to the
            // camera view.
            val lifecycleOwner = composer.consume(n3.c_2.a) as LifecycleOwner
            // This flag is handed to CameraViewFactory as previewMode, where true yields plain
            // FrameLayouts instead of a camera view.
            val inInspectionMode = composer.consume(N1.D0_2.a) as Boolean

            composer.startReplaceGroup(1849434622)
            var rememberedViewState = composer.rememberedValue()
            if (rememberedViewState === Composer.Empty) {
                // Created only on the first composition, holding null; later passes reuse the same
                // state object, which the factory fills and the cleanup effect receives.
                rememberedViewState = androidx.compose.runtime.y_2.x(null)
                composer.updateRememberedValue(rememberedViewState)
            }
            val cameraViewState = rememberedViewState as MutableState<FrameLayout?>
            composer.endReplaceGroup()

            // Reading value here subscribes this composition to the state, so the factory's write
            // causes a recomposition that sees the view.
            val cameraView = cameraViewState.value
            composer.startReplaceGroup(1813169025)
            // On the first pass the state is still null, so the effects are skipped until the
            // factory has stored its view.
            if (cameraView != null) {
                CameraLiveScannerKt.ApplyCameraViewEffects(
                    resolution,
                    layerPosition,
                    showOverlay,
                    scaleMode,
                    aspectRatio,
                    cameraView,
                    detectionMode,
                    detectionUiState,
                    overlayOption,
                    cameraStatus,
                    showFinder,
                    screenOrientation,
                    focusState,
                    u1.t_2(backgroundColor),
                    showHint,
                    onOverlayEvent,
                    overlayActive,
                    cameraSettings,
                    zoomRange,
                    composer as androidx.compose.runtime.m_2,
                    0
                )
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(5004770)
            var disposeEffect = composer.rememberedValue()
            if (disposeEffect === Composer.Empty) {
                // Remembered once, built from the shared view state and the number 1, and passed
                // below together with the constant key Unit.
                disposeEffect = StateCleanupEffect(cameraViewState, 1)
                composer.updateRememberedValue(disposeEffect)
            }
            composer.endReplaceGroup()
            androidx.compose.runtime.y_2.d(Unit, disposeEffect as Function1<Any?, Any?>, composer)

            val modifier = androidx.compose.foundation.layout.c_2.c
            composer.startReplaceGroup(-1224400529)
            // Recreate the factory whenever one of its captured values changes
            val factoryInvalid = composer.changed(inInspectionMode) or
                composer.changedInstance(context) or
                composer.changed(detectionUiState) or
                composer.changedInstance(lifecycleOwner) or
                composer.changed(cameraStatus) or
                composer.changed(onCameraReady) or
                composer.changed(onPictureTaken) or
                composer.changed(onPinchZoom) or
                composer.changed(onViewCreated) or
                composer.changed(onTakePicture) or
                composer.changed(onPictureSaved) or
                composer.changed(focusState) or
                composer.changed(cameraSettings) or
                composer.changed(backgroundColor)
            // cameraOpenState and cameraViewState go into the factory without being checked;
            // cameraViewState is the same remembered object on every pass.
            var factory = composer.rememberedValue()
            if (factoryInvalid || factory === Composer.Empty) {
                factory = CameraViewFactory(
                    inInspectionMode,
                    context,
                    cameraOpenState,
                    detectionUiState,
                    lifecycleOwner,
                    cameraStatus,
                    onCameraReady,
                    onPictureTaken,
                    onPinchZoom,
                    onViewCreated,
                    onTakePicture,
                    onPictureSaved,
                    focusState,
                    cameraSettings,
                    cameraViewState,
                    backgroundColor
                )
                composer.updateRememberedValue(factory)
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1633490746)
            // A new overlay provider forces a new ViewAttacher; otherwise the remembered one is
            // reused.
            val updateInvalid = composer.changed(overlayViewProvider) or composer.changed(2131361921)
            var update = composer.rememberedValue()
            if (updateInvalid || update === Composer.Empty) {
                // Kind 0 makes the attacher add the provided view to the FrameLayout it receives,
                // or remove the view with the fixed id when the provider returns null.
                update = ViewAttacher(0, overlayViewProvider)
                composer.updateRememberedValue(update)
            }
            composer.endReplaceGroup()

            // The cached factory and attacher are cast to the function types used here: the
            // factory returns a View, while the attacher is typed to take a FrameLayout.
            androidx.compose.ui.viewinterop.a_2.b(
                factory as (Context) -> View,
                modifier,
                update as (FrameLayout) -> Unit,
                composer,
                48,
                0
            )
            // The extra content runs after the camera view call and is covered by the same skip
            // check.
            content.invoke(composer, 0)
        }
        return Unit
    }
}
