package app.zoom

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.review.BoxConstraintsContent
import app.review.ZoomablePage
import io.gallero.sdk.ui_v2.document.configuration.ZoomOverlay

/** The review's zoom overlay, [ZoomOverlayScreen], the composer passed in; a null modifier or visible state takes the default. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal fun ZoomOverlayScreen(
    modifier: n1.q_2?, overlay: ZoomOverlay, page: ZoomablePage, minScale: Float, maxScale: Float, targetScale: Float,
    initialScale: Float, visibleState: androidx.compose.runtime.a0_2<Boolean>?, onDismiss: () -> Unit, composer: Composer, changed: Int,
) {
    val call: @Composable () -> Unit = {
        ZoomOverlayScreen(
            (modifier ?: Modifier) as Modifier, overlay, page, minScale, maxScale, targetScale, initialScale,
            visibleState as MutableState<Boolean>?, onDismiss,
        )
    }
    (call as (Composer, Int) -> Unit)(composer, 0)
}

/**
 * The page full screen over the overlay colour: it comes in from its place in the review, is zoomed to
 * [targetScale] and can be pinched between [minScale] and [maxScale]; the close button zooms it back
 * and calls [onDismiss] once the overlay has faded.
 */
@Composable
internal fun ZoomOverlayScreen(
    modifier: Modifier, overlay: ZoomOverlay, page: ZoomablePage, minScale: Float, maxScale: Float, targetScale: Float,
    initialScale: Float, visibleState: MutableState<Boolean>?, onDismiss: () -> Unit,
) {
    val visible = visibleState ?: remember(page) { mutableStateOf(false) }
    val transition = updateTransition(visible.value, "ZoomOverlay")
    val overlayAlpha = F0.x0_2(transition.animateFloat(label = "OverlayAlpha") { if (it) 1f else 0f })
    val scope = rememberCoroutineScope()
    BoxWithConstraints(modifier.fillMaxSize()) {
        BoxConstraintsContent(
            overlay, overlayAlpha, minScale, maxScale, transition, visible, targetScale, page, initialScale, scope, onDismiss,
        )(this, currentComposer, 0)
    }
}
