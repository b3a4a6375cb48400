// Stand-in for coil's Fetcher.Factory under its shrunk name (coil is served as an Android library only):
// the factory that the page image fetchers implement (image.fetch.ImageFetcherFactory).
package m4

typealias f_2 = image.fetch.ImageFetcherFactory<*>
