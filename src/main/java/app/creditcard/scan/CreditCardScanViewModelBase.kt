/*
 * Drives the card scanning screen: scanner results move the overlayState step machine, and a
 * collector started in init reacts to each step. On each step it freezes or unfreezes, enables or
 * disables frame processing, bleeps, and then either restarts the search or publishes the result.
 * Derived StateFlows turn steps into overlay and progress flags through MappingFlow. Setup depends
 * on the scanner wrapper: a failure is only emitted into resultFlow, while a success builds the
 * frame handler, sound settings and scanner configuration. The incomplete-data timer in
 * lastIncompleteTime is shared with FrameResultHandler, which resets it on success.
 */
package app.creditcard.scan

import app.camera3.CameraViewModel
import app.scanner.preview.PreviewFrameCapture
import app.scanner.ui.ScannerFlowContinuation
import app.ui.style.BeepStyle
import androidx.lifecycle.viewModelScope
import io.gallero.common.Result
import io.gallero.sdk.creditcard.CreditCardScanner
import io.gallero.sdk.creditcard.CreditCardScannerFrameHandler
import io.gallero.sdk.creditcard.CreditCardScanningResult
import io.gallero.sdk.creditcard.CreditCardScanningStatus
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardNativeConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Base viewmodel for credit card scanning feature.
 */
abstract class CreditCardScanViewModelBase(
    val configuration: CreditCardScannerScreenConfiguration,
    nativeConfiguration: CreditCardNativeConfiguration,
    creditCardScannerWrapper: Result<*>,
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
    flashAvailable: Boolean,
    beeper: SoundControllerImpl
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
    configuration.cameraConfiguration.cameraLiveScannerResolution
) {

    /**
     * Epoch milliseconds of the first incomplete frame in the current run; null means no run is
     * pending, and the emit methods and FrameResultHandler reset it.
     */
    var lastIncompleteTime: Long? = null
    /**
     * Final outcome channel; a replay of one lets a collector that subscribes late still receive
     * the failure or cancellation.
     */
    val resultFlow = MutableSharedFlow<Result<*>>(replay = 1)
    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * with no subscriber the value is simply dropped.
     */
    val scanResultFlow = MutableSharedFlow<CreditCardScanningResult>()

    /** Whether the intro is open (scanning pauses meanwhile); the intro button sets it, so it is introScreenVisible. */
    val isPaused: MutableStateFlow<Boolean> get() = introScreenVisible
    val isFrozen = MutableStateFlow(false)
    val aspectRatio = configuration.viewFinder.aspectRatio
    val incompleteDataTimeout = configuration.scanIncompleteDataTimeout
    val overlayState = MutableStateFlow<CreditCardScanStep>(CardSearchingStep)

    /**
     * Re-evaluated whenever overlayState or previewEnabled changes, starting as CardSearchingStep
     * before the first combination.
     */
    val previewState: StateFlow<CreditCardScanStep> = combine(
        overlayState,
        previewEnabled,
        ScannerFlowContinuation(this, null, 1) as suspend (CreditCardScanStep, Boolean) -> CreditCardScanStep
    ).stateIn(viewModelScope, Cb.c0_2.a, CardSearchingStep)


    /**
     * Mode 0 of MappingFlow applied to previewState, starting true until the first step is mapped.
     */
    val previewEnabledState = previewState.mapStatuses(0).stateIn(
        viewModelScope,
        Cb.c0_2.a,
        true
    )

    /**
     * Mode 1 of MappingFlow applied to previewState, starting false.
     */
    val flashState = previewState.mapStatuses(1).stateIn(
        viewModelScope,
        Cb.c0_2.a,
        false
    )

    val detectionResult = MutableStateFlow<CreditCardScanningResult?>(null)
    /**
     * The capture holder is given this same MutableStateFlow instance rather than a copy of its
     * value.
     */
    val detectionStatusHolder: PreviewFrameCapture = PreviewFrameCapture(detectionResult as MutableStateFlow<Any?>)
    val finishedState = MutableStateFlow(false)
    /** The scanner, or null when it could not be created. */
    val scanner: CreditCardScanner? = creditCardScannerWrapper.getOrNull() as CreditCardScanner?
    /** The intro button is enabled while a card is searched for or scanned (finishedState). */
    val introButtonEnabled: MutableStateFlow<Boolean> get() = finishedState
    val soundController = beeper

    val continuousScanning = nativeConfiguration.enableContinuousScanning

    /**
     * Turns scanner results into overlay steps and writes lastIncompleteTime and overlayState back
     * on this view model.
     */
    val resultHandler = FrameResultHandler(this as CreditCardScannerController)

    /**
     * Set only when the scanner was created; with a failed wrapper it stays uninitialized and
     * reading it throws.
     */
    lateinit var frameHandler: CreditCardScannerFrameHandler
    var bleepJob: kotlinx.coroutines.Job? = null

    init {
        // On failure nothing below runs: there is no frame handler, sound setup or step collector,
        // and only the failure reaches resultFlow.
        if (creditCardScannerWrapper is Result.Failure) {
            viewModelScope.launch {
                resultFlow.emit(creditCardScannerWrapper)
            }
        } else {
            val creditCardScanner = creditCardScannerWrapper.getOrThrow() as CreditCardScanner
            frameHandler = CreditCardScannerFrameHandler(creditCardScanner)

            soundController.setUp()
            // Frames are processed only while finishedState is true and the intro is closed; for
            // example, a ScanResultState sets finishedState to false, which disables the handler
            // until a searching or scanning step returns.
            combine(finishedState, isPaused) { finished, paused -> frameHandler.isEnabled = finished && !paused }.launchIn(viewModelScope)
            // Steps are handled one at a time, so while a result step waits out its delay, newer
            // overlayState values are conflated and only the latest one is seen afterwards.
            overlayState.onEach { state ->
                when (state) {
                    CardSearchingStep -> {
                        isFrozen.value = true
                        detectionStatusHolder.stopCapture()
                        finishedState.value = true
                    }

                    is ScanningState -> {
                        isFrozen.value = true
                        detectionStatusHolder.stopCapture()
                        finishedState.value = true
                    }

                    CameraHost -> {
                        isFrozen.value = false
                        finishedState.value = false
                    }

                    is ScanResultState -> {
                        isFrozen.value = false
                        detectionStatusHolder.capturing = true
                        finishedState.value = false
                        // Launched separately so that playing the sound does not hold back the
                        // overlay delay.
                        viewModelScope.launch {
                            PlayBleepLambda(this@CreditCardScanViewModelBase as CreditCardScannerController)()
                        }
                        // The result overlay stays up for the incomplete or success timeout, which
                        // delay reads as milliseconds.
                        delay(
                            if (state.isIncomplete) {
                                configuration.incompleteDataOverlay.timeout
                            } else {
                                configuration.successOverlay.timeout
                            }.toLong()
                        )
                        // Continuous mode returns to searching, which re-enables frame processing;
                        // otherwise the result is published and frames stay disabled.
                        if (continuousScanning) {
                            overlayState.value = CardSearchingStep
                        } else {
                            scanResultFlow.emit(state.result)
                        }
                    }
                }
            }.launchIn(viewModelScope)

            val bleepSoundConfig = configuration.sound
            val vibrationEnabled = configuration.vibration.enabled
            // Each BeepStyle selects its own raw sound resource.
            when (bleepSoundConfig.soundType) {
                BeepStyle.MODERN_BEEP -> soundController.setBleepResId(
                    app.creditcard.R.raw.beep1)
                BeepStyle.CLASSIC_BEEP -> soundController.setBleepResId(
                    app.creditcard.R.raw.beep)
            }
            soundController.setBleepEnabled(bleepSoundConfig.successBeepEnabled)
            soundController.setVibrationEnabled(vibrationEnabled)

            creditCardScanner.setConfiguration(configuration.scannerConfiguration)
        }
    }

    /**
     * Wraps every collector of this flow in a [MappingFlow] with the given mode.
     */
    private fun StateFlow<CreditCardScanStep>.mapStatuses(mode: Int): Flow<Boolean> {
        val controller = this@CreditCardScanViewModelBase as CreditCardScannerController
        return object : Flow<Boolean> {
            override suspend fun collect(collector: FlowCollector<Boolean>) {
                this@mapStatuses.collect(MappingFlow(collector, controller, mode))
            }
        }
    }

    /**
     * Any not-found frame cancels a pending incomplete run, so the timeout count restarts from the
     * next incomplete frame.
     */
    internal fun emitNotFoundState(result: CreditCardScanningResult) {
        lastIncompleteTime = null
        overlayState.value = ScanningState(
            cardStatus = result.scanningStatus,
            detectionStatus = result.detectionStatus
        )
    }

    /**
     * Escalates incomplete frames to a result only after they persist past incompleteDataTimeout:
     * with 1000, frames at 0, 600 and 1200 ms give scanning, scanning, then an incomplete result,
     * after which the timer resets.
     */
    internal fun emitIncompleteState(result: CreditCardScanningResult) {
        if (lastIncompleteTime == null) {
            lastIncompleteTime = System.currentTimeMillis()
            overlayState.value = ScanningState(
                cardStatus = result.scanningStatus,
                detectionStatus = result.detectionStatus
            )
        } else if (System.currentTimeMillis() - lastIncompleteTime!! > incompleteDataTimeout) {
            lastIncompleteTime = null
            overlayState.value = ScanResultState(
                result = result,
                isIncomplete = result.scanningStatus != CreditCardScanningStatus.SUCCESS
            )
        } else {
            overlayState.value = ScanningState(
                cardStatus = result.scanningStatus,
                detectionStatus = result.detectionStatus
            )
        }
    }

    final override fun onCleared() {
        soundController.release()
    }
}
