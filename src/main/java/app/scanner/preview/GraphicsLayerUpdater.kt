package app.scanner.preview

import androidx.compose.runtime.e1_2
import t1.b_2
import u1.M_2

/** Copies the observed state value into a graphics layer. */
class GraphicsLayerUpdater(@JvmField val state: e1_2<*>, @JvmField val mode: Int) : Function1<M_2, Unit> {
    /**
     * Modes 0 and 1 read state.value as a Number and scale both axes by it. Any other mode needs
     * a b_2 value. A value of the wrong type throws ClassCastException.
     */
    override fun invoke(graphicsLayer: M_2) {
        when (mode) {
            0 -> {
                with(graphicsLayer) {
                    scaleX = (state.value as Number).toFloat()
                    scaleY = (state.value as Number).toFloat()
                }
            }

            1 -> {
                with(graphicsLayer) {
                    scaleX = (state.value as Number).toFloat()
                    scaleY = (state.value as Number).toFloat()

                }
            }

            else -> {

                with(graphicsLayer) {
                    translationX = b_2.e((state.value as b_2).a)
                    translationY = b_2.f((state.value as b_2).a)
                }
            }
        }
    }
}
