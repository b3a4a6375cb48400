// Stand-in for coil's Fetcher and its drawable result (coil is served as an Android library
// only), under the names the page image fetchers give them.
package image.fetch

import android.graphics.drawable.Drawable

/** Fetches one image. */
interface ImageFetcher {
    suspend fun fetch(): FetchResult?
}

class FetchResult(val drawable: Drawable)
