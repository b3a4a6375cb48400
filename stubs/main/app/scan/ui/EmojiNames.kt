// Stand-ins for EmojiCompat's default config factory and load callback under the names the
// code gives them (emoji2 is served as an AAR only): no font provider exists here.
package app.scan.ui

import android.content.Context

class EmojiConfig(@JvmField val b: Any?)

object EmojiConfigFactory {
    fun create(context: Context): EmojiConfig? = null
}

interface LoaderCallback {
    fun onFailed(error: Throwable?)
}
