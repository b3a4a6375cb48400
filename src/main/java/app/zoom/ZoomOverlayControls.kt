/*
 * Draws the zoom overlay's close button. overlayControls casts the composable lambda below to a
 * plain function that takes the composer and a changed value, then calls it with only the overlay,
 * the visible state and the dismiss callback, so onZoomIn, zoomableState, minScale and changed go
 * unused.
 */
package app.zoom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.review.ZoomableState
import app.ui.showButton
import io.gallero.sdk.ui_v2.document.configuration.ZoomOverlay

/** The zoom overlay's controls over the page. */
object ZoomOverlayControls {
    /** [ZoomOverlayControls] with the composer passed in. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun overlayControls(
        overlay: ZoomOverlay, onZoomIn: () -> Unit, visible: MutableState<Boolean>, zoomableState: ZoomableState, minScale: Float,
        onDismiss: () -> Unit, composer: Composer, changed: Int,
    ) = (controls as (ZoomOverlay, MutableState<Boolean>, () -> Unit, Composer, Int) -> Unit)(overlay, visible, onDismiss, composer, 0)
}

/**
 * The composable is held as a lambda value so that overlayControls can call it through that cast.
 */
private val controls: @Composable (ZoomOverlay, MutableState<Boolean>, () -> Unit) -> Unit =
    { overlay, visible, onDismiss -> ZoomOverlayControls(overlay, visible, onDismiss) }

/** The overlay's close button at the top end, calling [onDismiss], while the overlay is [visible]. */
@Composable
fun ZoomOverlayControls(overlay: ZoomOverlay, visible: MutableState<Boolean>, onDismiss: () -> Unit) {
    Box(Modifier.fillMaxSize()) {
        // Reading visible.value here means the box recomposes when the state flips, adding or
        // removing the button.
        if (visible.value) {
            showButton(Modifier.align(Alignment.TopEnd), overlay.closeButton, onClick = onDismiss)
        }
    }
}
