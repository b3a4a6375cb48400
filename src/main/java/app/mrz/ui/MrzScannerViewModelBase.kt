/*
 * Abstract view model for the MRZ scanner screen: it builds on the camera view model, owns the
 * scanner and its frame handler, and drives UI flags from one scannerState flow. When scanner
 * creation failed, the failure is only emitted to effects, so frameHandler stays uninitialized and
 * no state handling starts. Otherwise each scannerState change runs handleScannerState, which sets
 * isProcessing, isFinished and the beepTrigger capture. Presentation beeps, waits the success
 * overlay timeout and then advances to SuccessState, which emits the result on resultFlow.
 */
package app.mrz.ui

import androidx.lifecycle.viewModelScope
import app.camera3.CameraViewModel
import app.scanner.preview.PreviewFrameCapture
import app.ui.style.BeepStyle
import io.gallero.common.Result
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.mrz.MrzScanner
import io.gallero.sdk.mrz.MrzScannerFrameHandler
import io.gallero.sdk.mrz.MrzScannerResult
import io.gallero.sdk.ui_v2.mrz.configuration.MrzNativeConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.NoLayoutPreset
import io.gallero.sdk.ui_v2.mrz.configuration.ThreeLineMrzFinderLayoutPreset
import io.gallero.sdk.ui_v2.mrz.configuration.TwoLineMrzFinderLayoutPreset
import io.gallero.sdk.util.snap.SoundControllerImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

abstract class MrzScannerViewModelBase(
	val configuration: MrzScannerScreenConfiguration,
	nativeConfiguration: MrzNativeConfiguration,
	mrzScannerWrapper: Result<MrzScanner>,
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
	configuration.cameraConfiguration.cameraLiveScannerResolution
) {
	companion object {
		const val NOT_SET = 0
	}

	/**
	 * Replays the latest failure to late collectors, so a failure emitted from init before the
	 * screen collects is still delivered.
	 */
	val effects: MutableSharedFlow<Result.Failure> = MutableSharedFlow(replay = 1)
	/**
	 * Has no replay, so results emitted while nothing collects are dropped.
	 */
	val resultFlow: MutableSharedFlow<MrzScannerResult> = MutableSharedFlow()
	/** Whether the intro is open; the intro button sets it, so it is the camera view model's introScreenVisible. */
	val isLoading: MutableStateFlow<Boolean> get() = introScreenVisible
	val isProcessing = MutableStateFlow(false)
	/** The intro button is enabled while the scanner scans or waits to (isProcessing). */
	val introButtonEnabled: MutableStateFlow<Boolean> get() = isProcessing
	val scannerState: MutableStateFlow<ScannerState> = MutableStateFlow(IdleState)
	/**
	 * Started eagerly in viewModelScope, so it holds a value, IdleState at first, before any
	 * collector appears.
	 */
	val stateFlow = combine(
		scannerState,
		previewEnabled,
		app.scanner.ui.ScannerFlowContinuation(this, null, 4) as suspend (ScannerState, Boolean) -> ScannerState
	).stateIn(
		scope = viewModelScope,
		initialValue = IdleState,
		started = SharingStarted.Eagerly
	)

	/**
	 * Assigned only in init when the scanner was created; reading it after a failed creation
	 * throws UninitializedPropertyAccessException.
	 */
	lateinit var frameHandler: MrzScannerFrameHandler
	/** The scanner, or null when it could not be created. */
	val scanner: MrzScanner? = mrzScannerWrapper.getOrNull()
	private var pendingJob: Job? = null

	val resultState: MutableStateFlow<Result<MrzScannerResult>?> = MutableStateFlow(null)
	val beepTrigger = PreviewFrameCapture(resultState as MutableStateFlow<Any?>)
	val isFinished = MutableStateFlow(false)
	val resultHandler: MrzResultHandler = MrzResultHandler(this as MrzScannerViewModel)

	/**
	 * The configured finder aspect ratio, or one derived from the MRZ example overlay when none is set.
	 */
	val viewFinderRatio: AspectRatio = if (
		(configuration.viewFinder.aspectRatio.height > 0) || (configuration.viewFinder.aspectRatio.width > 0)
	) configuration.viewFinder.aspectRatio else when (val mrzExampleOverlay = configuration.mrzExampleOverlay) {
		is ThreeLineMrzFinderLayoutPreset -> AspectRatio(
			mrzExampleOverlay.adjustedFinderAspectRatio,
			1.0
		)

		is TwoLineMrzFinderLayoutPreset -> AspectRatio(
			mrzExampleOverlay.adjustedFinderAspectRatio,
			1.0
		)

		is NoLayoutPreset -> AspectRatio(4.0, 3.0)
		else -> throw NoWhenBranchMatchedException()
	}

	init {
		if (mrzScannerWrapper is Result.Failure) {
			viewModelScope.launch { effects.emit(mrzScannerWrapper) }
		} else {
			val scanner = mrzScannerWrapper.getOrThrow()
			frameHandler = MrzScannerFrameHandler(scanner)
			beeper.setUp()
			combine(
				isFinished,
				isLoading,
			) { isFinished, isLoading ->
			}.launchIn(viewModelScope)
			// One collector handles states in order. While Presentation's delay suspends it, new
			// states conflate in the StateFlow, and only the latest one is handled next.
			scannerState.onEach(::handleScannerState).launchIn(viewModelScope)
			scanner.setConfiguration(configuration.scannerConfiguration)

			configuration.sound.run {
				val vibrationEnabled = configuration.vibration.enabled
				// Any sound type other than the two beep styles throws, which fails view model
				// creation.
				when (this.soundType) {
					BeepStyle.MODERN_BEEP -> beeper.setBleepResId(R.raw.beep1)
					BeepStyle.CLASSIC_BEEP -> beeper.setBleepResId(R.raw.beep)
					else -> throw NoWhenBranchMatchedException()
				}
				beeper.setBleepEnabled(successBeepEnabled)
				beeper.setVibrationEnabled(vibrationEnabled)
			}
		}
	}

	private suspend fun handleScannerState(state: ScannerState) {
		when (state) {
			IdleState, FinishedState -> {
				// IdleState and FinishedState both mark the scanner as waiting: isProcessing is
				// true (which enables the intro button), capture is stopped and isFinished is
				// true.
				isProcessing.value = true
				beepTrigger.stopCapture()
				isFinished.value = true
			}

			ActiveState -> {
				isProcessing.value = false
				isFinished.value = false
			}

			is SuccessState -> {
				isProcessing.value = false
				beepTrigger.capturing = true
				isFinished.value = false
				resultFlow.emit(state.result)
			}

			is Presentation -> {
				isProcessing.value = false
				beepTrigger.capturing = true
				isFinished.value = false
				// The bleep runs in its own coroutine, so the timeout below is not held up by it.
				viewModelScope.launch { playBleep() }
				// Example: a timeout of 2000 keeps the Presentation overlay for 2000 ms before the
				// check below.
				delay(configuration.successOverlay.timeout.toLong())
				// Written only if no other state was set during the delay.
				if (scannerState.value == state) scannerState.value = SuccessState(state.result)
			}
		}
	}

	private suspend fun playBleep() {
		beeper.playBleepSound()
		pendingJob = null
	}

	/**
	 * Reported as OperationCanceledError, the one failure MrzResultHandler does not forward; here
	 * it goes straight to effects.
	 */
	suspend fun emitCancelled() {
		effects.emit(Result.OperationCanceledError("Canceled by user"))
	}

	override fun onCleared() {
		// Frees the beeper's sound resources when the view model is cleared.
		beeper.release()
	}
}
