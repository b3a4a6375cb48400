package app.scanner.ui

import app.camera3.CameraViewModel
import app.scanner.preview.PreviewFrameCapture
import app.ui.style.BeepStyle
import camera.autosnap.ShakeSnapGate
import io.gallero.common.Result
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.check.CheckDocumentDetectionMode
import io.gallero.sdk.check.CheckScanner
import io.gallero.sdk.check.CheckScannerFrameHandler
import io.gallero.sdk.check.CheckScanningResult
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui_v2.check.configuration.CheckNativeConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Base view model of the check scanner screen. Drives [uiState] from live frame
 * results and from pictures taken by the camera.
 */
public abstract class CheckScannerViewModel(
    public val configuration: CheckScannerScreenConfiguration,
    nativeConfiguration: CheckNativeConfiguration,
    public val scannerWrapper: Result<CheckScanner>,
    public val backgroundDispatcher: CoroutineDispatcher,
    flashAvailable: Boolean,
    public val beeper: SoundControllerImpl,
    public val shakePredicate: ShakeSnapGate,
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
    public var pendingJob: Job? = null

    public var detectionStartTime: Long? = null

    public var searchStartTime: Long? = null

    public var scanJob: Job? = null

    /**
     * replay = 1, so the failure emitted in init when the scanner fails to load still reaches a
     * collector that subscribes later.
     */
    public val captureRequests = MutableSharedFlow<Any?>(replay = 1)

    public val focusRequests = MutableSharedFlow<Unit>()

    public val autoCaptureEnabled = MutableStateFlow(false)

    public val previewActive = MutableStateFlow(false)

    // MARK: - Preview + capture settings

    public val aspectRatio = configuration.viewFinder.aspectRatio

    public val captureHighResolution = configuration.captureHighResolutionImage

    public val accumulationTimeout = configuration.accumulationTimeout

    public val noCheckFoundTimeout = configuration.noCheckFoundTimeout

    // MARK: - UI state machine
    public val uiState: MutableStateFlow<CheckScannerState> = MutableStateFlow(ScannerNone)

    // Falls back to ScannerNone while the preview is disabled.
    @Suppress("UNCHECKED_CAST")
    public val previewState: StateFlow<CheckScannerState> = uiState.combine(
        previewEnabled,
        ScannerFlowContinuation(this as CheckScannerController, null, 0)
            as suspend (CheckScannerState, Boolean) -> CheckScannerState,
    )
        .stateIn(viewModelScope, SharingStarted.Eagerly, ScannerNone)

    /**
     * These derived flows start Eagerly, so they stay current without subscribers. Their initial
     * values are null, true and false.
     */
    public val guidanceState = DerivedUiFlow(previewState, this as CheckScannerController, 0)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    public val continuousScanState = DerivedUiFlow(previewState, this as CheckScannerController, 1)
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    public val scanningState = DerivedUiFlow(previewState, this as CheckScannerController, 2)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // MARK: - Preview / photo flows

    public val pictureStateFlow: MutableStateFlow<Any?> = MutableStateFlow<Any?>(null)

    public val pictureState = PreviewFrameCapture(pictureStateFlow)

    public val frameHandlerState = MutableStateFlow(false)

    // MARK: - Continuous scanning

    public val continuousScanningEnabled = nativeConfiguration.enableContinuousScanning

    public val frameTracker = CheckResultHandler(0, this as CheckScannerController)

    // MARK: - Scanner frame handler

    public lateinit var checkScanner: CheckScanner

    public lateinit var frameHandler: CheckScannerFrameHandler

    // MARK: - Lifecycle

    init {
        // On failure, checkScanner and frameHandler are never assigned. Reading either lateinit
        // property then throws UninitializedPropertyAccessException, so this branch only signals a
        // capture request.
        if (scannerWrapper is Result.Failure) {
            viewModelScope.launch {
                captureRequests.emit(scannerWrapper)
            }
        } else {
            checkScanner = scannerWrapper.getOrThrow()
            frameHandler = CheckScannerFrameHandler(checkScanner)

            beeper.setUp()

            // The frame handler runs only while the scan state lets frames in (frameHandlerState)
            // and autoCaptureEnabled does not pause it.
            combine(
                frameHandlerState,
                this.autoCaptureEnabled,
            ) { framesWanted, paused ->
                frameHandler.isEnabled = framesWanted && !paused
            }
                .launchIn(viewModelScope)

            // Each state's side effects (camera overlay, frame handling, timers, result delivery).
            uiState
                .onEach { state -> (this@CheckScannerViewModel as CheckScannerController).HandleScanState(state) }
                .launchIn(viewModelScope)

            with(configuration.sound) {
                val isVibrationEnabled = configuration.vibration.enabled
                when (soundType) {
                    BeepStyle.MODERN_BEEP -> {
                        beeper.setBleepResId(2131755009)
                    }
                    BeepStyle.CLASSIC_BEEP -> {
                        beeper.setBleepResId(2131755008)
                    }
                }
                beeper.setBleepEnabled(successBeepEnabled)
                beeper.setVibrationEnabled(isVibrationEnabled)
            }

            // For high-resolution capture, the scanner keeps its current configuration with only
            // the detection mode changed to detect-and-crop. Otherwise the screen's scanner
            // configuration replaces it.
            if (captureHighResolution) {
                checkScanner.setConfiguration(
                    checkScanner.copyCurrentConfiguration().copy(CheckDocumentDetectionMode.DETECT_AND_CROP_DOCUMENT)
                )
            } else {
                checkScanner.setConfiguration(configuration.scannerConfiguration)
            }
        }
    }

    /**
     * Releases the sound controller that init sets up and the shake gate's accelerometer.
     */
    override fun onCleared() {
        beeper.release()
        val sensorListener = shakePredicate.sensorListener
        sensorListener.sensorManager.unregisterListener(sensorListener)
    }

    // MARK: - Public API

    /** The screen reports the camera permission; once it is granted, scanning starts from NoOp. */
    public fun onCameraPermissionChanged(granted: Boolean) {
        permissionEnabled.value = granted
        if (granted) uiState.value = NoOp
    }

    public fun onIntroDismiss() {
        introScreenVisible.value = false
    }

    /** The top bar's intro button opens the intro; it is enabled while the intro is closed. */
    public fun onIntroClicked() {
        introScreenVisible.value = true
    }

    public val introButtonEnabled: StateFlow<Boolean> = introScreenVisible.map { !it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** Back cancels the scan: the user cancel goes out through captureRequests. */
    public fun onBackPressed() {
        viewModelScope.launch { EmitUserCancelCoroutine() }
    }

    override fun onPictureTaken(image: ImageRef, data: CaptureInfo) {
        val state = uiState.value
        // Pictures are handled only in CapturingState. Switching to CompleteStep first makes any
        // later picture return early.
        if (state !is CapturingState) return

        uiState.value = CompleteStep
        // Cancelling the earlier job means only the latest run can write ResultReady.
        pendingJob?.cancel()

        pendingJob = viewModelScope.launch(backgroundDispatcher) {
            val scanResult = checkScanner.run(image)
            if (scanResult is Result.Failure) {
                captureRequests.emit(scanResult)
                return@launch
            }
            val result = scanResult.getOrThrow()
            uiState.value = ResultReady(result = result)
        }
    }

    public suspend fun processScanResult(result: CheckScanningResult) {
        // In detect-and-crop mode, a result without a cropped image counts as still scanning. This
        // updates the state even when it is not ScanningState, and a missing detection result maps
        // to ERROR_NOTHING_DETECTED.
        if (configuration.scannerConfiguration.documentDetectionMode == CheckDocumentDetectionMode.DETECT_AND_CROP_DOCUMENT &&
            result.croppedImage == null
        ) {
            val docResult = result.documentDetectionResult
            uiState.value = ScanningState(
                detectionStatus = docResult?.status ?: DocumentDetectionStatus.ERROR_NOTHING_DETECTED,
                cardStatus = result.status,
            )
            return
        }

        // Once the state has left ScanningState, for example to CapturingState or ResultReady,
        // further results are ignored.
        if (uiState.value !is ScanningState) return

        // Without high-resolution capture, the live frame result is final.
        if (!captureHighResolution) {
            uiState.value = ResultReady(result = result)
            return
        }

        // A snap happens only when the shake gate allows it. CapturingState keeps the live result,
        // and onPictureTaken acts only in that state.
        if (!shakePredicate.isSnapAllowed(Unit)) return
        toggleSnap()
        uiState.value = CapturingState(result)
    }

    public companion object {
        /**
         * Shows the detection state of a live frame result. Once [noCheckFoundTimeout] has passed
         * since [searchStartTime] was set, switches to [ScanNoDocument] and restarts the timer.
         */
        @JvmStatic
        public fun handleFrameResult(controller: CheckScannerController, result: CheckScanningResult) {
            // Any frame result clears the detection timer.
            controller.detectionStartTime = null
            val searchStart = controller.searchStartTime
            val state = controller.uiState
            // The first result starts the search timer.
            if (searchStart == null) {
                controller.searchStartTime = System.currentTimeMillis()
                state.value = ScanningState(
                    detectionStatus = result.documentDetectionResult?.status
                        ?: DocumentDetectionStatus.ERROR_NOTHING_DETECTED,
                    cardStatus = result.status,
                )
            } else if (System.currentTimeMillis() - searchStart <= controller.noCheckFoundTimeout) {
                state.value = ScanningState(
                    detectionStatus = result.documentDetectionResult?.status
                        ?: DocumentDetectionStatus.ERROR_NOTHING_DETECTED,
                    cardStatus = result.status,
                )
            } else {
                // Clearing the start time makes the next result begin a new search period.
                controller.searchStartTime = null
                state.value = ScanNoDocument
            }
        }
    }
}
