package app.review

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CompletableDeferred

suspend fun toggle(
  zoomAnimator: ZoomAnimator,
  result: CompletableDeferred<Boolean>,
  toggleCount: MutableIntState
) {
  val toggled = zoomAnimator.toggle(0)
  if (toggled) {
    toggleCount.intValue = toggleCount.intValue + 1
    zoomAnimator.pendingContinuation?.join()
  }
  // result is always completed, with false when toggle(0) did not toggle.
  result.complete(toggled)
}
