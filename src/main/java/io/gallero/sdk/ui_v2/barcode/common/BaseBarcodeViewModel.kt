/*
 * Base view model for barcode scanner screens: it passes camera settings to the camera view model
 * and keeps the scanned barcodes in a state flow keyed by a text-and-format id. Barcode actions go
 * into a buffered shared flow and BarcodeActionProcessor handles them one at a time. Adding a
 * barcode stores its formatted data and then queues a MapBarcode action. mapDataForBarcodeItem
 * launches one mapping job per id when a mapper is set, or reports the data as loaded when none
 * is. Subclasses supply the frame handler, configuration and mapper and override the empty hooks;
 * top-level helpers pick the barcode nearest the finder or frame center.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.lifecycle.viewModelScope
import app.camera3.CameraViewModel
import app.base.DocumentScannerController
import app.camera6.CameraFrame
import android.graphics.Point
import io.gallero.common.Result
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.barcode.entity.ResultPoint
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.barcode.textWithExtension
import io.gallero.sdk.ui_v2.barcode.common.mappers.getName
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemMapper
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeMappedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiItem
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult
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
import kotlinx.coroutines.suspendCancellableCoroutine
import app.ui.style.BeepStyle
import app.ui.nowMillis

/**
 * Each camera setting is copied from cameraConfiguration except the snap animation, which is
 * always off for barcode screens.
 */
abstract class BaseBarcodeViewModel(
    cameraConfiguration: CameraConfiguration,
    val nativeConfiguration: BarcodeNativeConfiguration,
    internal val dispatcher: CoroutineContext,
    flashAvailable: Boolean,
    internal val beeper: SoundController
) : CameraViewModel(
    initialCameraModule = cameraConfiguration.cameraModule,
    initialZoomSteps = cameraConfiguration.zoomSteps,
    defaultZoomFactor = cameraConfiguration.defaultZoomFactor,
    initialTorchEnabled = cameraConfiguration.flashEnabled,
    initialMinFocusDistanceLock = cameraConfiguration.minFocusDistanceLock,
    initialTouchToFocusEnabled = cameraConfiguration.touchToFocusEnabled,
    initialPinchToZoomEnabled = cameraConfiguration.pinchToZoomEnabled,
    initialSnapAnimationEnabled = false,
    initialOrientationLockMode = cameraConfiguration.orientationLockMode,
    initialCameraPreviewMode = cameraConfiguration.cameraPreviewMode,
    initialCameraPreviewAspectRatio = cameraConfiguration.cameraPreviewAspectRatio,
    flashAvailable = flashAvailable,
    initialFpsLimit = cameraConfiguration.fpsLimit,
    initialLiveScannerResolution = cameraConfiguration.cameraLiveScannerResolution
), DocumentScannerController {

    companion object {
        const val TAG: String = "BarcodeViewModel"

        const val mappingTimeout = 5000L
    }

    /**
     * Holds the most recent beep launch so playBleepSound can skip a new beep while this one is
     * still active.
     */
    var beepJob: Job? = null

    /**
     * With replay = 1, a collector that subscribes after a result was emitted still receives the
     * latest one.
     */
    val _resultFlow: MutableSharedFlow<BarcodeScannerUiResult> = MutableSharedFlow(replay = 1)
    val resultFlow: SharedFlow<BarcodeScannerUiResult> = _resultFlow

    /**
     * getNewBarcodeData emits here when a source image can't be turned into a bitmap; replay = 1
     * keeps that failure for late collectors.
     */
    val _closeAction: MutableSharedFlow<Result.Failure> = MutableSharedFlow(replay = 1)
    val closeAction: SharedFlow<Result.Failure> = _closeAction

    /**
     * extraBufferCapacity = 100 lets emit return at once while up to 100 actions wait for the
     * collector started in init; a 101st pending action makes emit suspend.
     */
    internal val barcodeActions: MutableSharedFlow<BarcodeAction> =
        MutableSharedFlow(
            extraBufferCapacity = 100
        )

    abstract var frameHandler: BarcodeScannerFrameHandler?
    abstract val configuration: BarcodeScannerScreenConfiguration
    abstract val barcodeItemMapper: BarcodeItemMapper?
    abstract val barcodeInfoMapping: BarcodeInfoMapping?


    val frameHandlerEnabled: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val enableContinuousScanning: Boolean = nativeConfiguration.enableContinuousScanning

    /**
     * The whole map is replaced, never mutated, so every change produces a new value for
     * collectors of the state flow.
     */
    var scannedBarcodes: MutableStateFlow<Map<String, BarcodeFormattedData>> = MutableStateFlow(emptyMap())
    /**
     * An id that has an entry here is never mapped again until resetMapping clears the map, even
     * if its job has already finished.
     */
    var barcodeMappingJobs: MutableStateFlow<Map<String, Job>> = MutableStateFlow(emptyMap())
    internal var barcodeMappedData: MutableMap<String, BarcodeMappedData> = mutableMapOf()

    /**
     * True whenever a mapper exists, so new rows show as loading until mapping reports back;
     * without a mapper they never start loading.
     */
    private val isLoadingDefault: Boolean
        get() = barcodeItemMapper != null

    init {
        beeper.setUp()

        // Queued barcode actions are handled one after another
        barcodeActions
            .onEach { action -> BarcodeActionProcessor(this@BaseBarcodeViewModel)(action) }
            .launchIn(viewModelScope)
    }

    /**
     * Only the first add for an id stores data; later adds with the same id change nothing and
     * queue no second MapBarcode.
     */
    internal open suspend fun addBarcodeItem(action: BarcodeAction.AddBarcode) {
        val item = action.barcodeItem

        val uuid = getUniqueBarcodeUUID(item)

        if (scannedBarcodes.value[uuid] == null) {
            val data = getNewBarcodeData(item)
            // The stored copy takes its count from the action and gets a timestamp only when
            // withTimeStamp is set.
            scannedBarcodes.value = scannedBarcodes.value.plus(uuid to data.copy(
                count = action.count,
                timestamp = if (action.withTimeStamp) nowMillis() else null
            ))
            barcodeActions.emit(BarcodeAction.MapBarcode(item))
        }

    }

    override fun forceClose() {
        viewModelScope.launch {
            ForceCloseEmitter(this@BaseBarcodeViewModel)()
        }
    }

    /*
        Get already scanned barcode from scannedBarcodes or creates new one and update scannedBarcodes
     */
    internal open fun getFormattedData(barcodeItem: BarcodeItem): BarcodeFormattedData {
        // A known id returns the stored data unchanged, keeping its count and loading state.
        val uuid = getUniqueBarcodeUUID(barcodeItem)
        var data = scannedBarcodes.value[uuid]
        if (data == null) {
            data = getNewBarcodeData(barcodeItem)

            // New data is returned without being stored; the queued AddBarcode stores it later.
            // Calls made before that action is handled each queue another add, and addBarcodeItem
            // keeps only the first.
            viewModelScope.launch(dispatcher) {
                barcodeActions.emit(BarcodeAction.AddBarcode(barcodeItem, initialCount, false))
            }
        }

        return data
    }

    internal fun getNewBarcodeData(
        barcodeItem: BarcodeItem
    ): BarcodeFormattedData {
        // A failed bitmap conversion emits a close action, and the item is still built with a null
        // bitmap.
        val image = barcodeItem.sourceImage?.let {  sourceImage ->
            sourceImage.toBitmap()?.let { result ->
                when (result) {
                    is Result.Success -> result.data
                    is Result.Failure -> {
                        viewModelScope.launch {
                            _closeAction.emit(result)
                        }
                        null
                    }
                }
            }
        }
        val uuid = getUniqueBarcodeUUID(barcodeItem)
        return BarcodeFormattedData(
            uuid = uuid,
            title = barcodeItem.textWithExtension,
            subtitle = barcodeItem.format.getName(),
            barcodeImage = "BARCODE_IMAGE",
            barcodeImageBitmap = image,
            count = initialCount,
            isLoading = isLoadingDefault,
            barcodeItem = barcodeItem
        )
    }

    /**
     * Starting count for new rows; it is open, so subclasses can begin at another value.
     */
    open val initialCount: Int = 1

    /**
     * For example, textWithExtension "4006381333931" with format EAN_13 gives
     * "4006381333931_EAN_13", so the same text in two formats counts as two barcodes.
     */
    open fun getUniqueBarcodeUUID(item: BarcodeItem): String =
        "${item.textWithExtension}_${item.format.name}"

    suspend fun mapDataForBarcodeItem(barcodeItem: BarcodeItem) {
        val uuid = getUniqueBarcodeUUID(barcodeItem)
        // Copied to a local so the null check holds inside the launched job.
        val barcodeItemMapper = barcodeItemMapper

        if (barcodeItemMapper != null) {
            if (!barcodeMappingJobs.value.containsKey(uuid)) {
                val data = scannedBarcodes.value[uuid]
                // If the id has not been stored yet, nothing is launched and no job is recorded,
                // so a later call can still map it.
                if (data != null) {
                    // Mapping that takes longer than mappingTimeout, or fails, counts as an error
                    val job = viewModelScope.launch(dispatcher) {
                        barcodeMappingCoroutine(barcodeItem, this@BaseBarcodeViewModel, data, barcodeItemMapper, uuid)
                    }

                    // The job is recorded only after launch, and this is what blocks a second
                    // mapping for the same id.
                    barcodeMappingJobs.value = barcodeMappingJobs.value.plus(uuid to job)
                }
            }
        } else {
            // Without a mapper, nothing needs to load, so the loaded hook runs right away.
            viewModelScope.launch {
                onBarcodeDataLoaded(uuid)
            }
        }
    }

    public override fun onCleared() {
        beeper.release()
    }

    suspend fun playBleepSound() {
        // At most one beep runs at a time; a beep requested during another is dropped, not queued.
        if (beepJob == null || !beepJob!!.isActive) {
            beepJob = viewModelScope.launch(dispatcher) {
                beeper.playBleepSound()
            }
        }
    }

    open suspend fun onRegisterExpectedBarcode(expectedBarcode: ExpectedBarcode) {}

    open suspend fun onBarcodeDataLoaded(uuid: String) {}

    open suspend fun onBarcodeDataError(uuid: String) { }

    open suspend fun onBarcodeCounterSetupUp(uuid: String, newValue: Int) { }

    open suspend fun onBarcodeCounterUp(uuid: String) { }

    open suspend fun onRetryErrorClicked() {
        // Only rows flagged as errors are retried; rows without a barcodeItem are skipped. An id
        // that still has a job entry is also skipped by mapDataForBarcodeItem.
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
        // Jobs are cancelled before the map is cleared so none keeps running untracked; afterwards
        // the same ids can be mapped again.
        barcodeMappingJobs.value.forEach { it.value.cancel() }
        barcodeMappingJobs.value = emptyMap()
        barcodeMappedData.clear()
    }

    open fun resetScannedBarcodes() {
        // Mapping jobs and mapped data stay as they are; resetMapping clears them separately.
        scannedBarcodes.value = emptyMap()
    }

    fun setInitialScanDelay() {
        // The handler is disabled first so frames are ignored while a delay is pending.
        frameHandlerEnabled.value = false

        // A delay of 0 or less enables frame handling at once; otherwise enableFrameHandler runs
        // on the dispatcher.
        if (configuration.timeouts.initialScanDelay > 0) {
            viewModelScope.launch(dispatcher) {
                enableFrameHandler()
            }
        } else {
            frameHandlerEnabled.value = true
        }
    }

    fun setUpAutoCancelTimeout() {
        // A timeout of 0 or less means the screen is never cancelled automatically.
        if (configuration.timeouts.autoCancelTimeout > 0) {
            viewModelScope.launch(dispatcher) {
                autoCancelTimeout()
            }
        }
    }

    open fun shouldHighlight(barcodeItem: BarcodeItem): Boolean {
        return false
    }

    fun setupBeeper(beepConfig: Sound, vibrationEnabled: Boolean) {
        // Only the two listed styles are accepted; any other sound type throws.
        when (beepConfig.soundType) {
            BeepStyle.MODERN_BEEP -> beeper.setBleepResId(R.raw.beep1)
            BeepStyle.CLASSIC_BEEP -> beeper.setBleepResId(R.raw.beep)
            else -> throw NoWhenBranchMatchedException()
        }
        beeper.setBleepEnabled(beepConfig.successBeepEnabled)
        beeper.setVibrationEnabled(vibrationEnabled)
    }

    open fun goBack(): Boolean = true

    /** The camera reported that it may not be used: the screen shows the permission screen. */
    fun refreshPermissionState() {
        // Setting this to false is what switches the screen to the permission view.
        permissionEnabled.value = false
    }
}

/**
 * Uses the finder rectangle's center when there is one, else the frame center; for example,
 * corners at (0,0), (10,0), (10,10) and (0,10) in a 100x100 frame give (5,5) against (50,50), a
 * distance of about 63.6.
 */
fun averagePointDistanceToFrameCenter(item: BarcodeItem, frame: CameraFrame): Float {
    val result = item.quad
    val centerOfPoints = result.getCenterOfPoints()
    // Prefer the finder rectangle's center; fall back to the whole frame's center.
    val frameCenter = frame.finderRect?.run { ResultPoint(left + width() / 2f, top + height() / 2f) }
        ?: ResultPoint(frame.width / 2f, frame.height / 2f)
    return ResultPoint.distance(centerOfPoints, frameCenter)
}

private fun List<Point>.getCenterOfPoints(): ResultPoint {
    val n = this.size
    // An empty list divides 0 by 0 and yields NaN coordinates.
    val x = this.fold(0f) { acc, p -> acc + p.x } / n
    val y = this.fold(0f) { acc, p -> acc + p.y } / n

    return ResultPoint(x, y)
}

fun List<BarcodeItem>.getFocusedBarcode(frame: CameraFrame): BarcodeItem? {
    // Returns null for an empty list; on equal distances the first item in the list wins.
    return minByOrNull { averagePointDistanceToFrameCenter(it, frame) }
}

suspend fun loadData(delegate: BarcodeItemMapper, item: BarcodeScannerUiItem): BarcodeMappedData {
    // Suspends until one of the two callbacks resumes the continuation; cancelling the caller
    // abandons the wait.
    return suspendCancellableCoroutine {
        delegate.mapBarcodeItem(
            item.barcode,
            ResultContinuationCallback(it),
            MappingErrorCallback(it),
        )
    }
}
