/*
 * Holds the camera screen's state as StateFlows seeded from the constructor, and turns UI events
 * into state changes. Zoom lives in three linked pieces: the configured steps, a range first
 * bounded to 0.2–100 and later narrowed by supportedZoomRange, and the current factor, which that
 * setter pulls back inside the range. Barcode actions enter through onAction, pass the throttle
 * started in init, and reach processAction; subclasses override it and onPictureTaken.
 * previewEnabled is true only while permission is granted and screenState is IDLE.
 */
package app.camera3

import app.action.BarcodeAction
import app.camera.ui.ActionBarEvent
import app.ui.style.AspectRatio2 as AspectRatio
import app.ui.style.LayerPosition as CameraModule
import app.ui.style.ScaleMode
import app.ui.style.ScreenOrientation
import app.util.throttle
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.camera.ZoomRange
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.CameraLiveScannerResolution
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

abstract class CameraViewModel(
    private val initialCameraModule: CameraModule,
    private val initialZoomSteps: List<Double>,
    private val defaultZoomFactor: Double,
    private val initialTorchEnabled: Boolean,
    private val initialMinFocusDistanceLock: Boolean,
    private val initialTouchToFocusEnabled: Boolean,
    private val initialPinchToZoomEnabled: Boolean,
    private val initialSnapAnimationEnabled: Boolean,
    private val initialOrientationLockMode: ScreenOrientation,
    private val initialCameraPreviewMode: ScaleMode,
    private val initialCameraPreviewAspectRatio: AspectRatio? = null,
    private val flashAvailable: Boolean,
    private val initialFpsLimit: Int,
    private val initialLiveScannerResolution: CameraLiveScannerResolution,
    val captureQualityPrioritization: DetectionMode = DetectionMode.BALANCED,
    val imageCaptureEnabledForSession: Boolean = true
) : ViewModel() {
    /**
     * Steps that toggleZoomState cycles through; each use clamps them to supportedZoomRange, so
     * steps outside it collapse onto its bounds.
     */
    private var preferableZoomSteps = initialZoomSteps

    /**
     * A MutableSharedFlow with no replay, so a snap emitted while nothing collects is dropped
     * rather than kept for a later collector.
     */
    val takePictureAction = MutableSharedFlow<DefaultCameraCallback>()

    /**
     * The default factor is clamped into the span of the steps, e.g. default 0.5 with steps [1, 2,
     * 5] starts at 1.0; initialZoomSteps must not be empty, since min() and max() throw on an
     * empty list.
     */
    private val _zoomState = MutableStateFlow(
        ZoomCameraValue(defaultZoomFactor.coerceIn(initialZoomSteps.min(),
                initialZoomSteps.max()
            ).toFloat(),
            true
        )
    )
    val zoomState get() = _zoomState

    /**
     * Step bounds are limited to 0.2–100, e.g. steps [0.1, 2, 200] give a range of 0.2 to 100.
     */
    private val _zoomRange = MutableStateFlow(
        ZoomRange(
            minZoomRatio = maxOf(0.2f, initialZoomSteps.min().toFloat()),
            maxZoomRatio = minOf(100f, initialZoomSteps.max().toFloat())
        )
    )
    val zoomRange get() = _zoomRange

    /**
     * Intersects the current range with the device range, falling back to the device bounds when
     * they don't overlap: current 1–5 with supported 2–3 gives 2–3, while current 1–5 with
     * supported 6–8 gives min = max(min(1, 8), 6) = 6 and max = min(max(5, 6), 8) = 6, so 6–6.
     */
    var supportedZoomRange: ZoomRange = _zoomRange.value
        set(value) {
            field = value
            _zoomRange.value = ZoomRange(
                minZoomRatio = maxOf(minOf(_zoomRange.value.minZoomRatio, value.maxZoomRatio), value.minZoomRatio),
                maxZoomRatio = minOf(maxOf(_zoomRange.value.maxZoomRatio, value.minZoomRatio), value.maxZoomRatio)
            )
            // Pulls the current factor back inside the narrowed range, flagged true as the button
            // paths do, whereas pinch zoom passes false.
            if (_zoomState.value.zoomFactor < _zoomRange.value.minZoomRatio) {
                _zoomState.value = ZoomCameraValue(_zoomRange.value.minZoomRatio,
                    true
                )
            }
            if (_zoomState.value.zoomFactor > _zoomRange.value.maxZoomRatio) {
                _zoomState.value = ZoomCameraValue(_zoomRange.value.maxZoomRatio,
                    true
                )
            }
        }

    /**
     * Started eagerly so the UI has a value at once; the 1f seed is replaced by the real factor as
     * soon as the mapping runs.
     */
    val zoomFactorUi: StateFlow<Float> = _zoomState
        .map { zoomValue -> zoomValue.zoomFactor }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 1f)

    private val _torchEnabled = MutableStateFlow(initialTorchEnabled)
    val torchEnabled get() = _torchEnabled

    private val _analyzerFrameSize = MutableStateFlow(initialLiveScannerResolution)
    val analyzerFrameSize get() = _analyzerFrameSize

    private val _cameraPreviewAspectRatio = MutableStateFlow(initialCameraPreviewAspectRatio)
    val cameraPreviewAspectRatio get() = _cameraPreviewAspectRatio

    private val _snapAnimationEnabled = MutableStateFlow(initialSnapAnimationEnabled)
    val snapAnimationEnabled get() = _snapAnimationEnabled

    /**
     * The flash button is off for the front module and whenever the device reports no flash,
     * whatever the torch state.
     */
    private val _flashButtonEnabled = MutableStateFlow(
        initialCameraModule != CameraModule.FRONT && flashAvailable
    )
    val flashButtonEnabled get() = _flashButtonEnabled

    private val _cameraModule = MutableStateFlow(initialCameraModule)
    val cameraModule get() = _cameraModule

    private val _minFocusDistanceLock = MutableStateFlow(initialMinFocusDistanceLock)
    val minFocusDistanceLock get() = _minFocusDistanceLock

    private val _touchToFocusEnabled = MutableStateFlow(initialTouchToFocusEnabled)
    val touchToFocusEnabled get() = _touchToFocusEnabled

    private val _pinchToZoomEnabled = MutableStateFlow(initialPinchToZoomEnabled)
    val pinchToZoomEnabled get() = _pinchToZoomEnabled

    private val _orientationLockMode = MutableStateFlow(initialOrientationLockMode)
    val orientationLockMode get() = _orientationLockMode

    private val _fpsLimit = MutableStateFlow(initialFpsLimit)
    val fpsLimit get() = _fpsLimit

    private val _cameraPreviewMode = MutableStateFlow(initialCameraPreviewMode)
    val cameraPreviewMode get() = _cameraPreviewMode

    private val _cameraHovered = MutableStateFlow(false)
    val cameraHovered get() = _cameraHovered

    val permissionEnabled = MutableStateFlow(false)

    val screenState = MutableStateFlow(CameraScreenState.IDLE)

    /**
     * The preview runs only when permission is granted and the screen is IDLE; any other screen
     * state turns it off, and it reads false until the combination first runs.
     */
    val previewEnabled: StateFlow<Boolean> = permissionEnabled.combine(screenState) { permissionEnabled, cameraEnabled ->
        permissionEnabled && cameraEnabled == CameraScreenState.IDLE
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val actions = MutableSharedFlow<BarcodeAction>()

    /**
     * Collection starts in the constructor within viewModelScope, so it ends when the view model
     * is cleared and processAction is reached only through this pipeline.
     */
    init {
        // Throttle incoming actions (300 ms) before processing them
        actions.throttle(300L)
            .onEach {
                processAction(it)
            }
            .launchIn(viewModelScope)
    }

    open fun onPictureTaken(image: ImageRef, data: CaptureInfo) {
    }



    open suspend fun processAction(action: BarcodeAction) {
    }

    /**
     * Emitting from a launched coroutine lets non-suspending callers feed actions, since emit can
     * suspend until the collector in init takes the value.
     */
    fun onAction(action: BarcodeAction) {
        viewModelScope.launch {
            actions.emit(action)
        }
    }

    /**
     * Open so subclasses can replace it; by default it emits the shared callback instance to
     * whoever collects takePictureAction.
     */
    open suspend fun toggleSnap() {
        takePictureAction.emit(DefaultCameraCallback.INSTANCE)
    }

    /**
     * Any module other than FRONT or BACK switches to FRONT; afterwards flash availability is
     * recomputed, zoom goes back to the clamped default and the torch is turned off.
     */
    internal fun toggleCameraMode() {
        _cameraModule.value = when (_cameraModule.value) {
            CameraModule.FRONT -> CameraModule.BACK
            CameraModule.BACK -> CameraModule.FRONT
            else -> CameraModule.FRONT
        }
        when (_cameraModule.value) {
            CameraModule.FRONT -> {
                _flashButtonEnabled.value = false
            }
            else -> {
                _flashButtonEnabled.value = flashAvailable
            }
        }
        _zoomState.value = ZoomCameraValue(defaultZoomFactor.coerceIn(initialZoomSteps.min(),
                initialZoomSteps.max()).toFloat(),
            true
        )
        _torchEnabled.value = false
    }

    /**
     * Stores the pinch value exactly as given, with no clamping to the zoom range.
     */
    fun onPinchToZoom(zoom: Float) {
        _zoomState.value = ZoomCameraValue(zoom, false)
    }

    /**
     * Example with steps [1, 2, 5] and a supported range of 0.5–3: the clamped steps are [1, 2,
     * 3]; from 2.4 the last step not above it is 2 at index 1, so the next is 3; from 3 the index
     * is last and wraps to 1; below every step, e.g. 0.6, no match gives index 0, so it jumps to
     * 2.
     */
    internal fun toggleZoomState() {
        val currentZoom = _zoomState.value.zoomFactor.toDouble()
        val zoomSteps = preferableZoomSteps.map {
            it.toFloat().coerceIn(supportedZoomRange.minZoomRatio, supportedZoomRange.maxZoomRatio).toDouble()
        }
            .distinct()
            .sorted()
        // Find the index of the greatest zoom step that is <= currentZoom
        val currentIndex = zoomSteps
            .withIndex()
            .lastOrNull { (_, value) -> currentZoom >= value }
            ?.index ?: 0
        // Calculate the next index, wrapping around if necessary
        val nextIndex = if (currentIndex < zoomSteps.lastIndex) currentIndex + 1 else 0
        // Update the state with the next zoom step
        _zoomState.value = ZoomCameraValue(zoomSteps[nextIndex].toFloat(), true)
    }

    internal fun toggleFlashState() {
        _torchEnabled.value = !_torchEnabled.value
    }

    /** The action bar's buttons: flash, zoom step and camera switch. */
    fun onActionBarEvent(event: ActionBarEvent) = when (event) {
        ActionBarEvent.ToggleFlash -> toggleFlashState()
        ActionBarEvent.ToggleZoom -> toggleZoomState()
        ActionBarEvent.FlipCamera -> toggleCameraMode()
    }

    var userGuidanceShown = false

    /** Whether the intro screen shows; the screen opens it once by itself, see userGuidanceShown. */
    val introScreenVisible = MutableStateFlow(false)

    companion object {
        val DEFAULT_ZOOM_STEPS = listOf(1.0, 2.0, 5.0)
    }
}
