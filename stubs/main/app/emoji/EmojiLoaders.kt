// Stand-ins for EmojiCompat's metadata loaders under the names the code gives them (emoji2
// is served as an AAR only): plain.
package app.emoji

import app.scan.ui.LoaderCallback
import java.util.concurrent.ThreadPoolExecutor

class FontMetadataLoader {
    @JvmField val lock = Any()
    @JvmField var executor: ThreadPoolExecutor? = null
}

interface MetadataLoader {
    fun load(callback: ExecutorLoadCallback)
}

class ExecutorLoadCallback(@JvmField val callback: LoaderCallback, @JvmField val executor: ThreadPoolExecutor)
