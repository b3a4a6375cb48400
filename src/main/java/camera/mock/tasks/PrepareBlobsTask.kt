package camera.mock.tasks

import app.models.ModelFile
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.util.log.LoggerProvider
import java.io.IOException

/**
 * Fetches OCR and PDF font blobs when ocrEnabled is set, then always deletes the local files of the other
 * listed blob types.
 */
internal suspend fun GalleroSDKInitializer.prepareBlobs(sdk: GalleroSDKImpl) {
    // Throws IllegalStateException when the SDK has not been initialized yet.
    val blobManager = (GalleroSDKImpl.sdkComponent
        ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
        ).createBlobManager()
    val storeStrategy = blobManager.storeStrategy
    val blobFactory = (GalleroSDKImpl.sdkComponent
        ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
        ).createBlobFactory()
    val logger = LoggerProvider.getLogger()
    val blobsTypeToFetch =
        listOf(ModelFile.OCR_BLOBS, ModelFile.PDF_FONT)
    if (ocrEnabled) {
        val blobs =
            blobsTypeToFetch.mapNotNull { blobType ->
                try {
                    blobFactory.blobsFor(blobType)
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
                blobManager.copyBlobFromAssets(blob)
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
        storeStrategy.getLocalFileFor(ModelFile.DOC_DETECTOR_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.BARCODE_BINARIZATION_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.FILTER_PREDICTION_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.BARCODE_SCANNING_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.MRZ_CASCADE).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.MRZ_TRAINEDDATA).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        // Model-set types are removed with deleteRecursively, single-file types with File.delete.
        storeStrategy.getLocalFileFor(ModelFile.IDCARD_SCANNER_MODELS).deleteRecursively()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.TEXT_PATTERN_SCANNER_MODELS).deleteRecursively()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.DC_FORM_MODELS).deleteRecursively()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.BLUR_ESTIMATOR_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.CHECK_DIGIT_RECOGNITION_MODEL).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.BANKS_DATA).delete()
    } catch (e: IOException) {
        // ignored
    }
    try {
        storeStrategy.getLocalFileFor(ModelFile.IMAGE_PROCESSOR_MODELS).deleteRecursively()
    } catch (e: IOException) {
        // ignored
    }
}
