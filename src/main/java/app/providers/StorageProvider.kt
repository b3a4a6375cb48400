/*
 * Builds page storage objects and the reorder pages view model, choosing by an integer kind. Kind
 * 2, kind 3 and the fallback each call another provider's get to obtain a processor, then pair it
 * with a storage from first and a FileIOProcessor from second, so one get here also triggers
 * construction in that provider. Kind 1 builds the document page storage from settings and a
 * document storage, and kind 0 builds the view model from the shared base view model and the flow
 * configuration.
 */
package app.providers

import app.dispatchers.DispatchersProvider
import app.zalrorel.DocumentScanViewModel
import app.inject.InstanceProvider
import app.inject.LazyProvider
import app.reorder.ReorderPagesViewModel
import app.gallero.injection.FileStorageConfig
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.DocumentPageStorage
import io.gallero.sdk.persistence.page.DocumentPageStorageImpl
import io.gallero.sdk.persistence.page.DocumentPageStorageProcessor
import io.gallero.sdk.persistence.page.PageStorageSettings
import io.gallero.sdk.persistence.page.legacy.LegacyPageStorage
import io.gallero.sdk.persistence.page.legacy.PageFileStorage
import io.gallero.sdk.persistence.page.legacy.PageStorageProcessor
import io.gallero.sdk.persistence.page.legacy.draft.DraftPageFileStorage
import io.gallero.sdk.persistence.page.legacy.draft.DraftPageStorage
import io.gallero.sdk.persistence.page.legacy.draft.DraftPageStorageProcessor
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow

/**
 * Provides, depending on [kind], the reorder pages view model (0), the document page storage (1),
 * the draft page file storage (2), the legacy page file storage (3) or the document page file storage.
 */
class StorageProvider : InstanceProvider<Any> {
    val kind: Int
    val first: InstanceProvider<*>
    val second: InstanceProvider<*>
    /**
     * Typed Any because kind 1 stores the FileStorageConfig here instead of a provider; every
     * other kind casts it to a specific provider class.
     */
    val dependency: Any

    /**
     * This constructor lets the caller pick kind. Then dependency must match it: a LazyProvider
     * for 0, a kind-1 ScreenProvider for 2, a kind-7 ScreenComponentProvider for 3, and a kind-2
     * ScannerProvider otherwise. Kind 1 never reads it.
     */
    constructor(
        storageModule: FileStorageConfig,
        dependency: InstanceProvider<*>,
        first: InstanceProvider<*>,
        second: InstanceProvider<*>,
        kind: Int
    ) {
        this.kind = kind
        this.dependency = dependency
        this.first = first
        this.second = second
    }

    /**
     * Any kind outside 0 to 3, such as 4 or -1, falls to the last branch and expects a
     * ScannerProvider in dependency.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                val baseViewModel = first.get() as DocumentScanViewModel
                val configuration = second.get() as DocumentScanningFlow
                val dispatchersProvider = (dependency as LazyProvider).get() as DispatchersProvider
                ReorderPagesViewModel(
                    configuration.screens.reorderPages,
                    configuration.appearance.bottomBarBackgroundColor,
                    configuration.appearance.topBarBackgroundColor,
                    baseViewModel,
                    dispatchersProvider.defaultDispatcher
                )
            }
            1 -> {
                val pageStorageSettings = first.get() as PageStorageSettings
                val documentStorage = second.get() as DocumentStorage
                DocumentPageStorageImpl(pageStorageSettings, documentStorage)
            }
            2 -> {
                // A kind-1 ScreenProvider builds a new DraftPageStorageProcessor, with a fresh
                // document scanner, each time this branch runs.
                val draftPageStorageProcessor = (dependency as ScreenProvider).get() as DraftPageStorageProcessor
                val draftPageStorage = first.get() as DraftPageStorage
                val fileIOProcessor = second.get() as FileIOProcessor
                DraftPageFileStorage(draftPageStorageProcessor, draftPageStorage, fileIOProcessor)
            }
            3 -> {
                val pageStorageProcessor =
                    (dependency as ScreenComponentProvider).get() as PageStorageProcessor
                val pageStorage = first.get() as LegacyPageStorage
                val fileIOProcessor = second.get() as FileIOProcessor
                PageFileStorage(pageStorageProcessor, pageStorage, fileIOProcessor)
            }
            else -> {
                // The ScannerProvider must be of a storage kind, because kinds 0 and 1 return view
                // models and this cast would then throw ClassCastException.
                val pageStorageProcessor = (dependency as ScannerProvider).get() as DocumentPageStorageProcessor
                val pageStorage = first.get() as DocumentPageStorage
                val fileIOProcessor = second.get() as FileIOProcessor
                // Fully qualified because the imported legacy PageFileStorage already holds the
                // short name.
                io.gallero.sdk.persistence.page.PageFileStorage(pageStorageProcessor, pageStorage, fileIOProcessor)
            }
        }
    }

    /**
     * Document-page-storage constructor: fixes kind to 1, with the settings in first and the
     * document storage in second.
     */
    constructor(
        storageModule: FileStorageConfig,
        pageStorageSettingsProvider: InstanceProvider<*>,
        documentStorageProvider: InstanceProvider<*>
    ) {
        kind = 1
        dependency = storageModule
        first = pageStorageSettingsProvider
        second = documentStorageProvider
    }

    /**
     * Reorder-screen constructor: fixes kind to 0 and puts the dispatchers provider in dependency.
     */
    internal constructor(
        screenModule: DocumentScreenArgs,
        baseViewModelProvider: InstanceProvider<*>,
        configurationProvider: InstanceProvider<*>,
        dispatchersProvider: LazyProvider
    ) {
        kind = 0
        first = baseViewModelProvider
        second = configurationProvider
        dependency = dispatchersProvider
    }
}
