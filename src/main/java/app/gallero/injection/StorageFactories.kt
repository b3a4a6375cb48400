/*
 * Static builders that turn the SDK configuration into storage strategies and a document
 * repository.
 */
package app.gallero.injection

import android.app.Application
import android.content.Context
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.docprocessing.DocumentRepository
import io.gallero.sdk.persistence.BlobStoreStrategy
import io.gallero.sdk.persistence.document.DocumentStoreStrategy
import io.gallero.sdk.ui.result.ResultStorage

object StorageFactories {
    /**
     * Passes the configured files directory's path, or null when none is set, and leaves null
     * handling to BlobStoreStrategy.
     */
    @JvmStatic
    fun createBlobStoreStrategy(sdkModule: SdkModule, application: Application): BlobStoreStrategy =
        BlobStoreStrategy(application, sdkModule.configuration.sdkFilesDirectory?.path)

    @JvmStatic
    fun createDocumentStoreStrategy(sdkModule: SdkModule, context: Context): DocumentStoreStrategy =
        DocumentStoreStrategy(context, sdkModule.configuration.sdkFilesDirectory?.path)

    /**
     * Picks the first storage whose acceptedType is exactly Document. With none, first throws
     * NoSuchElementException, and the unchecked cast is not verified at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun createDocumentRepository(sdkModule: SdkModule, storages: Set<ResultStorage<*>>): DocumentRepository =
        storages.first { it.acceptedType == Document::class.java }.run { DocumentRepository(this as ResultStorage<Document>) }
}
