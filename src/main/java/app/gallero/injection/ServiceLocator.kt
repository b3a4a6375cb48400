/*
 * Wires the SDK's services as a graph of InstanceProviders, built once in the constructor from the
 * application holder, the SDK module and the file storage config. Fields expose these providers,
 * and factory methods build scanner factories, blob handling and the document API on every call.
 * Construction follows dependencies: the file processor and page storage settings are built before
 * the storages and screen providers that receive them. Three feature factories probe their
 * optional module's anchor class before constructing anything and throw when it is absent.
 */
package app.gallero.injection

import android.app.Application
import android.content.res.AssetManager
import androidx.core.net.toUri
import app.providers.ScannerProvider
import app.providers.ScreenComponentProvider
import app.providers.ScreenProvider
import app.providers.StorageProvider
import blobs.BlobsStorage
import android.content.Context
import analytics.sink.AnalyticsEventSink
import analytics.sink.AnalyticsTracker
import app.inject.InstanceProvider
import di.ScopedProviders
import io.gallero.sap.SapManager
import io.gallero.sdk.blob.BlobFactory
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.check.CheckScannerFactory
import io.gallero.sdk.creditcard.CreditCardScannerFactory
import io.gallero.sdk.documentdata.DocumentDataExtractorFactory
import io.gallero.sdk.documentqualityanalyzer.DocumentQualityAnalyzerFactory
import io.gallero.sdk.exceptions.base.GradleDependencyException
import io.gallero.sdk.mrz.MrzScannerFactory
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.docprocessing.DocumentApi
import io.gallero.sdk.docprocessing.DocumentApiImpl
import io.gallero.sdk.ocr.intelligence.OcrSettings
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.persistence.page.legacy.LegacyPageStorage
import io.gallero.sdk.persistence.page.legacy.draft.DraftPageStorage
import io.gallero.sdk.ui.result.ResultRepository
import io.gallero.sdk.ui.result.ResultStorage
import io.gallero.sdk.barcode.ui.result.BarcodeScannerUiResultInternalRepository
import io.gallero.sdk.barcode.ui.result.model.BarcodeScannerUiResultInternal

/**
 * The constructor parameters other than sdkModule are read only during init and are not kept as
 * fields.
 */
class ServiceLocator(
    context: ApplicationHolder,
    @JvmField val sdkModule: SdkModule,
    key: FileStorageConfig,
) {

    @JvmField val applicationProvider: InstanceProvider<Application>
    @JvmField val sapManagerProvider: InstanceProvider<SapManager>
    @JvmField val assetsProvider: InstanceProvider<Context>
    @JvmField val fileIOProcessorProvider: InstanceProvider<FileIOProcessor>
    @JvmField val pageStorageSettingsProvider: InstanceProvider<PageStorageSettings>
    /**
     * Regular page storage comes from PageStorageProvider with name 1; draftPageStorageProvider
     * uses name 0 over the same settings provider.
     */
    @JvmField val pageStorageProvider: InstanceProvider<LegacyPageStorage>
    /**
     * Yields the file processor cast to ImageFileIOProcessor, so get() throws if the configured
     * processor is not one.
     */
    @JvmField val imageFileIOProcessorProvider: InstanceProvider<ImageFileIOProcessor>
    @JvmField val scanSessionProvider: InstanceProvider<io.gallero.sdk.persistence.page.legacy.PageFileStorage>
    @JvmField val ocrSettingsProvider: InstanceProvider<OcrSettings>
    @JvmField val draftPageStorageProvider: InstanceProvider<DraftPageStorage>
    @JvmField val assetManagerProvider: InstanceProvider<AssetManager>
    @JvmField val documentStorageProvider: InstanceProvider<DocumentStorage>
    @JvmField val pageFileStorageProvider: InstanceProvider<PageFileStorage>
    @JvmField val documentResultStorageProvider: InstanceProvider<ResultStorage<*>>
    @JvmField val pageResultStorageProvider: InstanceProvider<ResultStorage<*>>
    @JvmField val analyticsManagerProvider: InstanceProvider<AnalyticsEventSink>
    /**
     * Type 4 falls to SdkServiceProvider's else branch, so this yields the same AnalyticsEventSink
     * object as analyticsManagerProvider, typed here as AnalyticsTracker.
     */
    @JvmField val legacyProvider: InstanceProvider<AnalyticsTracker>

    init {
        // Order matters: each provider is created before any provider that receives it, for
        // example applicationProvider before sapManagerProvider and fileIOProcessorProvider before
        // imageFileIOProcessorProvider.
        applicationProvider = ScopedProviders.provider(AssetsProvider(context, 0))
        // Name 0 resolves the application, then returns the holder's SDK instance, which is
        // exposed here as SapManager.
        sapManagerProvider = ScopedProviders.provider(ProcessorProvider(sdkModule, applicationProvider, 0))
        assetsProvider = ScopedProviders.provider(AssetsProvider(context, 2))
        // DocumentStorageProvider type 1 supplies the file processor; type 0 below supplies
        // document storage from the same config.
        fileIOProcessorProvider = ScopedProviders.provider(DocumentStorageProvider(key, 1))
        // Left unwrapped, so every get() repeats the document scanner dependency probe and builds
        // a new DocumentScannerFactory; both screen providers receive it.
        val module2 = SdkServiceProvider(sdkModule, 0)
        // The page storage settings are shared by both page storages and by the screen and scanner
        // providers.
        pageStorageSettingsProvider =
            ScopedProviders.provider(StorageProviderFactory(1, key))
        pageStorageProvider = ScopedProviders.provider(
            PageStorageProvider(
                key,
                pageStorageSettingsProvider,
                1,
            )
        )
        imageFileIOProcessorProvider =
            ScopedProviders.provider(ProcessorProvider(key, fileIOProcessorProvider, 1))
        // Screen component wiring over the regular page storage; scanSessionProvider wraps it as
        // StorageProvider type 3.
        val module = ScreenComponentProvider(
            sdkModule,
            module2,
            pageStorageProvider,
            pageStorageSettingsProvider,
            imageFileIOProcessorProvider,
        )
        scanSessionProvider = ScopedProviders.provider(
            StorageProvider(
                key,
                module,
                pageStorageProvider,
                fileIOProcessorProvider,
                3,
            )
        )
        ocrSettingsProvider = ScopedProviders.provider(SdkServiceProvider(sdkModule, 2))
        draftPageStorageProvider = ScopedProviders.provider(
            PageStorageProvider(
                key,
                pageStorageSettingsProvider,
                0,
            )
        )
        // Same shape as the component wiring above, but it also receives the draft page storage.
        val provider = ScreenProvider(
            sdkModule,
            module2,
            draftPageStorageProvider,
            pageStorageProvider,
            pageStorageSettingsProvider,
            imageFileIOProcessorProvider,
        )
        val provider2 =
            StorageProvider(
                key,
                provider,
                draftPageStorageProvider,
                fileIOProcessorProvider,
                2,
            )
        ScopedProviders.provider<Any>(provider2)
        assetManagerProvider = ScopedProviders.provider(AssetsProvider(context, 1))
        documentStorageProvider = ScopedProviders.provider(DocumentStorageProvider(key, 0))
        // The three-argument StorageProvider combines page storage settings with document storage;
        // ScannerProvider and pageFileStorageProvider both receive this wrapped instance.
        val provider3 = ScopedProviders.provider<Any>(
            StorageProvider(
                key,
                pageStorageSettingsProvider,
                documentStorageProvider,
            )
        )
        val module3 = ScannerProvider(
            sdkModule,
            provider3,
            pageStorageSettingsProvider,
            fileIOProcessorProvider,
        )
        // StorageProvider type 4 builds the PageFileStorage that createDocumentPersistence
        // consumes.
        pageFileStorageProvider = ScopedProviders.provider(
            StorageProvider(key, module3, provider3, fileIOProcessorProvider, 4)
        )
        // Type 1 returns a new DocumentStorage from the docprocessing package, used here as a
        // result storage; the persistence DocumentStorage comes from documentStorageProvider.
        documentResultStorageProvider = ScopedProviders.provider(SdkServiceProvider(sdkModule, 1))
        // Result storage for pages; resultReposSet also casts it to barcode result storage.
        pageResultStorageProvider = ScopedProviders.provider(StorageProviderFactory(0, sdkModule))
        analyticsManagerProvider = ScopedProviders.provider(SdkServiceProvider(sdkModule, 3))
        legacyProvider = ScopedProviders.provider(SdkServiceProvider(sdkModule, 4))
    }

    /** The SDK's document API over the document and page storages. */
    fun documentApi(): DocumentApi = createDocumentPersistence()

    fun blobManager(): BlobManager = createBlobManager()

    /** The repositories of the results that screens hand back: documents and barcode results. */
    @Suppress("UNCHECKED_CAST")
    val resultReposSet: Set<ResultRepository<*>>
        get() = setOf(
            StorageFactories.createDocumentRepository(
                sdkModule, setOf(documentResultStorageProvider.get(), pageResultStorageProvider.get())
            ),
            BarcodeScannerUiResultInternalRepository(
                pageResultStorageProvider.get() as ResultStorage<BarcodeScannerUiResultInternal>
            ),
        )

    /**
     * A new BlobStoreStrategy is built on every call, using the configured SDK files directory.
     */
    fun createBlobFactory(): BlobFactory {
        val appContext = applicationProvider.get() as Application
        val strategy = StorageFactories.createBlobStoreStrategy(sdkModule, appContext)
        // tessDataFolder is a relative URI with no scheme, parsed by toUri from the plain folder
        // name.
        val tessBlob = BlobsStorage().apply {
            tessDataFolder = "ocr_blobs".toUri()
        }
        return BlobFactory(
            strategy,
            tessBlob,
            assetManagerProvider.get() as AssetManager,
        )
    }

    /**
     * Builds two strategies per call, one here and one inside createBlobFactory; both read the
     * same configured directory.
     */
    fun createBlobManager(): BlobManager {
        val appContext = applicationProvider.get() as Application
        val strategy = StorageFactories.createBlobStoreStrategy(sdkModule, appContext)
        return BlobManager(
            strategy,
            assetManagerProvider.get() as AssetManager,
            createBlobFactory(),
        )
    }

    fun createCheckScannerFactory(): CheckScannerFactory {
        // The SDK instance is resolved and cast before the module probe, so a result that is not a
        // SapManager fails with ClassCastException even when the check module is present.
        sapManagerProvider.get() as SapManager
        val dependency = Dependencies.CHECK
        // Fails when the Gradle module that provides this feature is missing from the classpath
        val exception: GradleDependencyException? = try {
            // Uses the same probe pattern as SdkModule: the factory's exception is returned from
            // the catch and thrown afterwards.
            Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
            null
        } catch (e: ClassNotFoundException) {
            dependency.exceptionFactory.invoke()
        }
        if (exception != null) {
            throw exception
        }
        return CheckScannerFactory()
    }

    fun createCreditCardScannerFactory(): CreditCardScannerFactory {
        // Checks common OCR before the credit card module; createDocumentDataExtractorFactory
        // checks in the opposite order.
        GradleDependencyChecks.checkDependency(Dependencies.COMMON_OCR)
        GradleDependencyChecks.checkDependency(Dependencies.CREDIT_CARD)
        return CreditCardScannerFactory()
    }

    fun createDocumentDataExtractorFactory(): DocumentDataExtractorFactory {
        GradleDependencyChecks.checkDependency(Dependencies.DOCUMENT_DATA)
        GradleDependencyChecks.checkDependency(Dependencies.COMMON_OCR)
        return DocumentDataExtractorFactory()
    }

    fun createDocumentQualityAnalyzerFactory(): DocumentQualityAnalyzerFactory {
        val dependency = Dependencies.DQA
        // Fails when the Gradle module that provides this feature is missing from the classpath
        val exception: GradleDependencyException? = try {
            // Same probe for the quality analyzer module; unlike the check factory, no SDK
            // instance is resolved first.
            Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
            null
        } catch (e: ClassNotFoundException) {
            dependency.exceptionFactory.invoke()
        }
        if (exception != null) {
            throw exception
        }
        return DocumentQualityAnalyzerFactory()
    }

    fun createMrzScannerFactory(): MrzScannerFactory {
        val dependency = Dependencies.MRZ
        // Fails when the Gradle module that provides this feature is missing from the classpath
        val exception: GradleDependencyException? = try {
            // The MRZ factory follows the quality analyzer pattern, with no other setup.
            Class.forName(dependency.assetModuleAnchorClassPackageName + "." + dependency.assetModuleAnchorClassName)
            null
        } catch (e: ClassNotFoundException) {
            dependency.exceptionFactory.invoke()
        }
        if (exception != null) {
            throw exception
        }
        return MrzScannerFactory()
    }

    /**
     * Every call builds a new DocumentApiImpl and a new document repository; the storages and file
     * processor come from the wrapped providers.
     */
    fun createDocumentPersistence(): DocumentApi {
        // createDocumentRepository needs one of the two result storages to accept Document;
        // otherwise first throws NoSuchElementException.
        return DocumentApiImpl(
            documentStorageProvider.get() as DocumentStorage,
            pageFileStorageProvider.get() as PageFileStorage,
            fileIOProcessorProvider.get() as FileIOProcessor,
            StorageFactories.createDocumentRepository(
                sdkModule, setOf<ResultStorage<*>>(
                    documentResultStorageProvider.get() as ResultStorage<*>,
                    pageResultStorageProvider.get() as ResultStorage<*>
                )
            )
        )
    }
}
