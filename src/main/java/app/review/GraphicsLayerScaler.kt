/*
 * Applies scaleX through i, then passes scaleY to both j and k on the received layer object.
 */
package app.review

import u1.i
import u1.j
import u1.k

class GraphicsLayerScaler(@JvmField val kind: Int, @JvmField val scaleX: Float, @JvmField val scaleY: Float) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val layer = p1 as u1.M_2
        layer.i(scaleX)
        val scale = scaleY
        layer.j(scale)
        layer.k(scale)
        return Unit
    }
}
