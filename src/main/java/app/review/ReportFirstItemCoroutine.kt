/*
 * Runs launchZoom at the anchor, then lerpValue toward the current scale times zoomFactor. Each
 * runs in its own coroutineScope, so the second waits for the first.
 */
package app.review

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.reportFirstItem(
  zoomableState: ZoomableState,
  anchor: t1.b_2,
  zoomFactor: Float,
  changes: List<G1.s_2>
) {
  coroutineScope { launchZoom(zoomableState, anchor.a) }
  coroutineScope { lerpValue(zoomableState, zoomableState.currentScale() * zoomFactor) }
  // An empty changes list leaves the velocity tracker untouched.
  val firstChange = changes.firstOrNull()
  if (firstChange != null) {
    zoomableState.velocityTracker.a(firstChange.b, firstChange.c)
  }
}
