package app.effects

import androidx.compose.runtime.H_2
import app.camera.ui.EntryMapHolder

/** The disposal of a page's bounds effect (kind 7): the page's entry leaves the holder. */
class DisposeLambda(@JvmField val kind: Int, @JvmField val holder: EntryMapHolder, @JvmField val pageId: String) : H_2 {
    override fun dispose() {
        holder.entries.remove(pageId)
    }
}
