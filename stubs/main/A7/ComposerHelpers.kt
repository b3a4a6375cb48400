// Stand-in for Compose runtime helpers that R8 merged into one obfuscated class (d_2): t writes a node's
// compound key hash, m ends a group and reads the next remembered slot in a new one, j remembers a
// composition-scoped coroutine scope, d combines a hash with a packed colour.
package A7

import androidx.compose.runtime.B_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
object d_2 {
    @JvmStatic
    fun t(hash: Int, composer: Composer, value: Int, setter: Function2<*, *, *>) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter as Any?.(Int) -> Unit)
    }

    @JvmStatic
    fun m(composer: Composer, isNode: Boolean, key: Int): Any? {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }

    @JvmStatic
    fun j(scope: CoroutineScope, composer: Composer): B_2 {
        val holder = CompositionScopedCoroutineScopeCanceller(scope)
        composer.updateRememberedValue(holder)
        return holder
    }

    @JvmStatic
    fun d(hash: Int, factor: Int, color: Long): Int = (hash + color.hashCode()) * factor
}
