// Stand-in for the shrunk facade of Compose runtime's top-level functions that the code calls
// (Compose for Android is not served). Each hands on to the public function.
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext

@Suppress("UNCHECKED_CAST")
object y_2 {
    /** CompositionLocalProvider(value) { content }. */
    @JvmStatic
    fun a(value: androidx.appcompat.widget.t_2, content: Function2<*, *, *>, composer: Composer, changed: Int) {
        composer.startProvider(value as ProvidedValue<*>)
        (content as (Composer, Int) -> Any?)(composer, 0)
        composer.endProvider()
    }

    /** CompositionLocalProvider(*values) { content }. */
    @JvmStatic
    fun b(values: Array<out androidx.appcompat.widget.t_2>, content: Function2<*, *, *>, composer: Composer, changed: Int) {
        composer.startProviders(values.map { it as ProvidedValue<*> }.toTypedArray())
        (content as (Composer, Int) -> Any?)(composer, 0)
        composer.endProviders()
    }

    /** Updater.set: runs block on the current node when value is new. */
    @JvmStatic
    fun C(composer: Composer, value: Any?, block: Function2<*, *, *>) =
        Updater.set(composer, value, block as Any?.(Any?) -> Unit)

    /** DisposableEffect(key1, effect). */
    @JvmStatic
    fun d(key1: Any?, effect: Function1<*, *>, composer: Composer) {
        composer.startReplaceGroup(-1371986847)
        composer.cache(composer.changed(key1)) { DisposableEffectImpl(effect as DisposableEffectScope.() -> DisposableEffectResult) }
        composer.endReplaceGroup()
    }

    /** LaunchedEffect(key1, block). */
    @JvmStatic
    fun e(composer: Composer, key1: Any?, block: Function2<*, *, *>) {
        val context = composer.applyCoroutineContext
        composer.startReplaceGroup(1179185413)
        composer.cache(composer.changed(key1)) { LaunchedEffectImpl(context, block as suspend CoroutineScope.() -> Unit) }
        composer.endReplaceGroup()
    }

    /** LaunchedEffect(key1, block), for Kotlin callers that hold the block as a suspend lambda. */
    @JvmStatic
    @JvmName("eSuspend")
    fun e(composer: Composer, key1: Any?, block: suspend CoroutineScope.() -> Unit) = e(composer, key1, block as Function2<*, *, *>)

    /** LaunchedEffect(key1, key2, block). */
    @JvmStatic
    fun f(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: Composer) {
        val context = composer.applyCoroutineContext
        composer.startReplaceGroup(590241125)
        composer.cache(composer.changed(key1) or composer.changed(key2)) { LaunchedEffectImpl(context, block as suspend CoroutineScope.() -> Unit) }
        composer.endReplaceGroup()
    }

    /** SideEffect(effect). */
    @JvmStatic
    fun g(effect: Function0<*>, composer: Composer) = composer.recordSideEffect { effect() }

    /** StateFlow.collectAsState(). */
    @JvmStatic
    fun k(flow: StateFlow<*>, composer: Composer): State<*> {
        composer.startReplaceGroup(-1439883919)
        val state = composer.cache(false) { mutableStateOf(flow.value) } as MutableState<Any?>
        val context = composer.applyCoroutineContext
        composer.cache(composer.changed(flow)) { LaunchedEffectImpl(context) { flow.collect { state.value = it } } }
        composer.endReplaceGroup()
        return state
    }

    /** The coroutine scope of rememberCoroutineScope, before it is remembered. */
    @JvmStatic
    fun l(context: CoroutineContext, composer: Composer): CoroutineScope = createCompositionCoroutineScope(context, composer)

    /** derivedStateOf(policy, calculation). */
    @JvmStatic
    fun n(policy: SnapshotMutationPolicy<*>, calculation: Function0<*>): State<*> = derivedStateOf(calculation)

    /** derivedStateOf(calculation). */
    @JvmStatic
    fun o(calculation: Function0<*>): State<*> = derivedStateOf(calculation)

    /** currentCompositeKeyHash. */
    @JvmStatic
    fun p(composer: Composer): Int = composer.compoundKeyHash

    /** mutableFloatStateOf. */
    @JvmStatic
    fun t(value: Float): MutableFloatState = mutableFloatStateOf(value)

    /** mutableIntStateOf. */
    @JvmStatic
    fun u(value: Int): MutableIntState = mutableIntStateOf(value)

    /** mutableStateOf with structural equality. */
    @JvmStatic
    fun <T> x(value: T): MutableState<T> = mutableStateOf(value)

    /** The value of a CompositionLocal as seen from a modifier node. */
    @JvmStatic
    fun y(node: Any?, local: CompositionLocal<*>): Any? = (node as? androidx.compose.ui.node.CompositionLocalConsumer)?.valueOf(local)
        ?: local.defaultValue

    /** rememberUpdatedState(value). */
    @JvmStatic
    fun A(value: Any?, composer: Composer): State<*> {
        val state = composer.cache(false) { mutableStateOf(value) } as MutableState<Any?>
        state.value = value
        return state
    }

    /** updateChangedFlags. */
    @JvmStatic
    fun F(flags: Int): Int = updateChangedFlags(flags)
}
