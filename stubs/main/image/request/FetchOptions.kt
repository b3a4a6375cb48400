// Stand-in for coil's request Options (coil is served as an Android library only), under the name
// the page image fetchers give it: the context a fetch runs in.
package image.request

import android.content.Context

class FetchOptions(val context: Context)
