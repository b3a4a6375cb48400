/*
 * Runs the reorder, acknowledgement and review view models against one flow session over a
 * three-page stored document. Each job is checked by reloading the document through the API.
 * Reorder and acknowledgement change the stored page order or count. The rotation test collects
 * the review's side effects and completes them itself, in the screen's place, to see the session's
 * progress rise and clear and the document version step once.
 */
package app.zalrorel

import analytics.sink.AnalyticsTracker
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.acknowledgement.AcknowledgementViewModel
import app.acknowledgement.DismissAction
import app.reorder.ReorderPagesViewModel
import app.review.RotatePage
import app.review.ReviewViewModel
import io.gallero.sdk.analytics.AnalyticsEvent
import io.gallero.sdk.ui_v2.common.GalleroColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The document flow's session over a stored three-page document (storages wired as ServiceLocator
 * does, until it is in the build), and the review, reorder and acknowledgement screens' jobs on it.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentFlowScreensTest {
    private val flow = StoredDocumentFlow(3)
    private val api = flow.api
    private val fileIO = flow.fileIO
    private val stored = flow.stored
    private val session = flow.session

    @Test
    fun reorderDoneStoresTheDraggedOrder() {
        val ids = stored.pageIds()
        val viewModel = ReorderPagesViewModel(session.configuration.screens.reorderPages, GalleroColor("#000000"), GalleroColor("#000000"), session, Dispatchers.Unconfined)
        // Moving position 0 to 2 makes the first page last, so after done the stored order is the
        // second, third, then first id.
        viewModel.onPagePositionChanged(0, 2)
        viewModel.onDoneClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ids[1], ids[2], ids[0]), api.loadDocument(stored.uuid).getOrThrow().pageIds())
    }

    @Test
    fun acknowledgementRetakeRemovesTheSnappedPage() {
        val events = mutableListOf<AnalyticsEvent>()
        // Records events in a list so the test can check the one event that dismissal emits.
        val tracker = object : AnalyticsTracker {
            override suspend fun emitEvent(event: AnalyticsEvent) { events.add(event) }
        }
        val snapped = stored.pageIds()[1]
        // The bundle names the snapped page under pageIdArg, which tells the view model which page
        // the retake removes.
        val viewModel = AcknowledgementViewModel(
            tracker, session.configuration.screens.camera.acknowledgement, GalleroColor("#000000"), GalleroColor("#000000"),
            session, Dispatchers.Unconfined, Bundle().apply { putString("pageIdArg", snapped) },
        )
        // runBlocking waits for the suspending sendAction, so the page is gone before the document
        // is reloaded.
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
        // Collects side effects in the view model's own scope; each is a deferred that must be
        // completed to acknowledge it.
        viewModel.viewModelScope.launch { viewModel.sideEffects.collect { taken.add(it) } }
        val version = session.documentVersion
        // Two rotations in a row must yield a single side effect and a single version step, as the
        // assertions below require.
        viewModel.dispatchAction(RotatePage)
        viewModel.dispatchAction(RotatePage)
        // The clock is moved on before draining so that work delayed by time runs; the progress
        // then reads PROCESSING while the side effect is still incomplete.
        ShadowSystemClock.advanceBy(Duration.ofMillis(400))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ProgressType.PROCESSING, session.progress.value)
        // Completing the deferred with true is what lets the progress clear and the version rise.
        taken.single().complete(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(session.progress.value)
        assertEquals(version + 1, session.documentVersion)
    }
}
