/*
 * Builds one of three barcode use-case view models each time get is called, choosing which by an
 * integer type. Every branch pulls the screen and native configurations, a scanner factory and
 * dispatchers from their providers, and reads the context through the context factory's container.
 * It then passes the main dispatcher, the device's camera-flash support and a new sound controller
 * to the chosen constructor. Nothing is cached here, so each call asks the providers again and
 * calls create on the scanner factory again.
 */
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

import app.dispatchers.DispatchersProvider
import app.inject.InstanceProvider
import scanner.ComponentFactory

/**
 * The return type is Any, so callers must cast the result to the view model class that matches
 * type.
 */
class ScanningViewModelProvider(
    settings: BarcodeScannerSettings,
    val configurationProvider: InstanceProvider<BarcodeScannerScreenConfiguration>,
    val nativeConfigurationProvider: InstanceProvider<BarcodeNativeConfiguration>,
    val scannerFactoryProvider: ComponentFactory,
    val dispatchersProvider: InstanceProvider<DispatchersProvider>,
    val contextProvider: ComponentFactory,
    val type: Int,
) : InstanceProvider<Any> {

    // 0 = find and pick, 1 = multiple scanning, anything else = single scanning
    override fun get(): Any {
        // Only the constructor differs between branches; the arguments and their order are the
        // same in all three.
        return when (type) {
            0 -> {
                val configuration = configurationProvider.get()
                val nativeConfiguration = nativeConfigurationProvider.get()
                // The cast throws ClassCastException if the factory returns something that is not
                // an IBarcodeScannerFactory.
                val scannerFactory = scannerFactoryProvider.get() as IBarcodeScannerFactory
                val dispatchers = dispatchersProvider.get()
                val context: Context = contextProvider.container.context
                // The flash flag is true only when the package manager reports the camera-flash
                // feature, and each view model gets its own SoundControllerImpl built on this
                // context.
                FindAndPickUseCaseViewModel(
                    configuration,
                    nativeConfiguration,
                    scannerFactory.create(),
                    dispatchers.mainDispatcher,
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH),
                    SoundControllerImpl(context)
                )
            }
            1 -> {
                val configuration = configurationProvider.get()
                val nativeConfiguration = nativeConfigurationProvider.get()
                val scannerFactory = scannerFactoryProvider.get() as IBarcodeScannerFactory
                val dispatchers = dispatchersProvider.get()
                val context: Context = contextProvider.container.context
                MultipleScanningUseCaseViewModel(
                    configuration,
                    nativeConfiguration,
                    scannerFactory.create(),
                    dispatchers.mainDispatcher,
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH),
                    SoundControllerImpl(context)
                )
            }
            else -> {
                // Any type other than 0 or 1, for example 2 or -1, falls through to single
                // scanning, so an unknown value raises no error.
                val configuration = configurationProvider.get()
                val nativeConfiguration = nativeConfigurationProvider.get()
                val scannerFactory = scannerFactoryProvider.get() as IBarcodeScannerFactory
                val dispatchers = dispatchersProvider.get()
                val context: Context = contextProvider.container.context
                SingleScanningUseCaseViewModel(
                    configuration,
                    nativeConfiguration,
                    scannerFactory.create(),
                    dispatchers.mainDispatcher,
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH),
                    SoundControllerImpl(context)
                )
            }
        }
    }
}
