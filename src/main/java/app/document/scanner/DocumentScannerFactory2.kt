package app.document.scanner

import android.os.Bundle
import app.acknowledgement.AcknowledgementViewModel
import app.camera5.CameraScreenViewModel
import app.collect.EntryMap
import app.cropping.CroppingViewModel
import app.zalrorel.DocumentScanViewModel
import app.factory.ViewModelFactories
import app.injection.ComponentProvider
import app.injection.ServiceLocator
import app.keys.FactoryKind
import app.navigation.ScreenFactory
import app.providers.CroppingViewModelProvider
import app.providers.ReorderViewModelProvider
import app.providers.ScreenModule
import app.providers.ScreenModuleProvider
import app.providers.ScreenViewModelProvider
import app.reorder.ReorderViewModel
import app.review.ReviewViewModel
import app.screen.ScreenHolder
import app.scoping.InstanceProvider
import app.scoping.SingletonProviders
import app.values.SharedValue
import app.viewmodels.CameraViewModelProvider
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow

class DocumentScannerFactory2(
    val serviceLocator: ServiceLocator,
    val documentScanViewModel: DocumentScanViewModel,
    val flow: DocumentScanningFlow,
    val configuration: DocumentNativeConfiguration,
) : ScreenFactory {

    /**
     * A new module and provider graph is built on every call, so screens created from different
     * arguments never share these providers.
     */
    override fun createScreen(arguments: Bundle): ScreenHolder {
        val module = ScreenModule(arguments, documentScanViewModel, flow, configuration)
        val factoryKind = FactoryKind(9)
        val sharedValue = SharedValue(9)
        // Each wrapped module provider here is one instance handed to several view model providers
        // below, so they all read from the same one.
        val moduleProvider1 = SingletonProviders.of(ScreenModuleProvider(module, 1))
        val moduleProvider2 = SingletonProviders.of(ScreenModuleProvider(module, 2))
        val componentProvider20 = ComponentProvider(serviceLocator, 20)
        val componentProvider19 = ComponentProvider(serviceLocator, 19)
        // The same shared value provider instance goes to all five view model providers.
        val sharedValueProvider = InstanceProvider(2, sharedValue)
        val componentProvider18 = ComponentProvider(serviceLocator, 18)
        val componentProvider22 = ComponentProvider(serviceLocator, 22)
        val cameraProvider = CameraViewModelProvider(
            module, moduleProvider1, moduleProvider2, componentProvider20, componentProvider19,
            sharedValueProvider, componentProvider18, componentProvider22, 2,
        )
        // The camera provider is the only one built without this provider.
        val moduleProvider0 = SingletonProviders.of(ScreenModuleProvider(module, 0))
        val acknowledgementProvider = ScreenViewModelProvider(
            module, moduleProvider1, moduleProvider2, sharedValueProvider, componentProvider18, moduleProvider0, 4,
        )
        val reorderProvider = ReorderViewModelProvider(module, moduleProvider1, moduleProvider2, sharedValueProvider)
        val croppingProvider = CroppingViewModelProvider(
            module, moduleProvider1, moduleProvider2, componentProvider20, componentProvider19,
            sharedValueProvider, moduleProvider0,
        )
        val componentProvider21 = ComponentProvider(serviceLocator, 21)
        val reviewProvider = ScreenViewModelProvider(
            module, moduleProvider1, moduleProvider2, sharedValueProvider, componentProvider21, moduleProvider0, 5,
        )
        // Keys and values alternate: view model class, then its provider
        val entries = arrayOf<Any>(
            CameraScreenViewModel::class.java, cameraProvider,
            AcknowledgementViewModel::class.java, acknowledgementProvider,
            ReorderViewModel::class.java, reorderProvider,
            CroppingViewModel::class.java, croppingProvider,
            ReviewViewModel::class.java, reviewProvider,
        )
        // The size 5 is the number of class/provider pairs in entries (ten elements), so keep it
        // in step when a screen is added or removed.
        return ViewModelFactories.create(factoryKind, EntryMap.create(5, entries, null))
    }
}
