/*
 * Holds the VIN scanning state on top of a CameraViewModel set up from the screen configuration.
 * If the scanner failed to initialize, the failure is only emitted into frameChannel. Otherwise
 * init creates the frame handler, keeps its enabled flag in sync with permission and the intro,
 * and runs StateHandler for each scannerState value. It also configures the scanner, the beep and
 * the vibration. The UI reads presentationState, which combines scannerState with previewEnabled,
 * and confirmationAlertState, which is derived from it; confirming that dialog moves scannerState
 * to Success. onCleared releases the beeper.
 */
package app.vin2

import androidx.lifecycle.viewModelScope
import app.camera3.CameraViewModel
import app.camera.ui.ScannerDialogState
import app.scanner.preview.PreviewFrameCapture
import app.scanner.ui.ScannerFlowContinuation
import io.gallero.common.Result
import io.gallero.sdk.geometry.AspectRatio
import app.ui.style.BeepStyle
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerUiResult
import io.gallero.sdk.util.snap.SoundControllerImpl
import io.gallero.sdk.vin.VinScanner
import io.gallero.sdk.vin.VinScannerFrameHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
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

abstract class VinScannerViewModel(
    val configuration: VinScannerScreenConfiguration,
    scannerWrapper: Result<VinScanner>,
    val dispatcher: CoroutineDispatcher,
    flashAvailable: Boolean,
    val beeper: SoundControllerImpl
) :
    CameraViewModel(
        configuration.cameraConfiguration.cameraModule,
        configuration.cameraConfiguration.zoomSteps,
        configuration.cameraConfiguration.defaultZoomFactor,
        configuration.cameraConfiguration.flashEnabled,
        configuration.cameraConfiguration.minFocusDistanceLock,
        configuration.cameraConfiguration.touchToFocusEnabled,
        configuration.cameraConfiguration.pinchToZoomEnabled,
        false,
        configuration.cameraConfiguration.orientationLockMode,
        configuration.cameraConfiguration.cameraPreviewMode,
        configuration.cameraConfiguration.cameraPreviewAspectRatio,
        flashAvailable,
        configuration.cameraConfiguration.fpsLimit,
        configuration.cameraConfiguration.cameraLiveScannerResolution
    ) {

    /**
     * Cancelled each time scannerState returns to StartingState.
     */
    var scanningJob: Job? = null

    /**
     * Null when scannerWrapper is a failure.
     */
    val scanner: VinScanner? = scannerWrapper.getOrNull()

    val scanningEnabled = MutableStateFlow(false)

    lateinit var frameHandler: VinScannerFrameHandler

    /**
     * A replay of one keeps only the latest emission for new collectors; older ones are dropped.
     */
    val frameChannel = MutableSharedFlow<Any>(replay = 1)
    /**
     * Without a buffer, emit suspends until every current subscriber has taken the value, and a
     * value emitted with no subscribers is lost.
     */
    val scanResults = MutableSharedFlow<Any>()
    /**
     * The unlimited extra buffer means emit never suspends. With no replay, events emitted while
     * nothing collects are not kept for later collectors.
     */
    val errorEvents = MutableSharedFlow<Any>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Buffered the same way as errorEvents.
     */
    val navigationEvents = MutableSharedFlow<Any>(extraBufferCapacity = Int.MAX_VALUE)

    val isFinishing = MutableStateFlow(false)

    val scannerState = MutableStateFlow<PresentationState>(StartingState)

    /**
     * While the preview is disabled, the UI always sees StartingState, whatever scannerState
     * holds (ScannerFlowContinuation's VIN step, which also opens the intro once by itself when
     * introScreen.showAutomatically is set).
     */
    val presentationState: StateFlow<PresentationState> =
        combine(scannerState, previewEnabled, ScannerFlowContinuation(this, null, 6) as suspend (PresentationState, Boolean) -> PresentationState)
            .stateIn(viewModelScope, SharingStarted.Eagerly, StartingState)

    /**
     * Confirming writes a Success built from the scanned text and barcode results into
     * scannerState. That new state passes through presentationState and this map again.
     */
    val confirmationAlertState: StateFlow<ScannerDialogState?> =
        presentationState.map { state ->
            // The dialog's subtitle carries the scanned VIN.
            if (state is Presentation && configuration.confirmationAlertDialogEnabled) ScannerDialogState(
                configuration.confirmationAlertDialog.clone().apply { subtitle.text = state.result.textResult.rawText }, false,
                { scannerState.value = Success(VinScannerUiResult(state.result.textResult, state.result.barcodeResult)) }, null, ResetStateAction(this as DefaultVinScannerViewModel, 0) as () -> Unit) else null
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The content blurs the scaffold while this holds a value, and PreviewFrameCapture is built on
     * the same flow.
     */
    val dialogState = MutableStateFlow<Any?>(null)

    val viewFinderState = PreviewFrameCapture(dialogState)

    /** Whether the camera may be used; the camera view model's permissionEnabled, which previewEnabled reads. */
    val cameraPermissionGranted: MutableStateFlow<Boolean> get() = permissionEnabled

    val scannerCallbacks = VinFrameHandler(this)

    val aspectRatio: AspectRatio = configuration.viewFinder.aspectRatio

    /**
     * The beeper is released even when setUp never ran because the scanner failed.
     */
    override fun onCleared() {
        beeper.release()
    }

    init {

        // On failure frameHandler stays uninitialized, and reading it throws. The failure is
        // reported through frameChannel instead, whose replay keeps it for the screen.
        if (scannerWrapper is Result.Failure) {
            viewModelScope.launch {
                frameChannel.emit(scannerWrapper)
            }
        } else {
            // the scanner was initialized successfully
            val scanner = scannerWrapper.getOrThrow()

            // This must be assigned before the combine below, whose block writes
            // frameHandler.isEnabled.
            frameHandler = VinScannerFrameHandler(scanner)

            // The beeper is set up before its sound and vibration settings are applied at the end
            // of init.
            beeper.setUp()

            // Frames are only processed while the camera may be used and the intro screen is hidden
            combine(cameraPermissionGranted, introScreenVisible) { permissionGranted, introVisible ->
                frameHandler.isEnabled = permissionGranted && !introVisible
            }.launchIn(viewModelScope)

            // A StateFlow hands its current value to new collectors, so StateHandler also runs for
            // the initial StartingState; scanningJob is still null then, and cancel does nothing.
            // Equal consecutive values are conflated, so assigning an equal state does not run the
            // handler again. The job is cancelled before StateHandler reacts to the reset.
            scannerState.onEach { state ->
                if (state is StartingState) {
                    scanningJob?.cancel()
                }
                StateHandler(state, this@VinScannerViewModel)
            }.launchIn(viewModelScope)

            scanner.setConfiguration(configuration.scannerConfiguration)

            val sound = configuration.sound
            val vibrationEnabled = configuration.vibration.enabled
            // Raw resource ids of the modern and the classic beep sound
            when (sound.soundType) {
                BeepStyle.MODERN_BEEP -> beeper.setBleepResId(2131755009)
                BeepStyle.CLASSIC_BEEP -> beeper.setBleepResId(2131755008)
            }
            // The beep and vibration flags are applied whatever the sound type is.
            beeper.setBleepEnabled(sound.successBeepEnabled)
            beeper.setVibrationEnabled(vibrationEnabled)
        }
    }

}
