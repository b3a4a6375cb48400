/*
 * Adapts the image loader's fetcher factory interface to page images: each create call wraps the
 * request data and fetch options, together with the shared FileIOProcessor, in a new
 * DocumentImageFetcher and ignores the image loader argument.
 */
package app.providers

import app.pages.DocumentImageFetcher
import app.pages.FetchData
import image.ImageLoader
import image.fetch.ImageFetcher
import image.fetch.ImageFetcherFactory
import image.request.FetchOptions
import io.gallero.sdk.persistence.fileio.FileIOProcessor

/**
 * Creates fetchers that load page images through the given [FileIOProcessor].
 */
class DocumentImageFetcherFactory(val fileIOProcessor: FileIOProcessor) : ImageFetcherFactory<FetchData> {

    override fun create(data: FetchData, options: FetchOptions, imageLoader: ImageLoader): ImageFetcher =
        DocumentImageFetcher(
            data,
            fileIOProcessor,
            options
        )
}
