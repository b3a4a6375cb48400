/*
 * Performs one SDK-wrapper action when invoked, selected by value, and reports to the delegate.
 * Codes 0, 1, 2 and 4 only queue a WrapperRunnable on SBWrapper.threadPool and return. The
 * numbering does not match: 1 lists ids (runnable 0), 0 deletes all documents (runnable 1), and 4
 * runs the full cleanup (runnable 3). Codes 3, 5 and any other run on the calling thread. They
 * still send their results through the main-thread helpers.
 */
package app.wrapper.task

import android.net.Uri

import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.exceptions.files.blobManager.BlobsDirectoryException
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.GalleroSdkImageRefProfiler
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.operations.ocr.SBDOcrConfigsResult
import io.gallero.sdk_wrapper.extensions.toJSONObject
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate

import java.io.File

class WrapperTask(
    val delegate: SBResultDelegate,
    val value: Int,
) : (() -> Unit) {

    override fun invoke() {
        when (value) {
            // Maps to the runnable's id-listing branch, not the deletion one.
            1 -> {
                SBWrapper.threadPool.execute(
                    WrapperRunnable(
                        delegate = delegate,
                        value = 0,
                    )
                )
            }

            0 -> {
                SBWrapper.threadPool.execute(
                    WrapperRunnable(
                        delegate = delegate,
                        value = 1,
                    )
                )
            }

            2 -> {
                SBWrapper.threadPool.execute(WrapperRunnable(delegate, value = 2))
            }

            3 -> {
                val ocrDirectory: File = SBDWrapper.blobManager.storeStrategy.ocrDataDirectory
                // Creates the OCR directory if it is missing. If it neither exists nor can be
                // created, the exception is thrown to whoever invoked this task, and the delegate
                // is not notified.
                if (ocrDirectory.exists() || ocrDirectory.mkdirs()) {
                    // The result carries the directory as a file URI string and a list copy of the
                    // engine's installed languages, then goes to the delegate as a JSON object
                    // built with SBWrapper.gson.
                    val configsResult = SBDOcrConfigsResult(
                        Uri.fromFile(ocrDirectory).toString(),
                        SBDWrapper.ocrEngine.installedLanguages.toList(),
                    )
                    SBResultDelegate.sendResultOnMainThread(
                        delegate, SBWrapper.gson.toJSONObject(configsResult)
                    )
                } else {
                    throw BlobsDirectoryException("Can't get OCR blobs directory")
                }
            }

            4 -> {
                val logger: Logger = LoggerProvider.getLogger()
                logger.i(SBWrapper.loggerTag, "Cleaning storage folder ...")
                // Only the start is logged here; completion or failure arrives later on the
                // delegate from the pool thread.
                SBWrapper.threadPool.execute(WrapperRunnable(delegate, value = 3))
            }

            5 -> {
                try {
                    // Any Throwable from releasing images is sent to the delegate as a failure
                    // instead of propagating.
                    ImageRef.releaseAllImages()
                    SBResultDelegate.sendSuccessOnMainThread(delegate)
                } catch (e: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(delegate, e)
                }
            }

            else -> {
                try {
                    // Reached for every value outside 0 to 5; sends a JSON snapshot from the image
                    // reference profiler, and any error while building it is sent as a failure.
                    SBResultDelegate.sendResultOnMainThread(
                        delegate, GalleroSdkImageRefProfiler.makeSnapshot().toJson(
                            ToJsonConfiguration(false)
                        )
                    )
                } catch (e: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(delegate, e)
                }
            }
        }
    }
}
