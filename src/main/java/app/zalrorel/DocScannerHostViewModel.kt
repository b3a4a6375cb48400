package app.zalrorel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.docprocessing.DocumentApi
import io.gallero.sdk.docprocessing.DocumentRepository
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import io.gallero.sdk.util.log.LoggerProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.camera.ui.ScannerDialogState
import app.cropping.ScanSession
import utils.throttledLatest

internal class DocScannerHostViewModel(
    val configuration: CroppingConfiguration,
    val documentStorage: DocumentStorage,
    val pageFileStorage: PageFileStorage,
    val fileIOProcessor: FileIOProcessor,
    val documentApi: DocumentApi,
    val documentRepository: DocumentRepository,
    private val ioDispatcher: CoroutineDispatcher,
    backgroundDispatcher: CoroutineDispatcher,
    mainDispatcher: MainCoroutineDispatcher,
) : ViewModel(), DocumentHost, ScanSession {
    /**
     * The configured document is loaded on the first getDocument call and then reused for this
     * view model's lifetime; the default lazy initialisation is synchronized.
     */
    private val lazyDocument: Lazy<Document> = lazy { runBlocking(ioDispatcher) { loadDocumentCoroutine() } }

    /** The alert dialog shown, if any. */
    val state = MutableStateFlow<ScannerDialogState?>(null)
    /**
     * replay = 1, so a collector that subscribes after a failure still receives the most recent
     * one.
     */
    val errors = MutableSharedFlow<Result.Failure>(replay = 1)
    /**
     * No replay or buffer: an emission with no collector is dropped.
     */
    val events = MutableSharedFlow<Unit>()

    init {
        MutableStateFlow<Any?>(null)
    }

    /**
     * With no buffer, emit suspends until the throttled collector below takes the request.
     */
    val commands = MutableSharedFlow<Unit>(onBufferOverflow = BufferOverflow.SUSPEND)

    init {
        LoggerProvider.getLogger().d("DocScannerHostViewModel", "DocumentScannerHostViewModel created")
        commands
            .throttledLatest(200L)
            .onEach {
                events.emit(Unit)
            }
            .launchIn(viewModelScope)
    }

    override fun reloadDocument() {
        // Launched because emit can suspend; requests made after viewModelScope is cancelled never
        // run.
        viewModelScope.launch {
            commands.emit(Unit)
        }
    }

    override fun dismiss() = Unit

    override fun reportFailure(failure: Result.Failure) {
        viewModelScope.launch {
            LoggerProvider.getLogger().e("DocScannerHostViewModel", failure.message)
            errors.emit(failure)
        }
    }

    override fun getDocument(): Document {
        return lazyDocument.value
    }

    /** Hands each failure, a cancel among them, to [onResult] while the caller runs. */
    suspend fun emitErrors(onResult: (Result<Document>) -> Unit) =
        coroutineScope { (FlowCollectLambda(this@DocScannerHostViewModel, onResult, null) as suspend CoroutineScope.() -> Unit)(this) }

    /** Calls [onDone] each time the edited document is done, while the caller runs. */
    suspend fun emitDone(onDone: () -> Unit) =
        coroutineScope { (FlowActionLambda(this@DocScannerHostViewModel, onDone, null) as suspend CoroutineScope.() -> Unit)(this) }

    /** Closes the shown dialog, or cancels the screen when none is shown. */
    fun dismissCancelDialog() {
        viewModelScope.launch { dismissCancelDialogCoroutine() }
    }
}
