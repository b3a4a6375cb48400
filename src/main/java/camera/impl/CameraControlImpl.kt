/*
 * Connects an OptionsControl to the current camera session. Attaching a session re-registers the
 * control with the callback registry on the use-case executor and then submits it. Reset fails any
 * pending update or submit under pendingLock and unregisters the control. Adding options writes
 * them into the shared request state under optionsLock, submits, and wraps the submit result in a
 * future through a kind-26 DispatchAdapter.
 */
package camera.impl

import app.camera2.ControlInactiveException
import app.camera4.ConfigOption
import app.camera4.OptionPriority
import app.scan.ui.FutureAdapters
import com.google.common.util.concurrent.ListenableFuture
import control.OptionsControl
import futures.FutureUtils
import integration.CameraSession
import integration.CaptureCallbackRegistry
import integration.SessionControl
import integration.UseCaseThreads

public class CameraControlImpl public constructor(
    public val cameraControl: OptionsControl,
    public val callbackRegistry: UseCaseThreads,
    public val sessionRegistry: CaptureCallbackRegistry
) : SessionControl {

  public var session: CameraSession? = null

  /**
   * Each pending field is set to null before its fail call, all under pendingLock, so a second
   * reset finds nothing left to fail.
   */
  public override fun reset() {
    val control = cameraControl
    synchronized(control.pendingLock) {
      val pendingUpdate = control.pendingUpdate
      if (pendingUpdate != null) {
        control.pendingUpdate = null
        pendingUpdate.fail(ControlInactiveException("The camera control has became inactive."))
      }
      val pendingSubmit = control.pendingSubmit
      if (pendingSubmit != null) {
        control.pendingSubmit = null
        pendingSubmit.fail(ControlInactiveException("The camera control has became inactive."))
      }
    }
    sessionRegistry.removeListener(cameraControl)
  }

  public override fun attachSession(cameraSession: CameraSession?) {
    session = cameraSession
    // A null session only clears the field, and the listener registration and any pending work
    // stay as they were.
    if (cameraSession != null) {
      sessionRegistry.removeListener(cameraControl)
      sessionRegistry.addListener(cameraControl, callbackRegistry.executor)
      cameraControl.submit(cameraSession, false)
    }
  }

  /** Adds the options of the given bundle to the configured capture request options.  */
  public fun addCaptureRequestOptions(bundle: ReadOnlyConfig): ListenableFuture<*> {
    val control = cameraControl
    // ALWAYS_OVERRIDE lets a value from this bundle replace one already stored for the same
    // option.
    synchronized(control.optionsLock) {
      for (option in bundle.listOptions()) {
        control.requestState.options.insertOption(
            option as ConfigOption<Any>, OptionPriority.ALWAYS_OVERRIDE, bundle.retrieveOption(option))
      }
    }
    val currentSession = this.session
    val result = control.submit(currentSession, true)
    // With kind 26 the adapter completes its completer when the submit result finishes, and it
    // uses the method name as its tag.
    val future = FutureAdapters.getFuture(DispatchAdapter(26, result, "addCaptureRequestOptions"))
    return FutureUtils.nonCancellationPropagating(future)
  }
}
