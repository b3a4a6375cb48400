// Stand-in for coil's ImageRequest.Builder under its shrunk name (coil is served as an Android library
// only): c is the data, e the fetcher factory with its data class, s and t the memory and disk cache
// policies; a() builds the request.
package s4

import android.content.Context
import coil.request.ImageRequest

class h_2(private val context: Context) {
    @JvmField
    var c: Any? = null

    @JvmField
    var e: Pair<*, *>? = null

    @JvmField
    var s: Int = 0

    @JvmField
    var t: Int = 0

    fun a(): ImageRequest {
        val builder = ImageRequest.Builder(context).data(c)
        e?.let { (factory, type) -> builder.fetcherFactory(factory, type as Class<*>) }
        return builder.build()
    }
}
