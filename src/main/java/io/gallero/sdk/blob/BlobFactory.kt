package io.gallero.sdk.blob

import android.content.res.AssetManager
import app.models.ModelFile
import app.ocr.BlobPaths
import blobs.BlobsStorage
import io.gallero.sdk.persistence.BlobStoreStrategy
import java.io.File
import java.io.IOException

/**
 * Lists the blobs of a type that the app ships in its assets folder, each with the local file of
 * the SDK's storage that it is copied to.
 */
class BlobFactory(
    private val storeStrategy: BlobStoreStrategy,
    private val blobsStorage: BlobsStorage,
    private val assets: AssetManager,
) {
    @Throws(IOException::class)
    internal fun blobsFor(blobType: ModelFile): List<BlobPaths> {
        val assetsFolder = blobsStorage.tessDataFolder?.path.orEmpty()
        val localFile = storeStrategy.getLocalFileFor(blobType)
        return if (blobType.isFolder) {
            assets.list(assetsFolder).orEmpty().map { name ->
                BlobPaths(File(localFile, name).path, "$assetsFolder/$name")
            }
        } else {
            listOf(BlobPaths(localFile.path, "$assetsFolder/${blobType.filename}"))
        }
    }
}
