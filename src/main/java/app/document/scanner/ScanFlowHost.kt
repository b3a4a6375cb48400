/*
 * Hosts the document scanning flow in Compose. It builds one service locator, uses it to create
 * the scan view model through a factory keyed by the view model class, and passes the view model's
 * queued UI actions to the caller's runner. It then provides the page image fetchers, UI settings,
 * screen factory and colour resolver as composition locals around the flow's navigation. The scan
 * view model is created before the screen factory, which hands that same instance to each screen's
 * view model provider.
 */
package app.document.scanner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.zalrorel.DocumentScanViewModel
import app.dispatchers.DispatchersProvider
import app.factory.ViewModelFactories
import app.inject.InstanceProvider
import app.providers.DocumentViewModelProvider
import di.ScopedProviders
import scanner.ComponentFactory
import scanner.ServiceLocator
import app.providers.PreviewFetcherLocals
import app.modules.FlowModule
import app.navigation.LocalScreenFactory
import app.providers.DocumentImageFetcherFactory
import app.ui.LocalUiSettings
import app.ui.UiSettings
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import io.gallero.sdk.ui_v2.document.configuration.LocalDocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.mappedStrings
import theme.ColorResolver
import theme.LocalColorResolver
import theme.LocalizedStrings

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
    // Remembered without keys, so one locator lives for as long as this composable stays in
    // composition.
    val serviceLocator = remember {
        // Instantiated only for its side effects before the SDK component is read
        io.gallero.sdk.GalleroSDKContextImpl(context.applicationContext)
        ServiceLocator(io.gallero.sdk.GalleroSDKImpl.sdkComponent)
    }
    val nativeConfiguration = LocalDocumentNativeConfiguration.current
    // The view model factory and the page image fetchers, made once.
    val (factory, imageFetcherFactory) = remember {
        val module = FlowModule(configuration, nativeConfiguration)
        // The wrapper always returns the same DispatchersProvider made here, so every get() yields
        // one shared instance.
        val dispatchers = ScopedProviders.provider<Any>(instance(DispatchersProvider()))
        val scanViewModelProvider = DocumentViewModelProvider(
            module, instance(configuration), instance(nativeConfiguration), dispatchers,
            ComponentFactory(serviceLocator, 15), ComponentFactory(serviceLocator, 17), ComponentFactory(serviceLocator, 16),
            ComponentFactory(serviceLocator, 13), ComponentFactory(serviceLocator, 14),
        )
        ViewModelFactories.create(mapOf(DocumentScanViewModel::class.java to scanViewModelProvider)) to
            DocumentImageFetcherFactory(serviceLocator.fileIOProcessor)
    }
    // viewModel() returns the instance already stored for the current owner when there is one, so
    // the factory only builds it the first time.
    val scanViewModel = viewModel<DocumentScanViewModel>(factory = factory)
    // Keyed on Unit, the collection starts once and runs until the composable leaves composition;
    // each action is handed to doOnUiThread rather than run here.
    LaunchedEffect(Unit) {
        scanViewModel.uiActions.collect { doOnUiThread(it) }
    }
    // With no keys, this keeps the first scanViewModel and configurations even if later
    // recompositions pass different ones.
    val navigationComponent = remember { DocumentScannerFactory2(serviceLocator, scanViewModel, configuration, nativeConfiguration) }
    CompositionLocalProvider(
        PreviewFetcherLocals.localFetcherFactory provides imageFetcherFactory,
        LocalUiSettings provides UiSettings(),
        LocalScreenFactory provides navigationComponent,
        // The flow's palette and texts, which its screens resolve their colours and "?key" texts against.
        LocalColorResolver provides ColorResolver(configuration.palette, LocalizedStrings(remember { configuration.localization.mappedStrings() })),
    ) {
        ScanFlowNavigation(modifier, onFinish, onDocumentScanResult, scanViewModel)
    }
}

/**
 * Turns a fixed value into a provider whose get() returns that same value on every call.
 */
private fun instance(value: Any) = object : InstanceProvider<Any> {
    override fun get() = value
}
