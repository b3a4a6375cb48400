/*
 * In mode 0, the callback reads a float state as the alpha. In other modes, x comes from the high
 * 32 bits of color and y from the low 32 bits; each gets its drag offset added, and the result is
 * repacked through j2.k.
 */
package app.camera.ui

import R5.G7_2
import app.finder.FinderDragState

/**
 * Mode 0 draws a rectangle in [color] with an animated alpha; other modes add an animated drag offset
 * to the packed position in [color].
 */
internal class OverlayDrawer(
    @JvmField val mode: Int,
    @JvmField val color: Long,
    @JvmField val transitionState: Any,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val drawScope = p1 as w1.d_2
                // transitionState must be an e1_2 in mode 0 and a FinderDragState otherwise, or
                // the cast throws.
                val float = ((transitionState as androidx.compose.runtime.e1_2).value as Number).toFloat()
                w1.d_2.r0(
                    drawScope,
                    color,
                    0L,
                    0L,
                    float,
                    null,
                    118,
                )

                return Unit

            }
            else -> {
                p1 as j2.c_2
                val k = color
                val m = transitionState as FinderDragState
                // Offsets are truncated toward zero. For example, a high word of 10, a low word of
                // 20 and offsets of 5.7 and -3.2 give x = 15 and y = 17.
                val x = ((k.shr(32)
                    .toInt())) + (m.offsetX.e() as Number).toFloat().toInt()
                val y = ((k
                    .toInt())) + (m.offsetY.e() as Number).toFloat().toInt()
                val mySize = G7_2.a(x, y)
                return j2.k(mySize)
            }
        }
    }
}
