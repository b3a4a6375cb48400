/*
 * Drives the review view model through dispatchAction on a three-page stored document. It then
 * checks where each action leaves the page index, the zoomed page, the route, the capture mode and
 * the stored pages. The session holds a weak reference to a controller whose back stack is camera
 * then review, so navigating actions land on one of the four registered routes. The send helper
 * dispatches a batch of actions and then drains the main looper, so work the view model posts
 * there has run before the assertions read its state.
 */
package app.review

import app.zalrorel.StoredDocumentFlow
import android.os.Bundle
import android.os.Looper
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavGraphBuilder
import app.zalrorel.AppendCaptureMode
import app.zalrorel.ReplaceCaptureMode
import io.gallero.sdk.ui_v2.common.GalleroColor
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The review screen's actions (its buttons' PageKeys through dispatchAction) on a stored three-page
 * document, with the flow's session (StoredDocumentFlow) on the camera and
 * review routes.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewActionsTest {
    private val flow = StoredDocumentFlow(3)
    private val api = flow.api
    private val fileIO = flow.fileIO
    private val stored = flow.stored
    private val ids = stored.pageIds()
    /**
     * The back stack is built with camera under review so that camera sits beneath the review
     * screen when an action goes back. The graph lists only the routes the actions are expected to
     * open.
     */
    private val navigation = NavHostController().also {
        NavGraphBuilder(it).apply { composable("camera") {}; composable("review") {}; composable("reorder") {}; composable("cropping/{pageIdArg}") {} }
        it.navigate("camera")
        it.navigate("review")
    }
    /**
     * The view model finds the controller through the session, so this reference must be set
     * before any action that navigates.
     */
    private val session = flow.session.also { it.navControllerRef = WeakReference(navigation) }
    /**
     * Dispatchers.Unconfined runs the view model's coroutines in the calling thread until their
     * first suspension, so most state is readable right after dispatchAction returns.
     */
    private val review = ReviewViewModel(
        session.configuration.screens.review, 0, session, GalleroColor("#000000"), GalleroColor("#000000"),
        Dispatchers.Unconfined, fileIO, Bundle(),
    )

    private fun send(vararg actions: PageKey) {
        actions.forEach { review.dispatchAction(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads the route pattern of the top entry, so the cropping destination reads as its template
     * with {pageIdArg}, and the page id must be read from the entry's arguments instead.
     */
    private val route get() = navigation.currentBackStackEntry!!.destination.route

    @Test
    fun pageNavigationStaysWithinTheDocument() {
        // PreviousPage on the first page leaves the index at 0, and three NextPage calls from 0
        // stop at 2, the last of three pages, so the index stays within the document both ways.
        send(PreviousPage)
        assertEquals(0, review.currentPageIndex.value)
        send(NextPage, NextPage, NextPage)
        assertEquals(2, review.currentPageIndex.value)
        // IndexHolder sets the current index that OpenPage then opens, so the selected page is the
        // second stored id.
        send(IndexHolder(1), OpenPage)
        assertEquals(ids[1], review.selectedPageUuid.value)
        send(ClosePage)
        assertNull(review.selectedPageUuid.value)
    }

    @Test
    fun pageButtonsOpenTheFlowsOtherScreens() {
        // Each button acts on the current page set by IndexHolder(1). Crop passes that page's id
        // as the route argument, and retake records it in a ReplaceCaptureMode for the camera.
        send(IndexHolder(1), CropPage)
        assertEquals("cropping/{pageIdArg}", route)
        assertEquals(ids[1], navigation.currentBackStackEntry!!.arguments!!.getString("pageIdArg"))
        // Popping back to review lets the next button start from the review screen.
        navigation.popBackStack()
        send(ReorderPages)
        assertEquals("reorder", route)
        navigation.popBackStack()
        send(RetakePage)
        assertEquals("camera", route)
        assertEquals(ids[1], (session.screenDocumentState.value as ReplaceCaptureMode).pageUuid)
        // Returns to review before pressing add, which sets AppendCaptureMode, a single object, so
        // it is compared by identity.
        navigation.navigate("review")
        send(AddPage)
        assertEquals("camera", route)
        assertSame(AppendCaptureMode, session.screenDocumentState.value)
    }

    @Test
    fun deletesAskFirstThenRemoveThePages() {
        // The first DeletePage only raises the review's delete-page dialog; dismissing it clears
        // the dialog state and leaves all three pages stored.
        send(IndexHolder(1), DeletePage)
        val dialog = session.alertDialogState.value!!
        assertSame(session.configuration.screens.review.deletePageAlertDialog, dialog.alertDialog)
        dialog.onDismiss()
        assertNull(session.alertDialogState.value)
        assertEquals(3, api.loadDocument(stored.uuid).getOrThrow().pageCount)
        // Confirming the second request deletes index 1, so the stored order keeps the first and
        // third ids. The looper is drained so that work posted by the confirm has run.
        send(DeletePage)
        session.alertDialogState.value!!.onConfirm()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(session.alertDialogState.value)
        assertEquals(listOf(ids[0], ids[2]), api.loadDocument(stored.uuid).getOrThrow().pageIds())

        // Delete-all shows a dialog whose action button is hidden, and confirming it leaves the
        // stored document with zero pages.
        send(DeleteAllPages)
        val deleteAll = session.alertDialogState.value!!
        assertFalse(deleteAll.alertDialog.actionButton.visible)
        deleteAll.onConfirm()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, api.loadDocument(stored.uuid).getOrThrow().pageCount)
    }

    @Test
    fun backFromTheReviewAfterARetakeReturnsToAddingPages() {
        // The retake sets ReplaceCaptureMode; going back from the review resets it to
        // AppendCaptureMode.
        send(RetakePage)
        navigation.navigate("review")
        send(BackPressed)
        assertEquals("camera", route)
        assertSame(AppendCaptureMode, session.screenDocumentState.value)
    }

    @Test
    fun submitEndsTheFlowWithTheDocument() {
        // Submitting emits the document's uuid on the session's event flow, and single() checks
        // that exactly one emission was kept in its replay cache.
        send(SubmitPages)
        assertEquals(stored.uuid, session.documentUuidEvents.replayCache.single())
    }

    @Test
    fun backClosesTheZoomedPageThenLeavesTheReviewOrRetakesTheOnlyPage() {
        // The first back press only closes the zoomed page and stays on review; the second one
        // leaves for camera in append mode.
        send(OpenPage, BackPressed)
        assertNull(review.selectedPageUuid.value)
        assertEquals("review", route)
        send(BackPressed)
        assertEquals("camera", route)
        assertSame(AppendCaptureMode, session.screenDocumentState.value)

        // With one page allowed, back retakes the current page.
        session.configuration.outputSettings.pagesScanLimit = 1
        navigation.navigate("review")
        send(BackPressed)
        assertEquals("camera", route)
        // The retaken page is the first stored id because the current index is still 0 from the
        // start of the test.
        assertEquals(ids[0], (session.screenDocumentState.value as ReplaceCaptureMode).pageUuid)
    }
}
