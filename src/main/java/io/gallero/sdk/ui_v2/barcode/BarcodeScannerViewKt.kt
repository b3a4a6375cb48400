package io.gallero.sdk.ui_v2.barcode

import scanner.ui.ResultFlowObserver
import scanner.ui.ViewModelReadyCollector

import callbacks.FactoryCallback

import di.InstanceProvider
import di.Providers

import event.ScannerEvent

import factory.ScannerStateStore

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import io.gallero.common.Result
import io.gallero.sdk.GalleroSDKContextImpl
import io.gallero.sdk.SdkComponentHolder
import io.gallero.sdk.ui_v2.barcode.common.BarcodeScannerViewInternal
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.SingleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerUiResult
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.LocalBarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode

import maps.ProviderMaps

import module.BarcodeScannerModule
import module.ModuleValueProvider
import module.UseCaseViewModelProvider

import scanner.BarcodeScannerComponent
import scanner.ServiceLocator
import scanner.ServiceLocatorProvider

import suppliers.DefaultSupplier

import viewmodel.ViewModelFactories

@Composable
fun BarcodeScannerView(
    modifier: Modifier = Modifier.fillMaxSize(),
    configuration: BarcodeScannerScreenConfiguration,
    enabled: Boolean = true,
    onResult: (BarcodeScannerUiResult) -> Unit = ::ignoreUiResult,
    onFailure: (Result.Failure) -> Unit = ::ignoreFailure,
    onEvent: (ScannerEvent) -> Unit = ::ignoreEvent,
) {
    val context = LocalContext.current
    // The GalleroSDKContextImpl instance is created and dropped; only the ServiceLocator is kept,
    // and remember builds it once per composition.
    val serviceLocator = remember {
        GalleroSDKContextImpl(context.applicationContext)
        ServiceLocator(SdkComponentHolder.sdkComponent)
    }
    val scannerStateStore = remember { ScannerStateStore() }
    val barcodeNativeConfiguration = LocalBarcodeNativeConfiguration.current
    // Wires the use case view model providers once and hands the resulting factory to the store
    remember {
        val module = BarcodeScannerModule(configuration, barcodeNativeConfiguration)
        val factoryCallback = FactoryCallback(9)
        val supplier = DefaultSupplier(9)
        val component = BarcodeScannerComponent()
        component.primaryProvider = Providers.cached(ModuleValueProvider(module, 0))
        val secondaryProvider = Providers.cached(ModuleValueProvider(module, 1))
        val firstLocatorProvider = ServiceLocatorProvider(serviceLocator, 0)
        val supplierProvider = InstanceProvider(2, supplier)
        val secondLocatorProvider = ServiceLocatorProvider(serviceLocator, 1)
        // Read back from the component so all three use case providers share one cached primary
        // provider.
        val primaryProvider = component.primaryProvider
        val singleScanningProvider = UseCaseViewModelProvider(
            module, primaryProvider, secondaryProvider, firstLocatorProvider, supplierProvider, secondLocatorProvider, 2
        )
        val multipleScanningProvider = UseCaseViewModelProvider(
            module, primaryProvider, secondaryProvider, firstLocatorProvider, supplierProvider, secondLocatorProvider, 1
        )
        // Each class maps to a provider that differs only in its last argument; the array
        // alternates class and provider.
        scannerStateStore.viewModelFactory = ViewModelFactories.create(
            factoryCallback,
            ProviderMaps.create(
                3,
                arrayOf(
                    SingleScanningUseCaseViewModel::class.java, singleScanningProvider,
                    MultipleScanningUseCaseViewModel::class.java, multipleScanningProvider,
                    FindAndPickUseCaseViewModel::class.java,
                    UseCaseViewModelProvider(
                        module, primaryProvider, secondaryProvider, firstLocatorProvider, supplierProvider, secondLocatorProvider, 0
                    )
                ),
                null
            )
        )
        component
    }

    // The remember block above runs first on initial composition, so viewModelFactory is assigned
    // before injectViewModel reads it.
    val viewModel = injectViewModel(
        configuration = configuration, scannerStateStore = scannerStateStore
    )

    // Keyed on Unit, so recomposition does not restart it; it runs once while the view stays in
    // composition.
    LaunchedEffect(
        Unit,
        ViewModelReadyCollector(onEvent, viewModel, null)
    )

    // Also keyed on Unit, so result and failure collection starts once.
    LaunchedEffect(Unit, ResultFlowObserver(viewModel, onResult, onFailure, null))

    BarcodeScannerViewInternal(
        modifier = modifier, enabled = enabled, onFailure = onFailure, viewModel = viewModel
    )
}

/**
 * No-op defaults let callers omit any callback.
 */
private fun ignoreUiResult(@Suppress("UNUSED_PARAMETER") result: BarcodeScannerUiResult) {
    // no-op
}

internal fun ignoreFailure(@Suppress("UNUSED_PARAMETER") failure: Result.Failure) {
    // no-op
}

private fun ignoreEvent(@Suppress("UNUSED_PARAMETER") event: ScannerEvent) {
    // no-op
}

/**
 * viewModel returns the existing instance for its owner, so the factory only matters on first
 * creation.
 */
@Composable
private fun injectViewModel(
    configuration: BarcodeScannerScreenConfiguration, scannerStateStore: ScannerStateStore
): BaseBarcodeViewModel {
    // No else branch, so the compiler requires every mode type to be covered; a new mode also
    // needs a provider entry in the factory.
    return when (configuration.useCase) {
        is MultipleScanningMode -> viewModel<MultipleScanningUseCaseViewModel>(
            factory = scannerStateStore.viewModelFactory
        )

        is SingleScanningMode -> viewModel<SingleScanningUseCaseViewModel>(
            factory = scannerStateStore.viewModelFactory
        )

        is FindAndPickScanningMode -> viewModel<FindAndPickUseCaseViewModel>(
            factory = scannerStateStore.viewModelFactory
        )
    }
}
