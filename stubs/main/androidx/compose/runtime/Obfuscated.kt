// Stand-in for the shrunk names of Compose runtime classes that the code calls (Compose for
// Android is not served): m_2 is the Composer, r_2 the ComposerImpl, t0_2 the RecomposeScopeImpl (d is
// its block), l_2.a is Composer.Empty. Each hands on to the working composer.
package androidx.compose.runtime

/** The Composer under its obfuscated name, with the members the code calls on it. */
interface m_2 : Composer {
    fun A(): Boolean = skipping
    fun R() = skipToGroupEnd()
    fun W(key: Int) = startReplaceGroup(key)
    fun X(key: Int) = startReplaceableGroup(key)
    fun Y(key: Int): r_2
    fun p(isNode: Boolean)
    fun r(): t0_2?
    fun L(): Any? = rememberedValue()
    fun h0(value: Any?) = updateRememberedValue(value)
    fun f(value: Any?): Boolean = changed(value)
    fun h(value: Any?): Boolean = changedInstance(value)
    fun d(value: Int): Boolean = changed(value)
    fun e(value: Long): Boolean = changed(value)
    fun c(value: Float): Boolean = changed(value)
    fun g(value: Boolean): Boolean = changed(value)
    fun j(key: CompositionLocal<*>): Any? = consume(key)
    fun l(): CompositionLocalMap = currentCompositionLocalMap
    fun a0() = startReusableNode()
    @Suppress("UNCHECKED_CAST")
    fun k(factory: Function0<*>) = createNode(factory as () -> Any?)
    fun k0() = useNode()
    fun y(): Boolean = defaultsInvalid
    fun T() = startDefaults()
    fun q() = endDefaults()
    fun O(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)
    fun S(key: Int, kind: Int, dataKey: Any?, data: Any?) = startMovableGroup(key, dataKey)
}

/** ComposerImpl under its obfuscated name: S is inserting, T the compound key hash. */
abstract class r_2 : m_2 {
    @JvmField
    var S: Boolean = false

    @JvmField
    var T: Long = 0

    // The reader state that a movable content's recomposition saves and restores (SlotTable.kt).
    @JvmField
    var M = SlotComposerState()

    @JvmField
    var G: F0_2? = null

    @JvmField
    var o: IntArray? = null

    @JvmField
    var v: Any? = null

    override fun Y(key: Int): r_2 {
        startRestartGroup(key)
        return this
    }

    override fun p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

    override fun r(): t0_2? = endRestartGroup() as t0_2?
}

/** RecomposeScopeImpl under its obfuscated name: d is the block that recomposes the scope. */
abstract class t0_2 {
    @JvmField
    var d: Function2<*, *, *>? = null
}

/** PersistentCompositionLocalMap under its obfuscated name: the composer's current locals (l()). */
typealias p0 = CompositionLocalMap

/** Composer.Companion under its obfuscated name. */
object l_2 {
    @JvmField
    val a: W_2 = Composer.Empty as W_2
}

/** CompositionScopedCoroutineScopeCanceller under its obfuscated name (a is the scope). */
open class B_2(@JvmField val a: kotlinx.coroutines.CoroutineScope) : RememberObserver {
    override fun onRemembered() {}
    override fun onForgotten() = a.coroutineContext[kotlinx.coroutines.Job]?.cancel() ?: Unit
    override fun onAbandoned() = onForgotten()
}
