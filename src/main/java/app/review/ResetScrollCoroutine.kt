/*
 * Turns the velocity tracker's reading into an Offset. It then launches the Y and X centering
 * animations concurrently, both given that same offset.
 */
package app.review

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.resetScroll(zoomableState: ZoomableState) {
  val velocity = zoomableState.velocityTracker.f(R5.K7_2.a(Float.MAX_VALUE, Float.MAX_VALUE))
  val offset = Offset(j2.r_2.b(velocity), j2.r_2.c(velocity))
  // Returns only after both centering animations (the review's zoom reset) finish.
  coroutineScope {
    launch { CenterYAnimation(zoomableState, offset) }
    launch { CenterXAnimation(zoomableState, offset) }
  }
}
