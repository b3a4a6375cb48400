package app.camera.ui

import app.effects.DisposeLambda

/**
 * Callback bound to one page id. Mode 0 is the disposable effect body that drops the page's entry;
 * any other mode stores the page's layout bounds in the holder's map.
 */
internal class PageBoundsCallback(
    @JvmField val holder: EntryMapHolder,
    @JvmField val pageId: String,
    @JvmField val mode: Int,
) : Function1<Any?, Any> {
    /**
     * Mode 0 clears the page's entry as soon as the effect starts, and the returned object runs
     * later on disposal.
     */
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                p1 as androidx.compose.runtime.I_2
                holder.entries.remove(pageId)
                return DisposeLambda(7, holder, pageId)
            }
            else -> {
                val layoutCoordinates = p1 as K1.x_2
                val rect = K1.i0_2.g(layoutCoordinates)
                val width = rect.d()
                val height = rect.b()
                val pageBounds = holder.entries
                // Offset comes from the rect's a and b and size from its width and height. Each
                // call replaces any earlier bounds stored under the same id.
                val offset = t1.b_2(S5.p0.a(rect.a, rect.b))
                val size = t1.e_2(S5.s0_2.a(width, height))
                pageBounds.put(pageId, Pair(offset, size))
                return Unit
            }
        }
    }
}
