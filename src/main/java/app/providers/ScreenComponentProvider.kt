/*
 * Creates one of eight components: check, credit card, data extractor or MRZ scanners, the
 * cropping, acknowledgement or review view models, or a page storage processor. Which one depends
 * on kind, and the same five provider fields mean different things for each kind. All constructors
 * fill the same fields: two take kind from the caller, and two fix it at 2 or 7. get() branches on
 * kind and casts each field to the type that branch expects. So a kind must be paired with the
 * constructor and providers its branch casts for; a mismatch surfaces as a ClassCastException only
 * when get() runs.
 */
package app.providers

import analytics.sink.AnalyticsTracker
import android.os.Bundle
import app.acknowledgement.AcknowledgementViewModel
import app.creditcard.scan.CreditCardScannerController
import app.cropping.CroppingViewModel
import app.dataextractor.DataExtractorNativeConfiguration
import app.dispatchers.DispatchersProvider
import app.documentdata.DocumentDataExtractorViewModelImpl
import app.zalrorel.DocScannerHostViewModel
import app.zalrorel.DocumentScanViewModel
import app.inject.LazyProvider
import app.inject.Provider
import app.gallero.injection.DefaultFactories
import app.gallero.injection.GradleDependencyChecks
import app.gallero.injection.SdkModule
import app.gallero.injection.SdkServiceProvider
import app.mrz.ui.MrzScannerViewModel
import app.review.ReviewViewModel
import app.scanner.ui.CheckScannerController
import camera.autosnap.ShakeSnapGate
import io.gallero.sdk.check.ICheckScannerFactory
import io.gallero.sdk.creditcard.ICreditCardScannerFactory
import io.gallero.sdk.documentdata.IDocumentDataExtractorFactory
import io.gallero.sdk.documentqualityanalyzer.IDocumentQualityAnalyzerFactory
import io.gallero.sdk.documentscanner.IDocumentScannerFactory
import io.gallero.sdk.mrz.IMrzScannerFactory
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.persistence.page.legacy.LegacyPageStorage
import io.gallero.sdk.persistence.page.legacy.PageStorageProcessor
import io.gallero.sdk.ui_v2.check.configuration.CheckNativeConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardNativeConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.AcknowledgementScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import io.gallero.sdk.ui_v2.document.configuration.CroppingScreenConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import io.gallero.sdk.ui_v2.document.configuration.ReviewScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzNativeConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl
import scanner.ComponentFactory

// Builds the component of one screen; kind selects which one get() creates.
class ScreenComponentProvider : Provider {
    /**
     * Branch selector for get(): 0 check scanner, 1 credit card, 2 cropping, 3 data extractor, 4
     * acknowledgement, 5 review, 6 MRZ, any other value the page storage processor.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the screen configuration for kinds 0, 1, 3 and 6, the host view model for 2, the
     * DocumentScanViewModel for 4 and 5, and the LegacyPageStorage for the page storage branch.
     */
    @JvmField
    val configurationProvider: Provider

    /**
     * Holds the native configuration for the scanner kinds, CroppingConfiguration for 2,
     * DocumentScanningFlow for 4 and 5, and PageStorageSettings for the page storage branch.
     */
    @JvmField
    val nativeConfigurationProvider: Provider

    /**
     * Typed Any? because the page storage constructor stores a nullable SdkModule here; every
     * other branch casts it to ComponentFactory to get its scanner factory, AnalyticsTracker or
     * FileIOProcessor.
     */
    @JvmField
    val viewModelFactoryProvider: Any?

    @JvmField
    val sdkServiceProvider: Provider

    /**
     * Holds the dispatchers LazyProvider in kinds 0 to 6 and the document scanner factory's
     * SdkServiceProvider in the page storage branch. sdkServiceProvider likewise holds a
     * context-bearing ComponentFactory for the scanners, the quality analyzer factory for 2, a
     * Bundle provider for 4 and 5, and the image file processor for page storage.
     */
    @JvmField
    val repoProvider: Provider

    /**
     * Takes dispatchersProvider before viewModelFactoryProvider, the reverse of the next
     * constructor, so positional callers must keep this order.
     */
    internal constructor(screenArgs: DocumentScreenArgs?, configurationProvider: Provider, nativeConfigurationProvider: Provider, dispatchersProvider: LazyProvider, viewModelFactoryProvider: Provider, sdkServiceProvider: Provider, kind: Int) {
        this.kind = kind
        this.configurationProvider = configurationProvider
        this.nativeConfigurationProvider = nativeConfigurationProvider
        repoProvider = dispatchersProvider
        this.viewModelFactoryProvider = viewModelFactoryProvider
        this.sdkServiceProvider = sdkServiceProvider
    }

    /**
     * Assigns the same fields as the constructor above, but viewModelFactoryProvider comes fourth
     * and dispatchersProvider fifth.
     */
    constructor(owner: Any?, configurationProvider: Provider, nativeConfigurationProvider: Provider, viewModelFactoryProvider: Provider, dispatchersProvider: LazyProvider, sdkServiceProvider: Provider, kind: Int) {
        this.kind = kind
        this.configurationProvider = configurationProvider
        this.nativeConfigurationProvider = nativeConfigurationProvider
        this.viewModelFactoryProvider = viewModelFactoryProvider
        repoProvider = dispatchersProvider
        this.sdkServiceProvider = sdkServiceProvider
    }

    /**
     * Fixes kind at 7 so get() takes the page storage branch; arguments land in fields whose names
     * do not match them, in the layout that branch reads back.
     */
    constructor(sdkModule: SdkModule?, documentScannerFactoryProvider: SdkServiceProvider, legacyPageStorageProvider: Provider, pageStorageSettingsProvider: Provider, imageFileIOProcessorProvider: Provider) {
        kind = 7
        viewModelFactoryProvider = sdkModule
        repoProvider = documentScannerFactoryProvider
        configurationProvider = legacyPageStorageProvider
        nativeConfigurationProvider = pageStorageSettingsProvider
        sdkServiceProvider = imageFileIOProcessorProvider
    }

    /**
     * Fixes kind at 2; the document scanner factory goes into viewModelFactoryProvider and the
     * quality analyzer factory into sdkServiceProvider.
     */
    internal constructor(croppingScreenArgs: CroppingScreenArgs?, configurationProvider: Provider, nativeConfigurationProvider: Provider, documentScannerFactoryProvider: ComponentFactory, documentQualityAnalyzerFactoryProvider: ComponentFactory, dispatchersProvider: LazyProvider) {
        kind = 2
        this.configurationProvider = configurationProvider
        this.nativeConfigurationProvider = nativeConfigurationProvider
        viewModelFactoryProvider = documentScannerFactoryProvider
        sdkServiceProvider = documentQualityAnalyzerFactoryProvider
        repoProvider = dispatchersProvider
    }

    /**
     * Each call resolves its providers again and calls create() on the SDK factory anew; this
     * class caches nothing it builds.
     */
    override fun get(): Any {
        when (kind) {
            0 -> {
                val scannerScreenConfiguration = configurationProvider.get() as CheckScannerScreenConfiguration
                val checkNativeConfiguration = nativeConfigurationProvider.get() as CheckNativeConfiguration
                val checkScannerFactory = (viewModelFactoryProvider as ComponentFactory).get() as ICheckScannerFactory
                val dispatchersProvider = (repoProvider as LazyProvider).get() as DispatchersProvider
                // Only the container's Android context is used from this factory, for the flash
                // check and the sound controller.
                val context = (sdkServiceProvider as ComponentFactory).container.context
                val create = checkScannerFactory.create()
                // True only when the device reports a camera flash; ShakeSnapGate is built only in
                // this branch.
                val hasSystemFeature = context.packageManager.hasSystemFeature("android.hardware.camera.flash")
                val soundControllerImpl = SoundControllerImpl(context)
                val shakeSnapGate = ShakeSnapGate(context)
                val dispatcher = dispatchersProvider.defaultDispatcher
                return CheckScannerController(scannerScreenConfiguration, checkNativeConfiguration, create, dispatcher, hasSystemFeature, soundControllerImpl, shakeSnapGate)
            }
            // Same sequence as the check scanner, without the ShakeSnapGate.
            1 -> {
                val scannerScreenConfiguration = configurationProvider.get() as CreditCardScannerScreenConfiguration
                val nativeConfiguration = nativeConfigurationProvider.get() as CreditCardNativeConfiguration
                val creditCardScannerFactory = (viewModelFactoryProvider as ComponentFactory).get() as ICreditCardScannerFactory
                val dispatchersProvider = (repoProvider as LazyProvider).get() as DispatchersProvider
                val context = (sdkServiceProvider as ComponentFactory).container.context
                val create = creditCardScannerFactory.create()
                val hasSystemFeature = context.packageManager.hasSystemFeature("android.hardware.camera.flash")
                val soundControllerImpl = SoundControllerImpl(context)
                val dispatcher = dispatchersProvider.defaultDispatcher
                return CreditCardScannerController(scannerScreenConfiguration, nativeConfiguration, create, dispatcher, hasSystemFeature, soundControllerImpl)
            }
            2 -> {
                // Here configurationProvider yields the host view model and
                // nativeConfigurationProvider the CroppingConfiguration, as the six-argument
                // constructor set them.
                val baseViewModel = configurationProvider.get() as DocScannerHostViewModel
                val croppingConfiguration = nativeConfigurationProvider.get() as CroppingConfiguration
                val iDocumentScannerFactory = (viewModelFactoryProvider as ComponentFactory).get() as IDocumentScannerFactory
                val iDocumentQualityAnalyzerFactory = (sdkServiceProvider as ComponentFactory).get() as IDocumentQualityAnalyzerFactory
                val dispatchersProvider = (repoProvider as LazyProvider).get() as DispatchersProvider
                // Writes shared static state before the create() calls in the constructor call
                // below run; the value stays set after get() returns, for every later reader.
                DefaultFactories.defaultFactory = GradleDependencyChecks.documentCheck
                val cropping: CroppingScreenConfiguration = croppingConfiguration.cropping
                val bottomBarBackgroundColor: GalleroColor = croppingConfiguration.appearance.bottomBarBackgroundColor
                val topBarBackgroundColor: GalleroColor = croppingConfiguration.appearance.topBarBackgroundColor
                // Receives both io and default dispatchers; a new Bundle carries
                // croppingConfiguration.pageUuid under the key pageIdArg as the screen arguments.
                return CroppingViewModel(cropping, baseViewModel, iDocumentScannerFactory.create(), croppingConfiguration.documentAnalysisMode, iDocumentQualityAnalyzerFactory.create(), bottomBarBackgroundColor, topBarBackgroundColor, dispatchersProvider.ioDispatcher, dispatchersProvider.defaultDispatcher, Bundle().apply { putString("pageIdArg", croppingConfiguration.pageUuid) })
            }
            // Follows the credit card branch but builds the document data extractor view model.
            3 -> {
                val viewConfiguration = configurationProvider.get() as DocumentDataExtractorScreenConfiguration
                val nativeConfiguration = nativeConfigurationProvider.get() as DataExtractorNativeConfiguration
                val documentDataExtractorFactory = (viewModelFactoryProvider as ComponentFactory).get() as IDocumentDataExtractorFactory
                val dispatchersProvider = (repoProvider as LazyProvider).get() as DispatchersProvider
                val context = (sdkServiceProvider as ComponentFactory).container.context
                val create = documentDataExtractorFactory.create()
                val hasSystemFeature = context.packageManager.hasSystemFeature("android.hardware.camera.flash")
                val soundControllerImpl = SoundControllerImpl(context)
                val dispatcher = dispatchersProvider.defaultDispatcher
                return DocumentDataExtractorViewModelImpl(viewConfiguration, nativeConfiguration, create, dispatcher, hasSystemFeature, soundControllerImpl)
            }
            4 -> {
                // In kinds 4 and 5 the configuration providers carry the DocumentScanViewModel and
                // DocumentScanningFlow, and sdkServiceProvider supplies the argument Bundle.
                val viewModel = configurationProvider.get() as DocumentScanViewModel
                val documentScanningFlow = nativeConfigurationProvider.get() as DocumentScanningFlow
                val dispatchersProvider = (repoProvider as LazyProvider).get() as DispatchersProvider
                val analyticsTracker = (viewModelFactoryProvider as ComponentFactory).get() as AnalyticsTracker
                val args = sdkServiceProvider.get() as Bundle
                // Only the camera screen's acknowledgement settings and the bar colors are taken
                // from the flow.
                val acknowledgement: AcknowledgementScreenConfiguration = documentScanningFlow.screens.camera.acknowledgement
                val bottomBarBackgroundColor: GalleroColor = documentScanningFlow.appearance.bottomBarBackgroundColor
                val topBarBackgroundColor: GalleroColor = documentScanningFlow.appearance.topBarBackgroundColor
                val dispatcher = dispatchersProvider.defaultDispatcher
                return AcknowledgementViewModel(analyticsTracker, acknowledgement, bottomBarBackgroundColor, topBarBackgroundColor, viewModel, dispatcher, args)
            }
            5 -> {
                val viewModel = configurationProvider.get() as DocumentScanViewModel
                val documentScanningFlow = nativeConfigurationProvider.get() as DocumentScanningFlow
                val dispatchersProvider = (repoProvider as LazyProvider).get() as DispatchersProvider
                val fileIOProcessor = (viewModelFactoryProvider as ComponentFactory).get() as FileIOProcessor
                val args = sdkServiceProvider.get() as Bundle
                val reviewScreenConfiguration: ReviewScreenConfiguration = documentScanningFlow.screens.review
                // Example: pagesScanLimit 5 stays 5, while 0 becomes 2147483647, above any real
                // page count; negative values pass through unchanged.
                val pagesLimit = documentScanningFlow.outputSettings.pagesScanLimit
                // A limit of 0 means no limit
                val i = if (pagesLimit == 0) Integer.MAX_VALUE else pagesLimit
                val bottomBarBackgroundColor: GalleroColor = documentScanningFlow.appearance.bottomBarBackgroundColor
                val topBarBackgroundColor: GalleroColor = documentScanningFlow.appearance.topBarBackgroundColor
                val dispatcher = dispatchersProvider.defaultDispatcher
                return ReviewViewModel(reviewScreenConfiguration, i, viewModel, bottomBarBackgroundColor, topBarBackgroundColor, dispatcher, fileIOProcessor, args)
            }
            // Same sequence as the credit card branch, using the MRZ scanner factory.
            6 -> {
                val mrzScannerScreenConfiguration = configurationProvider.get() as MrzScannerScreenConfiguration
                val nativeConfiguration = nativeConfigurationProvider.get() as MrzNativeConfiguration
                val mrzScannerFactory = (viewModelFactoryProvider as ComponentFactory).get() as IMrzScannerFactory
                val dispatchersProvider = (repoProvider as LazyProvider).get() as DispatchersProvider
                val context = (sdkServiceProvider as ComponentFactory).container.context
                val create = mrzScannerFactory.create()
                val hasSystemFeature = context.packageManager.hasSystemFeature("android.hardware.camera.flash")
                val soundControllerImpl = SoundControllerImpl(context)
                val dispatcher = dispatchersProvider.defaultDispatcher
                return MrzScannerViewModel(mrzScannerScreenConfiguration, nativeConfiguration, create, dispatcher, hasSystemFeature, soundControllerImpl)
            }
            else -> {
                // Reached for kind 7 and any unlisted value; the nullable SdkModule cast accepts
                // null, but the other casts need the fields set by the page storage constructor.
                return createPageStorageProcessor(viewModelFactoryProvider as SdkModule?, (repoProvider as SdkServiceProvider).get() as IDocumentScannerFactory, configurationProvider.get() as LegacyPageStorage, nativeConfigurationProvider.get() as PageStorageSettings, sdkServiceProvider.get() as ImageFileIOProcessor)
            }
        }
    }

    companion object {
        /**
         * Callable from Java as a static method; wraps a scanner from the factory's create()
         * together with the given legacy storage, settings and image file processor in a
         * PageStorageProcessor.
         */
        @JvmStatic
        fun createPageStorageProcessor(sdkModule: SdkModule?, iDocumentScannerFactory: IDocumentScannerFactory, legacyPageStorage: LegacyPageStorage, pageStorageSettings: PageStorageSettings, imageFileIOProcessor: ImageFileIOProcessor): PageStorageProcessor {
            return PageStorageProcessor(iDocumentScannerFactory.create(), legacyPageStorage, pageStorageSettings, imageFileIOProcessor)
        }
    }
}
