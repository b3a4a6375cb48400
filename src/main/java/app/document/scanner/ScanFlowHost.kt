package app.document.scanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.collect.SingleEntryMap
import app.zalrorel.DocumentScanViewModel
import app.factory.ViewModelFactories
import app.images.LocalImageFetcherFactory
import app.images.ScreenStateHolder
import app.injection.ComponentProvider
import app.injection.FlowComponent
import app.injection.ServiceLocator
import app.keys.FactoryKind
import app.modules.FlowModule
import app.navigation.LocalScreenFactory
import app.navigation.ScreenStateStore
import app.providers.DocumentImageFetcherFactory
import app.providers.DocumentScanViewModelProvider
import app.providers.FlowModuleProvider
import app.scoping.InstanceProvider
import app.scoping.SingletonProviders
import app.ui.LocalUiSettings
import app.ui.UiSettings
import app.values.SharedValue
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import io.gallero.sdk.ui_v2.document.configuration.LocalDocumentNativeConfiguration

/**
 * Builds the scan view model factory and image fetcher once, then exposes them to the navigation
 * through composition locals.
 */
@Suppress("FunctionName")
@Composable
fun ScanFlowScreen(
    modifier: Modifier,
    configuration: DocumentScanningFlow,
    onDocumentScanResult: (Any?) -> Unit,
    onFinish: (Any?) -> Unit,
    doOnUiThread: (Runnable) -> Unit,
) {
    val context = LocalContext.current
    // With no keys this runs only on first composition, so a later context does not rebuild the
    // locator.
    val serviceLocator = remember {
        // Instantiated only for its side effects before the SDK component is read
        io.gallero.sdk.GalleroSDKContextImpl(context.applicationContext)
        ServiceLocator(io.gallero.sdk.GalleroSDKImpl.sdkComponent)
    }
    val providers = remember { ScreenStateStore() }
    val imageFetcherFactory = remember { ScreenStateHolder() }
    val nativeConfiguration = LocalDocumentNativeConfiguration.current
    // The returned component is not kept. This block runs for its effect of filling
    // providers.factory and the image fetcher, and it must come before both are read below.
    remember {
        val module = FlowModule(configuration, nativeConfiguration)
        val factoryKind = FactoryKind(9)
        val sharedValue = SharedValue(9)
        val flowComponent = FlowComponent()
        // Set before the view model provider reads stateProvider a few lines down.
        flowComponent.stateProvider = SingletonProviders.of(FlowModuleProvider(module, 0))
        val moduleProvider1 = SingletonProviders.of(FlowModuleProvider(module, 1))
        val sharedValueProvider = InstanceProvider(2, sharedValue)
        val componentProvider15 = ComponentProvider(serviceLocator, 15)
        val componentProvider17 = ComponentProvider(serviceLocator, 17)
        val componentProvider16 = ComponentProvider(serviceLocator, 16)
        val componentProvider13 = ComponentProvider(serviceLocator, 13)
        val componentProvider14 = ComponentProvider(serviceLocator, 14)
        providers.factory = ViewModelFactories.create(
            factoryKind,
            SingleEntryMap.of(
                DocumentScanViewModel::class.java,
                DocumentScanViewModelProvider(
                    module, flowComponent.stateProvider, moduleProvider1, sharedValueProvider,
                    componentProvider15, componentProvider17, componentProvider16,
                    componentProvider13, componentProvider14,
                ),
            ),
        )
        // Throws ClassCastException if the locator returns some other type.
        val processor = serviceLocator.fileIOProcessor() as FileIOProcessor
        imageFetcherFactory.imageFetcherFactory = DocumentImageFetcherFactory(processor)
        flowComponent
    }
    // The factory is used only when the view model is first created. Later recompositions get the
    // existing instance.
    val scanViewModel = viewModel<DocumentScanViewModel>(factory = providers.factory)
    // Keyed on Unit, so collection starts once and is cancelled when this leaves composition.
    LaunchedEffect(Unit) {
        scanViewModel.uiActions.collect { doOnUiThread(it) }
    }
    // With no keys this keeps the first view model and configurations, even if they change later.
    val navigationComponent = remember { DocumentScannerFactory2(serviceLocator, scanViewModel, configuration, nativeConfiguration) }
    CompositionLocalProvider(
        LocalImageFetcherFactory provides imageFetcherFactory.imageFetcherFactory,
        LocalUiSettings provides UiSettings(),
        LocalScreenFactory provides navigationComponent,
    ) {
        ScanFlowNavigation(modifier, onFinish, onDocumentScanResult, scanViewModel)
    }
}
