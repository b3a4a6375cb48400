// Stand-in for Compose animation-core under the obfuscated names that decompiled code calls (Compose for
// Android is not served): B_2 the easings (a FastOutSlowIn, b LinearOutSlowIn, c FastOutLinearIn,
// d Linear), e_2 Animatable (e its value; f_2.a makes one from an initial value), f_2.r spring(), A0_2 Transition (a its
// state, u() the current state; d the target state; f() the segment), F0_2.d updateTransition and F0_2.a
// createDeferredAnimation, J0_2.h IntSize's vector converter. Each hands on to the public stand-in.
package F0

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize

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

/** Animatable under its obfuscated name; e() is its current value. */
interface e_2

fun e_2.e(): Any? = (this as Animatable<*, *>).value

/** Transition under its obfuscated name; without frames its current state is always its target. */
abstract class A0_2(@JvmField val d: State<*>) {
    class CurrentState(private val target: State<*>) {
        fun u(): Any? = target.value
    }

    @JvmField
    val a = CurrentState(d)

    /** The segment from the current to the target state. */
    fun f(): Transition.Segment<Any?> = Transition.Segment(d.value, d.value)
}

object J0_2 {
    @JvmField
    val h: TwoWayConverter<IntSize, IntSize> = TwoWayConverter({ it }, { it })
}

object F0_2 {
    private val update: @Composable (Any?, String?) -> Transition<Any?> = { targetState, label -> updateTransition(targetState, label) }

    /** createDeferredAnimation(typeConverter, label): the animation of a size along the transition. */
    class DeferredAnimation(val transition: A0_2?, val typeConverter: Any?)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(transition: A0_2?, typeConverter: Any?, label: String?, composer: Composer, changed: Int, defaults: Int): DeferredAnimation =
        DeferredAnimation(transition, typeConverter)

    /** updateTransition(targetState, label). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun d(targetState: Any?, label: String?, composer: Composer, changed: Int): A0_2 =
        (update as (Any?, String?, Composer, Int) -> Transition<Any?>)(targetState, label, composer, 0)
}
