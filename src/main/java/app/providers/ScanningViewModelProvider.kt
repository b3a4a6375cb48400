package app.providers

import android.content.Context
import android.content.pm.PackageManager

import io.gallero.sdk.barcode.IBarcodeScannerFactory
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.SingleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeNativeConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl

import dispatchers.DispatchersProvider
import scanner.ComponentFactory
import di.LazyProvider
import di.Provider

/**
 * Builds a new scanning view model on every get(); nothing is cached between calls.
 */
class ScanningViewModelProvider(
    settings: BarcodeScannerSettings,
    val configurationProvider: Provider<BarcodeScannerScreenConfiguration>,
    val nativeConfigurationProvider: Provider<BarcodeNativeConfiguration>,
    val scannerFactoryProvider: ComponentFactory,
    val dispatchersProvider: LazyProvider<DispatchersProvider>,
    val contextProvider: ComponentFactory,
    val type: Int,
) : Provider<Any> {

    // 0 = find and pick, 1 = multiple scanning, anything else = single scanning
    override fun get(): Any {
        // Each branch calls every provider again, so returned view models share only what those
        // providers themselves reuse.
        return when (type) {
            0 -> {
                val configuration = configurationProvider.get()
                val nativeConfiguration = nativeConfigurationProvider.get()
                // Unchecked cast: a factory that is not an IBarcodeScannerFactory throws
                // ClassCastException here, before any view model is built.
                val scannerFactory = scannerFactoryProvider.get() as IBarcodeScannerFactory
                val dispatchers = dispatchersProvider.get()
                // Context comes from contextProvider's module rather than from its get() result.
                val context: Context = contextProvider.module.provideContext()
                // Flash support follows the device's camera-flash system feature; each view model
                // gets its own scanner and sound controller.
                FindAndPickUseCaseViewModel(
                    configuration,
                    nativeConfiguration,
                    scannerFactory.create(),
                    dispatchers.dispatcher,
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH),
                    SoundControllerImpl(context)
                )
            }
            1 -> {
                val configuration = configurationProvider.get()
                val nativeConfiguration = nativeConfigurationProvider.get()
                val scannerFactory = scannerFactoryProvider.get() as IBarcodeScannerFactory
                val dispatchers = dispatchersProvider.get()
                val context: Context = contextProvider.module.provideContext()
                MultipleScanningUseCaseViewModel(
                    configuration,
                    nativeConfiguration,
                    scannerFactory.create(),
                    dispatchers.dispatcher,
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH),
                    SoundControllerImpl(context)
                )
            }
            else -> {
                val configuration = configurationProvider.get()
                val nativeConfiguration = nativeConfigurationProvider.get()
                val scannerFactory = scannerFactoryProvider.get() as IBarcodeScannerFactory
                val dispatchers = dispatchersProvider.get()
                val context: Context = contextProvider.module.provideContext()
                SingleScanningUseCaseViewModel(
                    configuration,
                    nativeConfiguration,
                    scannerFactory.create(),
                    dispatchers.dispatcher,
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH),
                    SoundControllerImpl(context)
                )
            }
        }
    }
}
