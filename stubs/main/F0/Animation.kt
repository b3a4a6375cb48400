// Stand-in for Compose animation-core under the shrunk names that the code calls (Compose for
// Android is not served): B_2 the easings (a FastOutSlowIn, b LinearOutSlowIn, c FastOutLinearIn,
// d Linear), e_2 Animatable (e its value; f_2.a makes one from an initial value), f_2.r spring(), A0_2 Transition (a its
// state, u() the current state; d the target state; f() the segment), F0_2.d updateTransition and F0_2.a
// createDeferredAnimation, F0_2.b a transition's animateValue (x0_2, its state in x), J0_2.h IntSize's and
// J0_2.f Offset's vector converter, f_2.s tween(); A0_2.g the transition's play time (Long.MIN_VALUE: not
// running). Each hands on to the public stand-in.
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
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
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

    /** tween(durationMillis, delayMillis, easing). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun s(durationMillis: Int, delayMillis: Int, easing: Easing, defaults: Int): TweenSpec<Any?> = tween(durationMillis, delayMillis, easing)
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

    /** The play time; without frames the transition never runs, so it stays unset. */
    @JvmField
    val g: MutableLongState = mutableLongStateOf(Long.MIN_VALUE)

    /** The segment from the current to the target state. */
    fun f(): Transition.Segment<Any?> = Transition.Segment(d.value, d.value)
}

object J0_2 {
    @JvmField
    val h: TwoWayConverter<IntSize, IntSize> = TwoWayConverter({ it }, { it })

    @JvmField
    val f: TwoWayConverter<t1.b_2, t1.b_2> = TwoWayConverter({ it }, { it })
}

/** A transition's animation of one value (TransitionAnimationState); x holds the value. */
class x0_2(@JvmField val x: State<*>)

object F0_2 {
    private val update: @Composable (Any?, String?) -> Transition<Any?> = { targetState, label -> updateTransition(targetState, label) }

    /** createDeferredAnimation(typeConverter, label): the animation of a size along the transition. */
    class DeferredAnimation(val transition: A0_2?, val typeConverter: Any?)

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(transition: A0_2?, typeConverter: Any?, label: String?, composer: Composer, changed: Int, defaults: Int): DeferredAnimation =
        DeferredAnimation(transition, typeConverter)

    /** animateValue(transition, initialValue, targetValue, spec, converter): without frames, the target value. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(transition: A0_2, initialValue: Any?, targetValue: Any?, animationSpec: Any?, typeConverter: Any?, composer: Composer, changed: Int): x0_2 =
        x0_2((animateValue as (Any?, Composer, Int) -> State<Any?>)(targetValue, composer, 0))

    private val animateValue: @Composable (Any?) -> State<Any?> = { targetValue ->
        androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(targetValue) }.apply { value = targetValue }
    }

    /** updateTransition(targetState, label). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun d(targetState: Any?, label: String?, composer: Composer, changed: Int): A0_2 =
        (update as (Any?, String?, Composer, Int) -> Transition<Any?>)(targetState, label, composer, 0)
}
