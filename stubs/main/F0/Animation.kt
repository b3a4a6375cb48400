// Stand-in for Compose animation-core under the obfuscated names that decompiled code calls (Compose for
// Android is not served): B_2 the easings (a FastOutSlowIn, b LinearOutSlowIn, c FastOutLinearIn,
// d Linear), e_2 Animatable (f_2.a makes one from an initial value), f_2.r spring(). Each hands on to the public stand-in.
package F0

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring

object B_2 {
    @JvmField val a: Easing = FastOutSlowInEasing
    @JvmField val b: Easing = LinearOutSlowInEasing
    @JvmField val c: Easing = FastOutLinearInEasing
    @JvmField val d: Easing = LinearEasing
}

object f_2 {
    @JvmStatic
    fun a(initialValue: Float): Animatable<Float, AnimationVector1D> = Animatable(initialValue)

    /** spring() with every argument defaulted. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun r(defaults: Int, marker: Any?): SpringSpec<Float> = spring()
}

/** Animatable under its obfuscated name. */
interface e_2
