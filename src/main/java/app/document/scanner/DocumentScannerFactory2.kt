package app.document.scanner

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.acknowledgement.AcknowledgementViewModel
import app.camera5.CameraScreenViewModel
import app.cropping.CroppingViewModel
import app.zalrorel.DocumentScanViewModel
import app.dispatchers.DispatchersProvider
import app.factory.ViewModelFactories
import app.inject.InstanceProvider
import app.navigation.ScreenFactory
import app.providers.DocumentScreenArgs
import app.providers.ScreenComponentProvider
import app.providers.ScreenProvider
import app.providers.StorageProvider
import app.reorder.ReorderPagesViewModel
import app.review.ReviewViewModel
import di.ScopedProviders
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import scanner.ComponentFactory
import scanner.ServiceLocator
import analytics.sink.AnalyticsTracker
import app.camera5.StraighteningConfig
import app.gallero.injection.DefaultFactories
import app.gallero.injection.GradleDependencyChecks
import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.documentqualityanalyzer.IDocumentQualityAnalyzerFactory
import io.gallero.sdk.documentscanner.IDocumentScannerFactory
import io.gallero.sdk.util.snap.SoundControllerImpl

internal class DocumentScannerFactory2(
    val serviceLocator: ServiceLocator,
    val documentScanViewModel: DocumentScanViewModel,
    val flow: DocumentScanningFlow,
    val configuration: DocumentNativeConfiguration,
) : ScreenFactory {

    /**
     * A new module and provider graph is built on every call, so screens created from different
     * arguments never share these providers.
     */
    override fun createScreen(arguments: Bundle): ViewModelProvider.Factory {
        val module = DocumentScreenArgs(arguments, documentScanViewModel, flow, configuration)
        // Each wrapped provider here is one instance handed to several view model providers below,
        // so they all read from the same one.
        val moduleProvider1 = ScopedProviders.provider<Any>(instance(documentScanViewModel))
        val moduleProvider2 = ScopedProviders.provider<Any>(instance(flow))
        val componentProvider20 = ComponentFactory(serviceLocator, 20)
        val componentProvider19 = ComponentFactory(serviceLocator, 19)
        // The same dispatchers provider instance goes to all five view model providers.
        val sharedValueProvider = ScopedProviders.provider<Any>(instance(DispatchersProvider()))
        val componentProvider18 = ComponentFactory(serviceLocator, 18)
        val componentProvider22 = ComponentFactory(serviceLocator, 22)
        val cameraProvider = CameraViewModelProvider(
            module, moduleProvider1, moduleProvider2, componentProvider20, componentProvider19,
            sharedValueProvider, componentProvider18, componentProvider22, 2,
        )
        // The camera provider is the only one built without this provider.
        val moduleProvider0 = ScopedProviders.provider<Any>(instance(arguments))
        val acknowledgementProvider = ScreenComponentProvider(
            module, moduleProvider1, moduleProvider2, sharedValueProvider, componentProvider18, moduleProvider0, 4,
        )
        val reorderProvider = StorageProvider(module, moduleProvider1, moduleProvider2, sharedValueProvider)
        val croppingProvider = ScreenProvider(
            module, moduleProvider1, moduleProvider2, componentProvider20, componentProvider19,
            sharedValueProvider, moduleProvider0,
        )
        val componentProvider21 = ComponentFactory(serviceLocator, 21)
        val reviewProvider = ScreenComponentProvider(
            module, moduleProvider1, moduleProvider2, sharedValueProvider, componentProvider21, moduleProvider0, 5,
        )
        // Each view model class with its provider
        val entries = mapOf<Class<*>, InstanceProvider<*>>(
            CameraScreenViewModel::class.java to cameraProvider,
            AcknowledgementViewModel::class.java to acknowledgementProvider,
            ReorderPagesViewModel::class.java to reorderProvider,
            CroppingViewModel::class.java to croppingProvider,
            ReviewViewModel::class.java to reviewProvider,
        )
        return ViewModelFactories.create(entries)
    }
}

private fun instance(value: Any) = object : InstanceProvider<Any> {
    override fun get() = value
}

/**
 * Builds the document camera screen's view model on every get() from the flow's session, its
 * configuration, the scanner and quality analyzer factories, the dispatchers, the analytics tracker
 * and the container's context. The screen arguments are not used; kind is always 2.
 */
internal class CameraViewModelProvider(
    module: DocumentScreenArgs?,
    val sessionProvider: InstanceProvider<*>,
    val flowProvider: InstanceProvider<*>,
    val scannerFactoryProvider: ComponentFactory,
    val qualityAnalyzerFactoryProvider: ComponentFactory,
    val dispatchersProvider: InstanceProvider<*>,
    val analyticsProvider: ComponentFactory,
    val contextProvider: ComponentFactory,
    val kind: Int,
) : InstanceProvider<Any> {

    override fun get(): Any {
        val session = sessionProvider.get() as DocumentScanViewModel
        val flow = flowProvider.get() as DocumentScanningFlow
        val documentScannerFactory = scannerFactoryProvider.get() as IDocumentScannerFactory
        val qualityAnalyzerFactory = qualityAnalyzerFactoryProvider.get() as IDocumentQualityAnalyzerFactory
        val dispatchers = dispatchersProvider.get() as DispatchersProvider
        val analyticsTracker = analyticsProvider.get() as AnalyticsTracker
        // The context comes from the provider's container; its get() is not called.
        val context = contextProvider.container.context
        // The same process-wide default as the cropping screen's, set before the scanner is created.
        DefaultFactories.defaultFactory = GradleDependencyChecks.documentCheck
        // A failed creation is passed on whole; only the frame handler needs a scanner.
        val scannerResult = documentScannerFactory.create()
        val scanner = scannerResult.getOrNull()
        val frameHandler = if (scanner != null) DocumentScannerFrameHandler(scanner) else null
        val straighteningParameters = flow.outputSettings.straighteningParameters
        return CameraScreenViewModel(
            flow.screens.camera,
            flow.appearance,
            flow.keepScreenOn,
            flow.outputSettings.defaultFilter,
            flow.screens.camera.acknowledgement.acknowledgementMode,
            straighteningParameters,
            StraighteningConfig(straighteningParameters),
            context.contentResolver,
            session,
            frameHandler,
            scannerResult,
            qualityAnalyzerFactory.create(flow.screens.camera.documentQualityAnalyzerConfiguration),
            // Whether the device declares a camera flash, not whether it is usable now.
            context.packageManager.hasSystemFeature("android.hardware.camera.flash"),
            dispatchers.mainDispatcher,
            dispatchers.ioDispatcher,
            SoundControllerImpl(context),
            analyticsTracker,
        )
    }
}
