/*
 * Runs a document data extractor on every camera frame and hands its result to a set of registered
 * result handlers. handleFrame runs the extractor, notifyHandlers wraps the fan-out in
 * processResult, and a calls each handler and combines their answers. attach reuses a handler of
 * this class already attached to the camera view or builds a new one, then registers it with the
 * view. Adding, removing, clearing and fan-out all lock the same set, so handlers may change from
 * other threads without disturbing a pass in progress.
 */
package io.gallero.sdk.documentdata

import app.camera6.CameraFrame
import app.camera6.FrameCroppingMode.UseOriginalFrame as DefaultFrameCroppingMode
import app.camera6.FrameCroppingMode
import app.camera6.FrameProcessor
import io.gallero.common.Result
import io.gallero.sap.SapManager
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import license.GalleroSdkHolder

class DocumentDataExtractorFrameHandler(private val documentDataExtractor: DocumentDataExtractor) : FrameProcessor() {

    companion object {
        /** The notification of the handlers that notifyHandlers runs under processResult. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        internal fun a(frameHandler: DocumentDataExtractorFrameHandler, result: Result<*>, frame: CameraFrame): Boolean {
            var handled = false
            synchronized(frameHandler.resultHandlers) {
                frameHandler.resultHandlers.forEach {
                    // Uses the non-short-circuit or, so every handler runs even after one returns
                    // true; handlers returning false, true, false yield true.
                    handled = handled or it.handle(result as Result<DocumentDataExtractionResult>, frame)
                }
            }
            return handled
        }

        @JvmStatic
        fun attach(cameraView : IGalleroCameraView, documentDataExtractor: DocumentDataExtractor) : DocumentDataExtractorFrameHandler {
            // When a handler is already attached, it keeps the extractor it was built with and the
            // one passed here is unused.
            val frameHandler : DocumentDataExtractorFrameHandler =
                cameraView.getAttachedFrameHandler(DocumentDataExtractorFrameHandler::class.java)
                    ?: DocumentDataExtractorFrameHandler(documentDataExtractor)

            cameraView.addFrameHandler(frameHandler)
            return frameHandler
        }
    }

    /**
     * Receives the extraction result for each processed camera frame.
     */
    fun interface ResultHandler : app.camera6.ResultHandler {
        override fun handle(result: Result<*>, frame: CameraFrame): Boolean
    }

    abstract class DocumentDataExtractorResultHandler : ResultHandler {
        abstract override fun handle(
            result: Result<*>,
            frame: CameraFrame
        ): Boolean
    }

    private val sapManager: SapManager = GalleroSdkHolder.getSdk()
    private val logger: Logger = LoggerProvider.getLogger()
    /**
     * A set, so registering the same handler twice keeps one entry and add then returns false.
     */
    private val resultHandlers: MutableSet<ResultHandler> = mutableSetOf()

    override val frameCroppingMode: FrameCroppingMode = DefaultFrameCroppingMode

    /**
     * Adds [resultHandler]
     */
    fun addResultHandler(resultHandler: ResultHandler): Boolean {
        synchronized(resultHandlers) {
            return resultHandlers.add(resultHandler)
        }
    }

    /**
     *  Removes all result handlers from internal storage
     */
    fun clearResultHandlers() {
        synchronized(resultHandlers) {
            resultHandlers.clear()
        }
    }

    /**
     * Removes [resultHandler]
     */
    fun removeResultHandler(resultHandler: ResultHandler): Boolean {
        synchronized(resultHandlers) { return resultHandlers.remove(resultHandler) }
    }


    /**
     * Synchronized on this instance, so frames are extracted and handlers notified one at a time.
     */
    @Synchronized
    override fun handleFrame(previewFrame: CameraFrame): Boolean {

        logger.logMethod()

        return documentDataExtractor.run(previewFrame.frame).let { result ->
            notifyHandlers(result, previewFrame)
        }
    }

    private fun notifyHandlers(
        result: Result<DocumentDataExtractionResult>,
        frame: CameraFrame
    ): Boolean {

        return processResult { a(this, result, frame) }
    }
}
