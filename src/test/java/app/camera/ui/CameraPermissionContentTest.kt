/*
 * Composes the camera permission overlay inside a bare ComponentActivity and then reads the
 * rendered semantics tree. Both configured texts must be present, and the last clickable node must
 * call the close callback exactly once.
 */
package app.camera.ui

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import io.gallero.sdk.ui_v2.common.CameraPermissionScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The camera permission overlay, as the decompiled screens call it: its texts show and its close button closes. */
@RunWith(RobolectricTestRunner::class)
class CameraPermissionContentTest {
    @Test
    fun overlayShowsTheScreenTextsAndItsCloseButtonCloses() {
        // Only these two texts are set; every other screen text keeps its default.
        val screen = CameraPermissionScreen().apply {
            enableCameraTitle.text = "Camera needed"
            closeButton.text = "Close"
        }
        var closed = 0
        // setup() brings the activity to resumed, so setContent can attach its ComposeView.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The overlay is called directly, with the current composer and 0 as the changed flags.
        // The close callback counts its calls.
        activity.setContent { ShowPermissionOverlay(n1.n_2.a, screen, 0f, { closed++ }, currentComposer as androidx.compose.runtime.m_2, 0) }
        // Idling lets the first composition finish before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // Each node's text parts are joined into one string, so a split text compares as a whole.
        val texts = view.nodes().mapNotNull { it.semantics.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertTrue(texts.toString(), "Camera needed" in texts && "Close" in texts)

        // The enable button comes first, then the close button.
        view.nodes().mapNotNull { it.semantics.getOrNull(SemanticsActions.OnClick) }.last().action!!()
        // One call confirms that the last OnClick node is the close button.
        assertEquals(1, closed)
    }
}
