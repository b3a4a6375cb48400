/*
 * Builds one of three objects on each call to get(), chosen by kind: 0 gives a ScaffoldSlot, 1
 * gives a DocScannerHostViewModel, and any other value gives a CameraScreenViewModel. The seven
 * providers are positional, so what each must supply depends on kind. Each branch pulls values
 * from the providers and casts them to the types that branch needs. It then builds a new instance
 * from those values. The factory itself holds no state beyond its providers and kind.
 */
package app.documentscreen

import analytics.sink.AnalyticsTracker

import app.analytics.AnalyticsConfig
import app.camera5.CameraScreenViewModel
import app.camera5.StraighteningConfig
import scanner.ComponentFactory
import app.coroutines.DispatchersProvider
import app.zalrorel.BaseDocumentViewModel
import app.zalrorel.DocScannerHostViewModel
import app.injection.DependencyProvider
import app.performance.ComponentDependencyProvider
import app.performance.ManagerDependencyProvider
import app.platform.RemoteConfigHolder
import app.providers.ExecutorProvider
import app.repository.RepositoryProvider
import app.settings.ActiveSettings
import app.settings.DefaultSettings

import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.perf.session.SessionManager

import io.gallero.sdk.docprocessing.DocumentApi
import io.gallero.sdk.docprocessing.DocumentRepository
import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.documentqualityanalyzer.IDocumentQualityAnalyzerFactory
import io.gallero.sdk.documentscanner.IDocumentScannerFactory
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import io.gallero.sdk.util.snap.SoundControllerImpl

/**
 * Factory that creates instances of different dependencies.
 */
class ScreenDependencyFactory(
    val firstProvider: DependencyProvider<*>,
    val secondProvider: DependencyProvider<*>,
    val thirdProvider: DependencyProvider<*>,
    val fourthProvider: DependencyProvider<*>,
    val fifthProvider: DependencyProvider<*>,
    val sixthProvider: DependencyProvider<*>,
    val seventhProvider: DependencyProvider<*>,
    // Selects which dependency get() builds
    val kind: Int,
) : DependencyProvider<Any> {

    /**
     * Convenience constructor that always sets kind to 0, so objects built this way always produce
     * a ScaffoldSlot; the parameter types are narrower than the primary constructor's, but get()
     * still relies on the runtime casts.
     */
    constructor(
        firstProvider: ComponentDependencyProvider,
        secondProvider: ComponentDependencyProvider,
        thirdProvider: ComponentDependencyProvider,
        fourthProvider: ComponentDependencyProvider,
        fifthProvider: ManagerDependencyProvider,
        sixthProvider: ManagerDependencyProvider,
        seventhProvider: ManagerDependencyProvider,
    ) : this(
        firstProvider,
        secondProvider,
        thirdProvider,
        fourthProvider,
        fifthProvider,
        sixthProvider,
        seventhProvider,
        0,
    )

    /**
     * The casts are only checked at run time: a provider whose get() returns a value of a
     * different type makes this call throw ClassCastException. Providers are read in order from
     * first to seventh before the object is built.
     */
    override fun get(): Any = when (kind) {
        0 -> {
            val remoteConfigHolder = firstProvider.get() as RemoteConfigHolder
            val executorProvider = secondProvider.get() as ExecutorProvider
            val repositoryProvider = thirdProvider.get() as RepositoryProvider
            // The fourth provider supplies a second ExecutorProvider that is separate from the one
            // from secondProvider; ScaffoldSlot receives both, in provider order.
            val secondExecutorProvider = fourthProvider.get() as ExecutorProvider
            val remoteConfigManager = fifthProvider.get() as RemoteConfigManager
            val analyticsConfig = sixthProvider.get() as AnalyticsConfig
            val sessionManager = seventhProvider.get() as SessionManager
            ScaffoldSlot(
                remoteConfigHolder,
                executorProvider,
                repositoryProvider,
                secondExecutorProvider,
                remoteConfigManager,
                analyticsConfig,
                sessionManager,
            )
        }

        // Here the constructor argument order differs from provider order: the storage, page
        // storage and file IO values come before the API and repository, and the single
        // DispatchersProvider is split into its main, io and default dispatchers.
        1 -> {
            val configuration = firstProvider.get() as CroppingConfiguration
            val dispatchers = secondProvider.get() as DispatchersProvider
            val documentStorage = thirdProvider.get() as DocumentStorage
            val documentApi = fourthProvider.get() as DocumentApi
            val documentRepository = fifthProvider.get() as DocumentRepository
            val pageFileStorage = sixthProvider.get() as PageFileStorage
            val fileIOProcessor = seventhProvider.get() as FileIOProcessor
            DocScannerHostViewModel(
                configuration,
                documentStorage,
                pageFileStorage,
                fileIOProcessor,
                documentApi,
                documentRepository,
                dispatchers.mainDispatcher,
                dispatchers.ioDispatcher,
                dispatchers.defaultDispatcher,
            )
        }

        else -> {
            // Reached for every kind other than 0 or 1, including negative values.
            val baseViewModel = firstProvider.get() as BaseDocumentViewModel
            val flow = secondProvider.get() as DocumentScanningFlow
            val documentScannerFactory = thirdProvider.get() as IDocumentScannerFactory
            val qualityAnalyzerFactory = fourthProvider.get() as IDocumentQualityAnalyzerFactory
            val dispatchers = fifthProvider.get() as DispatchersProvider
            val analyticsTracker = sixthProvider.get() as AnalyticsTracker
            // Unlike the other six, the seventh provider is not asked for a value; it must itself
            // be a ComponentFactory, or this cast throws, and its container supplies the Android
            // context.
            val context = (seventhProvider as ComponentFactory).container.context()
            // The scanner factory is called on every get(), so each camera view model gets its own
            // scanner result.
            val scannerResult = documentScannerFactory.create()
            // The same straightening parameters go to the view model twice: directly and wrapped
            // in the StraighteningConfig built below.
            val straighteningParameters = flow.outputSettings.straighteningParameters
            // Applies the default settings before the camera screen is created
            ActiveSettings.settings = DefaultSettings.settings
            val camera = flow.screens.camera
            val appearance = flow.appearance
            val keepScreenOn = flow.keepScreenOn
            val defaultFilter = flow.outputSettings.defaultFilter
            val acknowledgementMode = flow.screens.camera.acknowledgement.acknowledgementMode
            val contentResolver = context.contentResolver
            val scanner = scannerResult.getOrNull()
            // If scanner creation failed, getOrNull yields null and no frame handler is made. The
            // view model still receives the full scannerResult, so it can see the failure.
            val frameHandler = if (scanner != null) DocumentScannerFrameHandler(scanner) else null
            val qualityAnalyzerResult = qualityAnalyzerFactory.create(
                flow.screens.camera.documentQualityAnalyzerConfiguration
            )
            val straighteningConfig = StraighteningConfig(straighteningParameters)
            // Flash support comes from the package manager's feature check, not from the camera
            // configuration in the flow.
            val hasFlash = context.packageManager.hasSystemFeature("android.hardware.camera.flash")
            val mainDispatcher = dispatchers.mainDispatcher
            val ioDispatcher = dispatchers.ioDispatcher
            // A new sound controller bound to the context is created for each view model.
            val soundController = SoundControllerImpl(context)
            CameraScreenViewModel(
                camera,
                appearance,
                keepScreenOn,
                defaultFilter,
                acknowledgementMode,
                straighteningParameters,
                straighteningConfig,
                contentResolver,
                baseViewModel,
                frameHandler,
                scannerResult,
                qualityAnalyzerResult,
                hasFlash,
                mainDispatcher,
                ioDispatcher,
                soundController,
                analyticsTracker,
            )
        }
    }
}
