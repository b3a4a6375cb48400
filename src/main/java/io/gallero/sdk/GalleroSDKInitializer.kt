/*
 * Collects startup options and turns them into a configured GalleroSDKImpl in one initialize call.
 * initialize runs in a fixed order: logger, license holder, the sdkInitialized flag, the SDK
 * instance that installs the shared ServiceLocator, a background blob job, TensorFlow, and then
 * image storage hooks. The image storage hooks read that ServiceLocator, so they must come after
 * the instance is built. The companion keeps a single-thread dispatcher and the initialized flag,
 * both shared by all initializer objects.
 */
package io.gallero.sdk

import android.app.Application
import camera.mock.tasks.prepareBlobs
import handlers.ScannerApiInfo
import io.gallero.common.util.NativeLogger
import io.gallero.common.util.TensorFlowUtils
import io.gallero.sdk.documentscanner.DocumentScannerConfiguration
import io.gallero.sdk.documentscanner.DocumentScannerEngineMode
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.pdf.PdfImagesExtractorSettings
import io.gallero.sdk.persistence.FileStorageSettings
import io.gallero.sdk.util.log.DebugLog
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.log.StubLogger
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import license.GalleroSdkHolder

/**
 * Options for starting the SDK, held as public mutable fields. OCR blobs and the XNNPACK and GPU
 * accelerations start enabled; debug mode, native logging and the performance hint API start off.
 */
class GalleroSDKInitializer {

    @JvmField
    var debugMode: Boolean = false

    @JvmField
    var licenseKey: String? = null

    @JvmField
    var storageDirectory: File? = null

    @JvmField
    var nativeLoggingEnabled: Boolean = false

    /**
     * Takes precedence in initialize: when it is non-null, debugMode no longer decides between
     * DebugLog and StubLogger.
     */
    @JvmField
    var logger: StubLogger? = null

    @JvmField
    var allowXnnpackAcceleration: Boolean = true

    @JvmField
    var allowGpuAcceleration: Boolean = true

    @JvmField
    var ocrEnabled: Boolean = true

    @JvmField
    var performanceHintApiEnabled: Boolean = false

    @JvmField
    val scannerEngineMode: DocumentScannerEngineMode =
        DocumentScannerEngineMode.ML

    @JvmField
    val ocrSettings: OcrSettings =
        OcrSettings.Builder().build()

    @JvmField
    val pdfImagesExtractorSettings: PdfImagesExtractorSettings =
        PdfImagesExtractorSettings(
            PdfImagesExtractor.Type.ANDROID_PDF_WRITER
        )

    init {
        // The built settings are not kept
        FileStorageSettings.Builder()
            .useFileEncryption(false)
            .build()
    }

    // ---- Coroutine scope used by the initializer ----
    @JvmField
    val coroutineScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object : Initializable {
        @JvmField
        val executorHolder: ExecutorCoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        @JvmField
        var sdkInitialized = false

        @JvmStatic
        override fun isSdkInitialized(): Boolean = sdkInitialized
    }

    /**
     * Starts the SDK: logging, license install through the license holder, the SDK component with
     * the storage directory, blob preparation, TensorFlow and the image storage settings.
     */
    fun initialize(application: Application): GalleroSDKImpl {
        val sdkLogger = logger ?: if (debugMode) DebugLog(application) else StubLogger()
        LoggerProvider.logger = sdkLogger
        if (nativeLoggingEnabled) {
            NativeLogger.setNativeLogger(sdkLogger)
        }
        // Both holder fields are written under the holder's class monitor, so code that locks the
        // same monitor sees them set together.
        synchronized(GalleroSdkHolder::class.java) {
            GalleroSdkHolder.sdk = GalleroSdkHolder.create(application.applicationContext, licenseKey)
            GalleroSdkHolder.appContext = application.applicationContext
        }
        GalleroSdkHolder.getSdk().setLicenseErrorHandler(ScannerApiInfo(sdkLogger))
        // The flag becomes true before the SDK instance is built, so it stays true even if the
        // constructor below throws.
        sdkInitialized = true
        val galleroSdk = GalleroSDKImpl(
            application,
            SdkConfiguration(
                storageDirectory,
                ocrSettings,
                pdfImagesExtractorSettings,
                DocumentScannerConfiguration(scannerEngineMode),
            ),
        )
        // prepareBlobs runs on the single-thread executor at the same time as the rest of
        // initialize, so it may still be running after galleroSdk is returned.
        coroutineScope.launch(executorHolder) { prepareBlobs(galleroSdk) }
        TensorFlowUtils.prepareTensorFlow(allowXnnpackAcceleration, allowGpuAcceleration)
        val fileIOProcessor = GalleroSDKImpl.withSdkComponent { it.fileIOProcessorProvider.get() }
        // The crypting provider is registered only when the processor reports encryption, while
        // registerPlatformImageDecoders below runs either way.
        if (fileIOProcessor.useEncryption) {
            ImageRef.CREATOR.setStorageCryptingProvider(fileIOProcessor)
        }
        ImageRef.CREATOR.registerPlatformImageDecoders()
        return galleroSdk
    }
}
