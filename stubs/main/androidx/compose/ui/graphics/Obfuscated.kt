// Stand-in for Compose UI's graphicsLayer under its obfuscated names (Compose for Android is not served):
// nothing is drawn, so the layer only keeps the chain.
package androidx.compose.ui.graphics

import androidx.compose.ui.Modifier

object a_2 {
    /** graphicsLayer(block). */
    @JvmStatic
    fun a(modifier: n1.q_2, block: Function1<*, *>): Modifier = modifier as Modifier

    /** graphicsLayer(scaleX, scaleY, alpha, translationX, ...), with defaults by mask. */
    @JvmStatic
    fun b(modifier: n1.q_2, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, shape: Any?, mask: Int): Modifier =
        modifier as Modifier
}
