package io.gallero.sdk.ui_v2.barcode.common

import androidx.lifecycle.viewModelScope
import app.camera3.CameraViewModel
import document.DocumentScannerController
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.textWithExtension
import io.gallero.sdk.ui_v2.barcode.common.mappers.getName
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.ExpectedBarcode
import io.gallero.sdk.ui_v2.common.CameraConfiguration
import io.gallero.sdk.ui_v2.common.Sound
import io.gallero.sdk.util.snap.SoundController
import kotlin.collections.emptyMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.ui.style.BeepStyle
import time.nowMillis

abstract class BaseBarcodeViewModel(
    cameraConfiguration: CameraConfiguration,
    val nativeConfiguration: BarcodeNativeConfiguration,
    internal val dispatcher: CoroutineContext,
    flashAvailable: Boolean,
    private val beeper: SoundController
) : CameraViewModel(
    cameraModule = cameraConfiguration.cameraModule,
    zoomSteps = cameraConfiguration.zoomSteps,
    defaultZoom = cameraConfiguration.defaultZoomFactor,
    initialFlashState = cameraConfiguration.flashEnabled,
    minFocusDistanceLock = cameraConfiguration.minFocusDistanceLock,
    touchToFocusEnabled = cameraConfiguration.touchToFocusEnabled,
    pinchToZoomEnabled = cameraConfiguration.pinchToZoomEnabled,
    autoSnappingEnabled = false,
    orientationLockMode = cameraConfiguration.orientationLockMode,
    cameraPreviewMode = cameraConfiguration.cameraPreviewMode,
    cameraPreviewAspectRatio = cameraConfiguration.cameraPreviewAspectRatio,
    flashAvailable = flashAvailable,
    fpsLimit = cameraConfiguration.fpsLimit,
    cameraLiveScannerResolution = cameraConfiguration.cameraLiveScannerResolution
), DocumentScannerController {

    companion object {
        const val TAG: String = "BarcodeViewModel"

        const val mappingTimeout = 5000L
    }

    var beepJob: Job? = null

    /**
     * replay = 1 lets a collector that subscribes after the emission still receive the result.
     */
    val _resultFlow: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)
    val resultFlow: SharedFlow<Unit> = _resultFlow

    /**
     * replay = 1 lets a collector that subscribes late still receive the close request.
     */
    val _closeAction: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)
    val closeAction: SharedFlow<Unit> = _closeAction

    /**
     * Up to 100 actions can wait unprocessed; beyond that, emit suspends until the collector
     * catches up.
     */
    val barcodeActions: MutableSharedFlow<BarcodeAction> =
        MutableSharedFlow(
            extraBufferCapacity = 100
        )

    abstract var frameHandler: BarcodeScannerFrameHandler?
    abstract val configuration: BarcodeScannerScreenConfiguration
    abstract val barcodeItemMapper: BarcodeItemMapper?
    abstract val barcodeInfoMapping: BarcodeInfoMapping?


    val frameHandlerEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val enableContinuousScanning: Boolean = nativeConfiguration.enableContinuousScanning

    var scannedBarcodes: MutableStateFlow<Map<String, BarcodeFormattedData>> = MutableStateFlow(emptyMap())
    var barcodeMappingJobs: MutableStateFlow<Map<String, Job>> = MutableStateFlow(emptyMap())
    private var barcodeMappedData: MutableMap<String, BarcodeMappedData> = mutableMapOf()

    /**
     * With a mapper, new entries start as loading until the mapping job clears the flag.
     */
    private val isLoadingDefault: Boolean
        get() = barcodeItemMapper != null

    init {
        // Paired with beeper.release() in onCleared.
        beeper.setUp()

        // Queued barcode actions are handled one after another
        barcodeActions
            .onEach { action ->
                when (action) {
                    is BarcodeAction.AddBarcode -> addBarcodeItem(action)
                    is BarcodeAction.MapBarcode -> mapDataForBarcodeItem(action.barcodeItem)
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Runs on the single barcodeActions collector, so the check and the insert below can't
     * interleave with another queued AddBarcode; a second add for the same key is ignored.
     */
    internal open suspend fun addBarcodeItem(action: BarcodeAction.AddBarcode) {
        val item = action.barcodeItem

        val uuid = getUniqueBarcodeUUID(item)

        // Only the first sighting sets the count and timestamp; later sightings of the same key
        // keep the stored entry.
        if (scannedBarcodes.value[uuid] == null) {
            val data = getNewBarcodeData(item)
            scannedBarcodes.value = scannedBarcodes.value.plus(uuid to data.copy(
                initialCountValue = action.count,
                creationTimestamp = if (action.withTimeStamp) nowMillis() else null
            ))
            // Queued rather than called directly, so mapping starts only after this entry is in
            // scannedBarcodes, which mapDataForBarcodeItem requires.
            barcodeActions.emit(BarcodeAction.MapBarcode(item))
        }

    }

    override fun forceClose() {
        viewModelScope.launch {
            _closeAction.emit(Unit)
        }
    }

    /*
        Get already scanned barcode from scannedBarcodes or creates new one and update scannedBarcodes
     */
    internal open fun getFormattedData(barcodeItem: BarcodeItem): BarcodeFormattedData {
        val uuid = getUniqueBarcodeUUID(barcodeItem)
        var data = scannedBarcodes.value[uuid]
        if (data == null) {
            data = getNewBarcodeData(barcodeItem)

            viewModelScope.launch(dispatcher) {
                barcodeActions.emit(BarcodeAction.AddBarcode(barcodeItem))
            }
        }

        return data
    }

    internal fun getNewBarcodeData(
        barcodeItem: BarcodeItem
    ): BarcodeFormattedData {
        // A failed bitmap conversion closes the screen, and the entry is still built with a null
        // image.
        val image = barcodeItem.sourceImage?.let {  sourceImage ->
            sourceImage.toBitmap()?.let { result ->
                when (result) {
                    is Result.Success -> result.data
                    is Result.Failure -> {
                        viewModelScope.launch {
                            _closeAction.emit(Unit)
                        }
                        null
                    }
                }
            }
        }
        val uuid = getUniqueBarcodeUUID(barcodeItem)
        return BarcodeFormattedData(
            uuid = uuid,
            barcodeText = barcodeItem.textWithExtension,
            format = barcodeItem.format.getName(),
            imageType = "BARCODE_IMAGE",
            image = image,
            initialCountValue = getInitialCount(),
            isLoading = isLoadingDefault,
            barcodeItem = barcodeItem
        )
    }

    open fun getInitialCount(): Int = 1

    /**
     * Barcodes with the same text (with extension) and the same format share one key, e.g.
     * "123_EAN_13", and so share one entry.
     */
    open fun getUniqueBarcodeUUID(item: BarcodeItem): String =
        "${item.textWithExtension}_${item.format.name}"

    suspend fun mapDataForBarcodeItem(barcodeItem: BarcodeItem) {
        val uuid = getUniqueBarcodeUUID(barcodeItem)
        val barcodeItemMapper = barcodeItemMapper

        if (barcodeItemMapper != null) {
            // At most one mapping job per key while it stays in barcodeMappingJobs; resetMapping
            // clears the map so mapping can run again.
            if (!barcodeMappingJobs.value.containsKey(uuid)) {
                val data = scannedBarcodes.value[uuid]
                if (data != null) {
                    val job = viewModelScope.launch(dispatcher) {
                        // Mapping that takes longer than mappingTimeout counts as an error
                        val mappedData = withTimeoutOrNull(mappingTimeout) {
                            barcodeItemMapper.mapBarcodeItem(barcodeItem)
                        }
                        // Null means either the 5000 ms timeout ran out or the mapper returned
                        // null; both are reported as an error.
                        if (mappedData != null) {
                            barcodeMappedData[uuid] = mappedData
                            // Writes a copy of the entry as it was when the job started, with only
                            // isLoading changed.
                            scannedBarcodes.value = scannedBarcodes.value.plus(uuid to data.copy(isLoading = false))
                            onBarcodeDataLoaded(uuid)
                        } else {
                            onBarcodeDataError(uuid)
                        }
                    }

                    barcodeMappingJobs.value = barcodeMappingJobs.value.plus(uuid to job)
                }
            }
        } else {
            // Without a mapper, every call reports the key as loaded, with no per-key
            // deduplication.
            viewModelScope.launch {
                onBarcodeDataLoaded(uuid)
            }
        }
    }

    public override fun onCleared() {
        beeper.release()
    }

    suspend fun playBleepSound() {
        // Only one beep plays at a time; requests made while a beep is active are dropped, not
        // queued.
        if (beepJob == null || !beepJob!!.isActive) {
            beepJob = viewModelScope.launch(dispatcher) {
                beeper.playBleep()
            }
        }
    }

    open suspend fun onRegisterExpectedBarcode(expectedBarcode: ExpectedBarcode) {}

    open suspend fun onBarcodeDataLoaded(uuid: String) {}

    open suspend fun onBarcodeDataError(uuid: String) { }

    open suspend fun onBarcodeCounterSetupUp(uuid: String, newValue: Int) { }

    open suspend fun onBarcodeCounterUp(uuid: String) { }

    open suspend fun onRetryErrorClicked() {
        val erroredOut = scannedBarcodes.value.filter {
            it.value.isError
        }

        erroredOut.values.forEach { errorData ->
            val barcodeItem = errorData.barcodeItem

            if (barcodeItem != null) {
                mapDataForBarcodeItem(barcodeItem)
            }
        }
    }

    open suspend fun onDeleteBarcode(uuid: String) { }

    override fun submitCurrentResult() { }

    abstract fun onArBarcodeItemClick(barcodeItem: BarcodeItem)

    fun resetMapping() {
        barcodeMappingJobs.value.forEach { it.value.cancel() }
        barcodeMappingJobs.value = emptyMap()
        barcodeMappedData.clear()
    }

    open fun resetScannedBarcodes() {
        scannedBarcodes.value = emptyMap()
    }

    /**
     * Scanning stays off for initialScanDelay ms, e.g. 500 turns the frame handler on after 500
     * ms; zero or less turns it on at once.
     */
    fun setInitialScanDelay() {
        frameHandlerEnabled.value = false

        if (configuration.timeouts.initialScanDelay > 0) {
            viewModelScope.launch(dispatcher) {
                delay(configuration.timeouts.initialScanDelay.toLong())
                frameHandlerEnabled.value = true
            }
        } else {
            frameHandlerEnabled.value = true
        }
    }

    fun setUpAutoCancelTimeout() {
        // Zero or less means no automatic close.
        if (configuration.timeouts.autoCancelTimeout > 0) {
            viewModelScope.launch(dispatcher) {
                delay(configuration.timeouts.autoCancelTimeout.toLong())
                _closeAction.emit(Unit)
            }
        }
    }

    open fun shouldHighlight(barcodeItem: BarcodeItem): Boolean {
        return false
    }

    fun setupBeeper(beepConfig: Sound, vibrationEnabled: Boolean) {
        // Only the two listed styles are accepted; any other style throws.
        when (beepConfig.soundType) {
            BeepStyle.MODERN_BEEP -> beeper.setBleepResId(R.raw.beep1)
            BeepStyle.CLASSIC_BEEP -> beeper.setBleepResId(R.raw.beep)
            else -> throw NoWhenBranchMatchedException()
        }
        beeper.setBleepEnabled(beepConfig.successBeepEnabled)
        beeper.setVibrationEnabled(vibrationEnabled)
    }

    open fun goBack(): Boolean = true
}
