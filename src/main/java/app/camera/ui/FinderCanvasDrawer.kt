package app.camera.ui

import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.FinderStrokedStyle
import io.gallero.sdk.ui_v2.common.FinderStyle

/**
 * Canvas-draw lambda for the finder overlay. Draws the finder outline as a rounded rectangle in
 * [color]; for cornered styles the middle of each edge is cleared again so only the corners remain.
 */
class FinderCanvasDrawer(
    private val cornerRadius: Float,
    private val strokeWidth: Float,
    private val style: FinderStyle,
    private val color: Long,
) : (Any) -> Unit {

    override fun invoke(scope: Any): Unit = with(scope as w1.d_2) {
        // d is used as the x extent and b as the y extent below.
        val d = t1.e_2.d(f())
        val b = t1.e_2.b(f())
        val radius = cornerRadius
        val stdW = strokeWidth / 2f
        // Clamp the cumulative corner treatment to half of the smaller finder edge.
        val cornerMax = minOf(d, b) / 2f
        // For example, radius 8 and strokeWidth 4 give 4 + 8 + 2 = 14. On a 100 by 20 finder,
        // cornerMax is 10, so r = 10.
        val r = minOf(radius / 2f + radius + stdW, cornerMax)

        val baseStroke = w1.g_2(strokeWidth)

        when (style) {
            // Outline drawn in an offscreen layer, then the edge middles cleared with a wide stroke.
            is FinderCorneredStyle -> {
                val path = u1.l_2.a().apply {
                    // Every coordinate stays r away from each corner along the edge, so only the
                    // edge middles are covered.
                    f(r, 0f); e(d - r, 0f); f(d, 0f); f(d, r); e(d, b - r); f(d, b)
                    f(d - r, b); e(r, b); f(0f, b); f(0f, b - r); e(0f, r)
                }
                val canvas = b0().i()
                val clipRect = t1.c_2(0f, 0f, d, b)
                val layerPaint = u1.L_2.g()
                try {
                    canvas.f(clipRect, layerPaint)
                    // Insetting by half the stroke and shrinking by a full stroke keeps the stroke
                    // inside 0..d by 0..b.
                    w1.d_2.D(
                        this,
                        color,
                        S5.p0.a(stdW, stdW),
                        S5.s0_2.a(d - strokeWidth, b - strokeWidth),
                        S5.n0_2.a(radius),
                        baseStroke,
                        224,
                    )
                    // At four times the stroke width, the clearing stroke covers the whole outline
                    // across each edge.
                    w1.d_2.w(this, path, u1.t_2.b, w1.g_2(strokeWidth * 4f), 0, 20)
                } finally {
                    canvas.o()
                }
            }

            // Plain stroke.
            is FinderStrokedStyle -> w1.d_2.D(
                this,
                color,
                S5.p0.a(stdW, stdW),
                S5.s0_2.a(d - strokeWidth, b - strokeWidth),
                S5.n0_2.a(radius),
                baseStroke,
                224,
            )
        }
    }
}
