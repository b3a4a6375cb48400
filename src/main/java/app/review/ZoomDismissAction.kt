package app.review

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The zoom overlay's close action: in [scope], hides the overlay, zooms the page back to [minScale]
 * and its place, and calls [onDone] once the overlay's transition has ended.
 */
class ZoomDismissAction(
    val scope: CoroutineScope,
    val visible: MutableState<Boolean>,
    val offsetAnimation: F0.A0_2,
    val onDone: () -> Unit,
    val zoomableState: ZoomableState,
    val minScale: Float
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            RunAnimationSequence(visible, offsetAnimation, onDone, zoomableState, minScale).run(this)
        }
    }
}
