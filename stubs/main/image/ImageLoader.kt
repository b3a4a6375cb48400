// Stand-in for coil's ImageLoader (coil is served as an Android library only), under the name the
// page image fetchers give it: the loader that hands fetchers their requests. Nothing loads here.
package image

interface ImageLoader
