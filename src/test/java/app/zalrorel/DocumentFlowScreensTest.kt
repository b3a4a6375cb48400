package app.zalrorel

import analytics.sink.AnalyticsTracker
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.acknowledgement.AcknowledgementViewModel
import app.acknowledgement.DismissAction
import app.reorder.ReorderPagesViewModel
import app.review.RotatePage
import app.review.ReviewViewModel
import io.gallero.sdk.analytics.AnalyticsEvent
import io.gallero.sdk.docprocessing.DocumentApiImpl
import io.gallero.sdk.docprocessing.DocumentRepository
import io.gallero.sdk.persistence.document.CustomDocumentStorage
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.DefaultFileIOProcessor
import io.gallero.sdk.persistence.page.DocumentPageStorageImpl
import io.gallero.sdk.persistence.page.DocumentPageStorageProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The document flow's session over a stored three-page document (storages wired as ServiceLocator
 * does, until it is in the build), and the review, reorder and acknowledgement screens' jobs on it.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentFlowScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val documents = CustomDocumentStorage(app, File(app.filesDir, "flow").path)
    private val settings = PageStorageSettings.Builder().build()
    private val pages = DocumentPageStorageImpl(settings, documents)
    private val fileIO = DefaultFileIOProcessor(app)
    private val pageFiles = PageFileStorage(DocumentPageStorageProcessor(pages, settings, fileIO), pages, fileIO)
    private val repository = DocumentRepository(io.gallero.sdk.docprocessing.DocumentStorage())
    private val api = DocumentApiImpl(documents, pageFiles, fileIO, repository)
    private val stored = api.createDocument(0).getOrThrow().also { document ->
        repeat(3) { i ->
            val file = File(app.filesDir, "page$i.png")
            file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            document.addPage(Uri.fromFile(file))
        }
    }
    private val session = DocumentScanViewModel(
        DocumentScanningFlow(documentUuid = stored.uuid), DocumentNativeConfiguration(), documents, pageFiles, fileIO, api,
        repository, Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Main,
    )

    @Test
    fun reorderDoneStoresTheDraggedOrder() {
        val ids = stored.pageIds()
        val viewModel = ReorderPagesViewModel(session.configuration.screens.reorderPages, GalleroColor("#000000"), GalleroColor("#000000"), session, Dispatchers.Unconfined)
        viewModel.onPagePositionChanged(0, 2)
        viewModel.onDoneClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ids[1], ids[2], ids[0]), api.loadDocument(stored.uuid).getOrThrow().pageIds())
    }

    @Test
    fun acknowledgementRetakeRemovesTheSnappedPage() {
        val events = mutableListOf<AnalyticsEvent>()
        val tracker = object : AnalyticsTracker {
            override suspend fun emitEvent(event: AnalyticsEvent) { events.add(event) }
        }
        val snapped = stored.pageIds()[1]
        val viewModel = AcknowledgementViewModel(
            tracker, session.configuration.screens.camera.acknowledgement, GalleroColor("#000000"), GalleroColor("#000000"),
            session, Dispatchers.Unconfined, Bundle().apply { putString("pageIdArg", snapped) },
        )
        runBlocking { viewModel.sendAction(DismissAction) }
        assertEquals("retake_image", events.single().name)
        assertEquals(2, api.loadDocument(stored.uuid).getOrThrow().pageCount)
        assertTrue(snapped !in api.loadDocument(stored.uuid).getOrThrow().pageIds())
    }

    @Test
    fun reviewRotationsShowProgressUntilTheScreenTookTheSideEffect() {
        val viewModel = ReviewViewModel(
            session.configuration.screens.review, 0, session, GalleroColor("#000000"), GalleroColor("#000000"),
            Dispatchers.Unconfined, fileIO, Bundle(),
        )
        val taken = mutableListOf<kotlinx.coroutines.CompletableDeferred<Boolean>>()
        viewModel.viewModelScope.launch { viewModel.sideEffects.collect { taken.add(it) } }
        val version = session.documentVersion
        viewModel.dispatchAction(RotatePage)
        viewModel.dispatchAction(RotatePage)
        ShadowSystemClock.advanceBy(Duration.ofMillis(400))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ProgressType.PROCESSING, session.progress.value)
        taken.single().complete(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(session.progress.value)
        assertEquals(version + 1, session.documentVersion)
    }
}
