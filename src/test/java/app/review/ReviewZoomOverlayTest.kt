/*
 * Opens the second of two stored pages through the review view model, composes the zoom overlay
 * for it in an activity, and reads the overlay's transform back from the composed nodes'
 * GraphicsLayerElement. The overlay's close callback dispatches ClosePage into the same view
 * model, so one click both zooms back and clears the review's selected page.
 */
package app.review

import app.zalrorel.StoredDocumentFlow
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.elements
import androidx.compose.ui.graphics.GraphicsLayerElement
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import app.zoom.ZoomOverlayScreen
import io.gallero.sdk.ui_v2.common.GalleroColor
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The review's zoom overlay (the first commit's BoxConstraintsContent under ZoomOverlayScreen) on the
 * page that the review opened, with the flow's session of StoredDocumentFlow.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewZoomOverlayTest {
    private val flow = StoredDocumentFlow(2)
    private val fileIO = flow.fileIO
    private val session = flow.session
    private val review = ReviewViewModel(
        session.configuration.screens.review, 0, session, GalleroColor("#000000"), GalleroColor("#000000"),
        Dispatchers.Unconfined, fileIO, Bundle(),
    )

    @Test
    fun openedPageZoomsToTheTargetScaleAndCloseZoomsItBackAndClosesIt() {
        review.dispatchAction(IndexHolder(1))
        review.dispatchAction(OpenPage)
        shadowOf(Looper.getMainLooper()).idle()
        // The page is looked up by the uuid the review selected, so this depends on OpenPage
        // having run and the looper having been drained.
        val page = review.pages.value.single { it.uuid == review.selectedPageUuid.value }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Of the floats passed here, 2.5 is the scale the overlay opens at and 1 the one it
            // returns to on close, as the assertions below check.
            ZoomOverlayScreen(
                null, session.configuration.screens.review.zoomOverlay, ZoomablePage(page.uuid, page.documentFileUri),
                1f, 4f, 2.5f, 1f, null, { review.dispatchAction(ClosePage) }, currentComposer, 0,
            )
        }
        // Draining the main looper lets the opening animation finish before the transform is read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // single() requires exactly one graphics layer in the composed tree, so the helper fails
        // if the overlay adds or drops a layer.
        fun shown() = view.nodes().flatMap { it.modifier.elements() }.filterIsInstance<GraphicsLayerElement>().single()

        // Opening animates the overlay's zoom state to the target scale, unpanned.
        assertEquals(listOf(2.5f, 2.5f, 0f, 0f), shown().let { listOf(it.scaleX, it.scaleY, it.translationX, it.translationY) })

        // The close button zooms the page back to the minimum scale, then closes it in the review.
        view.nodes().mapNotNull { it.semantics.getOrNull(SemanticsActions.OnClick) }.single().action!!()
        shadowOf(Looper.getMainLooper()).idle()
        // The translation stays at 0 through the close. The selection is null only because the
        // close callback reached the review.
        assertEquals(listOf(1f, 1f, 0f, 0f), shown().let { listOf(it.scaleX, it.scaleY, it.translationX, it.translationY) })
        assertNull(review.selectedPageUuid.value)
    }
}
