package app.review

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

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

/** The collector of the review's side effects for the single page: runs toggle on each side effect's deferred. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class ToggleCoroutine(
  private val zoomAnimator: ZoomAnimator,
  private val toggleCount: androidx.compose.runtime.Q0_2,
  completion: Continuation<*>?,
) : Function2<Any?, Continuation<Unit>, Any?> {
  override fun invoke(value: Any?, continuation: Continuation<Unit>): Any? =
    suspend { toggle(zoomAnimator, value as CompletableDeferred<Boolean>, toggleCount as MutableIntState) }
      .startCoroutineUninterceptedOrReturn(continuation)
}
