package app.review

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CompletableDeferred

suspend fun toggle(
  zoomAnimator: ZoomAnimator,
  result: CompletableDeferred<Boolean>,
  toggleCount: MutableIntState
) {
  val toggled = zoomAnimator.requestZoomAnimation(0)
  if (toggled) {
    toggleCount.intValue = toggleCount.intValue + 1
    zoomAnimator.continuation?.join()
  }
  // result is always completed, with false when requestZoomAnimation(0) did not toggle.
  result.complete(toggled)
}
