// Stand-in for coil's ImageRequest (coil is served as an Android library only): it keeps what to
// load and the placeholder; nothing loads it.
package coil.request

import android.content.Context
import android.graphics.drawable.Drawable

class ImageRequest private constructor(val data: Any?, val placeholder: Drawable?) {
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var data: Any? = null
        private var placeholder: Drawable? = null

        fun data(data: Any?) = apply { this.data = data }

        fun placeholder(drawable: Drawable?) = apply { placeholder = drawable }

        private var fetcherFactory: Pair<Any?, Class<*>>? = null

        fun <T : Any> fetcherFactory(factory: Any?, type: Class<T>) = apply { fetcherFactory = factory to type }

        private var size: Pair<Int, Int>? = null

        fun size(width: Int, height: Int) = apply { size = width to height }

        fun build() = ImageRequest(data, placeholder)
    }
}
