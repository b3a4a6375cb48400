package app.review

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun CoroutineScope.resetScroll(zoomableState: ZoomableState) {
  val velocity = zoomableState.velocityTracker.f(R5.K7_2.a(Float.MAX_VALUE, Float.MAX_VALUE))
  val offset = S5.p0.a(j2.r_2.b(velocity), j2.r_2.c(velocity))
  // Returns only after resetZoomAnimation and any coroutines it launches finish.
  coroutineScope { resetZoomAnimation(zoomableState, offset) }
}
