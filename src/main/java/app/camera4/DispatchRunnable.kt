package app.camera4

import android.net.Uri
import app.ui.FileUris
import io.flutter.plugin.common.MethodChannel
import io.gallero.sdk.common.ByteArrayJson
import io.gallero.sdk.common.toBase64
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.PageBinarization
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.operations.tif.SBDTiffFromDocumentParams
import io.gallero.sdk_wrapper.document.operations.tif.SBDWriteTiffArguments
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefClearParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefEncodeImageParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefFromEncodedBufferParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefHibernateParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefInfoParams
import io.gallero.sdk_wrapper.utils.SBStorageUtils
import java.io.File
import java.util.UUID

/**
 * One Runnable carries several jobs. taskType picks the branch and decides how payload and
 * argument are cast, so a wrong pair fails with ClassCastException only when run.
 */
class DispatchRunnable(
    val taskType: Int,
    val payload: Any?,
    val argument: Any?,
) : Runnable {

    override fun run() {
        when (taskType) {
            8 -> {
                val payload = this.payload as SBDTiffFromDocumentParams
                val callback = argument as SBResultDelegate
                try {
                    val wrapper = SBDWrapper
                    val document = wrapper.documentApi.loadDocument(payload.documentUuid).getOrThrow()
                    wrapper.tiffGenerator.exportDocument(document, payload.tiffGeneratorParameters).getOrThrow()

                    val tiffFilePathUri = document.tiffUri
                    val file = FileUris.toFile(tiffFilePathUri)

                    // An export can succeed yet leave no file at tiffUri. That case is reported as
                    // TiffNotCreated instead of returning a URI to a missing file.
                    if (!file.exists()) throw SBWrapperError.TiffNotCreated(payload.documentUuid)
                    else {
                        SBResultDelegate.sendResultOnMainThread(callback, Uri.fromFile(file).toString())
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }

            9 -> {
                val payload = this.payload as SBDWriteTiffArguments
                val callback = argument as SBResultDelegate
                var outputTiffFile: File? = null
                try {
                    // A random UUID name keeps concurrent exports in the TIFF directory from
                    // overwriting each other.
                    outputTiffFile = File(
                        SBStorageUtils.tiffFilesDirectory,
                        UUID.randomUUID().toString() + ".tiff"
                    )
                    val tiffGenerator = SBDWrapper.tiffGenerator

                    tiffGenerator.generateToFile(
                        payload.images.map { it.imageRef },
                        outputTiffFile,
                        payload.tiffGeneratorParameters,
                        PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET
                    ).getOrThrow()

                    // Input images are closed only after the TIFF is written. A failure while
                    // closing is swallowed, so the result is still sent.
                    runCatching {
                        payload.images.forEach { imageRef ->
                            imageRef.imageRef.close()
                        }
                    }
                    SBResultDelegate.sendResultOnMainThread(callback, Uri.fromFile(outputTiffFile).toString())
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                    // On failure, the partial output is deleted after reporting. outputTiffFile
                    // stays null if the failure came before it was assigned, and delete errors are
                    // ignored.
                    runCatching { outputTiffFile?.delete() }
                }
            }

            10 -> {
                val result = payload as MethodChannel.Result
                result.success(argument as String)
            }

            12 -> {
                val result = payload as SBResultDelegate
                val resultStr = argument
                result.onResolvePromise(resultStr)
            }
            13 -> {
                val result = payload as SBResultDelegate
                val error = argument as SBWrapperError
                result.onRejectPromise(error)
            }
            14 -> {
                // SBImageRefClearParams
                val payload = this.payload as SBImageRefClearParams
                val callback = argument as SBResultDelegate
                try {
                    // use closes the ImageRef after the callback is sent, and also when clear()
                    // throws.
                    ImageRef(payload.uniqueUUID, true).use { imageRef ->
                        imageRef.clear()
                        SBResultDelegate.sendSuccessOnMainThread(callback)
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
            15 -> {
                // SBImageRefHibernateParams
                val payload = this.payload as SBImageRefHibernateParams
                val callback = argument as SBResultDelegate
                try {
                    ImageRef(payload.uniqueUUID, true).use { imageRef ->
                        imageRef.hibernate().getOrThrow()
                        SBResultDelegate.sendSuccessOnMainThread(callback)
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
            16 -> {
                // SBImageRefInfoParams
                val payload = this.payload as SBImageRefInfoParams
                val callback = argument as SBResultDelegate
                try {
                    ImageRef(payload.uniqueUUID, true).use { imageRef ->
                        val imageInfo = imageRef.info().getOrThrow()
                        SBResultDelegate.sendResultOnMainThread(callback, imageInfo.toJson())
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
            17 -> {
                // SBImageRefEncodeImageParams
                val payload = this.payload as SBImageRefEncodeImageParams
                val callback = argument as SBResultDelegate
                try {
                    ImageRef(payload.uniqueUUID, true).use { imageRef ->
                        val imageBytes = imageRef.encodeImage(payload.options).getOrThrow()
                        SBResultDelegate.sendResultOnMainThread(callback, imageBytes.toBase64())
                    }
                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
            18 -> {
                // SBImageRefFromEncodedBufferParams
                val payload = this.payload as SBImageRefFromEncodedBufferParams
                val callback = argument as SBResultDelegate
                try {
                    // The decoded image is closed right after serialize(), so only its serialized
                    // form reaches the caller.
                    val imageRef = ImageRef.fromEncodedBuffer(ByteArrayJson.fromBase64(payload.buffer), payload.options)
                    imageRef.use { imageRef ->
                        SBResultDelegate.sendResultOnMainThread(callback, imageRef.serialize())
                    }

                } catch (t: Throwable) {
                    SBResultDelegate.sendFailureOnMainThread(callback, t)
                }
            }
        }
    }
}
