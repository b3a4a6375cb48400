// Stand-in for coil's Fetcher.Factory (coil is served as an Android library only), under the name
// the page image fetchers give it.
package image.fetch

import image.ImageLoader
import image.request.FetchOptions

/** Creates the fetcher for one piece of request data. */
interface ImageFetcherFactory<T : Any> {
    fun create(data: T, options: FetchOptions, imageLoader: ImageLoader): ImageFetcher?
}
