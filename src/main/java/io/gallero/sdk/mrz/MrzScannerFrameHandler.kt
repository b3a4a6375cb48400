package io.gallero.sdk.mrz

import app.camera6.CameraFrame
import app.camera6.FrameProcessor
import io.gallero.common.Result
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider

/**
 * A [FrameProcessor] that runs the given [MrzScanner] on frames from scan-able
 * sources such as a [io.gallero.sdk.ui.camera.IGalleroCameraView].
 * [attach] reuses a [MrzScannerFrameHandler] that is already attached to the camera view, so each
 * [IGalleroCameraView] instance gets only one [MrzScannerFrameHandler] through it.
 *
 * Results can be retrieved from [MrzScannerFrameHandler.ResultHandler]s which can be added
 * and removed at any time.
 *
 * Calls to [MrzScanner.run] made from [handleFrame] are [synchronized] on this instance.
 *
 * @constructor Creates an instance tied to the given [mrzScanner] for actually processing the
 * camera frames.
 */
class MrzScannerFrameHandler(private val mrzScanner: MrzScanner) : FrameProcessor() {

    /**
     * Interface definition for callbacks to be invoked with the MRZ scanning result of each
     * processed [CameraFrame].
     */
    interface ResultHandler {
		fun handle(result: Result<MrzScannerResult>, frame: CameraFrame): Boolean
    }

    abstract class MrzScannerResultHandler : ResultHandler {
        abstract override fun handle(result: Result<MrzScannerResult>, frame: CameraFrame): Boolean
    }

    /**
     * When a handler is already attached, the given mrzScanner is ignored and the existing handler
     * keeps the scanner it was created with. addFrameHandler is called in both cases.
     */
    companion object {
        /** The notification of the handlers that notifyHandlers runs under processResult. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun a(frameHandler: MrzScannerFrameHandler, result: Result<*>, frame: CameraFrame): Boolean =
			synchronized(frameHandler.handlers) {
				// True if at least one handler reported the frame as handled. Handlers must not
				// add or remove result handlers from within handle(): the lock is reentrant, so
				// the set would change during the iteration.
				var handled = false
				for (handler in frameHandler.handlers) {
					handled = handler.handle(result as Result<MrzScannerResult>, frame) || handled  // Important NOT to reverse the operands here, otherwise, short-circuiting might leave out handlers!
				}
				handled
			}

        /**
         * Returns the [MrzScannerFrameHandler] already attached to the given [cameraView], or a
         * newly created one using the given [mrzScanner] if none is attached, after adding it to
         * the [cameraView]'s frame handlers.
         */
        @JvmStatic
        fun attach(
            cameraView: IGalleroCameraView, mrzScanner: MrzScanner
        ): MrzScannerFrameHandler =
            (cameraView.getAttachedFrameHandler(MrzScannerFrameHandler::class.java)
                ?: MrzScannerFrameHandler(mrzScanner = mrzScanner)
                    ).also { cameraView.addFrameHandler(it) }
    }

    /**
     * Guarded by its own monitor rather than this instance, so handlers can be added or removed
     * while a frame is being scanned. Being a set, a handler added twice is stored and notified
     * only once.
     */
    private val handlers: MutableSet<ResultHandler> = mutableSetOf()
    private val logger: Logger = LoggerProvider.logger

    fun addResultHandler(handler: ResultHandler) = synchronized(handlers) {
        handlers.add(handler)
    }
    fun removeResultHandler(handler: ResultHandler) = synchronized(handlers) {
        handlers.remove(handler)
    }

    @Synchronized
    override fun handleFrame(previewFrame: CameraFrame): Boolean {
        logger.logMethod()
        // The instance lock from @Synchronized keeps scanner runs from overlapping when frames
        // arrive on several threads.
        return (mrzScanner.run(previewFrame.frame) as Result<MrzScannerResult>).notifyHandlers(previewFrame)
    }

    private fun Result<MrzScannerResult>.notifyHandlers(frame: CameraFrame): Boolean {
		return processResult { a(this@MrzScannerFrameHandler, this, frame) }
    }
}
