/*
 * Waits for double taps in the given pointer scope and forwards each tap's position to a callback.
 */
package app.review

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun TapGestureCollector(gestureScope: PointerInputScope, onGesture: (Offset) -> Unit) {
    gestureScope.detectTapGestures(onDoubleTap = { onGesture(it) })
}
