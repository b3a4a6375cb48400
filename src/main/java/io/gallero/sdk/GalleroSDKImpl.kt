/*
 * Builds or reuses the process-wide ServiceLocator held in the companion's sdkComponent, and
 * exposes barcode scanning, barcode storage and document parsing on top of it. Constructing with a
 * configuration replaces sdkComponent with a new ServiceLocator. Constructing without one requires
 * an earlier configured construction, such as the one GalleroSDKInitializer.initialize performs,
 * or it throws. The companion helpers read the same shared component, so they work only after that
 * first configured instance exists. Storage space queries are delegated to a StorageSpaceAwareImpl
 * built from the configuration's files directory.
 */
package io.gallero.sdk

import android.app.Application
import android.content.Context
import app.gallero.injection.ApplicationHolder
import app.gallero.injection.DefaultFactories
import app.gallero.injection.FileStorageConfig
import app.gallero.injection.SdkModule
import app.gallero.injection.ServiceLocator
import app.gallero.injection.SdkServiceProvider
import app.gallero.injection.StorageFactories
import io.gallero.sdk.barcode.BarcodeDocumentFormat
import io.gallero.sdk.barcode.BarcodeDocumentParserFactory
import io.gallero.sdk.barcode.BarcodeScannerConfiguration
import io.gallero.sdk.barcode.BarcodeScannerFactory
import io.gallero.sdk.barcode.BarcodeScanningSdk
import io.gallero.sdk.barcode.ui.result.model.BarcodeScannerUiResultInternal
import io.gallero.sdk.docprocessing.compose.InternalComposerCache
import io.gallero.sdk.docprocessing.compose.SimpleComposer
import io.gallero.sdk.documentscanner.DocumentScannerConfiguration
import io.gallero.sdk.ocr.OcrEngineManager
import io.gallero.sdk.ocr.pdf.BitmapBinarizer
import io.gallero.sdk.pdf.PdfGenerator
import io.gallero.sdk.pdfgeneration.PdfGeneratorFactory
import io.gallero.sdk.persistence.BarcodeFileStorage
import io.gallero.sdk.persistence.StorageSpaceAware
import io.gallero.sdk.persistence.StorageSpaceAwareImpl
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk.ui.result.ResultRepository

open class GalleroSDKImpl(
    context: Context,
    configuration: SdkConfiguration?
) :
    StorageSpaceAware by StorageSpaceAwareImpl(
        context, configuration?.sdkFilesDirectory?.path ?: ""
    ),
    BarcodeScanningSdk {

    companion object {

        /**
         * Shared by every instance and by the companion helpers; each configured construction
         * overwrites it.
         */
        @JvmField
        var sdkComponent: ServiceLocator? = null

        /**
         * Creates a document scanner with the default [DocumentScannerConfiguration].
         */
        @JvmStatic
        fun createDocumentScanner(galleroSDK: GalleroSDKImpl) =
            DocumentScannerConfiguration.default().let { configuration ->
                withSdkComponent {
                    SdkServiceProvider.createDocumentScannerFactory(it.sdkModule).create(
                        configuration
                    )
                }
            }

        /**
         * Creates a [PdfGenerator] for the given OCR config.
         * @param config OcrConfig
         */
        @JvmStatic
        fun createPdfGenerator(config: OcrEngineManager.OcrConfig?): PdfGenerator {
            // Reads the component with !!, so before initialization this throws
            // NullPointerException instead of the message from withSdkComponent.
            val sdk = sdkComponent!!
            val assets = sdk.assetsProvider.get()
            val fileIO = sdk.fileIOProcessorProvider.get()
            val strategy = StorageFactories.createDocumentStoreStrategy(sdk.sdkModule, sdk.assetsProvider.get())
            val pageFileStorage: PageFileStorage = sdk.scanSessionProvider.get()
            val pdfBitmapBinarizer = BitmapBinarizer(5)
            val internalComposerCache: InternalComposerCache = InternalComposerCache(sdk.assetsProvider.get())
            val composer =
                SimpleComposer(
                    StorageFactories.createDocumentStoreStrategy(
                        sdk.sdkModule,
                        sdk.assetsProvider.get()
                    ),
                    sdk.scanSessionProvider.get(),
                    sdk.fileIOProcessorProvider.get()
                )
            val sap = sdk.sapManagerProvider.get()
            val blobManager = sdk.createBlobManager()
            val ocrSettingsHolder = sdk.ocrSettingsProvider.get()

            // Sets the process-wide current factory to the default one before the generator is
            // created, a side effect visible to other users of DefaultFactories.
            DefaultFactories.currentFactory = DefaultFactories.defaultFactory
            return PdfGeneratorFactory(
                assets,
                fileIO,
                strategy,
                pageFileStorage,
                pdfBitmapBinarizer,
                internalComposerCache,
                blobManager,
                composer,
                ocrSettingsHolder,
                sap
            ).create(config)
        }

        // Function to access the SDK
        @JvmStatic
        inline fun <T> withSdkComponent(action: (ServiceLocator) -> T): T {
            // Throws IllegalStateException through error() when no component exists. Because the
            // function is inline, action runs in the caller's frame and can return from it.
            val component = sdkComponent
                ?: error("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
            return action(component)
        }

        @Suppress("UNCHECKED_CAST")
        internal inline fun <reified T> resultRepositoryForClass(): ResultRepository<T> {
            return withSdkComponent {
                // first throws NoSuchElementException when no repository's acceptedType equals T
                // exactly. A subclass or superclass of T does not match, and the unchecked cast
                // relies on this equality.
                it.resultReposSet.first { repo ->
                    repo.acceptedType == T::class.java
                } as ResultRepository<T>
            }
        }

        @JvmStatic
        fun barcodeScannerResultRepository(): ResultRepository<BarcodeScannerUiResultInternal> =
            resultRepositoryForClass()
    }

    /**
     * Convenience constructor to create SDK instance with default settings.
     * @param application Application context
     */
    constructor(application: Application) : this(
        context = application,
        configuration = null
    )

    /**
     * Convenience constructor to create SDK instance with default settings.
     * @param context Context
     */
    constructor(context: Context) : this(
        context = context,
        configuration = null
    )

    init {
        // A non-null configuration always builds a new ServiceLocator, replacing any earlier
        // component.
        if (configuration != null) {
            val application = context.applicationContext as Application
            val applicationHolder = ApplicationHolder(application)
            val fileStorageConfig = FileStorageConfig(
                application,
                configuration.sdkFilesDirectory?.path
            )
            val sdkModule = SdkModule(configuration)
            sdkComponent = ServiceLocator(
                applicationHolder,
                sdkModule,
                fileStorageConfig
            )
        }
        val component = sdkComponent
            ?: error("Gallero SDK is not initialized. Please use GalleroSDKInitializer for the first SDK initialization.")
        // Asks sapManagerProvider for its value at construction time and discards the result.
        component.sapManagerProvider.get()
    }

    override fun createBarcodeScanner(configuration: BarcodeScannerConfiguration) =
        withSdkComponent {
            BarcodeScannerFactory()
                .create(
                    configuration
                )
        }


    override fun createBarcodeFileStorage(): BarcodeFileStorage =
        withSdkComponent { sdk: ServiceLocator ->
            BarcodeFileStorage(
                sdk.applicationProvider.get(),
                sdk.sdkModule.configuration.sdkFilesDirectory?.path
            )
        }

    override fun createBarcodeDocumentParser(acceptedFormats: List<BarcodeDocumentFormat>) =
        withSdkComponent {
            // As in createBarcodeScanner, the component is unused here, and the wrapper only makes
            // the call fail before initialization.
            BarcodeDocumentParserFactory().create(
                acceptedFormats
            )
        }
}
