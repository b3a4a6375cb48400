/*
 * Works out, for each axis, half of the amount by which the content at the current zoom scale is
 * larger than the box's constraint. Negative overflow counts as zero. Both offsets are passed to
 * ScaleAnimationCoroutine, which runs in a child scope, so this call returns only after that block
 * finishes.
 */
package app.review

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.centerOffset(
  zoomableState: ZoomableState,
  boxScope: L0.v_2,
  widthState: MutableIntState,
  heightState: MutableIntState
) {
  val constraints = (boxScope as L0.w_2).b
  val scaledWidth = widthState.intValue.toFloat() * zoomableState.currentScale()
  val maxWidth = j2.a_2.h(constraints).toFloat()
  val horizontalOverflow = scaledWidth - maxWidth
  // For example, a 400 px width at scale 2 gives 800, and against a maxWidth of 600 it gives an
  // offset of 100. Content narrower than the box gives 0.
  val horizontalOffset = (if (horizontalOverflow < 0.0f) 0.0f else horizontalOverflow) / 2.0f
  val verticalOverflow =
    zoomableState.currentScale() * heightState.intValue.toFloat() - j2.a_2.g(constraints).toFloat()
  val verticalOffset = (if (!(verticalOverflow < 0.0f)) verticalOverflow else 0.0f) / 2.0f
  coroutineScope(ScaleAnimationCoroutine(zoomableState, verticalOffset, horizontalOffset, null) as suspend CoroutineScope.() -> Unit)
}
