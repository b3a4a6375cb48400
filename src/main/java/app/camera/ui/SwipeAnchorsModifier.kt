/*
 * Layout modifier node that reports density changes before measuring. When the scope's b() or U()
 * differ from the last values seen, it builds a j2.d_2 from them and passes it to
 * onDensityChanged. It then measures the child and places it at the child's size.
 */
package app.camera.ui

import app.layout.PlacementLambda

internal class SwipeAnchorsModifier(
    @JvmField val onDensityChanged: DensityUpdateCallback,
    @JvmField val onSizeChanged: SizeChangeCallback,
) : N1.M_2(), K1.A_2, n1.o_2 {
    /**
     * These start at -1, so the first measure pass reports unless both values already equal -1.
     */
    @JvmField var lastWidth = -1.0f
    @JvmField var lastHeight = -1.0f

    override fun toString(): String {
        return "SwipeAnchorsModifierImpl(" +
            "updateDensity=" + this.onDensityChanged +
            ", onSizeChanged=" + this.onSizeChanged +
            ")"
    }

    override fun K1.Q.d(
        measurable: K1.N_2,
        confirmation: Long,
    ): K1.P_2 {
        if (this.b() != lastWidth || this.U() != lastHeight) {
            val w = this.b()
            val h = this.U()

            val expectedResult = j2.d_2(w, h)

            onDensityChanged.invoke(expectedResult)
            lastWidth = b()
            lastHeight = U()
        }
        // The child is measured with the incoming constraints, and the layout takes the child's
        // width and height unchanged.
        val lowestRowMeasureResult = measurable.u(confirmation)
        return K1.Q.R(
            this,
            lowestRowMeasureResult.a,
            lowestRowMeasureResult.b,
            PlacementLambda(8, lowestRowMeasureResult),
        )
    }
}
