@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AwaitContinuation(
  @JvmField val owner: CameraController,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  @JvmField
  var startRef: kotlin.jvm.internal.I_2? = null

  @JvmField
  var endRef: kotlin.jvm.internal.I_2? = null

  // Kept as the raw result so a failure stays visible to the resumed function.
  var result: Result<Any?> = Result.success(null)

  @JvmField
  var label = 0
  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // The sign bit marks this as a resumption for await, while the lower bits keep the saved
    // label.
    this.label = label or Int.MIN_VALUE
    return CameraController.await(owner, this)
  }
}
