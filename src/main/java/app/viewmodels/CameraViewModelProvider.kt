package app.viewmodels

import analytics.sink.AnalyticsTracker
import app.camera5.CameraScreenViewModel
import app.camera5.StraighteningConfig
import app.dispatchers.DispatchersProvider
import app.gallero.injection.DefaultFactories
import app.gallero.injection.GradleDependencyChecks
import app.inject.InstanceProvider
import app.providers.DocumentScreenArgs
import app.zalrorel.DocumentScanViewModel
import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.documentqualityanalyzer.IDocumentQualityAnalyzerFactory
import io.gallero.sdk.documentscanner.IDocumentScannerFactory
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import io.gallero.sdk.util.snap.SoundControllerImpl
import scanner.ComponentFactory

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
