/*
 * Builds either the cropping screen's view model or a draft page storage processor, choosing by a
 * kind set by whichever constructor ran. Both constructors place their providers into the same six
 * generic slots, and get casts them back according to kind. The cropping path also overwrites the
 * global DefaultFactories.defaultFactory before assembling the view model, so every such get
 * changes shared state. The processor path delegates to the static createProcessor, which callers
 * can also use with already resolved objects.
 */
package app.providers

import android.os.Bundle
import app.cropping.CroppingViewModel
import app.dispatchers.DispatchersProvider
import app.zalrorel.DocumentScanViewModel
import app.inject.InstanceProvider
import app.inject.LazyProvider
import app.gallero.injection.DefaultFactories
import app.gallero.injection.GradleDependencyChecks
import app.gallero.injection.SdkModule
import app.gallero.injection.SdkServiceProvider
import io.gallero.sdk.documentqualityanalyzer.IDocumentQualityAnalyzerFactory
import io.gallero.sdk.documentscanner.IDocumentScannerFactory
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.persistence.page.legacy.LegacyPageStorage
import io.gallero.sdk.persistence.page.legacy.draft.DraftPageStorage
import io.gallero.sdk.persistence.page.legacy.draft.DraftPageStorageProcessor
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import scanner.ComponentFactory

/**
 * Provides either the cropping screen view model (kind 0) or the draft page storage processor (kind 1).
 *
 * Slot contents per kind:
 * - kind 0: [first] base view model, [second] configuration, [third] arguments,
 *   [dependency] document scanner factory, [fourth] quality analyzer factory, [fifth] dispatchers.
 * - kind 1: [first] draft page storage, [second] main page storage, [third] page storage settings,
 *   [dependency] SDK module, [fourth] document scanner factory, [fifth] image file I/O processor.
 */
class ScreenProvider : InstanceProvider<Any> {
    val kind: Int
    val first: InstanceProvider<*>
    val second: InstanceProvider<*>
    /**
     * Typed Any because kind 1 stores the SdkModule here rather than a provider; kind 0 stores the
     * document scanner factory provider.
     */
    val dependency: Any
    val fourth: InstanceProvider<*>
    val fifth: InstanceProvider<*>
    val third: InstanceProvider<*>

    /**
     * Storage-side constructor: fixes kind to 1, so get takes the else branch and returns a
     * DraftPageStorageProcessor.
     */
    constructor(
        sdkModule: SdkModule,
        documentScannerFactoryProvider: SdkServiceProvider,
        draftPageStorageProvider: InstanceProvider<*>,
        mainPageStorageProvider: InstanceProvider<*>,
        pageStorageSettingsProvider: InstanceProvider<*>,
        imageFileIOProcessorProvider: InstanceProvider<*>
    ) {
        kind = 1
        dependency = sdkModule
        fourth = documentScannerFactoryProvider
        first = draftPageStorageProvider
        second = mainPageStorageProvider
        third = pageStorageSettingsProvider
        fifth = imageFileIOProcessorProvider
    }

    /**
     * Casts each slot to the type its kind expects; a mismatched slot throws ClassCastException at
     * that cast.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val baseViewModel = first.get() as DocumentScanViewModel
                val configuration = second.get() as DocumentScanningFlow
                val documentScannerFactory = (dependency as ComponentFactory).get() as IDocumentScannerFactory
                val documentQualityAnalyzerFactory =
                    (fourth as ComponentFactory).get() as IDocumentQualityAnalyzerFactory
                val dispatchersProvider = (fifth as LazyProvider).get() as DispatchersProvider
                val arguments = third.get() as Bundle
                // Assigned on every cropping get, before the scanner and the analyzer are created
                // from their factories; the value stays set globally after this call returns.
                DefaultFactories.defaultFactory = GradleDependencyChecks.documentCheck
                val cropping = configuration.screens.cropping
                val bottomBarBackgroundColor = configuration.appearance.bottomBarBackgroundColor
                val topBarBackgroundColor = configuration.appearance.topBarBackgroundColor
                // A new scanner and a new quality analyzer are created for each view model, so no
                // two view models built here share them.
                val documentScanner = documentScannerFactory.create()
                // The view model's uiDispatcher parameter receives the I/O dispatcher, while its
                // other dispatcher parameter receives the default one.
                val uiDispatcher = dispatchersProvider.ioDispatcher
                val dispatcher = dispatchersProvider.defaultDispatcher
                val documentQualityAnalyzer = documentQualityAnalyzerFactory.create()
                val documentAnalysisMode = configuration.outputSettings.documentAnalysisMode
                CroppingViewModel(
                    cropping,
                    baseViewModel,
                    documentScanner,
                    documentAnalysisMode,
                    documentQualityAnalyzer,
                    bottomBarBackgroundColor,
                    topBarBackgroundColor,
                    uiDispatcher,
                    dispatcher,
                    arguments
                )
            }
            else -> {
                // Any kind other than 0, for example 1, ends up here; the dependency slot is cast
                // back to SdkModule for createProcessor.
                val documentScannerFactory = (fourth as SdkServiceProvider).get() as IDocumentScannerFactory
                val draftPageStorage = first.get() as DraftPageStorage
                val mainPageStorage = second.get() as LegacyPageStorage
                val pageStorageSettings = third.get() as PageStorageSettings
                val imageFileIOProcessor = fifth.get() as ImageFileIOProcessor
                createProcessor(
                    dependency as SdkModule,
                    documentScannerFactory,
                    draftPageStorage,
                    mainPageStorage,
                    pageStorageSettings,
                    imageFileIOProcessor
                )
            }
        }
    }

    /**
     * Cropping-screen constructor: fixes kind to 0 and requires ComponentFactory instances for
     * both factory slots and a LazyProvider for the dispatchers, matching the casts in get.
     */
    internal constructor(
        screenModule: DocumentScreenArgs,
        baseViewModelProvider: InstanceProvider<*>,
        configurationProvider: InstanceProvider<*>,
        documentScannerFactoryProvider: ComponentFactory,
        documentQualityAnalyzerFactoryProvider: ComponentFactory,
        dispatchersProvider: LazyProvider,
        argumentsProvider: InstanceProvider<*>
    ) {
        kind = 0
        first = baseViewModelProvider
        second = configurationProvider
        dependency = documentScannerFactoryProvider
        fourth = documentQualityAnalyzerFactoryProvider
        fifth = dispatchersProvider
        third = argumentsProvider
    }

    companion object {
        /**
         * Creates a fresh document scanner from the factory on every call and hands it, with both
         * storages, the settings and the image file processor, to a new DraftPageStorageProcessor.
         */
        @JvmStatic
        fun createProcessor(
            sdkModule: SdkModule,
            documentScannerFactory: IDocumentScannerFactory,
            draftPageStorage: DraftPageStorage,
            mainPageStorage: LegacyPageStorage,
            pageStorageSettings: PageStorageSettings,
            imageFileIOProcessor: ImageFileIOProcessor
        ) = DraftPageStorageProcessor(
            documentScannerFactory.create(),
            draftPageStorage,
            mainPageStorage,
            pageStorageSettings,
            imageFileIOProcessor
        )
    }
}
