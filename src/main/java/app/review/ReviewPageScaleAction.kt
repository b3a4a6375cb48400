/*
 * Derives one scale value from pagerState's j() and k() relative to this page. It applies that
 * value through both the layer's j and k.
 */
package app.review

import u1.j
import u1.k

class ReviewPageScaleAction(val pagerState: O0.e_2, val page: Int) : (u1.M_2) -> Unit {
    override fun invoke(graphicsLayerScope: u1.M_2) {
        val pageOffset = pagerState.j() - page
        val fraction = 1.0f - tb.f_2.b(Math.abs(pagerState.k() + pageOffset), 0.0f, 1.0f)
        val scale = R5.S7_2.b(0.85f, 1.0f, fraction)
        graphicsLayerScope.j(scale)
        graphicsLayerScope.k(scale)
    }
}
