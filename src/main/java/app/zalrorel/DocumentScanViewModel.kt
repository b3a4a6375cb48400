package app.zalrorel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.DocumentScannerController
import app.cropping.ScanSession
import app.camera.ui.ScannerDialogState
import app.navigation.NavigationController
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.docprocessing.DocumentApi
import io.gallero.sdk.docprocessing.DocumentRepository
import io.gallero.sdk.docprocessing.Page
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** Where the camera puts the next page: at the end, or after (or in place of) a given page. */
sealed interface CaptureMode

object AppendCaptureMode : CaptureMode

class InsertCaptureMode(val pageUuid: String) : CaptureMode

class ReplaceCaptureMode(val pageUuid: String) : CaptureMode

/** The flow's session under the name that its jobs and screens give it. */
typealias ScannerViewModel = DocumentScanViewModel

/** No page change is pending. */
object IdleResult

/** Work that the flow's session is busy with, shown over the screen while it runs. */
enum class ProgressType { PROCESSING }

/** The camera screen asks the flow to close. */
object CloseEvent

/**
 * The document scanner flow's session: the document that the flow's screens edit (a draft until the
 * flow finishes, unless the configuration names one), its page limit, the navigation between the
 * screens and the flow's outcome: the stored document's uuid, or a failure.
 */
class DocumentScanViewModel internal constructor(
    val configuration: DocumentScanningFlow,
    internal val nativeConfiguration: DocumentNativeConfiguration,
    val documentStorage: DocumentStorage,
    val pageFileStorage: PageFileStorage,
    val fileIOProcessor: FileIOProcessor,
    val documentApi: DocumentApi,
    val documentRepository: DocumentRepository,
    val ioDispatcher: CoroutineDispatcher,
    val dispatcher: CoroutineDispatcher,
    val mainDispatcher: MainCoroutineDispatcher,
) : ViewModel(), ScanSession, DocumentScannerController {
    val scanningFlow: DocumentScanningFlow get() = configuration

    @get:JvmName("loadedDocument")
    val document: Document by lazy { runBlocking(ioDispatcher) { loadDocumentJob(this@DocumentScanViewModel) } }

    /** The flow's failures; a cancel is an OperationCanceledError. */
    val errorEvents = MutableSharedFlow<Result.Failure>(replay = 1)

    /** The uuid of the stored document when the flow finishes. */
    val documentUuidEvents = MutableSharedFlow<String>(replay = 1)

    /** Work that must run on the activity's main thread. */
    val uiActions = MutableSharedFlow<Runnable>()

    val screenEvents = MutableSharedFlow<Any>()

    /** Pages that arrive without the camera, e.g. imported images. */
    val eventsFlow = MutableSharedFlow<Page>()

    val scanEvents = MutableSharedFlow<android.net.Uri?>()

    val scanTriggerChannel = MutableSharedFlow<Unit>()

    val cameraActiveFlow = MutableStateFlow(true)

    /** Changes each time the document's pages change. */
    val documentStateFlow = MutableStateFlow(0)

    var documentVersion: Int
        get() = documentStateFlow.value
        set(value) {
            documentStateFlow.value = value
        }

    val pageLimitStateFlow = MutableStateFlow(false)

    val screenDocumentState = MutableStateFlow<CaptureMode>(AppendCaptureMode)

    val resultState = MutableStateFlow<Any>(IdleResult)

    val alertDialogState = MutableStateFlow<ScannerDialogState?>(null)

    val busyState = MutableStateFlow(false)

    val progress = MutableStateFlow<ProgressType?>(null)

    var navControllerRef: WeakReference<NavigationController>? = null

    init {
        viewModelScope.launch { licenseCheckJob(this@DocumentScanViewModel) }
        // A clean scanning session starts its draft without the pages a previous session left.
        viewModelScope.launch { draftCleanupJob(this@DocumentScanViewModel) }
    }

    val navController: NavigationController? get() = navControllerRef?.get()

    fun currentDocument(): Document = document

    override fun getDocument(): Document = document

    /** How many pages may still be added; unlimited when the configured limit is 0. */
    suspend fun remainingPagesCount(): Int {
        val limit = configuration.outputSettings.pagesScanLimit
        return if (limit == 0) Int.MAX_VALUE else limit - document.pages.size
    }

    suspend fun getRemainingPageCount(): Int = remainingPagesCount()

    /** A page was added: the document's state moves on and the page limit is checked again. */
    suspend fun onPageAdded() {
        documentVersion += 1
        pageLimitStateFlow.value = remainingPagesCount() <= 0
    }

    /** The camera is done: the review shows the pages, or, without review, the flow ends. */
    suspend fun finishScanning(pageUuid: String?) {
        onPageAdded()
        reviewNavigationJob(this, pageUuid ?: document.pages.lastOrNull()?.uuid ?: "")
    }

    fun navigateToReview(pageUuid: String) {
        navController?.navigate("review")
    }

    /** Back to the camera, whose next snap replaces the page [pageUuid]. */
    fun retakePage(pageUuid: String) {
        screenDocumentState.value = ReplaceCaptureMode(pageUuid)
        dismiss()
    }

    /** Back to the camera, whose next snaps are added at the end. */
    fun addPage() {
        screenDocumentState.value = AppendCaptureMode
        dismiss()
    }

    fun navigateAcknowledgement(page: Page, shouldAcknowledge: Boolean) = navigateAcknowledgementJob(this, page, shouldAcknowledge)

    /** The flow ends with the document stored under a uuid of its own. */
    suspend fun emitDocumentUuid() {
        if (document.uuid == "_draft_document_uuid_") assignDocumentUuidCoroutine()
        documentUuidEvents.emit(document.uuid)
    }

    fun showDialog(dialog: ScannerDialogState) {
        alertDialogState.value = dialog
    }

    fun showAlertDialog(dialog: ScannerDialogState) = showDialog(dialog)

    fun dismissAlertDialog() {
        alertDialogState.value = null
        busyState.value = false
    }

    override fun reportFailure(failure: Result.Failure) {
        viewModelScope.launch { emitFailure(failure) }
    }

    /** A page edit changed the document. */
    override fun reloadDocument() {
        documentVersion += 1
    }

    /** A page edit is done: back to the screen before it. */
    override fun dismiss() {
        viewModelScope.launch(mainDispatcher) { navController?.popBackStack() }
    }

    /** Stores the document as it is now. */
    fun persist() {
        document.saveSync()
    }

    fun refresh() = reloadDocument()

    suspend fun commitChanges() {
        documentVersion += 1
    }

    fun cancelDocument() {
        viewModelScope.launch { cancelDocumentCoroutine() }
    }

    suspend fun handleCanceledError(failure: Result.OperationCanceledError) {
        if (document.uuid == "_draft_document_uuid_") document.removeAllPages()
        errorEvents.emit(failure)
    }

    suspend fun closeDraft(failure: Result.Failure) {
        document.removeAllPages()
        errorEvents.emit(failure)
    }

    /** The activity was asked to close: the flow ends as canceled. */
    override fun forceClose() {
        viewModelScope.launch { forceCloseJob(this@DocumentScanViewModel) }
    }

    /** The flow ends with the document as it is. */
    override fun submitCurrentResult() {
        viewModelScope.launch { emitDocumentUuid() }
    }
}
