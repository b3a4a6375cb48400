package app.camera5

import android.content.ContentResolver
import androidx.lifecycle.viewModelScope
import analytics.sink.AnalyticsTracker
import app.camera3.CameraViewModel
import app.camera3.DetectionMode
import app.ui.style.LayerPosition
import app.ui.style.ScaleMode
import app.camera.SnapAction
import app.gallero.injection.GradleDependencyChecks
import app.camera.ui.ScannerDialogState
import app.zalrorel.AppendCaptureMode
import app.zalrorel.CaptureMode
import app.zalrorel.CloseEvent
import app.zalrorel.DocumentScanViewModel
import app.zalrorel.emitTimeout
import app.zalrorel.emitUnitJob
import app.zalrorel.InsertCaptureMode
import app.zalrorel.ReplaceCaptureMode
import app.action.BarcodeAction
import io.gallero.common.Result
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzer
import app.camera6.CameraFrame
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sdk.documentscanner.DocumentStraighteningMode
import io.gallero.sdk.documentscanner.DocumentStraighteningParameters
import io.gallero.sdk.exceptions.base.GradleDependencyException
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementMode
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.ZalroRelAppearanceConfiguration
import io.gallero.sdk.ui_v2.document.configuration.PageSnapCheckMarkAnimation
import io.gallero.sdk.ui_v2.document.configuration.PageSnapFeedbackNone
import io.gallero.sdk.ui_v2.document.configuration.PageSnapFunnelAnimation
import io.gallero.sdk.ui_v2.document.configuration.UserGuidanceVisibility
import io.gallero.sdk.util.preprocessImportedImage
import io.gallero.sdk.util.snap.SoundControllerImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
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
 * The capture quality prioritization's JSON string must equal a DetectionMode constant name
 * exactly, or valueOf throws during construction.
 */
class CameraScreenViewModel(
    val config: CameraScreenConfiguration,
    val appearance: ZalroRelAppearanceConfiguration,
    val autoSnappingFlag: Boolean,
    val filter: ParametricFilter?,
    val acknowledgmentMode: AcknowledgementMode,
    val docStraighteningParams: DocumentStraighteningParameters,
    val checkDewarperAssetsUseCase: StraighteningConfig,
    val contentResolver: ContentResolver,
    val cameraSession: DocumentScanViewModel,
    val frameHandler: DocumentScannerFrameHandler?,
    val documentScannerWrapper: Result<DocumentScanner>,
    val documentQualityAnalyzerWrapper: Result<DocumentQualityAnalyzer>,
    flashAvailable: Boolean,
    val ioDispatcher: CoroutineDispatcher,
    val backgroundDispatcher: CoroutineDispatcher,
    val soundController: SoundControllerImpl,
    val analyticsTracker: AnalyticsTracker
) : CameraViewModel(
    initialCameraModule = LayerPosition.valueOf(config.cameraConfiguration.cameraModule.name),
    initialZoomSteps = listOf(1.0, 12.0),
    defaultZoomFactor = config.cameraConfiguration.defaultZoomFactor,
    initialTorchEnabled = config.cameraConfiguration.flashEnabled,
    initialMinFocusDistanceLock = config.cameraConfiguration.minFocusDistanceLock,
    initialTouchToFocusEnabled = config.cameraConfiguration.touchToFocusEnabled,
    initialPinchToZoomEnabled = config.cameraConfiguration.pinchToZoomEnabled,
    initialSnapAnimationEnabled = config.captureFeedback.cameraBlinkEnabled,
    initialOrientationLockMode = appearance.orientationLockMode,
    initialCameraPreviewMode = ScaleMode.valueOf(config.cameraConfiguration.cameraPreviewMode.name),
    initialCameraPreviewAspectRatio = config.cameraConfiguration.cameraPreviewAspectRatio,
    flashAvailable = flashAvailable,
    initialFpsLimit = config.cameraConfiguration.fpsLimit,
    initialLiveScannerResolution = config.cameraConfiguration.cameraLiveScannerResolution,
    captureQualityPrioritization = DetectionMode.valueOf(config.cameraConfiguration.captureQualityPrioritization.toJson())
) {
    val showLoadingLiveData = MutableStateFlow(false)
    val scanningPausedLiveData = MutableStateFlow(false)
    internal val screenStateLiveData = MutableStateFlow<ScreenState>(createInitialScreenState())

    // The flow is recomputed when the preview or camera state changes. Being a StateFlow, it
    // passes on only distinct screen states.
    val snapModeLiveData: StateFlow<ScreenState> = combine(
        screenStateLiveData,
        previewEnabled,
        cameraSession.cameraActiveFlow
    ) { state, _, _ ->
        state
    }.stateIn(viewModelScope, SharingStarted.Eagerly, createInitialScreenState())

    val documentStateLiveData = cameraSession.documentStateFlow
    val pageLimitDocumentStateLiveData = cameraSession.pageLimitStateFlow

    val snappedPageLiveData = MutableStateFlow<Page?>(null)
    private val mutableErrorEvents = MutableSharedFlow<Result.Failure>()
    val errorEvents: SharedFlow<Result.Failure> = mutableErrorEvents

    // This is non-null only while SnapFeedbackState is current.
    val snapFeedbackLiveData = screenStateLiveData.map { state ->
        (state as? SnapFeedbackState)?.animation
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val showViewFinderLiveData = screenStateLiveData.map { state ->
        state is ScanningWithGuidanceState
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val autoSnappingEnabledDrawerLiveData = MutableStateFlow(config.cameraConfiguration.autoSnappingEnabled)
    // Auto-snapping counts as active only in the scanning states, even when the drawer toggle is
    // on.
    val autoSnappingEnabledLiveData = combine(
        autoSnappingEnabledDrawerLiveData,
        screenStateLiveData
    ) { autoSnapping, state ->
        autoSnapping && (state is ScanningState || state is ScanningWithGuidanceState)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // The hint is shown only in plain ScanningState with a visible viewfinder, not while guidance
    // is shown.
    val autoSnappingHintLiveData = combine(
        autoSnappingEnabledDrawerLiveData,
        screenStateLiveData
    ) { autoSnapping, state ->
        autoSnapping && state is ScanningState && config.viewFinder.visible
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // The shutter button stays usable in auto-snapping mode only if the configuration allows it.
    val cameraButtonEnabledLiveData = autoSnappingEnabledLiveData.map { autoSnapping ->
        !autoSnapping || config.bottomBar.shutterButton.enabledInAutoSnappingMode
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val multiPageEnabledLiveData = MutableStateFlow(true)
    // The lambda reads showIntroductionLiveData only when called, so declaring it before that
    // property is fine.
    val onIntroductionDismissed: () -> Unit = {
        showIntroductionLiveData.value = false
    }
    val showIntroductionLiveData = MutableStateFlow(false)
    // The top bar's introduction button is enabled while the introduction is not shown.
    val introButtonEnabled = showIntroductionLiveData.map { !it }.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    fun onIntroIconClicked() = onAction(CameraScreenAction.ShowIntroduction)

    // The bottom bar's buttons.
    fun onImportClicked() {
        viewModelScope.launch { emitUnitJob(cameraSession) }
    }

    fun onSnapModeClicked() = onAction(CameraScreenAction.ToggleAutoSnapping)

    fun onPagesPreviewClicked() = onAction(CameraScreenAction.Finish)

    // The camera permission screen's close button cancels the flow.
    fun onPermissionDeny() {
        viewModelScope.launch { CancelCaptureCoroutine(this@CameraScreenViewModel).run() }
    }

    // The live detection of the last frame, from the frame handler.
    val detectionStatus = MutableStateFlow<DocumentDetectionStatus?>(null)
    // The polygon overlay's input: the last detection with its frame.
    val polygon = MutableStateFlow<Pair<DocumentDetectionResult?, CameraFrame?>?>(null)
    val captureInProgress = snapModeLiveData.map { it is CapturingState }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // The bottom bar's preview of the last snapped page, final once its snap feedback has ended.
    val previewPageUri = snappedPageLiveData.map { it?.documentPreviewFileUri }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val previewPageFinal = snapModeLiveData.map { it !is SnapFeedbackState }.stateIn(viewModelScope, SharingStarted.Eagerly, true)
    val documentCount = documentStateLiveData.map { cameraSession.currentDocument().pages.size }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    // The polygon shows always with ENABLED, and with AUTO_CAPTURE_ONLY only while auto-snapping.
    val polygonVisible = autoSnappingEnabledLiveData.map { autoSnapping ->
        config.polygon.visibility == UserGuidanceVisibility.ENABLED || config.polygon.visibility == UserGuidanceVisibility.AUTO_CAPTURE_ONLY && autoSnapping
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // The snap feedback animation has ended: the page counts as snapped.
    fun onResultShown() {
        (screenStateLiveData.value as? SnapFeedbackState)?.let { screenStateLiveData.value = PageSnappedState(it.page) }
    }

    // The volume keys snap when capture with hardware buttons is on, and while auto-snapping only
    // if the shutter is allowed then. Both the down and the up of a key match.
    fun onKeyCode(event: android.view.KeyEvent): Boolean =
        if (config.cameraConfiguration.captureWithHardwareButtonsEnabled &&
            (!autoSnappingEnabledLiveData.value || config.bottomBar.shutterButton.enabledInAutoSnappingMode) &&
            (event.keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN || event.keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP)
        ) {
            viewModelScope.launch { toggleSnap() }
            true
        } else {
            false
        }

    lateinit var documentScanner: DocumentScanner
    lateinit var documentQualityAnalyzer: DocumentQualityAnalyzer

    internal var lastImage: ImageRef? = null

    init {
        // The screen's failures end the flow through its session.
        errorEvents.onEach { viewModelScope.launch(block = FailureDelivery(this@CameraScreenViewModel, it, null) as suspend CoroutineScope.() -> Unit) }.launchIn(viewModelScope)
        // A positive auto-cancel timeout ends the flow with a timeout error once it has passed.
        if (config.timeouts.autoCancelTimeout > 0) viewModelScope.launch { cameraSession.emitTimeout(config.timeouts.autoCancelTimeout) }
        // Both the scanner and the analyzer must be available. Otherwise the lateinit properties
        // stay unset, the screen shows ErrorState, and the scanner's failure is reported before
        // the analyzer's.
        if (documentScannerWrapper !is Result.Failure && documentQualityAnalyzerWrapper !is Result.Failure) {
            documentScanner = documentScannerWrapper.getOrThrow()
            documentQualityAnalyzer = documentQualityAnalyzerWrapper.getOrThrow()
            // Frames are processed only while scanning is not paused, no introduction is shown and
            // the camera is active. This is recomputed whenever any of the three changes.
            combine(
                scanningPausedLiveData,
                showIntroductionLiveData,
                cameraSession.cameraActiveFlow
            ) { paused, introductionVisible, cameraActive ->
                frameHandler?.isEnabled = !paused && !introductionVisible && cameraActive
            }.launchIn(viewModelScope)
            frameHandler?.addResultHandler { result, frame ->
                detectionStatus.value = result.getOrNull()?.status
                polygon.value = result.getOrNull() to frame
                false
            }
            soundController.setVibrationEnabled(config.vibration.enabled)
            // The current configuration is copied so that only the scanner parameters are
            // overridden and its other settings are kept.
            val scannerConfig = documentScanner.copyCurrentConfiguration().apply {
                parameters = config.scannerParameters
            }
            documentScanner.setConfiguration(scannerConfig)
            documentQualityAnalyzer.setConfiguration(config.documentQualityAnalyzerConfiguration)
            // This drives the state machine. InitialDelayState waits and then moves to ReadyState,
            // and ReadyState decides between the scanning, guidance and limit states. While the
            // delay suspends collection, the StateFlow conflates intermediate states.
            screenStateLiveData.onEach { state ->
                when (state) {
                    is InitialDelayState -> awaitInitialScanDelay()
                    ReadyState -> updateUserGuidance()
                    is PageSnappedState -> AutoSnapCoroutine(this@CameraScreenViewModel, state).run()
                    else -> {}
                }
            }.launchIn(viewModelScope)
            cameraSession.eventsFlow.onEach { page ->
                showSnapFeedback(page)
            }.launchIn(viewModelScope)
            // Images picked for import arrive as URIs and become pages like snapped pictures.
            cameraSession.scanEvents.onEach { uri ->
                ImportUriHandler(uri, this@CameraScreenViewModel).handle()
            }.launchIn(viewModelScope)
            combine(
                cameraSession.screenDocumentState,
                cameraSession.documentStateFlow,
                screenState
            ) { captureMode, _, _ ->
                updateMultiPageMode(captureMode)
            }.launchIn(viewModelScope)
            // While scanning, a change to the document or capture mode re-runs guidance. That is
            // how reaching the page limit switches to LimitReachedState.
            combine(
                cameraSession.documentStateFlow,
                cameraSession.screenDocumentState
            ) { _, _ ->
                if (screenStateLiveData.value is ScanningState) {
                    updateUserGuidance()
                }
            }.launchIn(viewModelScope)
            // Sets the multi-page flag from the current capture mode right away.
            viewModelScope.launch {
                updateMultiPageMode(cameraSession.screenDocumentState.value)
            }
        } else {
            screenStateLiveData.value = ErrorState
            // init cannot suspend, so the emission is run blocking.
            runBlocking {
                mutableErrorEvents.emit(
                    (documentScannerWrapper as? Result.Failure)
                        ?: documentQualityAnalyzerWrapper as Result.Failure
                )
            }
        }
    }

    private fun insertPage(ref: ImageRef): Result<Page> {
        // Straightening needs the dewarper module; report it as unavailable instead of failing later.
        val dewarperCheck: Result<Unit> = try {
            val straighteningParams = checkDewarperAssetsUseCase.parameters
            // Null parameters or mode NONE skip the dewarper check entirely.
            if (straighteningParams != null && straighteningParams.straighteningMode != DocumentStraighteningMode.NONE) {
                GradleDependencyChecks.documentCheck.checkAvailable()
            }
            Result.Success(Unit)
        } catch (e: GradleDependencyException) {
            Result.ComponentUnavailableError(e.message ?: "Unknown error")
        }
        (dewarperCheck as? Result.Failure)?.let { return it }

        // Replace and insert modes both put the new page right after the referenced page, so pages
        // [A, B, C] with B as the target (index 1) get the new page at index 2. If the uuid is no
        // longer in the document, the page is appended at the end.
        return when (val captureMode = cameraSession.screenDocumentState.value) {
            AppendCaptureMode -> cameraSession.currentDocument().addPage(ref)
            is ReplaceCaptureMode -> {
                val index = cameraSession.currentDocument().pages.indexOfFirst { it.uuid == captureMode.pageUuid }
                if (index != -1) {
                    cameraSession.currentDocument().insertPage(ref, index + 1)
                } else {
                    cameraSession.currentDocument().addPage(ref)
                }
            }
            is InsertCaptureMode -> {
                val index = cameraSession.currentDocument().pages.indexOfFirst { it.uuid == captureMode.pageUuid }
                if (index != -1) {
                    cameraSession.currentDocument().insertPage(ref, index + 1)
                } else {
                    cameraSession.currentDocument().addPage(ref)
                }
            }
        }
    }

    private fun createInitialScreenState(): ScreenState {
        // A positive initial delay starts in InitialDelayState. Otherwise the screen is ready
        // immediately.
        return if (config.timeouts.initialScanDelay > 0) {
            InitialDelayState(!config.viewFinder.visible)
        } else {
            ReadyState
        }
    }

    // Any scanning state becomes CapturingState. A picture that arrives during feedback,
    // processing, acknowledgement or an already snapped page is dropped. Any other state is reset
    // to ReadyState and the picture is dropped.
    override fun onPictureTaken(image: ImageRef, data: CaptureInfo) {
        if (screenStateLiveData.value is ScanningWithGuidanceState || screenStateLiveData.value is ScanningState) {
            screenStateLiveData.value = CapturingState
        }
        when (screenStateLiveData.value) {
            is CapturingState, is ScanningState -> {}
            is SnapFeedbackState, is ProcessingPageState, is AcknowledgementState, is PageSnappedState -> return
            else -> {
                screenStateLiveData.value = ReadyState
                return
            }
        }
        // Cancellation is dropped silently. Any other failure moves the screen to ErrorState.
        val preprocessResult = image.preprocessImportedImage(0)
        if (preprocessResult is Result.Failure && preprocessResult !is Result.OperationCanceledError) {
            showError(preprocessResult)
        }
        if (preprocessResult is Result.Success) {
            val processedImage = preprocessResult.data
            // Page insertion runs off the main dispatcher. lastImage is set there and consumed by
            // showSnapFeedback.
            viewModelScope.launch(backgroundDispatcher) {
                soundController.playBleepSound()
                insertScannedPage(processedImage, data)
            }
        }
    }

    internal suspend fun insertScannedPage(processedImage: ImageRef, data: CaptureInfo) {
        lastImage = processedImage
        // A picture that cannot become a page ends the flow with the failure.
        insertPage(processedImage).also { it.errorOrNull()?.let(::showError) }.getOrNull()?.let { page ->
            // The page's quality is analysed when it may need acknowledgement or auto-rotation.
            if (acknowledgmentMode != AcknowledgementMode.NONE || config.autoRotateImages) ImageQualityAnalyzer(this, page).analyze() else showSnapFeedback(page)
        }
    }

    internal fun showError(failure: Result.Failure) {
        screenStateLiveData.value = ErrorState
        runBlocking(viewModelScope.coroutineContext) {
            mutableErrorEvents.emit(failure)
        }
    }

    fun finishScanning() {
        viewModelScope.launch {
            cameraSession.finishScanning(null)
        }
    }

    fun onShutterClicked() {
        if (screenStateLiveData.value is ScanningState || screenStateLiveData.value is ScanningWithGuidanceState) {
            onAction(SnapAction)
        }
        // Tapping the shutter at the limit only shows the dialog.
        if (screenStateLiveData.value == LimitReachedState) {
            viewModelScope.launch {
                showLimitReachedDialog()
            }
        }
    }

    // The funnel animation needs the bitmap of the last captured image. Pages arriving through the
    // session events flow may have no lastImage, and then only PageSnappedState is set.
    internal fun showSnapFeedback(page: Page) {
        snappedPageLiveData.value = page
        when (config.captureFeedback.snapFeedbackMode) {
            is PageSnapCheckMarkAnimation -> {
                screenStateLiveData.value = SnapFeedbackState(SnapAnimation(null), page)
            }
            is PageSnapFunnelAnimation -> {
                val bitmapResult = lastImage?.toBitmap()
                if (bitmapResult != null) {
                    screenStateLiveData.value = SnapFeedbackState(SnapAnimation(bitmapResult.getOrNull()), page)
                } else {
                    screenStateLiveData.value = PageSnappedState(page)
                }
            }
            is PageSnapFeedbackNone -> {
                screenStateLiveData.value = PageSnappedState(page)
            }
        }

        // The image is closed once its bitmap has been taken. It is cleared so a later page event
        // doesn't reuse a stale capture.
        lastImage?.close()
        lastImage = null
    }

    override suspend fun processAction(action: BarcodeAction) {
        when (action) {
            CameraScreenAction.ShowIntroduction -> showIntroductionLiveData.value = true
            CameraScreenAction.Finish -> {
                // Finish does nothing while the document has no pages.
                if (cameraSession.currentDocument().pages.isNotEmpty()) {
                    cameraSession.finishScanning(null)
                }
            }
            CameraScreenAction.ToggleAutoSnapping -> autoSnappingEnabledDrawerLiveData.value = !autoSnappingEnabledDrawerLiveData.value
            CameraScreenAction.Close -> {
                cameraSession.screenEvents.emit(CloseEvent)
            }
            SnapAction -> toggleSnap()
            else -> {}
        }
    }

    private suspend fun updateUserGuidance() {
        // The limit is checked first, so it wins even when the overlay is hidden.
        if (isPageLimitReached()) {
            screenStateLiveData.value = LimitReachedState
            return
        }
        if (!config.scanAssistanceOverlay.visible) {
            screenStateLiveData.value = ScanningState
            return
        }
        // The guidance state is used only the first time. Later passes through ReadyState go
        // straight to ScanningState.
        if (!userGuidanceShown) {
            screenStateLiveData.value = ScanningWithGuidanceState(!config.viewFinder.visible)
            userGuidanceShown = true
            if (config.introduction.showAutomatically) {
                showIntroductionLiveData.value = true
            }
            return
        }
        screenStateLiveData.value = ScanningState
    }

    private suspend fun awaitInitialScanDelay() {
        delay(config.timeouts.initialScanDelay.toLong())
        screenStateLiveData.value = ReadyState
    }

    private suspend fun updateMultiPageMode(captureMode: CaptureMode) {
        if (captureMode is ReplaceCaptureMode) {
            multiPageEnabledLiveData.value = false
            return
        }
        // A limit of 1 disables multi-page, while 0 (unlimited) or any limit of 2 or more enables
        // it.
        val pagesScanLimit = cameraSession.configuration.outputSettings.pagesScanLimit
        // A limit of 0 means the number of pages is not limited.
        val maxPages = if (pagesScanLimit == 0) Int.MAX_VALUE else pagesScanLimit
        multiPageEnabledLiveData.value = maxPages > 1
    }

    private suspend fun isPageLimitReached(): Boolean {
        val remainingPages = cameraSession.remainingPagesCount()
        // Replace mode never counts as reaching the limit, whatever the remaining page count.
        return !(remainingPages > 0 || cameraSession.screenDocumentState.value is ReplaceCaptureMode)
    }

    private suspend fun showLimitReachedDialog() {
        val limitReachedAlertDialog = config.limitReachedAlertDialog
        // This changes the configured dialog itself by hiding both buttons. Dismissing it returns
        // to ReadyState, which re-runs guidance.
        limitReachedAlertDialog.run {
            actionButton.visible = false
            cancelButton.visible = false
        }
        cameraSession.showAlertDialog(
            ScannerDialogState(limitReachedAlertDialog, false, { screenStateLiveData.value = ReadyState }, null, { screenStateLiveData.value = ReadyState })
        )
    }

    override suspend fun toggleSnap() {
        val state = screenStateLiveData.value
        if (state !is ScanningWithGuidanceState && state !is ScanningState) return
        // In append mode with no pages left, the limit dialog is shown instead of snapping.
        if (cameraSession.screenDocumentState.value is AppendCaptureMode && cameraSession.remainingPagesCount() <= 0) {
            showLimitReachedDialog()
            return
        }
        // A manual snap is ignored while auto-snapping is active, unless the shutter is allowed in
        // that mode.
        if (autoSnappingEnabledLiveData.value && !config.bottomBar.shutterButton.enabledInAutoSnappingMode) return
        super.toggleSnap()
    }

    companion object {
        /**
         * OK plus the listed OK_BUT_ statuses.
         */
        val acceptedDetectionStatuses = listOf(
            DocumentDetectionStatus.OK,
            DocumentDetectionStatus.OK_BUT_BAD_ANGLES,
            DocumentDetectionStatus.OK_BUT_BAD_ASPECT_RATIO,
            DocumentDetectionStatus.OK_BUT_TOO_SMALL,
            DocumentDetectionStatus.OK_BUT_ORIENTATION_MISMATCH,
            DocumentDetectionStatus.OK_BUT_TOO_DARK,
            DocumentDetectionStatus.OK_BUT_ALREADY_CROPPED
        )
    }
}
