package io.gallero.sdk

import io.gallero.sdk.documentscanner.DocumentScannerEngineMode
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.pdf.PdfImagesExtractorSettings
import io.gallero.sdk.persistence.FileStorageSettings
import io.gallero.sdk.util.log.StubLogger
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Options for starting the SDK, held as public mutable fields. The document, barcode and OCR
 * scanners start enabled; debug mode, encryption and licenseValid start off.
 */
class GalleroSDKInitializer {

    @JvmField
    var debugMode: Boolean = false

    @JvmField
    var licenseKey: String? = null

    @JvmField
    var storageDirectory: File? = null

    @JvmField
    var encryptionEnabled: Boolean = false

    @JvmField
    var logger: StubLogger? = null

    @JvmField
    var documentScannerEnabled: Boolean = true

    @JvmField
    var barcodeScannerEnabled: Boolean = true

    @JvmField
    var ocrEnabled: Boolean = true

    @JvmField
    var licenseValid: Boolean = false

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

    companion object {
        // One single-thread dispatcher shared by every instance, created when the companion loads.
        // Work sent to it runs one task at a time, in the order it was sent.
        @JvmField
        val executorHolder: ExecutorCoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        // Process-wide flag that starts false and is shared by all instances.
        @JvmField
        var sdkInitialized = false
    }
}
