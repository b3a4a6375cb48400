// Stand-in for the shrunk holder (F0.i_2) of Compose animation's animateFloatAsState and
// animateValueAsState (b, with b its default spring), for callers that pass the composer
// themselves.
package F0

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateValueAsState
import androidx.compose.animation.core.spring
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

    @JvmField
    val b: SpringSpec<Any?> = spring()

    private val animateValue: @Composable (Any?) -> State<Any?> = { animateValueAsState(it) }

    /** animateValueAsState(targetValue, typeConverter, animationSpec, visibilityThreshold, label). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun b(targetValue: Any?, typeConverter: Any?, animationSpec: Any?, visibilityThreshold: Any?, label: String?, composer: Composer, changed: Int, defaults: Int): e1_2<Any?> =
        (animateValue as (Any?, Composer, Int) -> State<Any?>)(targetValue, composer, 0)
}
