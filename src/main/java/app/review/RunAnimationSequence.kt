/*
 * Reverses a zoom in four steps. It clears visible, then runs scale-to-minScale and
 * translation-to-zero at once in scope and awaits both. It then polls offsetAnimation every 10 ms
 * until g is Long.MIN_VALUE, and finally calls onDone.
 */
package app.review

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

class RunAnimationSequence(
    val visible: MutableState<Boolean>,
    val offsetAnimation: F0.A0_2,
    val onDone: () -> Unit,
    val zoomableState: ZoomableState,
    val minScale: Float
) {
    suspend fun run(scope: CoroutineScope) {
        visible.value = false
        awaitAll(
            scope.async {
                zoomableState.animateScaleTo(minScale)
            },
            scope.async {
                zoomableState.animateTranslation(t1.b_2(0L))
            }
        )
        // If g never reaches Long.MIN_VALUE, onDone is never called.
        while (offsetAnimation.g.longValue != Long.MIN_VALUE) {
            delay(10L)
        }
        onDone()
    }
}
