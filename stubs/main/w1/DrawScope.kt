// Stand-in for Compose UI's DrawScope under the shrunk names that the draw code calls: d_2 the
// scope (f() its size packed, b0() its draw context; D/w/r0 draw a rounded rectangle, a path, a rectangle),
// g_2 a Stroke. The stand-in draws nothing itself.
package w1

interface DrawContextCanvas {
    fun f(bounds: t1.c_2, paint: androidx.compose.ui.graphics.Paint)
    fun o()
    fun g(path: androidx.compose.ui.graphics.Path, paint: androidx.compose.ui.graphics.Paint) {}
}

interface DrawContextHolder {
    fun i(): DrawContextCanvas
}

interface d_2 {
    fun f(): Long
    fun b0(): DrawContextHolder

    companion object {
        @JvmStatic
        fun D(scope: d_2, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: Any?, mask: Int) {}

        @JvmStatic
        fun w(scope: d_2, path: androidx.compose.ui.graphics.Path, color: Long, style: Any?, blendMode: Int, mask: Int) {}

        @JvmStatic
        fun r0(vararg args: Any?) {}
    }
}

class g_2(@JvmField val a: Float) : androidx.compose.ui.graphics.drawscope.DrawStyleHolder(androidx.compose.ui.graphics.drawscope.Stroke(a)) {
    /** Stroke(width, miter, cap, join, pathEffect) with its default mask. */
    constructor(width: Float, miter: Float, cap: Int, join: Int, pathEffect: u1.j_2?, mask: Int) : this(width)
}
