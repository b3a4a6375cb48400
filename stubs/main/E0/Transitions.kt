// Stand-in for Compose animation's enter and exit transitions under their obfuscated names: L_2.a fadeIn,
// L_2.b fadeOut (with defaults by mask); A_2 is AnimatedVisibilityScope. For the AnimatedContent:
// Q/S_2 the enter and exit transitions, E_2 ContentTransform (d its size transform), Y_2 SizeTransform,
// i_2.b the default size spec, q_2 AnimatedContentTransitionScopeImpl (a the transition, b the alignment,
// c the layout direction, f the size animation), c_2 the default lambdas (b the transition spec, c the
// content key), g_2 the content of one state, p_2 the size modifier, k the measure policy.
package E0

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.EmptyMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.layout.MeasurePolicy

interface A_2

/** AnimatedContentScope, the scope of AnimatedContent's content. */
typealias l_2 = AnimatedContentScope

object L_2 {
    @JvmStatic
    fun a(spec: Any?, mask: Int): EnterTransition = fadeIn()

    @JvmStatic
    fun b(spec: Any?, mask: Int): ExitTransition = fadeOut()
}

typealias Q = EnterTransition

typealias S_2 = ExitTransition

class Y_2(@JvmField val a: Any?)

object i_2 {
    @JvmField
    val b: Any = spring<Any?>()
}

class E_2(@JvmField val a: Q?, @JvmField val b: S_2, @JvmField val c: Float, @JvmField val d: Y_2?)

class q_2(transition: F0.A0_2?, @JvmField var b: n1.h_2?, @JvmField var c: j2.n_2) {
    @JvmField
    val a: F0.A0_2 = transition!!

    @JvmField
    var f: Any? = null
}

/** b is the default transition spec (fade in together with fade out), c the default content key (the state). */
class c_2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = if (kind == 0) E_2(fadeIn(), fadeOut(), 0.0f, Y_2(i_2.b)) else p1

    companion object {
        @JvmField val b = c_2(0)
        @JvmField val c = c_2(1)
    }
}

/** The content of one listed state: the caller's content, in an AnimatedContentScope, for that state. */
class g_2(
    private val transition: F0.A0_2?, private val state: Any?, private val transitionSpec: Function1<*, *>?, private val scope: q_2,
    private val states: List<Any?>, private val content: Any?,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (AnimatedContentScope, Any?, Composer, Int) -> Unit)(object : AnimatedContentScope {}, state, composer, 0)
    }
}

/** The size modifier of a changing content size: nothing is measured, so it only keeps its place in the chain. */
class p_2(@JvmField val a: q_2, @JvmField val b: Any?, @JvmField val c: State<*>) : n1.o_2

class k(@JvmField val a: q_2) : MeasurePolicy by EmptyMeasurePolicy
