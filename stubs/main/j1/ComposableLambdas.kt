// Stand-in for Compose runtime's ComposableLambdaImpl and its helpers under their obfuscated names
// (j1.d_2 is the lambda, j1.i_2.d is rememberComposableLambda).
package j1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberLambda
import androidx.compose.runtime.updateChangedFlags

@Suppress("UNCHECKED_CAST")
open class d_2(@JvmField val key: Int, block: Any, @JvmField val tracked: Boolean) : ComposableLambda, kotlin.jvm.internal.FunctionBase<Any?> {
    private var block: Any = block

    /** The block's arity, which Kotlin checks when the lambda is cast to a function type. */
    override val arity: Int
        get() = (block as? kotlin.jvm.internal.FunctionBase<*>)?.arity ?: when (block) {
            is Function3<*, *, *, *> -> 3
            is Function4<*, *, *, *, *> -> 4
            is Function5<*, *, *, *, *, *> -> 5
            is Function6<*, *, *, *, *, *, *> -> 6
            is Function7<*, *, *, *, *, *, *, *> -> 7
            is Function8<*, *, *, *, *, *, *, *, *> -> 8
            else -> 2
        }

    /**
     * This only swaps the block. Compose's ComposableLambdaImpl also invalidates the scopes that
     * read a tracked lambda when it gets a different block, so nothing recomposes on update here.
     */
    fun update(block: Any) {
        this.block = block
    }

    /** Runs the block inside its own restart group, so that a state it reads recomposes only it. */
    private inline fun restart(c: Composer, changed: Int, call: (Composer, Int) -> Any?, crossinline again: (Composer, Int) -> Unit): Any? {
        // Compose's version also records this restart scope as a reader of the lambda and adds the
        // lambda's own changed bits to the flags. Here changed passes through as given.
        val composer = c.startRestartGroup(key)
        val result = call(composer, changed)
        composer.endRestartGroup()?.updateScope { nc, _ -> again(nc, updateChangedFlags(changed) or 1) }
        return result
    }

    override fun invoke(c: Composer, changed: Int): Any? =
        restart(c, changed, { nc, ch -> (block as Function2<Composer, Int, Any?>)(nc, ch) }) { nc, ch -> invoke(nc, ch) }

    override fun invoke(p1: Any?, c: Composer, changed: Int): Any? =
        restart(c, changed, { nc, ch -> (block as Function3<Any?, Composer, Int, Any?>)(p1, nc, ch) }) { nc, ch -> invoke(p1, nc, ch) }

    override fun invoke(p1: Any?, p2: Any?, c: Composer, changed: Int): Any? =
        restart(c, changed, { nc, ch -> (block as Function4<Any?, Any?, Composer, Int, Any?>)(p1, p2, nc, ch) }) { nc, ch -> invoke(p1, p2, nc, ch) }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, c: Composer, changed: Int): Any? =
        restart(c, changed, { nc, ch -> (block as Function5<Any?, Any?, Any?, Composer, Int, Any?>)(p1, p2, p3, nc, ch) }) { nc, ch -> invoke(p1, p2, p3, nc, ch) }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, c: Composer, changed: Int): Any? =
        restart(c, changed, { nc, ch -> (block as Function6<Any?, Any?, Any?, Any?, Composer, Int, Any?>)(p1, p2, p3, p4, nc, ch) }) { nc, ch -> invoke(p1, p2, p3, p4, nc, ch) }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, c: Composer, changed: Int): Any? =
        restart(c, changed, { nc, ch -> (block as Function7<Any?, Any?, Any?, Any?, Any?, Composer, Int, Any?>)(p1, p2, p3, p4, p5, nc, ch) }) { nc, ch -> invoke(p1, p2, p3, p4, p5, nc, ch) }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, c: Composer, changed: Int): Any? =
        restart(c, changed, { nc, ch -> (block as Function8<Any?, Any?, Any?, Any?, Any?, Any?, Composer, Int, Any?>)(p1, p2, p3, p4, p5, p6, nc, ch) }) { nc, ch -> invoke(p1, p2, p3, p4, p5, p6, nc, ch) }

    override fun hashCode(): Int = key
    override fun equals(other: Any?): Boolean = this === other
}

object i_2 {
    @JvmStatic
    fun d(key: Int, block: Any, composer: Composer): d_2 = rememberLambda(key, true, block, composer) as d_2
}
