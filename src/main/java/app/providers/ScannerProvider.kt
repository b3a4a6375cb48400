/*
 * Builds one of three objects from providers kept in generic slots, choosing by a kind fixed at
 * construction. Kinds 0 and 1 share one path: read the screen configuration, create a fresh
 * scanner from its factory, check for the camera flash feature through the Android context, make a
 * sound controller, and pass the default dispatcher to a new view model. Any other kind assembles
 * a DocumentPageStorageProcessor. The class caches nothing, so each get builds new objects.
 */
package app.providers

import app.dispatchers.DispatchersProvider
import app.inject.InstanceProvider
import app.inject.LazyProvider
import app.gallero.injection.SdkModule
import app.textpattern.DefaultTextPatternScannerViewModel
import app.vin2.DefaultVinScannerViewModel
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.DocumentPageStorage
import io.gallero.sdk.persistence.page.DocumentPageStorageProcessor
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.textpattern.ITextPatternScannerFactory
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import io.gallero.sdk.util.snap.SoundControllerImpl
import io.gallero.sdk.vin.IVinScannerFactory
import scanner.ComponentFactory
import scanner.VinFactoryProvider

/**
 * Provides, depending on [kind], the text pattern scanner view model (0), the VIN scanner
 * view model (1) or the document page storage processor.
 */
class ScannerProvider : InstanceProvider<Any> {
    /**
     * Selects the branch in get: 0 and 1 pick a view model, and every other value, for example 2
     * or 7, picks the storage processor.
     */
    val kind: Int
    val first: InstanceProvider<*>
    /**
     * Typed Any because the storage constructor stores an SdkModule here, which the storage branch
     * never reads; the general constructor stores the factory provider used by kinds 0 and 1.
     */
    val dependency: Any
    val second: InstanceProvider<*>
    val third: InstanceProvider<*>

    /**
     * Lets the caller choose kind, so the slots must hold what that branch casts to:
     * ComponentFactory instances in dependency and third for kind 0, VinFactoryProvider instances
     * for kind 1, and a LazyProvider in second for both.
     */
    constructor(
        module: Any?,
        first: InstanceProvider<*>,
        dependency: InstanceProvider<*>,
        second: LazyProvider,
        third: InstanceProvider<*>,
        kind: Int
    ) {
        this.kind = kind
        this.first = first
        this.dependency = dependency
        this.second = second
        this.third = third
    }

    override fun get(): Any {
        return when (kind) {
            0 -> {
                val configuration = first.get() as TextPatternScannerScreenConfiguration
                val scannerFactory = (dependency as ComponentFactory).get() as ITextPatternScannerFactory
                val dispatchersProvider = (second as LazyProvider).get() as DispatchersProvider
                val context = (third as ComponentFactory).container.context
                val textPatternScanner = scannerFactory.create()
                // Flash availability is probed from the package manager on every get and handed to
                // the view model as a plain boolean.
                val hasFlash = context.packageManager.hasSystemFeature("android.hardware.camera.flash")
                val beeper = SoundControllerImpl(context)
                val dispatcher = dispatchersProvider.defaultDispatcher
                DefaultTextPatternScannerViewModel(configuration, textPatternScanner, dispatcher, hasFlash, beeper)
            }
            1 -> {
                val configuration = first.get() as VinScannerScreenConfiguration
                val scannerFactory = (dependency as VinFactoryProvider).get() as IVinScannerFactory
                val dispatchersProvider = (second as LazyProvider).get() as DispatchersProvider
                val context = (third as VinFactoryProvider).container.context
                val vinScanner = scannerFactory.create()
                val hasFlash = context.packageManager.hasSystemFeature("android.hardware.camera.flash")
                val beeper = SoundControllerImpl(context)
                val dispatcher = dispatchersProvider.defaultDispatcher
                DefaultVinScannerViewModel(configuration, vinScanner, dispatcher, hasFlash, beeper)
            }
            else -> {
                // The storage branch reads only first, second and third; a slot holding the wrong
                // type throws ClassCastException at its cast.
                val documentPageStorage = first.get() as DocumentPageStorage
                val pageStorageSettings = second.get() as PageStorageSettings
                val fileIOProcessor = third.get() as FileIOProcessor
                DocumentPageStorageProcessor(documentPageStorage, pageStorageSettings, fileIOProcessor)
            }
        }
    }

    /**
     * Fixes kind to 2, so get builds the processor from the page storage, settings and file I/O
     * providers.
     */
    constructor(
        sdkModule: SdkModule,
        documentPageStorageProvider: InstanceProvider<*>,
        pageStorageSettingsProvider: InstanceProvider<*>,
        fileIOProcessorProvider: InstanceProvider<*>
    ) {
        kind = 2
        dependency = sdkModule
        first = documentPageStorageProvider
        second = pageStorageSettingsProvider
        third = fileIOProcessorProvider
    }
}
