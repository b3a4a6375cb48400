/*
 * Turns an integer opcode and a JSON argument object into wrapper work, with the result reported
 * through an SBResultDelegate. Each branch first deserializes the JSON into the params type for
 * that opcode. Most branches then queue a DispatchTask, DispatchRunnable or TaggedRunnable on
 * SBWrapper.threadPool, handing it the params and the delegate. The image-reference branches (7,
 * 8, 10 and 12) instead compute their result on the calling thread and send it to the delegate on
 * the main thread. Checks that throw inside invoke happen before anything is queued, so those
 * errors reach whoever calls invoke rather than the delegate.
 */
package app.bridge

import android.util.Base64
import app.camera2.TaggedRunnable
import app.camera4.DispatchRunnable
import app.camera6.CameraConfig
import app.camera6.CameraFactoryHolder
import app.camera6.MockConfig
import app.dispatch2.DispatchTask
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.document.operations.pdf.SBDPdfFromDocumentParams
import io.gallero.sdk_wrapper.document.operations.recognizers.check.SBDCheckRecognizeOnImageArgs
import io.gallero.sdk_wrapper.document.operations.recognizers.credit_card.SBDCreditCardRecognizeOnImageArgs
import io.gallero.sdk_wrapper.document.operations.recognizers.doc_data_extractor.SBDDocDataExtractorRecognizeOnImageArgs
import io.gallero.sdk_wrapper.document.operations.recognizers.mrz.SBDMrzRecognizeOnImageArgs
import io.gallero.sdk_wrapper.document.operations.tif.SBDTiffFromDocumentParams
import io.gallero.sdk_wrapper.document.operations.tif.SBDWriteTiffArguments
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.extensions.deserialize
import io.gallero.sdk_wrapper.extensions.toImageRef
import io.gallero.sdk_wrapper.extensions.toValidUri
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefClearParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefDeserializeParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefEncodeImageParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefFromEncodedBufferParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefFromFileUriParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefHibernateParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefInfoParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefReleaseParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefSaveImageParams
import io.gallero.sdk_wrapper.operations.image_operations.SBImageRefSerializeParams
import io.gallero.sdk_wrapper.operations.image_operations.SBReadImageDataParams
import io.gallero.sdk_wrapper.operations.mock.SBMockImagePaths
import io.gallero.sdk_wrapper.operations.mock.SBMockCameraArguments
import org.json.JSONObject

/**
 * Implementing the Kotlin function type () -> Unit lets a command be passed anywhere a no-argument
 * callback is accepted. The opcode selects a branch, arguments holds that branch's raw JSON, and
 * delegate receives the outcome, either directly or through the queued task.
 */
class BridgeCommand(val opcode: Int, val delegate: SBResultDelegate, val arguments: JSONObject) : () -> Unit {
    override fun invoke() {
            when (this.opcode) {
            0 -> {
                val params = arguments.deserialize(SBDPdfFromDocumentParams::class.java)
                // This runs on the calling thread before the task is queued. Any exception it
                // raises therefore escapes invoke, and no PDF task is started.
                params.ocrConfiguration?.checkLanguageList()
                SBWrapper.threadPool.execute(DispatchTask(10, params, delegate))
            }
            1 -> {
                val args = arguments.deserialize(SBDCheckRecognizeOnImageArgs::class.java)
                // Opcodes 1 to 4 differ only in the argument type and the integer handed to
                // DispatchTask. For example, opcode 4 deserializes SBDMrzRecognizeOnImageArgs and
                // passes 28.
                SBWrapper.threadPool.execute(DispatchTask(13, args, delegate))
            }
            2 -> {
                val args = arguments.deserialize(SBDCreditCardRecognizeOnImageArgs::class.java)
                SBWrapper.threadPool.execute(DispatchTask(15, args, delegate))
            }
            3 -> {
                val args = arguments.deserialize(SBDDocDataExtractorRecognizeOnImageArgs::class.java)
                SBWrapper.threadPool.execute(DispatchTask(16, args, delegate))
            }
            4 -> {
                val args = arguments.deserialize(SBDMrzRecognizeOnImageArgs::class.java)
                SBWrapper.threadPool.execute(DispatchTask(28, args, delegate))
            }
            5 -> {
                val params = arguments.deserialize(SBDTiffFromDocumentParams::class.java)
                SBWrapper.threadPool.execute(DispatchRunnable(8, params, delegate))
            }
            6 -> {
                val arguments_ = arguments.deserialize(SBDWriteTiffArguments::class.java)
                // An empty image list is rejected synchronously with NoImages, so no TIFF runnable
                // is queued for it.
                if (arguments_.images.isEmpty()) throw SBWrapperError.NoImages()
                SBWrapper.threadPool.execute(DispatchRunnable(9, arguments_, delegate))
            }
            7 -> {
                val params = arguments.deserialize(SBReadImageDataParams::class.java)
                val uri = params.imageFileUri.toValidUri()
                // use closes the ImageRef once encoding finishes, including when encodeImage
                // fails. The image therefore does not outlive this branch.
                val string = uri.toImageRef().use { imageRef ->
                    val result = imageRef.encodeImage().getOrThrow()
                    // The encoded image bytes are returned to the delegate as a Base64 string.
                    // With DEFAULT flags, that string contains line breaks.
                    Base64.encodeToString(result, Base64.DEFAULT)
                }
                SBResultDelegate.sendResultOnMainThread(delegate, string!!)
            }
            8 -> {
                val options = arguments.deserialize(SBImageRefReleaseParams::class.java)
                // Opcodes 8, 10 and 12 work directly on ImageRef.CREATOR's references, keyed by
                // uniqueUUID. Each one replies immediately with whatever that call returns.
                val result = ImageRef.CREATOR.releaseStrongReference(options.uniqueUUID)
                SBResultDelegate.sendResultOnMainThread(delegate, result)
            }
            9 -> {
                val params = arguments.deserialize(SBImageRefHibernateParams::class.java)
                SBWrapper.threadPool.execute(DispatchRunnable(15, params, delegate))
            }
            10 -> {
                val params = arguments.deserialize(SBImageRefDeserializeParams::class.java)
                val result = ImageRef.CREATOR.upgradeSerializedReference(params.uniqueUUID)
                SBResultDelegate.sendResultOnMainThread(delegate, result)
            }
            11 -> {
                val params = arguments.deserialize(SBImageRefFromEncodedBufferParams::class.java)
                SBWrapper.threadPool.execute(DispatchRunnable(18, params, delegate))
            }
            12 -> {
                val params = arguments.deserialize(SBImageRefSerializeParams::class.java)
                val result = ImageRef.CREATOR.acquireSerializedReference(params.uniqueUUID)
                SBResultDelegate.sendResultOnMainThread(delegate, result)
            }
            13 -> {
                val options = arguments.deserialize(SBImageRefSaveImageParams::class.java)
                // Only the path component of the parsed URI is kept. If that component is null,
                // InvalidPath is thrown with the original string, and nothing is queued.
                val path = options.path.toValidUri().path ?: throw SBWrapperError.InvalidPath(options.path)
                // TaggedRunnable receives the options and delegate first, then the extracted file
                // path.
                SBWrapper.threadPool.execute(TaggedRunnable(9, options, delegate, path))
            }
            14 -> {
                val options = arguments.deserialize(SBImageRefInfoParams::class.java)
                SBWrapper.threadPool.execute(DispatchRunnable(16, options, delegate))
            }
            15 -> {
                val params = arguments.deserialize(SBImageRefClearParams::class.java)
                SBWrapper.threadPool.execute(DispatchRunnable(14, params, delegate))
            }
            16 -> {
                val options = arguments.deserialize(SBImageRefEncodeImageParams::class.java)
                SBWrapper.threadPool.execute(DispatchRunnable(17, options, delegate))
            }
            17 -> {
                val options = arguments.deserialize(SBImageRefFromFileUriParams::class.java)
                // This uses the same URI-to-path check as opcode 13, but here the extracted path
                // is passed to TaggedRunnable before the options and delegate.
                val uri = options.uri.toValidUri().path ?: throw SBWrapperError.InvalidPath(options.uri)
                SBWrapper.threadPool.execute(TaggedRunnable(10, uri, options, delegate))
            }
            // Any other opcode enables the mock camera.
            else -> {
                // Every opcode not matched above falls through to this branch. Its arguments must
                // therefore deserialize as SBMockCameraArguments.
                val args = arguments.deserialize(SBMockCameraArguments::class.java)
                val frameImagePath = args.frameImagePath
                val capturedImagePath = args.capturedImagePath

                val oldFactory = CameraFactoryHolder.factory
                // The frame and captured image paths are passed through as given.
                // refreshOnEachFrame then controls how MockConfig uses them.
                val mockResourceProvider = SBMockImagePaths(frameImagePath, capturedImagePath)
                val mockFactory: CameraConfig = MockConfig(
                    mockResourceProvider,
                    args.refreshOnEachFrame
                )
                // This replaces the process-wide factory in CameraFactoryHolder. Any later read of
                // CameraFactoryHolder.factory gets the mock configuration.
                CameraFactoryHolder.factory = mockFactory
                // Success is reported only after the swap, so the caller is not told the mock is
                // active before it has been installed.
                SBResultDelegate.sendSuccessOnMainThread(delegate)
            }
        }
    }
}
