/*
 * Holds the camera screen state for document data extraction. Frames go through a
 * DocumentDataExtractorFrameHandler whose resultHandler hands each extraction result to
 * HandleResultAction and each failure to EmitFailureAction. extractionResultHandler turns results
 * into detectionState, which is combined with previewEnabled into uiState. progressState,
 * finderVisibleState and alertState are all derived from uiState. The setup in init runs only when
 * the extractor wrapper is not a failure; otherwise the failure goes out on detectionEvents and
 * frameHandler stays unassigned.
 */
package app.documentdata

import androidx.lifecycle.viewModelScope

import app.ui.style.BeepStyle

import app.camera3.CameraViewModel
import app.camera.ui.ScannerDialogState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

import app.scanner.preview.PreviewFrameCapture

import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.sdk.documentdata.DocumentDataExtractionResult
import io.gallero.sdk.documentdata.DocumentDataExtractionStatus
import io.gallero.sdk.documentdata.DocumentDataExtractor
import io.gallero.sdk.documentdata.DocumentDataExtractorFrameHandler
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl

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

import app.dataextractor.DataExtractorNativeConfiguration

/**
 * Several members cast this to DocumentDataExtractorViewModelImpl while the object is being
 * constructed, so any instance must be of that type.
 */
abstract class DocumentDataExtractorViewModel(
    val configuration: DocumentDataExtractorScreenConfiguration,
    nativeConfiguration: DataExtractorNativeConfiguration,
    documentDataExtractorWrapper: Result<DocumentDataExtractor>,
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
     * Reset to null by extractionResultHandler on every result.
     */
    var detectionTimestamp: Long? = null

    // start of the timer for the case that no document is found
    var firstDetectionTimestamp: Long? = null

    /**
     * Cancelled by the collector in init whenever scanning is disabled or the intro preview is
     * visible.
     */
    var suspendJob: Job? = null

    /**
     * Assigned only in init when the wrapper is not a failure. Reading it otherwise, including in
     * resultHandler's failure branch, throws UninitializedPropertyAccessException.
     */
    lateinit var frameHandler: DocumentDataExtractorFrameHandler

    /**
     * Null when the wrapper holds a failure.
     */
    val scanner: DocumentDataExtractor? = documentDataExtractorWrapper.getOrNull()

    /** The frame handler's result handler: each extraction result goes through HandleResultAction, a failure stops the frames and is reported. */
    val resultHandler = DocumentDataExtractorFrameHandler.ResultHandler { result, _ ->
        when (result) {
            is Result.Success -> (result.data as? DocumentDataExtractionResult)?.let { data ->
                viewModelScope.launch { HandleResultAction(data, this@DocumentDataExtractorViewModel as DocumentDataExtractorViewModelImpl).run() }
            }
            is Result.OperationCanceledError -> Unit
            is Result.Failure -> {
                // The handler is disabled before the failure is reported, so later frames produce
                // no further results while the failure is emitted.
                frameHandler.isEnabled = false
                viewModelScope.launch { EmitFailureAction(this@DocumentDataExtractorViewModel as DocumentDataExtractorViewModelImpl, result).run() }
            }
        }
        false
    }

    /**
     * With replay = 1, a collector that subscribes late still receives the last event, such as the
     * init failure emitted before the UI starts collecting.
     */
    val detectionEvents = MutableSharedFlow<Result<*>>(replay = 1)
    /**
     * There is no replay or buffer, so a value emitted while nobody collects is dropped.
     */
    val statusEvents = MutableSharedFlow<DocumentDataExtractionResult>()
    val previewVisibleState = MutableStateFlow(false)
    val introButtonEnabled = MutableStateFlow(false)
    val viewFinderAspectRatio: AspectRatio = configuration.viewFinder.aspectRatio
    val accumulationTimeout: Long = configuration.accumulationTimeout.toLong()
    /**
     * Both timeouts are in milliseconds: extractionResultHandler compares noDocumentTimeout with
     * differences of System.currentTimeMillis.
     */
    val noDocumentTimeout: Long = configuration.noDocumentFoundTimeout.toLong()

    val detectionState = MutableStateFlow<DocumentDataScanStep>(EmptyDetectionState)
    /**
     * While previewEnabled is false the UI sees EmptyDetectionState, whatever detectionState
     * holds. Eagerly starts collecting at construction, so the value is current before any
     * subscriber arrives.
     */
    val uiState: StateFlow<DocumentDataScanStep> = combine(
        detectionState,
        previewEnabled,
    ) { state, enabled ->
        if (enabled) state else EmptyDetectionState
    }.stateIn(viewModelScope, SharingStarted.Eagerly, EmptyDetectionState)

    /**
     * The ScanningState while its extraction progress shows, that is once something is detected
     * (StateMappingCollector's progress mode); null otherwise.
     */
    val progressState: StateFlow<ScanningState?> =
        combine(uiState, FlowCollectorAdapter(uiState, this as DocumentDataExtractorViewModelImpl, 1)) { state, shown ->
            if (shown == true) state as? ScanningState else null
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * True only while uiState is a ScanningState, so disabling the preview hides the finder as
     * well.
     */
    val finderVisibleState: StateFlow<Boolean> =
        uiState.map { it is ScanningState }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val lastExtractionResult = MutableStateFlow<DocumentDataExtractionResult?>(null)

    /**
     * PreviewFrameCapture receives this same flow instance, upcast, so both work on one value.
     */
    val resultHolder = PreviewFrameCapture(lastExtractionResult as MutableStateFlow<Any?>)
    /**
     * Mirrors detectionState: the collector in init sets it to true only for ScanningState.
     */
    val scanningEnabled = MutableStateFlow(false)

    /**
     * The first result records firstDetectionTimestamp and shows ScanningState. Later results keep
     * ScanningState until noDocumentTimeout has passed since that first result. After that, the
     * status chooses an error state. For example, with a timeout of 5000, a result 5001 ms after
     * the first gives UnknownDocumentState for ERROR_UNKNOWN_DOCUMENT, but ErrorDocumentState for
     * any status outside the two listed ones.
     */
    val extractionResultHandler: (DocumentDataExtractionResult) -> Unit = { result ->
        detectionTimestamp = null
        val firstTimestamp = firstDetectionTimestamp
        if (firstTimestamp == null) {
            firstDetectionTimestamp = System.currentTimeMillis()
            detectionState.value = ScanningState(result.documentDetectionResult.status, result.status)
        } else if (System.currentTimeMillis() - firstTimestamp <= noDocumentTimeout) {
            detectionState.value = ScanningState(result.documentDetectionResult.status, result.status)
        } else {
            when (result.status) {
                DocumentDataExtractionStatus.ERROR_UNKNOWN_DOCUMENT -> {
                    detectionState.value = UnknownDocumentState
                }

                DocumentDataExtractionStatus.ERROR_UNACCEPTABLE_DOCUMENT -> {
                    detectionState.value = UnacceptableDocumentState
                }

                else -> {
                    detectionState.value = ErrorDocumentState
                }
            }
        }
    }

    init {
        if (documentDataExtractorWrapper is Result.Failure) {
            viewModelScope.launch {
                // init cannot suspend, so the emit is launched. The replay keeps the failure for
                // collectors that subscribe later.
                detectionEvents.emit(documentDataExtractorWrapper)
            }
        } else {
            val documentDataExtractor = documentDataExtractorWrapper.getOrThrow()
            frameHandler = DocumentDataExtractorFrameHandler(documentDataExtractor)

            beeper.setUp()

            // Any change that leaves scanning disabled or the intro visible cancels the pending
            // suspendJob. Turning scanning back on does not restart it.
            combine(scanningEnabled, previewVisibleState) { enabled, previewVisible ->
                if (!enabled || previewVisible) {
                    suspendJob?.cancel()
                }
            }.launchIn(viewModelScope)

            // scanningEnabled follows every detectionState change, so leaving ScanningState also
            // triggers the cancel above.
            detectionState.onEach { state ->
                scanningEnabled.value = state is ScanningState
                collectDetectionState(state)
            }.launchIn(viewModelScope)

            val sound = configuration.sound
            val vibrationEnabled = configuration.vibration.enabled
            // Both BeepStyle values are mapped, so the when needs no else branch.
            beeper.setBleepResId(when (sound.soundType) {
                BeepStyle.MODERN_BEEP -> 2131755009
                BeepStyle.CLASSIC_BEEP -> 2131755008
            })
            beeper.setBleepEnabled(sound.successBeepEnabled)
            beeper.setVibrationEnabled(vibrationEnabled)

            val configurationResult = documentDataExtractor.setConfiguration(configuration.scannerConfiguration)
            // A cancellation is not treated as a configuration failure and is not emitted.
            if (configurationResult is Result.Failure && configurationResult !is Result.OperationCanceledError) {
                try {
                    ReturnBlockScope()
                    viewModelScope.launch {
                        detectionEvents.emit(configurationResult)
                    }
                } catch (failure: Result.Failure) {
                    // a failure raised while reporting is dropped
                } catch (e: Throwable) {
                    // the error is created but not reported
                    Result.UnknownError(e.message ?: "Unknown error")
                }
            }
        }
    }

    /** The alert dialog of the detection state (StateMappingCollector's mode 0), or null. */
    val alertState: StateFlow<ScannerDialogState?> = FlowCollectorAdapter(uiState, this as DocumentDataExtractorViewModelImpl, 0)
        .map { it as ScannerDialogState? }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Back and the top bar's cancel button cancel the scan through detectionEvents. */
    fun onBackPressed() {
        // The callback is not suspending, so the cancelled result is emitted from a launched
        // coroutine.
        viewModelScope.launch { (this@DocumentDataExtractorViewModel as DocumentDataExtractorViewModelImpl).emitCancelledResult() }
    }

    /** Frames are scanned only with the camera permission granted (previewEnabled). */
    fun onPermissionChecked(permissionState: PermissionState) {
        permissionEnabled.value = permissionState.status.isGranted
    }

    /** Closing the intro screen hides it. */
    fun onIntroEvent() {
        previewVisibleState.value = false
    }

    /**
     * Marked final, so subclasses cannot replace the beeper release.
     */
    final override fun onCleared() {
        beeper.release()
    }
}
