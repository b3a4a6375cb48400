package io.gallero.sdk_wrapper.document

import analytics.sink.AnalyticsTracker
import android.app.Application
import app.gallero.injection.ConfigurationFactory
import app.scan.ui.NullChecks
import com.google.gson.GsonBuilder
import app.text.style.DispatchFunction
import io.gallero.common.Result
import io.gallero.sdk.CaseFunction
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.barcode.BarcodeDocumentParser
import io.gallero.sdk.barcode.BarcodeScanner
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.check.CheckScanner
import io.gallero.sdk.check.CheckScannerConfiguration
import io.gallero.sdk.creditcard.CreditCardScanner
import io.gallero.sdk.creditcard.CreditCardScannerConfiguration
import io.gallero.sdk.docprocessing.DocumentApi
import io.gallero.sdk.docprocessing.PdfPagesExtractor
import io.gallero.sdk.documentdata.DocumentDataExtractor
import io.gallero.sdk.documentdata.DocumentDataExtractorConfiguration
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzer
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerConfiguration
import io.gallero.sdk.documentscanner.DocumentEnhancer
import io.gallero.sdk.documentscanner.DocumentScanner
import io.gallero.sap.SapManager
import io.gallero.sdk.licensing.LicenseInfo
import io.gallero.sdk.mrz.MrzScanner
import io.gallero.sdk.mrz.MrzScannerConfiguration
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.pdf.PdfGenerator
import io.gallero.sdk.pdf.PdfImagesExtractor
import io.gallero.sdk.persistence.CameraImageFormat
import io.gallero.sdk.persistence.cleanup.Cleaner
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk_wrapper.SBWrapper
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.interfaces.SBResultDelegate
import org.json.JSONObject
import app.tiff.TiffWriter

object SBDWrapper {
    const val wrapperVersion = "9.0.10"

    /**
     * Gson builder, created on first use.
     */
    private val gsonBuilderLazy: Lazy<GsonBuilder> = lazy { ConfigurationFactory(17).invoke() as GsonBuilder }

    /**
     * Gets the Gson builder instance.
     */
    internal val gsonBuilder: GsonBuilder
        get() = gsonBuilderLazy.value

    /**
     * Gets the analytics manager instance. Throws if the application was not set in [SBWrapper]
     * or if the SDK is not initialized.
     */
    internal val analyticsManager: AnalyticsTracker
        get() {
            // Throws if the application was not set.
            galleroSDK
            // The application check above runs first, so a missing application is reported as
            // ApplicationNotSet rather than as this IllegalStateException.
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return sdkComponent.analyticsManagerProvider.get() as AnalyticsTracker
        }

    /**
     * Gets the barcode document parser instance. Throws if the application was not set in [SBWrapper].
     */
    internal val barcodeDocumentParser: BarcodeDocumentParser
        get() = galleroSDK.createBarcodeDocumentParser().getOrThrow()

    /**
     * Gets the barcode scanner instance. Throws if the application was not set in [SBWrapper].
     */
    internal val barcodeScanner: BarcodeScanner
        get() = galleroSDK.createBarcodeScanner().getOrThrow()

    /**
     * Gets the blob manager instance. Throws if the application was not set in [SBWrapper]
     * or if the SDK is not initialized.
     */
    internal val blobManager: BlobManager
        get() {
            // Throws if the application was not set.
            galleroSDK
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return sdkComponent.createBlobManager()
        }

    /**
     * Gets the check scanner instance with the default configuration.
     */
    internal val checkScanner: CheckScanner
        get() {
            // Throws if the application was not set.
            galleroSDK
            // Every access builds a new scanner with default settings. Callers that need other
            // settings must create their own scanner.
            val configuration = CheckScannerConfiguration.default_()
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            // getOrThrow turns a failed creation result into an exception thrown from this getter.
            return (sdkComponent.createCheckScannerFactory().create(configuration)).getOrThrow()
        }

    /**
     * Gets the [io.gallero.sdk.persistence.cleanup.Cleaner] instance used to clear
     * up the SDK storage.
     */
    internal val cleaner: Cleaner
        get() {
            // Throws if the application was not set.
            galleroSDK
            // This cast is unchecked against the declared type. A mismatch surfaces as a
            // ClassCastException at this line.
            return GalleroSDKImpl.withSdkComponent(CaseFunction(0)) as Cleaner
        }

    /**
     * Gets the credit card scanner instance with the default configuration.
     */
    internal val creditCardScanner: CreditCardScanner
        get() {
            // Throws if the application was not set.
            galleroSDK
            val configuration = CreditCardScannerConfiguration.default()
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return (sdkComponent.createCreditCardScannerFactory().create(configuration)).getOrThrow()
        }

    /**
     * Gets the document data extractor instance with the default configuration.
     */
    internal val docDataExtractor: DocumentDataExtractor
        get() {
            // Throws if the application was not set.
            galleroSDK
            val configuration = DocumentDataExtractorConfiguration()
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return (sdkComponent.createDocumentDataExtractorFactory().create(configuration)).getOrThrow()
        }

    /**
     * Gets the document API instance.
     */
    internal val documentApi: DocumentApi
        get() {
            // Throws if the application was not set.
            galleroSDK
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return sdkComponent.documentApi()
        }

    /**
     * Gets the document enhancer instance. Throws if the application was not set in [SBWrapper].
     */
    internal val documentEnhancer: DocumentEnhancer
        get() {
            // Throws if the application was not set.
            galleroSDK
            // The result is cast to Result before getOrThrow, so a failed creation throws here
            // instead of returning.
            return (GalleroSDKImpl.withSdkComponent(DispatchFunction(28)) as Result<DocumentEnhancer>).getOrThrow()
        }

    /**
     * Gets the document quality analyzer instance with the default configuration.
     */
    internal val documentQualityAnalyzer: DocumentQualityAnalyzer
        get() {
            // Throws if the application was not set.
            galleroSDK
            val configuration = DocumentQualityAnalyzerConfiguration.default()
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return (sdkComponent.createDocumentQualityAnalyzerFactory().create(configuration)).getOrThrow()
        }

    /**
     * Gets the document scanner instance. Throws if the application was not set in [SBWrapper].
     */
    internal val documentScanner: DocumentScanner
        get() = GalleroSDKImpl.createDocumentScanner(galleroSDK).getOrThrow()

    /**
     * Gets the legacy page file storage.
     */
    internal val legacyPageFileStorage: PageFileStorage
        get() {
            // Throws if the application was not set.
            galleroSDK
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return sdkComponent.scanSessionProvider.get()
        }

    /**
     * Returns the current license info, or null if it could not be read. On failure the error
     * is sent to [resultDelegate], if given.
     */
    internal fun getLicenseInfoOrReject(resultDelegate: SBResultDelegate?): LicenseInfo? {
        try {
            // Throws if the application was not set.
            galleroSDK
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return (sdkComponent.sapManagerProvider.get() as SapManager).getLicenseInfo()
        } catch (e: Throwable) {
            if (resultDelegate != null) {
                // The failure is delivered on the main thread, not the calling thread.
                SBResultDelegate.sendFailureOnMainThread(resultDelegate, e)
            }
            return null
        }
    }

    /**
     * Gets the MRZ scanner instance with the default configuration.
     */
    internal val mrzScanner: MrzScanner
        get() {
            // Throws if the application was not set.
            galleroSDK
            val configuration = MrzScannerConfiguration.default()
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return (sdkComponent.createMrzScannerFactory().create(configuration)).getOrThrow()
        }

    /**
     * Gets the OCR engine instance. Throws if the application was not set in [SBWrapper].
     */
    internal val ocrEngine: OcrEngineManager
        get() {
            // Throws if the application was not set.
            galleroSDK
            return GalleroSDKImpl.withSdkComponent(DispatchFunction(26)) as OcrEngineManager
        }

    /**
     * Gets the pdf generator instance without OCR. Throws if the application was not set in [SBWrapper].
     */
    internal val pdfGenerator: PdfGenerator
        get() {
            // Throws if the application was not set.
            galleroSDK
            // A null config gives the plain generator; pdfGeneratorWithOcr passes its own config
            // through the same call.
            return GalleroSDKImpl.createPdfGenerator(null)
        }

    /**
     * Gets the PDF images extractor instance. Throws if the application was not set in [SBWrapper]
     * or if the SDK is not initialized.
     */
    internal val pdfImagesExtractor: PdfImagesExtractor
        get() {
            // Throws if the application was not set.
            galleroSDK
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            val application = sdkComponent.applicationProvider.get() as Application
            val extractor = sdkComponent.sdkModule.createPdfImagesExtractor(application)
            // Fails at this point instead of handing a null extractor to the caller.
            NullChecks.checkNotNull(extractor)
            return extractor
        }

    /**
     * Gets the PDF pages extractor instance.
     */
    internal val pdfPagesExtractor: PdfPagesExtractor
        get() {
            // Throws if the application was not set.
            galleroSDK
            val sdkComponent = GalleroSDKImpl.sdkComponent ?: throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            // The page storage is fetched before the extractor is created because the extractor is
            // built with that storage.
            val storage = sdkComponent.scanSessionProvider.get()
            val application = sdkComponent.applicationProvider.get() as Application
            val extractor = sdkComponent.sdkModule.createPdfPagesExtractor(storage, application)
            NullChecks.checkNotNull(extractor)
            return extractor
        }

    /**
     * Every access builds a new instance from the current application, and nothing is cached.
     * Every getter in this object reads this first, so it throws SBWrapperError.ApplicationNotSet
     * before any other check.
     */
    internal val galleroSDK: GalleroSDKImpl
        get() {
            val application = SBWrapper.application
                ?: throw SBWrapperError.ApplicationNotSet()
            return GalleroSDKImpl(application)
        }

    /**
     * This is mutable and shared by every user of this object. A change affects all later reads,
     * and it starts as JPG.
     */
    internal var storageImageFormat: CameraImageFormat = CameraImageFormat.JPG

    /**
     * Gets the TIFF generator instance. Throws if the application was not set in [SBWrapper].
     */
    internal val tiffGenerator: TiffWriter
        get() {
            // Throws if the application was not set.
            galleroSDK
            return GalleroSDKImpl.withSdkComponent(DispatchFunction(27)) as TiffWriter
        }

    fun getAllScannedDocumentsWithPages(): List<JSONObject> {
        // A null delegate means a failure to read the license is only turned into null here and is
        // never reported to a caller.
        val licenseInfoOrReject = getLicenseInfoOrReject(null)
        val isValid = licenseInfoOrReject?.isValid ?: false
        // An unreadable or invalid license gives an empty list, the same as having no stored
        // documents.
        if (!isValid) return emptyList()
        val list = ArrayList<JSONObject>()
        // getOrThrow throws if listing the documents fails. Failures here and in loadDocument
        // propagate, so the entries already gathered are lost.
        val storedDocumentIds = documentApi.storedDocumentIds().getOrThrow()
        for (documentUuid in storedDocumentIds) {
            // Entries with this reserved id are skipped, so the draft document never shows up as a
            // stored document in the returned list.
            if (documentUuid == "_draft_document_uuid_") continue
            // The list is flat: one object holding only documentUuid, then one object per page.
            // For example, a document with 2 pages adds 3 entries: the document entry, then
            // pageIndex 0 and pageIndex 1.
            list.add(JSONObject().put("documentUuid", documentUuid))
            val document = documentApi.loadDocument(documentUuid).getOrThrow()
            for ((i, page) in document.pages.withIndex()) {
                list.add(
                    JSONObject()
                        .put("documentUuid", documentUuid)
                        .put("pageUuid", page.uuid)
                        .put("pageIndex", i)
                        .put("originalImageUri", page.originalFileUri)
                        .put("documentImageUri", page.documentFileUri)
                        .put("unfilteredDocumentImageUri", page.unfilteredDocumentFileUri)
                )
            }
        }
        return list
    }

    internal fun pdfGeneratorWithOcr(
        ocrConfig: OcrEngineManager.OcrConfig
    ): PdfGenerator {
        // Throws if the application was not set.
        galleroSDK
        // Each call builds a new generator for the given OCR config. Nothing is reused between
        // calls.
        return GalleroSDKImpl.createPdfGenerator(ocrConfig)
    }
}
