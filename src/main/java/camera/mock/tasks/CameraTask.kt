package camera.mock.tasks

import actions.ViewAction
import android.view.View
import app.file.FileUtils
import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.c_2
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView
import io.gallero.sdk.util.log.LoggerProvider
import kotlin.collections.G_2
import models.BlobType
import java.io.IOException

internal suspend fun GalleroMockCameraView.notifyPictureTaken(ref: ImageRef) {
    // Posted to the view's queue, so it runs later on the UI thread, not before the callbacks
    // below.
    post(ViewAction(14, this))

    pictureCallbacks.forEach { cb ->
        cb.onPictureTakenInternal(ref, buj, G_2.a, false)
    }
}

internal suspend fun GalleroMockCameraView.showPlaceholderText(text: String) {
    buhg.a.text = text
    buhg.a.visibility = View.VISIBLE
}

/**
 * Fetches OCR and PDF font blobs when f is set, then always deletes the local files of the other
 * listed blob types.
 */
internal suspend fun GalleroSDKInitializer.prepareBlobs(sdk: c_2) {
    // Throws IllegalStateException when the SDK has not been initialized yet.
    val blobManager = (c_2.b
        ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
        ).createBlobManager()
    val storeStrategy = blobManager.a
    val blobFactory = (c_2.b
        ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
        ).createBlobFactory()
    val logger = LoggerProvider.getLogger()
    val blobsTypeToFetch =
        listOf(BlobType.OCR_BLOBS, BlobType.PDF_FONT)
    if (f) {
        val blobs =
            blobsTypeToFetch.mapNotNull { blobType ->
                try {
                    blobFactory.p(blobType)
                } catch (e: IOException) {
                    logger.logException(e)
                    logger.e(
                        "PrepareBlobsTask",
                        "Could not fetch $blobType blobs!"
                    )
                    null
                }
            }.flatten()
        blobs.forEach { blob ->
            try {
                blobManager.a(blob)
            } catch (e: IOException) {
                logger.logException(e)
                logger.e(
                    "PrepareBlobsTask",
                    "Could not fetch blob! /n Blob local path: ${blob.localPath} /n Blob remote path: ${blob.remotePath}"
                )
            }
        }
    }
    // Each deletion has its own try so one failing type does not stop the rest; the delete result
    // is not checked.
    try {
        storeStrategy.getLocalFileFor(BlobType.DOC_DETECTOR_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(BlobType.BARCODE_BINARIZATION_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(BlobType.FILTER_PREDICTION_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(BlobType.BARCODE_SCANNING_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(BlobType.MRZ_CASCADE).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(BlobType.MRZ_TRAINEDDATA).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        // Model-set types are removed with deleteRecursive, single-file types with File.delete.
        FileUtils.deleteRecursive(storeStrategy.getLocalFileFor(BlobType.IDCARD_SCANNER_MODELS))
    } catch (e: IOException) {
        // ignored
    }
    try {
        FileUtils.deleteRecursive(storeStrategy.getLocalFileFor(BlobType.TEXT_PATTERN_SCANNER_MODELS))
    } catch (e: IOException) {
        // ignored
    }
    try {
        FileUtils.deleteRecursive(storeStrategy.getLocalFileFor(BlobType.DC_FORM_MODELS))
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(BlobType.BLUR_ESTIMATOR_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(BlobType.CHECK_DIGIT_RECOGNITION_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(BlobType.BANKS_DATA).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        FileUtils.deleteRecursive(storeStrategy.getLocalFileFor(BlobType.IMAGE_PROCESSOR_MODELS))
    } catch (e: IOException) {
        // ignored
    }
}
