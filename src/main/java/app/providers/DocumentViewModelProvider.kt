/*
 * Builds a DocumentScanViewModel from the scanning flow, the native configuration, the dispatchers
 * and five document SDK components, each pulled from an injected provider. The constructor only
 * stores the providers and resolves nothing, so every get() call pulls all inputs at the moment it
 * runs.
 */
package app.providers

import app.dispatchers.DispatchersProvider
import app.zalrorel.DocumentScanViewModel
import app.inject.LazyProvider
import app.inject.Provider
import app.modules.FlowModule
import io.gallero.sdk.docprocessing.DocumentApi
import io.gallero.sdk.docprocessing.DocumentRepository
import io.gallero.sdk.persistence.document.DocumentStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.persistence.page.PageFileStorage
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow
import scanner.ComponentFactory

class DocumentViewModelProvider(module: FlowModule?, flowProvider: Provider, nativeConfigurationProvider: Provider, dispatchersProvider: LazyProvider, storageProvider: ComponentFactory, pageFileStorageProvider: ComponentFactory, fileIOProcessorProvider: ComponentFactory, apiProvider: ComponentFactory, repoProvider: ComponentFactory) : Provider {
    @JvmField
    val flowProvider: Provider

    @JvmField
    val nativeConfigurationProvider: Provider

    @JvmField
    val dispatchersProvider: LazyProvider

    @JvmField
    val storageProvider: ComponentFactory

    @JvmField
    val pageFileStorageProvider: ComponentFactory

    @JvmField
    val fileIOProcessorProvider: ComponentFactory

    @JvmField
    val apiProvider: ComponentFactory

    @JvmField
    val repoProvider: ComponentFactory

    init {
        this.flowProvider = flowProvider
        this.nativeConfigurationProvider = nativeConfigurationProvider
        this.dispatchersProvider = dispatchersProvider
        this.storageProvider = storageProvider
        this.pageFileStorageProvider = pageFileStorageProvider
        this.fileIOProcessorProvider = fileIOProcessorProvider
        this.apiProvider = apiProvider
        this.repoProvider = repoProvider
    }

    /**
     * Every provider result is cast to the type the view model needs, so a provider bound to
     * another type fails here with a ClassCastException rather than at construction.
     */
    override fun get(): Any {
        val flow = flowProvider.get() as DocumentScanningFlow
        val nativeConfiguration = nativeConfigurationProvider.get() as DocumentNativeConfiguration
        // Dispatchers are resolved once so that the io, default and main dispatchers all come from
        // the same DispatchersProvider instance.
        val dispatchers = dispatchersProvider.get() as DispatchersProvider
        return DocumentScanViewModel(flow, nativeConfiguration, storageProvider.get() as DocumentStorage, pageFileStorageProvider.get() as PageFileStorage, fileIOProcessorProvider.get() as FileIOProcessor, apiProvider.get() as DocumentApi, repoProvider.get() as DocumentRepository, dispatchers.ioDispatcher, dispatchers.defaultDispatcher, dispatchers.mainDispatcher)
    }
}
