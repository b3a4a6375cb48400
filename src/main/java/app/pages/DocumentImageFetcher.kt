package app.pages

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import image.fetch.FetchResult
import image.fetch.ImageFetcher
import image.request.FetchOptions
import io.gallero.sdk.persistence.fileio.FileIOProcessor

/**
 * Loads a page image through the [FileIOProcessor] (which decrypts it when the storage is
 * encrypted) and turns it by the data's rotation. A file that can't be read gives no result.
 */
class DocumentImageFetcher(
    private val data: FetchData,
    private val fileIOProcessor: FileIOProcessor,
    private val options: FetchOptions,
) : ImageFetcher {
    override suspend fun fetch(): FetchResult? {
        val bitmap = fileIOProcessor.readImage(data.uri) ?: return null
        val rotated = if (data.rotation % 360 == 0) bitmap else
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(data.rotation.toFloat()) }, true)
        return FetchResult(BitmapDrawable(options.context.resources, rotated))
    }
}
