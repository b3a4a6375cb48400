/*
 * Dispatches one invoke call by kind. Kinds 0, 1 and 4 to 8 cast the argument to a camera view
 * and, only when attach is false, put a screen's frame handlers on it. Kinds 2 and 3 set
 * back-navigation handlers from an effect scope and wrap the state in a BackEffectResult. Any
 * other kind submits a frame task for a capture session. In the camera kinds each handler is
 * removed before it is added, so a repeat call puts an existing handler back rather than adding it
 * beside itself, as far as removeFrameHandler drops it. In kinds 0, 1 and 5 to 8 the result
 * handler is then attached to the scanner handler.
 */
package app.scanner.ui

import io.gallero.sdk.check.CheckScannerFrameHandler
import io.gallero.sdk.creditcard.CreditCardScannerFrameHandler
import io.gallero.sdk.documentdata.DocumentDataExtractorFrameHandler
import io.gallero.sdk.mrz.MrzScannerFrameHandler
import io.gallero.sdk.textpattern.TextPatternScannerFrameHandler
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui_v2.barcode.components.BarcodeScannerCamera
import io.gallero.sdk.vin.VinScannerFrameHandler
import app.camera3.CameraViewModel
import app.camera.capture.CaptureSession
import app.camera.capture.FrameCallback
import app.camera.futures.TaskRunner
import app.camera.metadata.FrameMetadata
import app.camera.task.FrameTask
import app.compose.effect.EffectScope
import app.creditcard.scan.CreditCardScanViewModelBase
import app.documentdata.DocumentDataExtractorViewModel
import app.mrz.ui.MrzScannerViewModelBase
import app.navigation.back.BackEffectResult
import app.navigation.back.BackHandlerState
import app.navigation.back.BackNavigationState
import app.navigation.callback.NavigationBackCallback
import app.navigation.progress.PredictiveBackHandler
import app.textpattern.TextPatternScannerViewModel
import app.vin2.VinScannerViewModel

// Registers frame and result handlers on the camera view unless [attach] is set, and related camera callbacks.
class CameraAttachLambda(
  val kind: Int,
  val target: Any?,
  val attach: Boolean,
) : Function1<Any?, Any?> {

  /**
   * This argument order takes a screen's view model as the target; the primary constructor accepts
   * any target.
   */
  constructor(attach: Boolean, target: CameraViewModel, kind: Int) : this(kind, target, attach)

  /**
   * The kind fixed at construction decides how p1 and target are cast, and a mismatched argument
   * throws ClassCastException. The camera kinds return Unit, the back kinds return a
   * BackEffectResult, and the default returns whatever TaskRunner.submit returns.
   */
  override fun invoke(p1: Any?): Any? {
    when (this.kind) {
      0 -> { val view = p1 as IGalleroCameraView
        // The view is cast before this test, so a wrong argument fails even when attach is true
        // and nothing would be registered.
        if (!this.attach) {
          val viewModel = this.target as CheckScannerViewModel
          // pictureState goes on the view before the scanner handler and does not depend on it, so
          // it is present even when frameHandler is null.
          val frameHandler = viewModel.pictureState
          view.removeFrameHandler(frameHandler)
          view.addFrameHandler(frameHandler)
          val scannerHandler: CheckScannerFrameHandler? = viewModel.frameHandler
          // Kind 0 tests the scanner frame handler itself for null, while kinds 1 and 5 to 8 test
          // viewModel.scanner instead.
          if (scannerHandler != null) {
            view.removeFrameHandler(scannerHandler)
            view.addFrameHandler(scannerHandler)
            val resultHandler = viewModel.frameTracker
            // The result handler is attached to the scanner handler, not to the view, with the
            // same remove-then-add order as the frame handlers.
            scannerHandler.removeResultHandler(resultHandler)
            scannerHandler.addResultHandler(resultHandler)
          }
        }

        return Unit
      }

      1 -> { val view = p1 as IGalleroCameraView
        if (!this.attach) {
          val viewModel = this.target as CreditCardScanViewModelBase
          // detectionStatusHolder is registered whether or not a scanner exists.
          val frameHandler = viewModel.detectionStatusHolder
          view.removeFrameHandler(frameHandler)
          view.addFrameHandler(frameHandler)
          // The scanner handler is registered only when scanner is non-null. frameHandler is read
          // again for each step instead of being held in a local.
          if (viewModel.scanner != null) {
            view.removeFrameHandler(viewModel.frameHandler)
            view.addFrameHandler(viewModel.frameHandler)
            val handler: CreditCardScannerFrameHandler = viewModel.frameHandler
            val resultHandler = viewModel.resultHandler
            handler.removeResultHandler(resultHandler)
            viewModel.frameHandler.addResultHandler(resultHandler)
          }
        }

        return Unit
      }

      2 -> { val scope = p1 as EffectScope
        val state = this.target as BackHandlerState
        // In kinds 2 and 3, attach is the enabled value itself and not the skip flag used by the
        // camera kinds. The navigation callback and the predictive progress handler both get this
        // same value.
        val callback = state.callback as NavigationBackCallback
        val enabled = this.attach
        callback.setEnabled(enabled)
        (state.progressHandler as PredictiveBackHandler).setEnabled(enabled)
        // Kind 2 passes 0 as the third argument of BackEffectResult, and kind 3 passes 1.
        return BackEffectResult(scope, state, 0)
      }

      3 -> { val scope = p1 as EffectScope
        val enabled = this.attach
        val state = this.target as BackNavigationState
        // Kind 3 sets the flag on the navigation state directly instead of on a separate callback
        // and progress handler.
        state.setEnabled(enabled)
        return BackEffectResult(scope, state, 1)
      }

      4 -> { val view = p1 as IGalleroCameraView
        // The barcode camera's frame handler, if its scanner was built, as BarcodeScannerCustomUi
        // registers it when the camera is ready.
        if (!this.attach) {
          (this.target as BarcodeScannerCamera).frameHandler?.let {
            // This runs only inside let, so a null frame handler leaves the view unchanged.
            view.removeFrameHandler(it)
            view.addFrameHandler(it)
          }
        }
        return Unit
      }

      5 -> { val view = p1 as IGalleroCameraView
        if (!this.attach) {
          val viewModel = this.target as DocumentDataExtractorViewModel
          // Kinds 5 to 8 follow the same order as kind 1. Their unconditional handlers are
          // resultHolder, beepTrigger, frameHandlerGate and viewFinderState.
          val frameHandler = viewModel.resultHolder
          view.removeFrameHandler(frameHandler)
          view.addFrameHandler(frameHandler)
          if (viewModel.scanner != null) {
            view.removeFrameHandler(viewModel.frameHandler)
            view.addFrameHandler(viewModel.frameHandler)
            val handler: DocumentDataExtractorFrameHandler = viewModel.frameHandler
            val resultHandler = viewModel.resultHandler
            handler.removeResultHandler(resultHandler)
            viewModel.frameHandler.addResultHandler(resultHandler)
          }
        }

        return Unit
      }

      6 -> { val view = p1 as IGalleroCameraView
        if (!this.attach) {
          val viewModel = this.target as MrzScannerViewModelBase
          val frameHandler = viewModel.beepTrigger
          view.removeFrameHandler(frameHandler)
          view.addFrameHandler(frameHandler)
          if (viewModel.scanner != null) {
            view.removeFrameHandler(viewModel.frameHandler)
            view.addFrameHandler(viewModel.frameHandler)
            val handler: MrzScannerFrameHandler = viewModel.frameHandler
            val resultHandler = viewModel.resultHandler
            handler.removeResultHandler(resultHandler)
            viewModel.frameHandler.addResultHandler(resultHandler)
          }
        }

        return Unit
      }

      7 -> { val view = p1 as IGalleroCameraView
        if (!this.attach) {
          val viewModel = this.target as TextPatternScannerViewModel
          val frameHandler = viewModel.frameHandlerGate
          view.removeFrameHandler(frameHandler)
          view.addFrameHandler(frameHandler)
          if (viewModel.scanner != null) {
            view.removeFrameHandler(viewModel.frameHandler)
            view.addFrameHandler(viewModel.frameHandler)
            val handler: TextPatternScannerFrameHandler = viewModel.frameHandler
            // Text pattern results go to lifecycleHandler, and in kind 8 VIN results go to
            // scannerCallbacks, rather than to a field named resultHandler.
            val resultHandler = viewModel.lifecycleHandler
            handler.removeResultHandler(resultHandler)
            viewModel.frameHandler.addResultHandler(resultHandler)
          }
        }

        return Unit
      }

      8 -> { val view = p1 as IGalleroCameraView
        if (!this.attach) {
          val viewModel = this.target as VinScannerViewModel
          val frameHandler = viewModel.viewFinderState
          view.removeFrameHandler(frameHandler)
          view.addFrameHandler(frameHandler)
          if (viewModel.scanner != null) {
            view.removeFrameHandler(viewModel.frameHandler)
            view.addFrameHandler(viewModel.frameHandler)
            val handler: VinScannerFrameHandler = viewModel.frameHandler
            val resultHandler = viewModel.scannerCallbacks
            handler.removeResultHandler(resultHandler)
            viewModel.frameHandler.addResultHandler(resultHandler)
          }
        }

        return Unit
      }

      else -> { val frameMetadata = p1 as FrameMetadata
        // Any kind outside 0 to 8 lands here, so the target must be a CaptureSession and p1 a
        // FrameMetadata.
        val session = this.target as CaptureSession
        // The callback pairs this frame's metadata with the session it came from.
        val callback = FrameCallback(frameMetadata, session)
        frameMetadata.frame.getFrameNumber()
        val executor = session.executor
        // The task is built on the session's executor, and attach is passed to submit as its
        // second argument. submit's result is returned to the caller unchanged.
        return TaskRunner.submit(FrameTask(executor, callback), this.attach)
      }
    }
  }
}
