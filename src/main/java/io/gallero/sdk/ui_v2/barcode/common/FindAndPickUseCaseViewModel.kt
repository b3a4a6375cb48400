/*
 * Runs a find-and-pick barcode screen that registers a list of expected barcodes with target
 * counts, counts matching scans from camera frames, and submits the counts. Scanner results come
 * in through resultHandler and handleScanResult. processBarcodeItem turns them into BarcodeAction
 * events on barcodeActions, while UI callbacks emit actions that processAction handles. Everything
 * reads and writes the scannedBarcodes map, keyed by uuid, from which barcodes, count and
 * requestedCount are derived. The _dialog state opens and closes dialogs and also pauses frame
 * processing while any dialog is shown.
 */
package io.gallero.sdk.ui_v2.barcode.common

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.action.BarcodeAction as UiAction
import app.camera6.CameraFrame
import app.ui.nowMillis
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.barcode.textWithExtension
import io.gallero.sdk.ui_v2.barcode.common.mappers.toV2
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.common.model.ManualEditDialogData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiItem
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult
import io.gallero.sdk.ui_v2.barcode.configuration.ExpectedBarcode
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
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
import kotlinx.coroutines.runBlocking

/**
 * configuration.useCase must be a FindAndPickScanningMode, or the cast in the useCase property
 * throws during construction; a failed scannerWrapper leaves frameHandler null, so no frames are
 * ever processed.
 */
class FindAndPickUseCaseViewModel(
    override val configuration: BarcodeScannerScreenConfiguration,
    nativeConfiguration: BarcodeNativeConfiguration,
    scannerWrapper: Result<BarcodeScanner>,
    dispatcher: CoroutineContext,
    flashAvailable: Boolean,
    beeper: SoundController,
) : BaseBarcodeViewModel(
    cameraConfiguration = configuration.cameraConfiguration,
    nativeConfiguration = nativeConfiguration,
    flashAvailable = flashAvailable,
    dispatcher = dispatcher,
    beeper = beeper,
) {

    /**
     * _dialog holds exactly one of these states, so at most one dialog is shown at a time; None
     * means no dialog.
     */
    sealed class FindAndPickDialog
    internal object None : FindAndPickDialog()
    internal object FindAndPickDialogPartial : FindAndPickDialog()
    internal object FindAndPickDialogConfirmation : FindAndPickDialog()
    internal class FindAndPickDialogEditCount(val data: ManualEditDialogData) : FindAndPickDialog()

    override val barcodeInfoMapping: BarcodeInfoMapping? = null
    override val barcodeItemMapper: BarcodeItemMapper? = null
    override var frameHandler: BarcodeScannerFrameHandler? = null

    /**
     * Written only by processAction and launchSubmissionDialogIfNeeded; the UI reads the read-only
     * dialog view below.
     */
    internal val _dialog: MutableStateFlow<FindAndPickDialog> = MutableStateFlow(None)
    val dialog: StateFlow<FindAndPickDialog> = _dialog

    /**
     * Eagerly starts collecting in viewModelScope at once, so the value stays current even with no
     * subscriber.
     */
    val showDialog: StateFlow<Boolean> =
        dialog.map { it != None }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    internal val useCase = configuration.useCase as FindAndPickScanningMode

    internal val arOverlayEnabled = useCase.arOverlay.visible

    internal val arOverlayAutoSelectionEnabled = useCase.arOverlay.automaticSelectionEnabled

    /**
     * Scan results are counted only while permission is granted, the camera is not hovered and no
     * dialog is open, so opening the edit-count dialog pauses counting; the value is false until
     * combine first emits.
     */
    private var scanProcessingEnabled: StateFlow<Boolean> =
        combine(permissionEnabled, cameraHovered, dialog) { permission, hovered, dialog ->
            permission && !hovered && dialog == None
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Incomplete barcodes come first, completed ones follow in the order they were completed
    val barcodes = scannedBarcodes
        .map { data: Map<String, BarcodeFormattedData> ->
            data.values.sortedBy {
                // Incomplete items all get key 0, and sortedBy is stable, so they keep map order;
                // completed items sort by timestamp, and a missing one uses the current time so it
                // lands last. Example: A 1/2, B 2/2 at 500, C 3/3 at 200 gives A, C, B.
                if (it.count >= it.expectedCount) it.timestamp ?: nowMillis() else 0L
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Total of current counts over all items; with counts 1 and 2 against expected 2 and 2, count
     * is 3 and requestedCount is 4.
     */
    val count = barcodes
        .map { it.sumOf { barcode -> barcode.count } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val requestedCount = barcodes
        .map { it.sumOf { barcode -> barcode.expectedCount } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Submit is enabled once the requested total is counted, or, with allowPartialScan, as soon as
     * anything is counted.
     */
    @Suppress("UNCHECKED_CAST")
    val submitButtonEnabled = combine(
        count, requestedCount, FindAndPickPartialScanCondition(this, null) as suspend (Int, Int) -> Boolean
    ).stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Registered on the frame handler in initViewModel; every frame result goes through
     * handleScanResult.
     */
    private val resultHandler = BarcodeScannerFrameHandler.ResultHandler { data, frame ->
        handleScanResult(data, frame)
    }

    /**
     * On failure the error is emitted asynchronously and null is returned, so the caller just
     * skips the image update.
     */
    private fun getBitmapFromResult(result: Result<Bitmap>): Bitmap? {
        return when (result) {
            is Result.Success -> result.data
            is Result.Failure -> {
                viewModelScope.launch { emitFailure(result) }
                null
            }
        }
    }

    /**
     * Expected barcodes are keyed by their raw value, while scanned items use textWithExtension,
     * so a scan only counts toward an expected barcode when those two strings are equal.
     */
    private fun getUuid(expectedBarcode: ExpectedBarcode): String {
        return expectedBarcode.barcodeValue
    }

    private fun initViewModel(scanner: BarcodeScanner) {
        // Registration runs in a coroutine, so the expected items may appear in scannedBarcodes
        // after the frame handler below is already set up.
        viewModelScope.launch {
            useCase.expectedBarcodes.forEach { onRegisterExpectedBarcode(it) }
        }

        setupBeeper(configuration.sound, configuration.vibration.enabled)
        setUpAutoCancelTimeout()

        val scannerConfiguration = configuration.scannerConfiguration
        // The overlay flag is set on the configuration object before it is handed to the scanner,
        // so it takes effect with setConfiguration.
        if (useCase.arOverlay.visible == true) {
            scannerConfiguration.optimizedForOverlays = true
        }
        scanner.setConfiguration(scannerConfiguration)
        frameHandler = BarcodeScannerFrameHandler(scanner).also {
            it.setScanningInterval(DEFAULT_SCANNING_INTERVAL_MS)
            it.addResultHandler(resultHandler)
        }

        // Keeps the handler's enabled flag following frameHandlerEnabled for the life of
        // viewModelScope.
        frameHandlerEnabled.onEach {
            frameHandler?.isEnabled = it
        }.launchIn(viewModelScope)

        setInitialScanDelay()
    }

    /**
     * The confirmation dialog opens only when the flag is on, the list is non-empty and every
     * item's count equals its expected count exactly; counts 2/2 and 3/2 return early with no
     * dialog.
     */
    private suspend fun launchSubmissionDialogIfNeeded(barcodes: List<BarcodeFormattedData>) {
        if (useCase.confirmationAlertDialogEnabled == true) {
            for (barcode in barcodes) {
                if (barcode.count != barcode.expectedCount) return
            }
            if (barcodes.isNotEmpty()) {
                _dialog.value = FindAndPickDialogConfirmation
            }
        }
    }

    /**
     * Ignores unknown uuids, error items, items already at a positive expected count, and all taps
     * when automatic selection is on. Otherwise it stores the tapped image if it converts, then
     * the timestamp, then increments and beeps.
     */
    internal suspend fun proceedArClick(uuid: String, barcodeItem: BarcodeItem) {
        val data = scannedBarcodes.value[uuid] ?: return
        if (data.isError ||
            (data.expectedCount > 0 && data.count >= data.expectedCount) ||
            useCase.arOverlay.automaticSelectionEnabled == true
        )
            return

        barcodeItem.sourceImage
            ?.toBitmap()
            ?.getOrNull()
            ?.let {
                barcodeActions.emit(BarcodeAction.UpdateImage(uuid, it))
            }

        barcodeActions.emit(BarcodeAction.UpdateTimestamp(uuid))
        barcodeActions.emit(BarcodeAction.CounterUp(uuid))
        playBleepSound()
    }

    /**
     * Only registered uuids are counted: an unknown item leaves the let body unrun and returns an
     * empty list. A registered one is skipped inside countingRepeatDelay; with timestamp 1000 and
     * delay 500, a scan at 1300 is ignored and one at 1500 counts. It is also skipped once a
     * positive expected count is reached.
     */
    internal fun processBarcodeItem(barcodeItem: BarcodeItem): List<BarcodeAction> {
        val uuid = getUuid(barcodeItem)
        val result = mutableListOf<BarcodeAction>()
        scannedBarcodes.value[getUuid(barcodeItem)]?.let { barcode: BarcodeFormattedData ->
            val timestamp = barcode.timestamp
            if (timestamp != null && nowMillis() - timestamp < useCase.countingRepeatDelay) {
                return emptyList()
            }
            if (barcode.expectedCount > 0 && barcode.count >= barcode.expectedCount) {
                return emptyList()
            }

            // Order of the returned actions: increment, optional image, then timestamp, which the
            // repeat delay check above reads on the next scan.
            result.add(BarcodeAction.CounterUp(uuid))
            barcodeItem.sourceImage
                ?.toBitmap()
                ?.let { image ->
                    val bitmap = getBitmapFromResult(image)
                    if (bitmap != null) {
                        result.add(BarcodeAction.UpdateImage(uuid, bitmap))
                    }
                }

            result.add(BarcodeAction.UpdateTimestamp(uuid))
        }
        return result
    }

    private fun processBarcodeResult(data: BarcodeScannerResult, frame: CameraFrame) {
        // Blocks the calling frame thread until every action for this frame is emitted, in the
        // order of data.barcodes.
        runBlocking {
            data.barcodes.flatMap { processBarcodeItem(it) }.forEach { barcodeActions.emit(it) }
        }
    }

    /**
     * Always returns false. Success results are processed only if scanning is enabled and the
     * frame holds barcodes; a thrown Result.Failure becomes the result, and any other throwable is
     * wrapped as UnknownError.
     */
    private fun handleScanResult(
        result: Result<BarcodeScannerResult>,
        frame: CameraFrame
    ): Boolean {
        var scanResult: Result<BarcodeScannerResult> = result
        if (scanResult is Result.Success) {
            try {
                val data = scanResult.data
                if (scanProcessingEnabled.value && data.barcodes.isNotEmpty()) {
                    processBarcodeResult(data, frame)
                }
            } catch (failure: Result.Failure) {
                scanResult = failure
            } catch (e: Throwable) {
                scanResult = Result.UnknownError(e.message ?: "Unknown error")
            }
        }
        // Any failure except OperationCanceledError disables the frame handler and reports the
        // error, so scanning stops after a real error.
        if (scanResult is Result.Failure && scanResult !is Result.OperationCanceledError) {
            try {
                val failure: Result.Failure = scanResult
                frameHandler?.isEnabled = false
                viewModelScope.launch {
                    emitFailure(failure)
                }
            } catch (failure: Result.Failure) {
            } catch (e: Throwable) {
                Result.UnknownError(e.message ?: "Unknown error")
            }
        }
        return false
    }

    override fun getFormattedData(barcodeItem: BarcodeItem): BarcodeFormattedData {
        // A registered item is cancellable only while its count is zero or below and automatic
        // selection is off; an unregistered scan gets zero counts and the scanned text as title.
        return scannedBarcodes.value[getUniqueBarcodeUUID(barcodeItem)]
            ?.let {
                it.copy(
                    isCancellable = it.count <= 0 && useCase.arOverlay.automaticSelectionEnabled != true,
                )
            }
        // Not registered yet: build the data from the scanned item
            ?: BarcodeFormattedData(
                uuid = getUuid(barcodeItem),
                title = barcodeItem.text,
                subtitle = "",
                barcodeItem = barcodeItem,
                count = 0,
                expectedCount = 0,
            )
    }

    override fun getUniqueBarcodeUUID(item: BarcodeItem): String {
        return getUuid(item)
    }

    /**
     * Open dialogs are closed through actions rather than directly, and returning false keeps the
     * screen; processAction then sets _dialog to None. With no dialog the base class decides.
     */
    override fun goBack(): Boolean {
        val currentDialog = dialog.value
        return when {
            currentDialog is FindAndPickDialogEditCount -> {
                viewModelScope.launch(dispatcher) {
                    actions.emit(BarcodeDismissed)
                }
                false
            }

            currentDialog is FindAndPickDialogPartial || currentDialog is FindAndPickDialogConfirmation -> {
                viewModelScope.launch(dispatcher) {
                    actions.emit(ConfirmationDialogClosed)
                }
                false
            }
            else -> super.goBack()
        }
    }

    /**
     * Routed through actions so processAction can call the suspend proceedArClick.
     */
    override fun onArBarcodeItemClick(barcodeItem: BarcodeItem) {
        viewModelScope.launch {
            actions.emit(BarcodeArClicked(barcodeItem))
        }
    }

    /**
     * Re-checks all items after a counter is set, to open the confirmation dialog when every count
     * matches its target.
     */
    override suspend fun onBarcodeCounterSetupUp(uuid: String, newValue: Int) {
        launchSubmissionDialogIfNeeded(scannedBarcodes.value.values.toList())
    }

    /**
     * Same re-check after an increment.
     */
    override suspend fun onBarcodeCounterUp(uuid: String) {
        launchSubmissionDialogIfNeeded(scannedBarcodes.value.values.toList())
    }

    fun onCancelBarcodeCounter() {
        viewModelScope.launch(dispatcher) { actions.emit(BarcodeDismissed) }
    }

    fun onConfirmationDiscarded() {
        viewModelScope.launch {
            actions.emit(ConfirmationDialogClosed)
        }
    }

    fun onCounterManual(uuid: String) {
        viewModelScope.launch {
            actions.emit(UuidAction(uuid))
        }
    }

    /**
     * Emits straight to barcodeActions, unlike processAction's CounterDown branch, which floors at
     * zero.
     */
    fun onCounterMinus(uuid: String) {
        viewModelScope.launch {
            barcodeActions.emit(BarcodeAction.CounterDown(uuid))
        }
    }

    fun onCounterPlus(uuid: String) {
        viewModelScope.launch {
            barcodeActions.emit(BarcodeAction.CounterUp(uuid))
        }
    }

    /**
     * Handled in processAction by setting this item's count to 0.
     */
    fun onItemReset(uuid: String) {
        viewModelScope.launch {
            actions.emit(UuidIdentifiedAction(uuid))
        }
    }

    /**
     * Adds or replaces the entry for this uuid with count 0, so a duplicate expected value leaves
     * only the last one with its count. The title falls back to the barcode value.
     */
    override suspend fun onRegisterExpectedBarcode(expectedBarcode: ExpectedBarcode) {
        val uuid = getUuid(expectedBarcode)
        val formattedData = BarcodeFormattedData(
            uuid = uuid,
            title = expectedBarcode.title ?: expectedBarcode.barcodeValue,
            subtitle = "",
            barcodeImage = expectedBarcode.image,
            count = 0,
            expectedCount = expectedBarcode.count,
        )

        // Assigns a new map rather than mutating, so the StateFlow sees a new value and the
        // derived flows update.
        scannedBarcodes.value = scannedBarcodes.value + (uuid to formattedData)
    }

    fun onResetClick() {
        // processAction handles this action by setting every item's count to 0 while keeping the
        // targets.
        viewModelScope.launch { actions.emit(NoOpBarcodeHandler.INSTANCE) }
    }

    /**
     * processAction closes the dialog and sets the count, but only for a uuid that is already
     * registered.
     */
    fun onSetBarcodeCounter(uuid: String, count: Int) {
        viewModelScope.launch(dispatcher) {
            actions.emit(UuidIndexedAction(uuid, count))
        }
    }

    fun onSubmitApproved() {
        viewModelScope.launch {
            actions.emit(BarcodeSubmit)
        }
    }

    fun onSubmitClick() {
        viewModelScope.launch {
            // An item below its expected count opens the partial dialog (if enabled), and submitting
            // then needs onSubmitApproved. Otherwise it submits at once.
            submitWithPartialCheck()
        }
    }

    override suspend fun processAction(action: UiAction) {
        when (action) {
            is BarcodeAction.CounterUp -> {
                barcodeActions.emit(BarcodeAction.CounterUp(action.uuid))
                barcodeActions.emit(BarcodeAction.UpdateTimestamp(action.uuid))
            }

            is BarcodeAction.CounterDown -> {
                val uuid = action.uuid
                val currentCount = scannedBarcodes.value[uuid]?.count ?: 0
                // Floors at zero: count 3 becomes 2, while count 0 or an unknown uuid emits
                // nothing.
                if (currentCount > 0) {
                    barcodeActions.emit(BarcodeAction.SetCount(action.uuid, currentCount - 1))
                    barcodeActions.emit(BarcodeAction.UpdateTimestamp(action.uuid))
                }
            }

            is UuidAction -> {
                val uuid = action.uuid
                // Unknown uuids open no dialog; otherwise the edit dialog shows the current and
                // expected counts.
                val item = scannedBarcodes.value[uuid] ?: return

                _dialog.value = FindAndPickDialogEditCount(
                    ManualEditDialogData(
                        uuid,
                        item.count,
                        item.expectedCount,
                    )
                )
                barcodeActions.emit(BarcodeAction.UpdateTimestamp(action.uuid))
            }

            is UuidIndexedAction -> {
                val uuid = action.uuid
                scannedBarcodes.value[uuid] ?: return
                _dialog.value = None
                barcodeActions.emit(BarcodeAction.SetCount(uuid, action.index))
            }

            is UuidIdentifiedAction -> {
                barcodeActions.emit(BarcodeAction.SetCount(action.uuid, 0))
            }

            is BarcodeSubmit -> {
                // Nothing is emitted with no items; otherwise every item is submitted, including
                // those still at zero.
                if (barcodes.value.isEmpty()) return
                _resultFlow.emit(
                    BarcodeScannerUiResult(
                        selectedZoomFactor = zoomState.value.zoomFactor.toDouble(),
                        items = barcodes.value.map { formatted: BarcodeFormattedData ->
                            formatted.barcodeItem?.toV2(formatted.count)
                                ?: run {
                                    // value of the matching expected barcode, otherwise the uuid
                                    val barcodeValue = useCase.expectedBarcodes.find {
                                        getUuid(it) == formatted.uuid
                                    }?.let { it.barcodeValue } ?: formatted.uuid

                                    BarcodeScannerUiItem(
                                        BarcodeItem(text = barcodeValue),
                                        formatted.count,
                                    )
                                }
                        }
                    )
                )

                // In continuous mode the screen restarts: scan delay again, counts cleared and
                // expected barcodes registered anew.
                if (enableContinuousScanning) {
                    setInitialScanDelay()
                    resetScannedBarcodes()
                    resetMapping()
                }
            }

            is NoOpBarcodeHandler -> scannedBarcodes.value.values.forEach { data ->
                barcodeActions.emit(BarcodeAction.SetCount(data.uuid, 0))
            }

            is BarcodeArClicked ->
                proceedArClick(
                    getUniqueBarcodeUUID(action.barcodeItem),
                    action.barcodeItem,
                )

            is BarcodeDismissed -> {
                _dialog.value = None
            }

            is ConfirmationDialogClosed -> {
                _dialog.value = None
            }

            else -> {}
        }
    }

    /**
     * After the base reset, the expected barcodes are registered again in a coroutine, so targets
     * stay and counts return to 0.
     */
    override fun resetScannedBarcodes() {
        super.resetScannedBarcodes()
        viewModelScope.launch {
            useCase.expectedBarcodes.forEach { onRegisterExpectedBarcode(it) }
        }
    }

    /**
     * Only registered items with at least one count are highlighted; unknown scans never are.
     */
    override fun shouldHighlight(barcodeItem: BarcodeItem): Boolean {
        return scannedBarcodes.value[getUuid(barcodeItem)]?.let {
            it.count > 0
        } ?: false
    }

    override fun submitCurrentResult() {
        // Runs the submit-or-close logic in a coroutine, since SubmitOrCloseEmitter.emit is called
        // inside launch.
        viewModelScope.launch {
            SubmitOrCloseEmitter(this@FindAndPickUseCaseViewModel).emit()
        }
    }

    /**
     * Scanned items are keyed by text plus extension; the overload for ExpectedBarcode uses the
     * raw value.
     */
    private fun getUuid(item: BarcodeItem): String {
        return item.textWithExtension
    }

    init {
        // Runs after all properties above are initialized
        when (scannerWrapper) {
            is Result.Failure -> viewModelScope.launch {
                emitFailure(scannerWrapper)
            }
            else -> initViewModel(scannerWrapper.getOrThrow())
        }
    }

    companion object {
        /**
         * Scanning interval in milliseconds passed to the frame handler in initViewModel.
         */
        private const val DEFAULT_SCANNING_INTERVAL_MS = 10L
    }
}
