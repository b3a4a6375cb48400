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

        fun build() = ImageRequest(data, placeholder)
    }
}
