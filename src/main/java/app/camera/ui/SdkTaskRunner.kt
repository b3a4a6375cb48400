/*
 * Packs a task selector and up to three untyped arguments into a no-argument function, so the work
 * can be described now and run later by whoever invokes it. On invocation a `when` on the selector
 * casts each argument to the type its branch expects. The branch then either does the work inline,
 * forwards to a static helper of an SDK class, or queues a runnable on the wrapper's shared thread
 * pool and returns Unit at once. Branch 1 writes wrapper, storage, logger and license globals in a
 * fixed order before reporting through the delegate. Branch 3 temporarily swaps composer and
 * holder state and restores it in nested finally blocks.
 */
package app.camera.ui

import androidx.compose.animation.core.AnimationSpec
import app.camera2.TaggedRunnable
import app.camera6.CameraFrame
import app.review.ReviewViewModel
import app.scan.ui.SlotTableUtils
import app.ui.FileUris
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Build
import android.os.PerformanceHintManager
import android.util.Log
import composition.NodeSource
import composition.Scope
import camera.mock.tasks.prepareBlobs
import io.gallero.common.Result
import io.gallero.common.ReturnBlockScope
import io.gallero.common.util.NativeLogger
import io.gallero.common.util.PerformanceHintSessionAdapter
import io.gallero.common.util.TensorFlowUtils
import io.gallero.sap.SapManager
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.GalleroSDKInitializer
import io.gallero.sdk.SdkConfiguration
import io.gallero.sdk.barcode.BarcodeCounterFrameHandler
import io.gallero.sdk.barcode.BarcodeDocumentParser
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.barcode.BarcodeScannerFrameHandler
import io.gallero.sdk.check.CheckScannerFrameHandler
import io.gallero.sdk.creditcard.CreditCardScannerFrameHandler
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.documentdata.DocumentDataExtractorFrameHandler
import io.gallero.sdk.documentscanner.DocumentScannerConfiguration
import io.gallero.sdk.exceptions.docprocessing.PdfImportException
import io.gallero.sdk.image.ImageOrigin
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.image.ImageRotation
import io.gallero.sdk.imagemanipulation.GalleroSdkImageManipulator
import io.gallero.sdk.imageprocessing.ParametricFilter
import io.gallero.sdk.imageprocessing.GalleroSdkImageProcessor
import io.gallero.sdk.medicalcertificate.MedicalCertificateScanningParameters
import io.gallero.sdk.medicalcertificate.GalleroSdkMedicalCertificateScanner
import io.gallero.sdk.mrz.MrzScannerFrameHandler
import io.gallero.sdk.pdf.DefaultPdfImagesExtractor
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.pdf.openPdfRenderer
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.textpattern.TextPatternScannerFrameHandler
import io.gallero.sdk.ui_v2.barcode.common.model.ManualEditDialogData
import io.gallero.sdk.ui_v2.barcode.components.f
import io.gallero.sdk.util.log.DebugLog
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.log.StubLogger
import io.gallero.sdk.vin.VinScannerFrameHandler
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.barcode.operations.detection.SBDetectBarcodesOnImageArguments
import io.gallero.sdk_wrapper.barcode.operations.parsing.SBBarcodeDocumentParserArgs
import io.gallero.sdk_wrapper.document.SBDWrapper
import io.gallero.sdk_wrapper.document.operations.setup.SBDSdkConfiguration
import io.gallero.sdk_wrapper.document.operations.setup.fromWrapperConfig
import io.gallero.sdk_wrapper.enums.SBSDKType
import io.gallero.sdk_wrapper.extensions.deserialize
import io.gallero.sdk_wrapper.extensions.toValidUri
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import io.gallero.sdk_wrapper.operations.pdf_extraction.SBWrapperExtractFromPdfArguments
import io.gallero.sdk_wrapper.utils.SBStorageUtils
import java.io.File
import java.io.IOException
import nodes.NodeInfo
import org.json.JSONObject
import license.GalleroSdkHolder
import kotlinx.coroutines.launch
import handlers.ScannerApiInfo

/**
 * Runs one of several deferred SDK and UI tasks, selected by [taskKind],
 * with up to three arguments.
 */
class SdkTaskRunner(
    val taskKind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
) : () -> Any? {

    /**
     * Builds a runner fixed to selector 3 with the composer, scope and state as its three
     * arguments; the fourth parameter is accepted but dropped.
     */
    constructor(
        composer: androidx.compose.runtime.r_2,
        scope: Scope,
        state: androidx.compose.runtime.F0_2,
        @Suppress("UNUSED_PARAMETER") ignored: androidx.compose.runtime.Z_2,
    ) : this(3, composer, scope, state)

    /**
     * Every branch casts its arguments unchecked, so an argument of the wrong type fails with
     * ClassCastException only when invoked, never at construction. Selectors 0 through 27 each
     * have a branch; any other value, negatives included, falls to the final branch.
     */
    @Suppress("CognitiveComplexMethod", "UNCHECKED_CAST")
    override fun invoke(): Any? = when (taskKind) {
        // Returns a new BottomSheetController, passing the owner first even though it is stored as
        // the first argument and read last.
        0 -> {
            val sheetConfig = secondArg as AnimationSpec<Float>
            val callback = thirdArg as (PanelState) -> Boolean
            val owner = firstArg as PanelState
            BottomSheetController(owner, sheetConfig, callback)
        }

        1 -> {
            val result = firstArg as Application
            val data = secondArg as JSONObject
            val details = thirdArg as SBResultDelegate
            // The wrapper's application, SDK type and serializer globals are written before
            // anything else in this branch.
            SBWrapper.application = result
            SBWrapper.sdkType = SBSDKType.DS
            SBWrapper.gson = SBDWrapper.gsonBuilder.create()
            val config = data.deserialize(SBDSdkConfiguration::class.java)

            // The version line is logged only when the configuration enables logging.
            if (config.loggingEnabled) {
                Log.i(SBWrapper.loggerTag, "Wrapper v9.0.10")
            }

            val initializer: GalleroSDKInitializer =
                GalleroSDKInitializer().fromWrapperConfig(config)

            // With a custom base URI, native storage is the base itself and wrapper storage is its
            // "gallero_sdk_wrapper" child. Without one, both are siblings under filesDir, for
            // example filesDir/gallero-sdk and filesDir/gallero_sdk_wrapper.
            config.storageBaseDirectoryUri?.let {
                SBStorageUtils.baseNativeStorageDirectory = FileUris.toFile(it)
                SBStorageUtils.baseWrapperDirectory =
                    FileUris.toFile(it.buildUpon().appendPath("gallero_sdk_wrapper").build())
            } ?: run {
                SBStorageUtils.baseNativeStorageDirectory = File(result.filesDir, "gallero-sdk")
                SBStorageUtils.baseWrapperDirectory = File(result.filesDir, "gallero_sdk_wrapper")
            }

            // An explicitly supplied logger wins. Otherwise debugMode chooses between DebugLog and
            // StubLogger.
            val logger = initializer.logger ?: if (initializer.debugMode) DebugLog(result) else StubLogger()
            // The logger is installed before the native libraries load, so getLogger below returns
            // the logger chosen here.
            LoggerProvider.logger = logger
            // A library that can't be loaded throws UnsatisfiedLinkError, and the rest of the
            // setup, including the delegate result, never runs.
            System.loadLibrary("tflite")
            System.loadLibrary("scanbotsdk")
            val sdkLogger = LoggerProvider.getLogger()
            if (initializer.nativeLoggingEnabled) {
                NativeLogger.setNativeLogger(sdkLogger)
            }

            val licenseKey = initializer.licenseKey
            // The holder's sdk and appContext are written together under the class lock, so other
            // code locking on the same class sees both values or neither.
            synchronized(GalleroSdkHolder::class.java) {
                val applicationContext = result.applicationContext
                GalleroSdkHolder.sdk = GalleroSdkHolder.create(applicationContext, licenseKey)
                GalleroSdkHolder.appContext = result.applicationContext
            }
            // Runs after the holder's sdk is assigned above, since getSdk reads that value.
            GalleroSdkHolder.getSdk().setLicenseErrorHandler(ScannerApiInfo(sdkLogger))
            GalleroSDKInitializer.sdkInitialized = true

            // Builds the SDK object from the initializer's storage, OCR, PDF extraction and
            // scanner engine settings.
            val galleroSdk = GalleroSDKImpl(
                result,
                SdkConfiguration(
                    initializer.storageDirectory,
                    initializer.ocrSettings,
                    initializer.pdfImagesExtractorSettings,
                    DocumentScannerConfiguration(initializer.scannerEngineMode),
                ),
            )

            // Blob preparation is launched on the initializer's scope and executor and is not
            // awaited; the rest of this branch keeps running while it works.
            initializer.coroutineScope.launch(GalleroSDKInitializer.executorHolder) {
                initializer.prepareBlobs(galleroSdk)
            }

            TensorFlowUtils.prepareTensorFlow(initializer.allowXnnpackAcceleration, initializer.allowGpuAcceleration)

            // The component is read back as a static; if it is still null the branch throws and
            // the delegate gets no result.
            val component = GalleroSDKImpl.sdkComponent
                ?: throw IllegalStateException(
                    "Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.",
                )
            val licenseInfo = (component.sapManagerProvider.get() as SapManager).getLicenseInfo()
            sdkLogger.i("GalleroSDKInitializer", licenseInfo.licenseStatusMessage)
            // Applies only when the hint API is enabled and the device runs API 31 or later; the
            // as? cast leaves the manager null if the service returns another type or null.
            if (initializer.performanceHintApiEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PerformanceHintSessionAdapter.performanceHintManager =
                    result.getSystemService(Context.PERFORMANCE_HINT_SERVICE) as?
                        PerformanceHintManager
            }

            // Constructed with the application only and the instance isn't kept; the component is
            // read again after it, with the same null check.
            GalleroSDKImpl(result)
            val sdkComponent = GalleroSDKImpl.sdkComponent
                ?: throw IllegalStateException(
                    "Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.",
                )
            val fileIOProcessor = sdkComponent.fileIOProcessorProvider.get() as FileIOProcessor

            // The encryption provider is registered only when file IO encrypts, while platform
            // decoders are registered in every case.
            if (fileIOProcessor.useEncryption) {
                ImageRef.CREATOR.setStorageCryptingProvider(fileIOProcessor)
            }

            ImageRef.CREATOR.registerPlatformImageDecoders()

            // A failure to set the hibernation path throws through getOrThrow and stops the setup
            // before the result is sent.
            config.hibernationDirectory?.let {
                ImageRef.CREATOR.setHibernationCacheDirPath(it.toValidUri().path).getOrThrow()
            }

            // A null format leaves the wrapper's previous storage format unchanged.
            config.storageImageFormat?.let {
                SBDWrapper.storageImageFormat = it
            }

            // The result is sent only after every global above is set, so a listener reacting to
            // it sees the finished setup.
            SBWrapper.setWrapperInitializationAndSendResult(licenseInfo, details)
            Unit
        }

        2 -> {
            // Arguments are deserialized on the calling thread, so a deserialization failure
            // surfaces to the caller, not to the pool.
            val arguments = (firstArg as JSONObject).deserialize(SBWrapperExtractFromPdfArguments::class.java)
            val executor = SBWrapper.threadPool
            val parser = secondArg as PdfImagesExtractor
            val details = thirdArg as SBResultDelegate
            // The extraction is queued with selector 12 and this branch returns Unit without
            // waiting for it.
            executor.execute(TaggedRunnable(12, arguments, parser, details))
            Unit
        }

        3 -> {
            val composer = firstArg as androidx.compose.runtime.r_2
            val scope = secondArg as Scope
            val state = thirdArg as androidx.compose.runtime.F0_2

            // The guarded block always fails; the saved state is restored on the way out.
            val holder = composer.M
            // The previous scope is captured before any change so the outermost finally can put it
            // back.
            val previousScope = holder.scope
            try {
                holder.scope = scope
                val savedState = composer.G
                val savedIntArray = composer.o
                val savedValues = composer.v
                // G, o and v are saved before o and v are cleared; the finally blocks undo the
                // changes in reverse order: active first, then G, o and v, then scope.
                composer.o = null
                composer.v = null
                try {
                    composer.G = state
                    val previousActive = holder.active
                    try {
                        // active stays false only inside the innermost try.
                        holder.active = false
                        throw NullPointerException()
                    } finally {
                        holder.active = previousActive
                    }
                } finally {
                    composer.G = savedState
                    composer.o = savedIntArray
                    composer.v = savedValues
                }
            } finally {
                holder.scope = previousScope
            }
        }

        4 -> {
            val writer = secondArg as androidx.compose.runtime.J0_2
            // A null anchor skips the writer.a call entirely.
            val anchor = firstArg as androidx.compose.runtime.a_2?
            if (anchor != null) {
                // Passes writer.c(anchor) minus writer.t; for example, 10 and 4 pass 6.
                writer.a(writer.c(anchor) - writer.t)
            }

            // Runs after the call above, so it starts from writer.t as that call left it.
            val childNodes = with(SlotTableUtils) { writer.collectNodesFrom(null, writer.t, null) }
            // An empty node list gives a null id, and childrenOf is then called with null.
            val rootNodeId = (childNodes.firstOrNull() as NodeInfo?)?.id
            var rootNodeChildren = (thirdArg as NodeSource).childrenOf(rootNodeId)

            if (rootNodeId != null && rootNodeChildren.isNotEmpty()) {
                // The first child is replaced by a node that carries the root node's id.
                val firstChild = rootNodeChildren.first() as NodeInfo
                val otherChildren = rootNodeChildren.drop(1)
                // For example, childNodes [A(id=1), B] with children [C, D] of node 1 become [C',
                // D], where C' is C copied with null and id 1.
                rootNodeChildren = listOf(firstChild.copy(null, rootNodeId)) + otherChildren
            }

            // Collected nodes come first, then the root's children, giving [A, B, C', D] in the
            // example above.
            childNodes + rootNodeChildren
        }

        5 -> {
            // The template is filled with the state's current value; for example "%d selected"
            // with value 3 gives "3 selected".
            val topBarTitle = (firstArg as ReviewViewModel).config.topBarTitle
            val title = String.format(
                secondArg as String,
                (thirdArg as androidx.compose.runtime.a0_2<*>).value,
            )
            // Only the text is replaced; every other field of the configured title is copied as
            // is.
            topBarTitle.copy(text = title)
        }

        // Selectors 6 through 25 each cast their arguments and return whatever the named static
        // helper returns, with the handler or processor instance passed first.
        6 -> BarcodeCounterFrameHandler.runNotifyHandlers(
            firstArg as BarcodeCounterFrameHandler,
            secondArg as Result<io.gallero.sdk.barcode.BarcodeScannerResult>,
            thirdArg as CameraFrame,
        )

        7 -> BarcodeScannerFrameHandler.a(
            firstArg as BarcodeScannerFrameHandler,
            secondArg as Result<*>,
            thirdArg as CameraFrame,
        )

        8 -> CheckScannerFrameHandler.a(
            firstArg as CheckScannerFrameHandler,
            secondArg as Result<*>,
            thirdArg as CameraFrame,
        )

        9 -> CreditCardScannerFrameHandler.a(
            firstArg as CreditCardScannerFrameHandler,
            secondArg as Result<*>,
            thirdArg as CameraFrame,
        )

        // Selectors 10, 11 and 12 call Document helpers with the same scope type, differing in the
        // input: bytes, a bitmap or an ImageRef.
        10 -> Document.k(firstArg as Document, secondArg as ByteArray, thirdArg as ReturnBlockScope)

        11 -> Document.q(firstArg as Document, secondArg as Bitmap, thirdArg as ReturnBlockScope)

        12 -> Document.u(firstArg as Document, secondArg as ImageRef, thirdArg as ReturnBlockScope)

        13 -> DocumentDataExtractorFrameHandler.a(
            firstArg as DocumentDataExtractorFrameHandler,
            secondArg as Result<*>,
            thirdArg as CameraFrame,
        )

        // Selectors 14 to 16 pass the image with a crop rectangle, a rotation or an origin
        // respectively.
        14 -> GalleroSdkImageManipulator.g(
            firstArg as GalleroSdkImageManipulator,
            secondArg as ImageRef,
            thirdArg as RectF,
        )

        15 -> GalleroSdkImageManipulator.e(
            firstArg as GalleroSdkImageManipulator,
            secondArg as ImageRef,
            thirdArg as ImageRotation,
        )

        16 -> GalleroSdkImageManipulator.d(
            firstArg as GalleroSdkImageManipulator,
            secondArg as ImageRef,
            thirdArg as ImageOrigin,
        )

        17 -> GalleroSdkMedicalCertificateScanner.d(
            firstArg as GalleroSdkMedicalCertificateScanner,
            secondArg as ImageRef,
            thirdArg as MedicalCertificateScanningParameters,
        )

        18 -> MrzScannerFrameHandler.a(
            firstArg as MrzScannerFrameHandler,
            secondArg as Result<*>,
            thirdArg as CameraFrame,
        )

        19 -> TextPatternScannerFrameHandler.a(
            firstArg as TextPatternScannerFrameHandler,
            secondArg as Result<*>,
            thirdArg as CameraFrame,
        )

        // Passes the state, the dialog data and the callback to f unchanged.
        20 -> f(
            firstArg as androidx.compose.runtime.a0_2<*>,
            secondArg as ManualEditDialogData,
            thirdArg as (Any?) -> Unit,
        )

        21 -> VinScannerFrameHandler.a(
            firstArg as VinScannerFrameHandler,
            secondArg as Result<*>,
            thirdArg as CameraFrame,
        )

        22 -> DocumentScannerFrameHandler.a(
            firstArg as DocumentScannerFrameHandler,
            secondArg as Result<*>,
            thirdArg as CameraFrame,
        )

        // Selectors 23 to 25 pass the image with one filter, a rotation or a list of filters.
        23 -> GalleroSdkImageProcessor.g(
            firstArg as GalleroSdkImageProcessor,
            secondArg as ImageRef,
            thirdArg as ParametricFilter,
        )

        24 -> GalleroSdkImageProcessor.e(
            firstArg as GalleroSdkImageProcessor,
            secondArg as ImageRef,
            thirdArg as ImageRotation,
        )

        25 -> GalleroSdkImageProcessor.f(
            firstArg as GalleroSdkImageProcessor,
            secondArg as ImageRef,
            thirdArg as List<ParametricFilter>,
        )

        26 -> {
            val arguments = (firstArg as JSONObject).deserialize(SBDetectBarcodesOnImageArguments::class.java)
            val configuration = arguments.configuration
            val scanner = secondArg as BarcodeScanner
            // The configuration is applied before queuing; a failure throws here and nothing is
            // queued.
            scanner.setConfiguration(configuration).getOrThrow()
            val executor = SBWrapper.threadPool
            val details = thirdArg as SBResultDelegate
            // Queued with selector 23; the arguments go in the order arguments, delegate, scanner,
            // unlike the parser branch below.
            executor.execute(io.flutter.plugins.firebase.core.TaskRunnable(23, arguments, details, scanner))
            Unit
        }

        27 -> {
            val file = secondArg as File
            val extractingCallback = thirdArg as PdfImagesExtractor.PdfImageExtractingCallback
            val extractor = firstArg as DefaultPdfImagesExtractor

            try {
                // use closes the renderer after the last page, on an early break and when an
                // exception escapes.
                val renderer = openPdfRenderer(file)
                renderer.use {
                    val pageCount = renderer.pageCount
                    for (pageNumber in 0 until pageCount) {
                        val pdfPage = renderer.openPage(pageNumber)
                        // Each page's output size comes from calculatePageSize with the factor
                        // 2.0f and the open page.
                        val (pageWidth, pageHeight) =
                            extractor.calculatePageSize(
                                2.0f,
                                pdfPage,
                            )
                        val bitmap =
                            extractor.renderBitmap(
                                pageWidth,
                                pageHeight,
                                Bitmap.Config.ARGB_8888,
                                pdfPage,
                            )
                        // The page is closed once its bitmap is rendered, before the next page is
                        // opened.
                        pdfPage.close()

                        val imageRef =
                            ImageRef.CREATOR.fromBitmap(bitmap)
                        // The bitmap is recycled right after the ImageRef is made from it and
                        // isn't touched again.
                        bitmap.recycle()
                        // A false return stops the loop; with five pages and false on page index
                        // 1, only pages 0 and 1 are processed.
                        if (!extractingCallback.process(imageRef)) {
                            break
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is wrapped; its message is kept, with a fixed text when it has
                // none, and other exceptions pass through unchanged.
                throw PdfImportException(e.message ?: "Error while extracting images from PDF")
            }
            Unit
        }

        else -> {
            // Handles every selector not listed above by deserializing parser arguments and
            // queuing the parse.
            val args = (firstArg as JSONObject).deserialize(SBBarcodeDocumentParserArgs::class.java)
            val acceptedFormats = args.acceptedFormats
            val parser = secondArg as BarcodeDocumentParser
            // A null format list leaves the parser's configuration as it was; a failed update
            // throws before anything is queued.
            if (acceptedFormats != null) {
                parser.setConfiguration(acceptedFormats).getOrThrow()
            }
            val executor = SBWrapper.threadPool
            val details = thirdArg as SBResultDelegate
            // Queued with selector 24 and the order parser, arguments, delegate; the branch
            // returns Unit without waiting.
            executor.execute(io.flutter.plugins.firebase.core.TaskRunnable(24, parser, args, details))
            Unit
        }
    }
}
