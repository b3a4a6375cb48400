/*
 * Routes one frame's check-scanning result. For kind 0, a success is processed by blocking on the
 * controller's ProcessScanResultJob, and a Throwable other than Result.Failure turns it into
 * UnknownError. Any failure except cancellation then disables the frame handler and, again
 * blocking, emits that failure. Other kinds return the target handler's answer, while kind 0
 * always returns false.
 */
package app.scanner.ui

import app.camera6.CameraFrame
import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.sdk.check.CheckAutoSnappingController
import io.gallero.sdk.check.CheckScannerFrameHandler
import io.gallero.sdk.check.CheckScanningResult

/**
 * kind 0 treats target as a CheckScannerController. Every other kind delegates the frame to
 * target's own result handler and returns its answer.
 */
class CheckResultHandler(
    val kind: Int,
    val target: Any,
) : CheckScannerFrameHandler.ResultHandler {

    override fun handle(result: Result<CheckScanningResult>, frame: CameraFrame): Boolean {
        // Check
        if (kind == 0) {
            // Kept in a var so that a thrown error can replace the success, which lets the failure
            // step below handle it in the same call.
            var res: Result<CheckScanningResult> = result
            val controller = target as CheckScannerController
            if (res is Result.Success) {
                try {
                    ReturnBlockScope()
                    val data = (res as Result.Success<*>).data as CheckScanningResult
                    kotlinx.coroutines.runBlocking { controller.ProcessScanResultJob(data) }
                } catch (failure: Result.Failure) {
                } catch (t: Throwable) {
                    res = Result.UnknownError(t.message ?: "Unknown error")
                }
            }

            // A canceled operation skips this step, so the frame handler stays enabled and nothing
            // is emitted.
            if (res is Result.Failure && res !is Result.OperationCanceledError) {
                try {
                    ReturnBlockScope()
                    val failure = res as Result.Failure
                    val frameProcessor = controller.frameHandler
                    if (frameProcessor != null) {
                        // Frame handling is switched off before EmitFailure runs; a null
                        // frameHandler skips only this step.
                        frameProcessor.isEnabled = false
                    }
                    kotlinx.coroutines.runBlocking { EmitFailure(controller, failure) }
                } catch (failure: Result.Failure) {
                } catch (t: Throwable) {
                    Result.UnknownError(t.message ?: "Unknown error")
                }
            }
        } else {
            return (target as CheckScannerFrameHandler.ResultHandler).handle(result, frame)
        }
        return false
    }
}
