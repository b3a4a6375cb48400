/*
 * Turns touch gestures into zoom and pan steps for a ZoomableState. DraggableContainer feeds each
 * gesture to awaitTransformGesture: when the gesture passes touch slop, the direction of the pan
 * so far selects onTopDrag or onBottomDrag, and each later zoom or pan step is applied to the
 * state. awaitTransformGesture builds zoom from the change in the pointers' spread around their
 * centroid and pan from the centroid's movement. Until slop is passed, both only accumulate. After
 * that, each event is forwarded and its moved pointers are consumed.
 */
package app.scan.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.abs
import kotlinx.coroutines.launch

@Composable
fun DraggableContainer(
    state: ZoomableState,
    modifier: Modifier,
    free: Boolean = true,
    onTopDrag: () -> Unit,
    onBottomDrag: () -> Unit,
    content: @Composable () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    BoxWithConstraints(modifier = modifier) {
        Box(
            modifier = Modifier.pointerInput(state) {
                awaitEachGesture {
                    awaitTransformGesture(
                        onGesture = { _, zoom, pan ->
                            coroutineScope.launch { state.transform(zoom, pan) }
                        },
                        onStart = { pan ->
                            if (pan.y < 0f) onTopDrag() else onBottomDrag()
                        },
                        onCancel = {}
                    )
                }
            }
        ) {
            content()
        }
    }
}

/**
 * Follows one gesture until every pointer is up. Once the accumulated zoom or pan passes the
 * touch slop, [onStart] gets the pan so far and every later change goes to [onGesture].
 * [onCancel] runs when another handler has consumed a change.
 */
suspend fun AwaitPointerEventScope.awaitTransformGesture(
    onGesture: (changes: List<PointerInputChange>, zoom: Float, pan: Offset) -> Unit,
    onStart: (pan: Offset) -> Unit,
    onCancel: () -> Unit
) {
    val touchSlop = viewConfiguration.touchSlop
    var zoom = 1f
    var pan = Offset.Zero
    var pastTouchSlop = false
    // With requireUnconsumed false, the gesture starts even if another handler has already
    // consumed the down event.
    awaitFirstDown(requireUnconsumed = false)
    do {
        val event = awaitPointerEvent(PointerEventPass.Main)
        // One consumed change is enough to cancel the whole gesture.
        val canceled = event.changes.any { it.isConsumed }
        val changes = event.changes
        if (!canceled) {
            val currentSize = event.calculateCentroidSize(useCurrent = true)
            val previousSize = event.calculateCentroidSize(useCurrent = false)
            // The centroid size is 0 with one pointer, so zoom stays at 1. With two pointers, a
            // spread from 50 to 60 px gives 1.2.
            val zoomChange = if (currentSize == 0f || previousSize == 0f) {
                1f
            } else {
                currentSize / previousSize
            }
            val currentCentroid = event.calculateCentroid(useCurrent = true)
            // The centroid is Unspecified when no pointer is pressed, so no pan is reported.
            val panChange = if (currentCentroid == Offset.Unspecified) {
                Offset.Zero
            } else {
                currentCentroid - event.calculateCentroid(useCurrent = false)
            }
            if (!pastTouchSlop) {
                zoom *= zoomChange
                pan += panChange
                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                // Zoom is turned into pixels by scaling with the pointers' spread: zoom 1.1 at
                // size 100 counts as 10 px against the touch slop.
                val zoomMotion = abs(1 - zoom) * centroidSize
                val panMotion = pan.getDistance()
                if (zoomMotion > touchSlop || panMotion > touchSlop) {
                    // onStart receives the accumulated pan, and accumulation stops once the slop
                    // is passed.
                    onStart(pan)
                    pastTouchSlop = true
                }
            }
            if (pastTouchSlop) {
                // The event that crosses the slop is also forwarded, unless it carries no zoom or
                // pan.
                if (zoomChange != 1f || panChange != Offset.Zero) {
                    onGesture(changes, zoomChange, panChange)
                }
                // Consuming moved changes marks them as used for other pointer handlers.
                changes.forEach {
                    if (it.positionChange() != Offset.Zero) {
                        it.consume()
                    }
                }
            }
        } else {
            onCancel()
        }
    } while (!canceled && changes.any { it.pressed })
}
