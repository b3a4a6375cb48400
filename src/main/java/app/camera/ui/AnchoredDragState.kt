package app.camera.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.mutableStateOf
import kotlin.math.abs

/**
 * The state of a sheet dragged between anchors: the value it rests at, the one it moves to, the
 * anchors' offsets by value and its current offset. Moves settle at once; nothing is animated.
 */
class AnchoredDragState<T>(
    initialValue: T,
    val animationSpec: AnimationSpec<Float>,
    val confirmValueChange: (T) -> Boolean,
) {
    val currentValue = mutableStateOf(initialValue)
    val targetValue = mutableStateOf(initialValue)
    val anchorsState = mutableStateOf<Map<T, Float>>(emptyMap())
    val anchors: Map<T, Float> get() = anchorsState.value
    val offset = mutableStateOf<Float?>(null)
    // The value a move is heading for while it runs, null at rest.
    val animationTarget = mutableStateOf<T?>(null)

    // A drag moves the offset by its delta, within the anchors' bounds.
    val draggableState: DraggableState = DraggableState { delta ->
        val current = offset.value ?: return@DraggableState
        val values = anchors.values
        if (values.isNotEmpty()) offset.value = (current + delta).coerceIn(values.min(), values.max())
    }

    /** Moves to the anchor the drag ended nearest to, in the direction of [velocity]. */
    suspend fun settle(velocity: Float) {
        val current = offset.value ?: return
        if (anchors.isEmpty()) return
        val ahead = anchors.filterValues { if (velocity > 0f) it >= current else it <= current }
        val target = ahead.ifEmpty { anchors }.minBy { abs(it.value - current) }.key
        animateTo(target, velocity)
    }

    suspend fun animateTo(target: T, @Suppress("UNUSED_PARAMETER") initialVelocity: Any?) {
        if (!confirmValueChange(target)) return
        targetValue.value = target
        currentValue.value = target
        anchors[target]?.let { offset.value = it }
    }
}
