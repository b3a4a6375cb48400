package app.camera.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.mutableStateOf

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

    suspend fun animateTo(target: T, @Suppress("UNUSED_PARAMETER") velocity: Any?) {
        if (!confirmValueChange(target)) return
        targetValue.value = target
        currentValue.value = target
        anchors[target]?.let { offset.value = it }
    }
}
