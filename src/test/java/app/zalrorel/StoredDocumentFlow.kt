/*
 * Builds a document API over on-disk storage in the app's files directory. It creates a document,
 * adds pageCount 4-by-3 PNG pages to it and starts a DocumentScanViewModel on that document's
 * uuid. Tests read the API, file processor, stored document and session from one instance, and
 * each new instance creates a new document. flowSession instead builds the session through
 * DocumentViewModelProvider, with each dependency given as a fixed InstanceProvider.
 */
package app.zalrorel

import android.graphics.Bitmap
import android.net.Uri
import app.dispatchers.DispatchersProvider
import app.inject.InstanceProvider
import app.modules.FlowModule
import app.providers.DocumentViewModelProvider
import di.ScopedProviders
import io.gallero.sdk.docprocessing.DocumentApiImpl
import io.gallero.sdk.docprocessing.DocumentRepository
import io.gallero.sdk.persistence.document.CustomDocumentStorage
import io.gallero.sdk.persistence.fileio.DefaultFileIOProcessor
import io.gallero.sdk.persistence.page.DocumentPageStorageImpl
import io.gallero.sdk.persistence.page.DocumentPageStorageProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.robolectric.RuntimeEnvironment
import scanner.ComponentFactory
import scanner.ServiceLocator

/**
 * A stored document of [pageCount] small pages over the SDK's storages (wired as ServiceLocator does),
 * and the document flow's session on it: the fixture of the flow's and the review's tests.
 */
internal class StoredDocumentFlow(pageCount: Int) {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Documents live under files/flow, and the page storages below all share this one document
     * storage, so pages added through the API are found by the session.
     */
    private val documents = CustomDocumentStorage(app, File(app.filesDir, "flow").path)
    private val settings = PageStorageSettings.Builder().build()
    private val pages = DocumentPageStorageImpl(settings, documents)
    val fileIO = DefaultFileIOProcessor(app)
    /**
     * The page file storage receives the same page storage both directly and through its
     * processor, so both see one set of pages.
     */
    private val pageFiles = PageFileStorage(DocumentPageStorageProcessor(pages, settings, fileIO), pages, fileIO)
    private val repository = DocumentRepository(io.gallero.sdk.docprocessing.DocumentStorage())
    val api = DocumentApiImpl(documents, pageFiles, fileIO, repository)
    /**
     * Each page is first written as a PNG file and then added by its file URI; the addPage result
     * is not read here.
     */
    val stored = api.createDocument(0).getOrThrow().also { document ->
        repeat(pageCount) { i ->
            val file = File(app.filesDir, "page$i.png")
            file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            document.addPage(Uri.fromFile(file))
        }
    }
    /**
     * Passes two Dispatchers.Unconfined and one Dispatchers.Main. Part of the session's work
     * therefore runs at once in the caller and part waits for the main looper, which the tests
     * drain.
     */
    val session = DocumentScanViewModel(
        DocumentScanningFlow(documentUuid = stored.uuid), DocumentNativeConfiguration(), documents, pageFiles, fileIO, api,
        repository, Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Main,
    )
}

/** The flow's session as ScanFlowScreen makes it, over the SDK's storages. */
internal fun flowSession(locator: ServiceLocator, flow: DocumentScanningFlow = DocumentScanningFlow()): DocumentScanViewModel {
    // One native configuration object is shared by the flow module and its instance provider.
    val native = DocumentNativeConfiguration()
    return DocumentViewModelProvider(
        FlowModule(flow, native), instance(flow), instance(native), ScopedProviders.provider<Any>(instance(DispatchersProvider())),
        ComponentFactory(locator, 15), ComponentFactory(locator, 17), ComponentFactory(locator, 16),
        ComponentFactory(locator, 13), ComponentFactory(locator, 14),
    ).get() as DocumentScanViewModel
}

/**
 * Returns the same value on every get, with no creation or scoping.
 */
private fun instance(value: Any) = object : InstanceProvider<Any> {
    override fun get() = value
}
