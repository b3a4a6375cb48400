/*
 * Drives a screen that scans many barcodes into one list. Camera results reach a
 * BarcodeScannerFrameHandler whose result handler passes non-empty frames to
 * ProcessScannedBarcodes, but only while scanning is allowed; user taps go through the onXxx
 * methods, which launch processAction. The set barcodesInTheList records which UUIDs the user
 * currently holds, while scannedBarcodes from the base class keeps per-UUID data, and barcodes,
 * count and submitEnabled are derived from both. In COUNTING mode a repeat scan or AR tap raises a
 * counter; in UNIQUE mode repeats are ignored and AR taps toggle membership. Scanner setup
 * failures and frame-processing failures are handed to MultipleScanningFailureEmitter.
 */
package io.gallero.sdk.ui_v2.barcode.common

import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.BarcodeScannerResult
import io.gallero.sdk.ui_v2.barcode.common.mappers.toV2
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.common.model.ManualEditDialogData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleBarcodesScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.util.snap.SoundController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.viewModelScope
import app.action.BarcodeAction as Action
import app.camera6.CameraFrame
import app.ui.nowMillis
import kotlin.coroutines.CoroutineContext

/**
 * If scannerWrapper holds a failure, the scanner is never configured, frameHandler stays null and
 * the failure is reported from init instead.
 */
class MultipleScanningUseCaseViewModel(
    override val configuration: BarcodeScannerScreenConfiguration,
    nativeConfiguration: BarcodeNativeConfiguration,
    scannerWrapper: Result<BarcodeScanner>,
    dispatcher: CoroutineContext,
    flashAvailable: Boolean,
    beeper: SoundController,
) : BaseBarcodeViewModel(
    configuration.cameraConfiguration,
    nativeConfiguration,
    dispatcher,
    flashAvailable,
    beeper
) {

    /**
     * Created in initViewModel; remains null when the scanner could not be obtained, so every use
     * goes through a safe call.
     */
    override var frameHandler: BarcodeScannerFrameHandler? = null
    /**
     * Raised by AR taps on error entries and by data errors on listed barcodes; while true,
     * scanProcessingEnabled is false and incoming frames are skipped.
     */
    val showErrorDialog = MutableStateFlow(false)


    /**
     * The cast throws a ClassCastException at construction if the screen configuration carries any
     * other use case type.
     */
    internal val useCase = configuration.useCase as MultipleScanningMode
    val arOverlayEnabled = useCase.arOverlay.visible
    val arOverlayAutoSelectionEnabled = useCase.arOverlay.automaticSelectionEnabled

    /**
     * Non-null while the manual count editor is open, holding the UUID and the count at the time
     * it opened; only COUNTING mode ever sets it.
     */
    val countEditDialog = MutableStateFlow<ManualEditDialogData?>(null)
    val showCountEditDialog = countEditDialog.map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false,)
    /**
     * Frames are processed only with permission granted, the camera not hovered and neither dialog
     * open; for example an open count editor makes this false, so repeat scans cannot change
     * counts behind it. It starts as false until the combined flows emit.
     */
    private var scanProcessingEnabled = combine(
        permissionEnabled,
        cameraHovered,
        countEditDialog,
        showErrorDialog
    ) { permissionEnabled, hovered, countEditDialog, showErrorDialog ->
        permissionEnabled && !hovered && countEditDialog == null && showErrorDialog==false
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)


    /**
     * Can differ from the keys of scannedBarcodes: removing a UUID here leaves its data behind,
     * which addNewBarcode reuses if the code is scanned again.
     */
    private val barcodesInTheList = MutableStateFlow<Set<String>>(emptySet())
    override val barcodeInfoMapping: BarcodeInfoMapping? = useCase.barcodeInfoMapping

    override val barcodeItemMapper: BarcodeItemMapper? = barcodeInfoMapping?.barcodeItemMapper

    /**
     * Only listed UUIDs that already have data appear, so a UUID just added to the list shows up
     * once its scannedBarcodes entry exists.
     */
    val barcodes = combine(
        barcodesInTheList,
        scannedBarcodes
    ) { barcodeIds, map ->
        map.filterKeys { id -> id in barcodeIds }.values.toList()
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Counts listed UUIDs, not data entries, so it can exceed barcodes.size while data is pending;
     * scannedBarcodes is combined in but does not affect the value.
     */
    val count = combine(
        barcodesInTheList,
        scannedBarcodes
    ) { barcodeIds, _ ->
        barcodeIds.size
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * The initial value matches a count of 0, so submission starts enabled only when empty
     * submission is allowed.
     */
    val submitEnabled = count.map { it > 0 || useCase.allowEmptySubmission }
        .stateIn(viewModelScope, SharingStarted.Eagerly, useCase.allowEmptySubmission)

    /**
     * True whenever any mapping job is present; the listed IDs are combined in but do not affect
     * the value.
     */
    val isLoading =
        combine(
            barcodesInTheList,
            barcodeMappingJobs
        ) { barcodeIds, mappingJobs ->
            mappingJobs.isNotEmpty()
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * On a successful frame, barcodes are processed if allowed; any exception thrown while
     * processing becomes the frame's failure. The handler always returns false.
     */
    private val resultHandler = BarcodeScannerFrameHandler.ResultHandler { scanResult, frame ->
        var result: Result<*> = scanResult
        if (scanResult is Result.Success) {
            try {
                val data = scanResult.data
                if (scanProcessingEnabled.value && data.barcodes.isNotEmpty()) {
                    processBarcodeResult(data, frame)
                }
            } catch (failure: Result.Failure) {
                result = failure
            } catch (e: Throwable) {
                // An exception while processing turns the frame result into an error
                result = Result.UnknownError(e.message ?: "Unknown error")
            }
        }
        val failure = result
        // Cancellation is not reported. Any other failure, from the scanner or from processing,
        // disables the frame handler so later frames are not handled while the failure emitter
        // runs.
        if (failure is Result.Failure && failure !is Result.OperationCanceledError) {
            try {
                frameHandler?.isEnabled = false
                viewModelScope.launch { MultipleScanningFailureEmitter(this@MultipleScanningUseCaseViewModel, failure)() }
            } catch (e: Throwable) {
                Result.UnknownError(e.message ?: "Unknown error")
            }
        }
        false
    }

    init {
        if (scannerWrapper is Result.Failure) {
            viewModelScope.launch { MultipleScanningFailureEmitter(this@MultipleScanningUseCaseViewModel, scannerWrapper)() }
        } else {
            initViewModel(scannerWrapper.getOrThrow())
        }
    }

    /**
     * COUNTING mode with the AR overlay starts entries at 0, so the first AR tap via CounterUp
     * brings them to 1; every other combination starts at 1.
     */
    override val initialCount: Int
        get() = when (useCase.mode) {
            MultipleBarcodesScanningMode.COUNTING -> if (useCase.arOverlay.visible) 0 else 1
            MultipleBarcodesScanningMode.UNIQUE -> 1
        }

    override fun submitCurrentResult() {
        viewModelScope.launch {
            MultipleScanningSubmitEmitter(this@MultipleScanningUseCaseViewModel)()
        }
    }

    override fun onArBarcodeItemClick(barcodeItem: BarcodeItem) {
        viewModelScope.launch {
            processAction(BarcodeArClicked(barcodeItem))
        }
    }

    /**
     * The scanner configuration is changed before it is applied and before the frame handler
     * exists, so no frame is scanned with the wrong settings. The optimizedForOverlays flag is
     * written into the object held by the screen configuration itself.
     */
    private fun initViewModel(scanner: BarcodeScanner) {
        setupBeeper(configuration.sound, configuration.vibration.enabled)
        setUpAutoCancelTimeout()
        val barcodeScannerConfiguration = configuration.scannerConfiguration
        if (useCase.arOverlay.visible) {
            barcodeScannerConfiguration.optimizedForOverlays = true
        }
        scanner.setConfiguration(barcodeScannerConfiguration)
        frameHandler = BarcodeScannerFrameHandler(scanner).apply {
            setScanningInterval(DEFAULT_SCANNING_INTERVAL_MS)
            addResultHandler(resultHandler)
        }

        // Keeps the frame handler in step with the base class's enabled state for as long as the
        // view model scope lives.
        frameHandlerEnabled.onEach { enabled ->
            frameHandler?.isEnabled = enabled
        }.launchIn(viewModelScope)

        setInitialScanDelay()
    }

    // Runs on the frame handler's thread, so the frame's barcodes are processed before it returns
    private fun processBarcodeResult(data: BarcodeScannerResult, frame: CameraFrame) {
        // Barcodes are handled in order. addNewBarcode updates barcodesInTheList at once. So a
        // second copy of a new code in the same frame finds its UUID already listed, and yields no
        // actions while scannedBarcodes has no entry for it.
        runBlocking {
            ProcessScannedBarcodes(this@MultipleScanningUseCaseViewModel, data)()
        }
    }

    /**
     * Decides what a single scanned item does. Example in COUNTING mode: a listed UUID with
     * timestamp 1000 and countingRepeatDelay 500 yields nothing at time 1300 and UpdateTimestamp
     * plus CounterUp at time 1600. In UNIQUE mode a listed UUID yields nothing, and an unlisted
     * UUID always goes to addNewBarcode.
     */
    internal suspend fun processBarcodeItem(barcodeItem: BarcodeItem): List<BarcodeAction> {
        val uniqueBarcodeUUID = getUniqueBarcodeUUID(barcodeItem)
        if (barcodesInTheList.value.contains(uniqueBarcodeUUID)) {
            val barcodeData = scannedBarcodes.value[uniqueBarcodeUUID] ?: return emptyList()
            return when (useCase.mode) {
                MultipleBarcodesScanningMode.COUNTING -> addCountedBarcode(uniqueBarcodeUUID, barcodeData)
                MultipleBarcodesScanningMode.UNIQUE -> emptyList()
            }
        }
        return addNewBarcode(uniqueBarcodeUUID, barcodeItem)
    }


    /**
     * Changes local state such as dialogs and the list directly, and forwards edits to individual
     * entries as BarcodeAction values emitted on barcodeActions.
     */
    override suspend fun processAction(action: Action) {
        when (action) {
            is BarcodeAction.CounterUp -> {
                barcodeActions.emit(BarcodeAction.CounterUp(action.uuid))
            }
            is BarcodeAction.CounterDown -> {
                barcodeActions.emit(BarcodeAction.CounterDown(action.uuid))
            }
            is BarcodeUuidPayload -> {
                // The manual editor opens only for a UUID that has data, and only in COUNTING
                // mode; in UNIQUE mode the request does nothing.
                val barcode = scannedBarcodes.value[action.uuid]
                if (barcode != null) {
                    val dialogData = ManualEditDialogData(action.uuid, barcode.count)
                    when (useCase.mode) {
                        MultipleBarcodesScanningMode.COUNTING -> countEditDialog.value = dialogData
                        MultipleBarcodesScanningMode.UNIQUE -> null
                    }
                }
            }
            is BarcodeUuidCount -> {
                val barcode = scannedBarcodes.value[action.uuid]
                // An unknown UUID leaves the editor open; otherwise the new count is sent and the
                // editor closes.
                if (barcode!=null) {
                    barcodeActions.emit(
                        BarcodeAction.SetCount(
                            action.uuid,
                            action.count
                        )
                    )
                    countEditDialog.value = null
                }
            }
            is ScanSessionId -> {
                barcodeActions.emit(BarcodeAction.DeleteBarcode(action.uuid))
            }
            is BarcodeSubmit -> {
                // Submitting an empty list is rejected unless the use case allows it, matching
                // submitEnabled.
                if (barcodes.value.isEmpty() && !useCase.allowEmptySubmission) return
                // The result carries the current zoom factor and one entry per listed barcode with
                // its count; entries without a barcodeItem are dropped.
                val result = BarcodeScannerUiResult(
                    zoomState.value.zoomFactor.toDouble(),
                    barcodes.value.mapNotNull {
                        it.barcodeItem?.toV2(it.count)
                    }
                )
                _resultFlow.emit(result)
                // With continuous scanning the screen stays open, so the list, the scanned data
                // and the mappings are reset and the initial delay restarts before the next
                // session.
                if (enableContinuousScanning){
                    setInitialScanDelay()
                    barcodesInTheList.value= emptySet()
                    resetScannedBarcodes()
                    resetMapping()
                }
            }
            is HandledAction -> {
                barcodesInTheList.value = emptySet()
                barcodeActions.emit(BarcodeAction.ClearAll)
            }

            is BarcodeRetryMapping -> {
                showErrorDialog.value = false
                onRetryErrorClicked()
            }
            is BarcodeArClicked -> {
                val barcodeItemUUID = getUniqueBarcodeUUID(action.barcodeItem)
                when (useCase.mode) {
                    MultipleBarcodesScanningMode.COUNTING -> {
                        proceedCountingModeArClick(barcodeItemUUID)

                    }
                    MultipleBarcodesScanningMode.UNIQUE -> {
                        proceedUniqueModeArClick(barcodeItemUUID)
                    }
                }
            }

            is BarcodeDismissed -> {
                countEditDialog.value = null
            }
            is BarcodeCancelError -> {
                showErrorDialog.value = false
                // Removes every entry in error, listed or not, after closing the dialog.
                val items = scannedBarcodes.value.filter{ it.value.isError}
                items.keys.forEach {
                    barcodeActions.emit(BarcodeAction.DeleteBarcode(it))
                }
            }
            else -> Unit
        }
    }

    /**
     * Only barcodes the user currently holds in the list are highlighted.
     */
    override fun shouldHighlight(barcodeItem: BarcodeItem): Boolean {
        return barcodesInTheList.value.contains(getUniqueBarcodeUUID(barcodeItem))
    }

    /**
     * An unknown UUID is ignored and an error entry opens the error dialog. Otherwise the count
     * and timestamp are updated and the UUID is added to the list; adding to a set never
     * duplicates it.
     */
    private suspend fun proceedCountingModeArClick(barcodeUUID: String) {
        val scannedBarcodeItem = scannedBarcodes.value[barcodeUUID] ?: return
        if (scannedBarcodeItem.isError) {
            showErrorDialog.value = true
            return
        }
        barcodeActions.emit(BarcodeAction.CounterUp(barcodeUUID))
        barcodeActions.emit(BarcodeAction.UpdateTimestamp(barcodeUUID))
        barcodesInTheList.value = barcodesInTheList.value + barcodeUUID
        playBleepSound()
    }

    /**
     * A tap on a listed UUID removes it; a tap on an unlisted one adds it only if its data exists
     * and is not in error, otherwise the error dialog opens.
     */
    private suspend fun proceedUniqueModeArClick(barcodeUUID: String) {
        if (barcodesInTheList.value.contains(barcodeUUID)) {
            barcodesInTheList.value = barcodesInTheList.value - barcodeUUID
        } else {
            val scannedBarcodeItem = scannedBarcodes.value[barcodeUUID] ?: return
            if (!scannedBarcodeItem.isError) {
                barcodesInTheList.value = barcodesInTheList.value + barcodeUUID
                playBleepSound()
            } else {
                showErrorDialog.value = true
            }
        }
    }

    override suspend fun onDeleteBarcode(barcodeUUID: String) {
        barcodesInTheList.value = barcodesInTheList.value - barcodeUUID
    }

    /**
     * Errors on barcodes outside the list do not interrupt the user.
     */
    override suspend fun onBarcodeDataError(barcodeUUID: String) {
        if (barcodesInTheList.value.contains(barcodeUUID)){
            showErrorDialog.value = true
        }
    }

    fun onCancelBarcodeCounter() {
        viewModelScope.launch(dispatcher) {
            processAction(BarcodeDismissed)
        }
    }

    fun onClearClick() {
        viewModelScope.launch {
            processAction(HandledAction)
        }
    }

    fun onCounterManual(uuid: String) {
        viewModelScope.launch {
            processAction(BarcodeUuidPayload(uuid))
        }
    }

    fun onCounterMinus(uuid: String) {
        viewModelScope.launch {
            processAction(BarcodeAction.CounterDown(uuid))
        }
    }

    fun onCounterPlus(uuid: String) {
        viewModelScope.launch {
            processAction(BarcodeAction.CounterUp(uuid))
        }
    }

    fun onItemDelete(uuid: String) {
        viewModelScope.launch {
            processAction(ScanSessionId(uuid))
        }
    }

    fun onSetBarcodeCounter(uuid: String, count: Int) {
        viewModelScope.launch(dispatcher) {
            processAction(BarcodeUuidCount(uuid, count))
        }
    }

    fun onSubmitClick() {
        viewModelScope.launch {
            processAction(BarcodeSubmit)
        }
    }

    fun onCancelErrorDialogClick(){
        viewModelScope.launch (dispatcher){
            processAction(BarcodeCancelError)
        }
    }

    fun onRetryErrorDialogClicked(){
        viewModelScope.launch (dispatcher){
            processAction(BarcodeRetryMapping)
        }
    }

    /**
     * An open dialog is closed first and false is returned; the error dialog takes precedence over
     * the count editor, and only with neither open does the base class handle back.
     */
    override fun goBack(): Boolean {
        return when {
            showErrorDialog.value -> {
                viewModelScope.launch(dispatcher) {
                    processAction(BarcodeCancelError)
                }; false
            }
            showCountEditDialog.value -> {
                viewModelScope.launch(dispatcher) {
                    processAction(BarcodeDismissed)
                }; false
            }
            else -> super.goBack()
        }
    }
    /**
     * Returning from buildList early yields an empty list, so a repeat within countingRepeatDelay
     * milliseconds is ignored; an entry without a timestamp is always counted.
     */
    private suspend fun addCountedBarcode(
        uuid: String,
        barcodeData: BarcodeFormattedData,
    ): List<BarcodeAction> = buildList {
        barcodeData.timestamp?.let {
            if ((nowMillis() - it) < useCase.countingRepeatDelay) return@buildList
        }
            add(BarcodeAction.UpdateTimestamp(uuid))
            add(BarcodeAction.CounterUp(uuid))
    }

    /**
     * The UUID is added to the list before returning, which is what makes a second copy in the
     * same frame count as already listed. Data left from an earlier removal is reused, with the
     * count reset to 1, rather than added again.
     */
    private suspend fun addNewBarcode(
        uuid: String,
        barcode: BarcodeItem,
    ): List<BarcodeAction> {
        barcodesInTheList.value = barcodesInTheList.value + uuid
        return if (scannedBarcodes.value[uuid] != null) {
            listOf(
                BarcodeAction.UpdateTimestamp(uuid),
                BarcodeAction.SetCount(uuid, 1)
            )
        } else {
            listOf(BarcodeAction.AddBarcode(barcode, 1, true))
        }
    }

    companion object {
        /**
         * Interval passed to setScanningInterval, in milliseconds.
         */
        private const val DEFAULT_SCANNING_INTERVAL_MS = 10L
    }
}
