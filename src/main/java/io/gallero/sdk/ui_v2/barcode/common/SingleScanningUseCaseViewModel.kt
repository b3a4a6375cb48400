/*
 * Runs a single-barcode scanning screen as a state machine held in `steps`. Camera frames reach
 * `resultHandler`, which, when processing is enabled, picks the focused barcode and moves to
 * LoadingData. Data callbacks then move to PresentingResult or MappingFailure, and user actions
 * move on to Success or back to Scanning. `uiSteps` puts the permission flag over that state, and
 * `showConfirmationDialog` is derived from it. The scanner is set up only when the scanner result
 * is not a failure; any frame failure other than cancellation disables frame handling and is
 * reported through FailureEmitter.
 */
package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction
import androidx.lifecycle.viewModelScope
import app.camera6.CameraFrame
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.util.snap.SoundController
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.ui.nowMillis

class SingleScanningUseCaseViewModel(
    override val configuration: BarcodeScannerScreenConfiguration,
    nativeConfiguration: BarcodeNativeConfiguration,
    scannerWrapper: Result<BarcodeScanner>,
    dispatcher: CoroutineContext,
    flashAvailable: Boolean,
    beeper: SoundController
) : BaseBarcodeViewModel(
    configuration.cameraConfiguration,
    nativeConfiguration,
    dispatcher,
    flashAvailable,
    beeper
) {
    /**
     * Stays null when the scanner result was a failure, because initViewModel never runs in that
     * case, so every use goes through a null-safe call.
     */
    override var frameHandler: BarcodeScannerFrameHandler? = null

    /**
     * Zero means no barcode has been processed yet; any other value is a nowMillis timestamp used
     * for throttling.
     */
    private var lastScanningTime = 0L

    /**
     * Read by resultHandler: while false, successful frame results are skipped, but failures are
     * still reported.
     */
    internal var scanProcessingEnabled = false

    /**
     * The cast throws if the configured use case is a different mode, so construction fails for
     * any other mode.
     */
    internal val useCase = configuration.useCase as SingleScanningMode

    internal val steps = MutableStateFlow<SingleScanningStep>(SingleScanningStep.Scanning)

    /**
     * A missing permission overrides whatever step is current; eager sharing keeps the value up to
     * date even with no collectors, starting from PermissionDenied.
     */
    internal val uiSteps: StateFlow<SingleScanningStep> = combine(permissionEnabled, steps) { permissionGranted, step ->
        if (!permissionGranted) {
            SingleScanningStep.PermissionDenied
        } else {
            step
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SingleScanningStep.PermissionDenied)

    // Whether to display AR Camera Overlays
    private val arOverlayEnabled = useCase.arOverlay.visible

    // Whether we should automatically select overlays
    private val arOverlayAutoSelectionEnabled = useCase.arOverlay.automaticSelectionEnabled

    override val barcodeInfoMapping: BarcodeInfoMapping = useCase.barcodeInfoMapping
    override val barcodeItemMapper: BarcodeItemMapper? = barcodeInfoMapping.barcodeItemMapper

    /**
     * True for the three steps that show a dialog; goBack also uses it to choose between
     * restarting and closing.
     */
    val showConfirmationDialog: StateFlow<Boolean> = uiSteps.map {
        it is SingleScanningStep.MappingFailure ||
                it is SingleScanningStep.LoadingData ||
                it is SingleScanningStep.PresentingResult
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Any Throwable other than Result.Failure becomes UnknownError. The lambda yields false on
     * every path.
     */
    private val resultHandler = BarcodeScannerFrameHandler.ResultHandler { result, frame ->
        var scanResult = result
        if (result is Result.Success) {
            try {
                val data = result.data
                if (scanProcessingEnabled) {
                    processBarcodeResult(data, frame)
                }
            } catch (failure: Result.Failure) {
                // A failure raised while processing is reported below
                scanResult = failure
            } catch (e: Throwable) {
                scanResult = Result.UnknownError(e.message ?: "Unknown error")
            }
        }

        // Cancellation is never reported; any other failure, whether from the scanner or from
        // processing, stops frame handling.
        if (scanResult is Result.Failure && scanResult !is Result.OperationCanceledError) {
            val failure: Result.Failure = scanResult
            try {
                // Disabling happens before the report is launched, so further frames are not
                // handled while the failure is emitted.
                frameHandler?.isEnabled = false

                viewModelScope.launch {
                    FailureEmitter(this@SingleScanningUseCaseViewModel, failure)()
                }
            } catch (e: Throwable) {
                // Errors while reporting the failure are dropped
            }
        }

        false
    }

    init {
        // On a failed scanner only the failure is emitted; the beeper, the timeout and the frame
        // handler are never set up.
        if (scannerWrapper is Result.Failure) {
            viewModelScope.launch {
                FailureEmitter(this@SingleScanningUseCaseViewModel, scannerWrapper)()
            }
        } else {
            initViewModel(scannerWrapper.getOrThrow())
        }
    }

    private fun initViewModel(scanner: BarcodeScanner) {
        setupBeeper(configuration.sound, configuration.vibration.enabled)
        setUpAutoCancelTimeout()

        frameHandler = BarcodeScannerFrameHandler(scanner).apply {
            setScanningInterval(DEFAULT_SCANNING_INTERVAL_MS)
            addResultHandler(resultHandler)
            // The screen configuration's scanner configuration is changed in place when the AR
            // overlay is visible, then applied to the scanner.
            this@SingleScanningUseCaseViewModel.configuration.scannerConfiguration.also { scannerConfiguration ->
                if (useCase.arOverlay.visible) {
                    scannerConfiguration.optimizedForOverlays = true
                }
            }.let { cfg -> scanner.setConfiguration(cfg) }
        }

        steps.onEach { step ->
            // Frames are only processed while scanning
            SingleScanningStepHandler(this)(step)
        }.launchIn(viewModelScope)
        // Mirrors the base class's enabled flag onto the frame handler for as long as the view
        // model scope lives.
        frameHandlerEnabled.onEach { enabled ->
            frameHandler?.isEnabled = enabled
        }.launchIn(viewModelScope)

        // Runs last, after the frame handler and the step observers are in place.
        setInitialScanDelay()
    }

    private fun processBarcodeResult(barcodeScannerResult: BarcodeScannerResult, frame: CameraFrame) {
        val hasResult = barcodeScannerResult.barcodes.isNotEmpty()
        // With the overlay shown but automatic selection off, frames never select a barcode; only
        // an AR tap via onArBarcodeItemClick can.
        val isSelectable = !arOverlayEnabled || arOverlayAutoSelectionEnabled

        // Only continue if there are barcodes to handle
        if (!hasResult || !isSelectable) {
            return
        }

        // Avoid processing results at lightspeed & check if we should skip because of timeout
        when {
            // The first result only records the time and goes on to select a barcode.
            lastScanningTime == 0L -> lastScanningTime = nowMillis()
            // Example: last processed at 1000 ms; at 1300 ms, 1500 > 1300 so the frame is dropped;
            // at 1600 ms it is processed.
            lastScanningTime + TIMEOUT_AFTER_LAST_FRAME_PROCESSED_MS > nowMillis() -> return
        }

        // Start loading the data of the focused barcode
        barcodeScannerResult.barcodes.getFocusedBarcode(frame)?.let { focused ->
            steps.value = SingleScanningStep.LoadingData(focused)
        }

        // Updated even when no barcode is focused, which restarts the 500 ms window.
        lastScanningTime = nowMillis()
    }

    /**
     * A uuid that does not match the loading item is a stale load and is ignored; the `!!`
     * requires scannedBarcodes to already hold an entry for the matching uuid.
     */
    override suspend fun onBarcodeDataLoaded(uuid: String) {
        when (val state = steps.value) {
            is SingleScanningStep.LoadingData -> {
                // Check if the correct result has been loaded
                if (getUniqueBarcodeUUID(state.item) != uuid) {
                    return
                }

                steps.value = SingleScanningStep.PresentingResult(state.item, scannedBarcodes.value[uuid]!!)
            }
            else -> {}
        }
    }

    /**
     * Same uuid check as onBarcodeDataLoaded, but leads to MappingFailure so the user can retry or
     * cancel.
     */
    override suspend fun onBarcodeDataError(uuid: String) {
        when (val state = steps.value) {
            is SingleScanningStep.LoadingData -> {
                // Check if the correct result has been loaded
                if (getUniqueBarcodeUUID(state.item) != uuid) {
                    return
                }

                steps.value = SingleScanningStep.MappingFailure(state.item)
            }
            else -> {}
        }
    }

    /**
     * Only the barcode currently being presented is highlighted; in every other step nothing is.
     */
    override fun shouldHighlight(barcodeItem: BarcodeItem): Boolean {
        val step = steps.value
        return if (step is SingleScanningStep.PresentingResult) {
            getUniqueBarcodeUUID(step.item) == getUniqueBarcodeUUID(barcodeItem)
        } else {
            false
        }
    }

    /**
     * Process action
     *
     * @param action the action to be processed
     */
    override suspend fun processAction(action: BarcodeAction) {
        // Each action acts only in its matching step and is otherwise ignored, so repeated or late
        // actions do nothing.
        when (action) {
            is BarcodeRestart -> {
                if (steps.value is SingleScanningStep.PresentingResult) {
                    steps.value = SingleScanningStep.Scanning
                }
            }
            is BarcodeArClicked -> {
                if (steps.value is SingleScanningStep.Scanning) {
                    val uuid = getUniqueBarcodeUUID(action.barcodeItem)
                    // Only barcodes already in scannedBarcodes can be chosen; an unknown uuid
                    // leaves the step unchanged.
                    scannedBarcodes.value[uuid]?.barcodeItem?.let {
                        steps.value = SingleScanningStep.LoadingData(it)
                    }
                }
            }
            is BarcodeSubmit -> {
                (steps.value as? SingleScanningStep.PresentingResult)?.let {
                    steps.value = SingleScanningStep.Success(it.item)
                }
            }
            is BarcodeCancelError -> {
                if (steps.value is SingleScanningStep.MappingFailure) {
                    steps.value = SingleScanningStep.Scanning
                }
            }
            is BarcodeRetryMapping -> {
                // The step is read before onRetryErrorClicked is called, and the move back to
                // LoadingData depends on that earlier value.
                val oldStep = steps.value
                onRetryErrorClicked()

                (oldStep as? SingleScanningStep.MappingFailure)?.let {
                    steps.value = SingleScanningStep.LoadingData(it.item)
                }
            }
            else -> {
                // nothing to do
            }
        }
    }

    /**
     * Returns true when a close was requested and false when the screen stays. A restart only
     * leaves PresentingResult, so during LoadingData or MappingFailure back neither closes the
     * screen nor changes the step.
     */
    override fun goBack(): Boolean {
        return if (showConfirmationDialog.value) {
            viewModelScope.launch(dispatcher) {
                emitRestart()
            }
            false
        } else {
            _closeAction.tryEmit(Result.OperationCanceledError("Canceled by user"))
            true
        }
    }

    override fun submitCurrentResult() {
        forceClose()
    }

    /**
     * Goes through the action flow, so processAction starts loading only while the step is
     * Scanning.
     */
    override fun onArBarcodeItemClick(barcodeItem: BarcodeItem) {
        viewModelScope.launch {
            EmitSingleArClicked(this@SingleScanningUseCaseViewModel, barcodeItem)()
        }
    }

    fun onDiscardResultClick() {
        viewModelScope.launch(dispatcher) {
            emitRestart()
        }
    }

    fun onSubmitResultClick() {
        viewModelScope.launch(dispatcher) {
            emitSubmit()
        }
    }

    fun onCancelErrorDialogClick() {
        viewModelScope.launch(dispatcher) {
            EmitBarcodeCancelError(this@SingleScanningUseCaseViewModel)()
        }
    }

    fun onRetryErrorDialogClicked() {
        viewModelScope.launch(dispatcher) {
            emitRetryMapping()
        }
    }

    companion object {
        /**
         * Minimum gap in milliseconds between two barcode selections from frames.
         */
        private const val TIMEOUT_AFTER_LAST_FRAME_PROCESSED_MS = 500
        /**
         * Interval in milliseconds passed to the frame handler's setScanningInterval.
         */
        private const val DEFAULT_SCANNING_INTERVAL_MS = 10L
    }
}
