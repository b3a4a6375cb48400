/*
 * Turns camera availability into a stream of camera ID lists sent through a ProducerScope, as a
 * resumable state machine keyed by label. On its first run it registers an availability callback
 * with the CameraManager on the monitor's handler thread. It then sends an initial list, taking
 * the cached one or else a fresh query, and suspends in awaitClose with a task holding the manager
 * and callback. create and invoke must run before invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera

import android.hardware.camera2.CameraManager
import app.channels.ProducerScope
import app.dispatch.DispatchTask
import app.scan.ui.ResultKt2
import app.ui.ChannelAwait
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class CameraAvailabilityCollector(
  @JvmField val monitor: CameraMonitor,
  completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<ProducerScope, Continuation<Unit>?, Any?> {
  var scope: Any? = null
  private var label: Int = 0

  /**
   * Each call makes a separate instance with label 0 and its own scope, so concurrent collections
   * keep separate state.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val instance = CameraAvailabilityCollector(monitor, completion as Continuation<Any?>)
    instance.scope = value
    return instance
  }

  override operator fun invoke(p1: ProducerScope, p2: Continuation<Unit>?): Any? {
    return (create(p1, p2 as Continuation<*>) as CameraAvailabilityCollector).invokeSuspend(Result.success(Unit))
  }

  override fun invokeSuspend(result: Result<Any?>): Any? {
    val coroutineSuspend = COROUTINE_SUSPENDED
    when (label) {
      0 -> {
        ResultKt2.throwOnFailure(result)
        val producer = scope as ProducerScope
        val availabilityCallback = AvailabilityCallback(monitor, producer)

        // The callback is registered before the initial IDs are read, so changes after this point
        // reach the callback rather than falling in a gap.
        val cameraManager = monitor.cameraManagerProvider.get() as CameraManager
        val handler = monitor.threads.handler()
        cameraManager.registerAvailabilityCallback(availabilityCallback, handler)

        // Only the read of the cached reference is guarded by monitor.lock; sending happens
        // outside the lock.
        val initialIds = synchronized(monitor.lock) {
          monitor.cachedCameraIds
        }

        if (initialIds != null) {
          CameraMonitor.sendCameraIds(producer, initialIds)
        } else {
          // If both the cache and the query are null, no initial list is sent.
          val fallbackIds = monitor.queryCameraIds()
          if (fallbackIds != null) {
            CameraMonitor.sendCameraIds(producer, fallbackIds)
          }
        }

        val task = DispatchTask(6, cameraManager, availabilityCallback)
        // Label is set before suspending so that resumption enters branch 1.
        label = 1
        val suspensionResult = ChannelAwait.awaitClose(producer, task, this)
        if (suspensionResult === coroutineSuspend) return coroutineSuspend
      }
      // On resume, a failed result such as cancellation is rethrown; otherwise the coroutine
      // completes with Unit.
      1 -> ResultKt2.throwOnFailure(result)
      else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
    return Unit
  }
}
