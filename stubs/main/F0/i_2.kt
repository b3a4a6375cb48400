// Stand-in for the shrunk holder (F0.i_2) of Compose animation's animateFloatAsState, for decompiled
// callers that pass the composer themselves.
package F0

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.e1_2

object i_2 {
    private val animate: @Composable (Float) -> State<Float> = { animateFloatAsState(it) }

    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun a(targetValue: Float, animationSpec: Any?, label: Any?, composer: Composer, changed: Int, defaults: Int): e1_2<Float> =
        (animate as (Float, Composer, Int) -> State<Float>)(targetValue, composer, 0)
}
