/*
 * Runs a text pattern scan screen: it builds the frame handler and sound setup from the
 * configuration and feeds every scanState change to StateCollector, which sets loading and the
 * capture gate. Loading combined with the intro flag switches frame processing on and off.
 * ResultEmitter publishes frames and results on presentationFlow and successFlow, and successes
 * leave on resultFlow. When the scanner cannot be created, only the failure is emitted on
 * errorFlow.
 */
package app.textpattern

import androidx.lifecycle.viewModelScope
import app.ui.style.BeepStyle
import app.camera3.CameraViewModel
import app.scanner.preview.PreviewFrameCapture
import app.scanner.ui.ScannerFlowContinuation
import io.gallero.common.Result
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.textpattern.TextPatternScanner
import io.gallero.sdk.textpattern.TextPatternScannerFrameHandler
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

abstract class TextPatternScannerViewModel(
    val configuration: TextPatternScannerScreenConfiguration,
    textPatternScannerWrapper: Result<TextPatternScanner>,
    val dispatcher: CoroutineDispatcher,
    flashAvailable: Boolean,
    val beeper: SoundControllerImpl,
) : CameraViewModel(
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
    configuration.cameraConfiguration.cameraLiveScannerResolution,
) {

    /**
     * Replays the last error, so a collector that subscribes after the init failure still receives
     * it.
     */
    val errorFlow = MutableSharedFlow<Any?>(replay = 1)
    /**
     * No buffer: each emit suspends until all current subscribers take the value, and the value is
     * dropped when there are none.
     */
    val resultFlow = MutableSharedFlow<Any?>()
    /**
     * Int.MAX_VALUE extra buffer, so emit never suspends on slow subscribers; without replay,
     * values emitted while nobody collects are lost.
     */
    val successFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 2147483647)
    val presentationFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 2147483647)
    /** Whether the intro is open (scanning pauses meanwhile); the intro button sets it, so it is introScreenVisible. */
    val busy: MutableStateFlow<Boolean> get() = introScreenVisible
    val scanningEnabled = MutableStateFlow(false)
    /** The intro button is enabled while scanning (scanningEnabled). */
    val introButtonEnabled: MutableStateFlow<Boolean> get() = scanningEnabled
    var bleepJob: Job? = null
    val scanState = MutableStateFlow<ScanState>(Initial)

    /**
     * The scan state after ScannerFlowContinuation's text pattern step (it opens the intro once by itself
     * when introScreen.showAutomatically is set, else starts scanning; a disabled preview goes back to Initial),
     * mapped for the preview.
     */
    val previewState = combine(
        scanState, previewEnabled, ScannerFlowContinuation(this, null, 5) as suspend (ScanState, Boolean) -> ScanState,
    ).map { state ->
        if (state == Paused || state == Scanning) {
            // Example: a ScanPresentation or ScanSuccess shows as Paused, Initial as Scanning, and
            // Paused or Scanning pass through unchanged.
            state
        } else if (state == Initial) {
            Scanning
        } else {
            Paused
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        Initial
    )

    /**
     * True only while the preview state is Paused.
     */
    val previewEnabledState = previewState
        .map { it == Paused }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val frameHandlerHolder = MutableStateFlow<Any?>(null)
    val frameHandlerGate = PreviewFrameCapture(frameHandlerHolder)
    val loading = MutableStateFlow(false)
    val lifecycleHandler = ScaffoldSlot(this)
    /**
     * Assigned only in the success branch of init; reading it after the scanner failed throws
     * UninitializedPropertyAccessException.
     */
    lateinit var frameHandler: TextPatternScannerFrameHandler
    /** The scanner, or null when it could not be created. */
    val scanner: TextPatternScanner? = textPatternScannerWrapper.getOrNull()

    val viewFinderAspectRatio: AspectRatio = configuration.viewFinder.aspectRatio

    init {
        // On failure nothing else is set up, neither frame handler, sound nor state collection;
        // the failure is emitted from a coroutine because emit suspends.
        if (textPatternScannerWrapper is Result.Failure) {
            viewModelScope.launch {
                FailureEmitter(this@TextPatternScannerViewModel, textPatternScannerWrapper)
            }
        } else {
            val scanner = textPatternScannerWrapper.getOrThrow()
            frameHandler = TextPatternScannerFrameHandler(scanner)

            beeper.setUp()

            // Frames are processed only while loading is true and the intro is closed; for
            // example, loading true with the intro open leaves the handler disabled.
            combine(loading, busy) { isLoading, isBusy ->
                frameHandler.isEnabled = isLoading && !isBusy
            }.launchIn(viewModelScope)

            // StateCollector runs once per distinct state; a StateFlow skips a value equal to the
            // current one, so setting an equal data class state again does not rerun it.
            scanState.onEach { state ->
                StateCollector(this, state)
            }.launchIn(viewModelScope)

            scanner.setConfiguration(configuration.scannerConfiguration)

            val sound = configuration.sound
            val vibration = configuration.vibration

            when (sound.soundType) {
                BeepStyle.CLASSIC_BEEP -> {
                    beeper.setBleepResId(R.raw.beep)
                }
                BeepStyle.MODERN_BEEP -> {
                    beeper.setBleepResId(R.raw.beep1)
                }
            }

            beeper.setBleepEnabled(sound.successBeepEnabled)
            beeper.setVibrationEnabled(vibration.enabled)
        }
    }

    override fun onCleared() {
        beeper.release()
    }
}
