/*
 * Hosts the barcode scanner screen as a composable. It builds a view model factory from the screen
 * and native configurations and picks the view model class from the configured use case. It then
 * starts two collectors on that view model and renders the internal scanner view. The service
 * locator and the factory sit in remember blocks without keys, so the providers are wired only on
 * first composition. Later configuration changes do not rebuild the factory, though
 * injectViewModel still reads the current use case.
 */
package io.gallero.sdk.ui_v2.barcode

import scanner.ui.ResultFlowObserver
import scanner.ui.ViewModelReadyCollector

import app.base.DocumentScannerController
import app.dispatchers.DispatchersProvider
import app.inject.InstanceProvider
import app.providers.BarcodeScannerSettings
import app.providers.ScanningViewModelProvider

import di.ScopedProviders

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import io.gallero.common.Result
import io.gallero.sdk.GalleroSDKContextImpl
import io.gallero.sdk.GalleroSDKImpl
import io.gallero.sdk.ui_v2.barcode.common.BarcodeScannerViewInternal
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.SingleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.LocalBarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode

import scanner.ComponentFactory
import scanner.ServiceLocator

@Composable
fun BarcodeScannerView(
    modifier: Modifier = Modifier.fillMaxSize(),
    configuration: BarcodeScannerScreenConfiguration,
    enabled: Boolean = true,
    onResult: (BarcodeScannerUiResult) -> Unit = ::ignoreUiResult,
    onFailure: (Result.Failure) -> Unit = ::ignoreFailure,
    onEvent: (DocumentScannerController) -> Unit = ::ignoreEvent,
) {
    val context = LocalContext.current
    // The GalleroSDKContextImpl instance is created and dropped; only the ServiceLocator is kept,
    // and remember builds it once per composition.
    val serviceLocator = remember {
        GalleroSDKContextImpl(context.applicationContext)
        ServiceLocator(GalleroSDKImpl.sdkComponent)
    }
    // Read outside the remember block because its calculation lambda may not make composable
    // calls, and reading a composition local is one.
    val barcodeNativeConfiguration = LocalBarcodeNativeConfiguration.current
    // Wires the use case view model providers once and builds the factory from them
    val viewModelFactory = remember {
        val module = BarcodeScannerSettings(configuration, barcodeNativeConfiguration)
        val primaryProvider = ScopedProviders.provider<BarcodeScannerScreenConfiguration>(instance(module.configuration))
        val secondaryProvider = ScopedProviders.provider<BarcodeNativeConfiguration>(instance(module.nativeConfiguration))
        // Two component factories share the one service locator and differ only in the index
        // passed.
        val firstLocatorProvider = ComponentFactory(serviceLocator, 0)
        val supplierProvider = ScopedProviders.provider<DispatchersProvider>(instance(DispatchersProvider()))
        val secondLocatorProvider = ComponentFactory(serviceLocator, 1)
        val singleScanningProvider = ScanningViewModelProvider(
            module, primaryProvider, secondaryProvider, firstLocatorProvider, supplierProvider, secondLocatorProvider, 2
        )
        val multipleScanningProvider = ScanningViewModelProvider(
            module, primaryProvider, secondaryProvider, firstLocatorProvider, supplierProvider, secondLocatorProvider, 1
        )
        // Each class gets a provider that differs only in its last argument.
        val findAndPickProvider = ScanningViewModelProvider(
            module, primaryProvider, secondaryProvider, firstLocatorProvider, supplierProvider, secondLocatorProvider, 0
        )
        // Each initializer is registered under its view model class, and viewModel<T> looks one up
        // by T. A cast that does not match its registered class fails with ClassCastException when
        // that view model is first created.
        viewModelFactory {
            initializer { singleScanningProvider.get() as SingleScanningUseCaseViewModel }
            initializer { multipleScanningProvider.get() as MultipleScanningUseCaseViewModel }
            initializer { findAndPickProvider.get() as FindAndPickUseCaseViewModel }
        }
    }

    // The view model comes from the composition's ViewModelStoreOwner, so the factory runs only
    // when no instance of the chosen class is stored yet.
    val viewModel = injectViewModel(
        configuration = configuration, viewModelFactory = viewModelFactory
    )

    // Keyed on Unit, so the effect starts once on entering composition and is cancelled on
    // leaving. Recomposition does not restart it, so it keeps the callbacks captured at first
    // composition.
    LaunchedEffect(
        Unit,
        ViewModelReadyCollector(onEvent, viewModel, null) as suspend CoroutineScope.() -> Unit
    )

    // Runs as a separate coroutine with the same Unit key, so it starts, stops and captures its
    // callbacks just like the effect above.
    LaunchedEffect(Unit, ResultFlowObserver(viewModel, onResult, onFailure, null) as suspend CoroutineScope.() -> Unit)

    BarcodeScannerViewInternal(
        modifier = modifier, forMRZScannerScreen = enabled, onEvent = onFailure, viewModel = viewModel
    )
}

/**
 * Default callbacks that drop their argument, so callers may pass only the handlers they need.
 */
private fun ignoreUiResult(@Suppress("UNUSED_PARAMETER") result: BarcodeScannerUiResult) {
    // no-op
}

internal fun ignoreFailure(@Suppress("UNUSED_PARAMETER") failure: Result.Failure) {
    // no-op
}

private fun ignoreEvent(@Suppress("UNUSED_PARAMETER") event: DocumentScannerController) {
    // no-op
}

/**
 * Wraps a fixed value in a provider whose get returns that same object on every call.
 */
private fun instance(value: Any) = object : InstanceProvider<Any> {
    override fun get() = value
}

@Composable
private fun injectViewModel(
    configuration: BarcodeScannerScreenConfiguration, viewModelFactory: ViewModelProvider.Factory
): BaseBarcodeViewModel {
    // The when has no else branch, so the three modes must cover every useCase type. For
    // SingleScanningMode, it requests SingleScanningUseCaseViewModel, which the factory builds
    // through singleScanningProvider.
    return when (configuration.useCase) {
        is MultipleScanningMode -> viewModel<MultipleScanningUseCaseViewModel>(
            factory = viewModelFactory
        )

        is SingleScanningMode -> viewModel<SingleScanningUseCaseViewModel>(
            factory = viewModelFactory
        )

        is FindAndPickScanningMode -> viewModel<FindAndPickUseCaseViewModel>(
            factory = viewModelFactory
        )
    }
}
