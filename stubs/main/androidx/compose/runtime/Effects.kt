// Stand-in for Compose runtime's effects (Compose for Android is not served). LaunchedEffect starts its
// block on the main looper when it enters the composition and cancels it when it leaves or its keys
// change; DisposableEffect runs its effect then and its onDispose at the end; SideEffect runs after each
// composition.
@file:JvmName("EffectsKt")

package androidx.compose.runtime

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class DisposableEffectScope : I_2() {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        object : DisposableEffectResult {
            override fun dispose() = onDisposeEffect()
        }
}

interface DisposableEffectResult : H_2

/** DisposableEffectScope under its obfuscated name. */
abstract class I_2

/** DisposableEffectResult under its obfuscated name; the code's effects return it. */
interface H_2 {
    fun dispose()
}

private val InternalDisposableEffectScope = DisposableEffectScope()

internal class DisposableEffectImpl(
    private val effect: DisposableEffectScope.() -> DisposableEffectResult,
) : RememberObserver {
    private var onDispose: H_2? = null

    override fun onRemembered() {
        // The code's effects hand back their own H_2 results, so the block runs as a plain function.
        @Suppress("UNCHECKED_CAST")
        onDispose = (effect as (DisposableEffectScope) -> Any?)(InternalDisposableEffectScope) as H_2?
    }

    override fun onForgotten() {
        onDispose?.dispose()
        onDispose = null
    }

    override fun onAbandoned() {}
}

internal class LaunchedEffectImpl(
    parentCoroutineContext: CoroutineContext,
    private val task: suspend CoroutineScope.() -> Unit,
) : RememberObserver {
    private val scope = CoroutineScope(parentCoroutineContext)
    private var job: Job? = null

    override fun onRemembered() {
        job?.cancel(CancellationException("Old job was still running!"))
        job = scope.launch(block = task)
    }

    override fun onForgotten() {
        job?.cancel(LeftCompositionCancellationException())
        job = null
    }

    override fun onAbandoned() {
        job?.cancel(LeftCompositionCancellationException())
        job = null
    }
}

internal class LeftCompositionCancellationException : CancellationException("The coroutine scope left the composition")

/** The scope of rememberCoroutineScope: cancelled when it leaves the composition. */
class CompositionScopedCoroutineScopeCanceller(val coroutineScope: CoroutineScope) : B_2(coroutineScope) {
    override fun onForgotten() {
        coroutineScope.cancel(LeftCompositionCancellationException())
    }
}

@Composable
@NonRestartableComposable
fun SideEffect(effect: () -> Unit) {
    currentComposer.recordSideEffect(effect)
}

@Composable
@NonRestartableComposable
fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    remember(key1) { DisposableEffectImpl(effect) }
}

@Composable
@NonRestartableComposable
fun DisposableEffect(key1: Any?, key2: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    remember(key1, key2) { DisposableEffectImpl(effect) }
}

@Composable
@NonRestartableComposable
fun DisposableEffect(key1: Any?, key2: Any?, key3: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    remember(key1, key2, key3) { DisposableEffectImpl(effect) }
}

@Composable
@NonRestartableComposable
fun DisposableEffect(vararg keys: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    remember(*keys) { DisposableEffectImpl(effect) }
}

@Composable
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) {
    val applyContext = currentComposer.applyCoroutineContext
    remember(key1) { LaunchedEffectImpl(applyContext, block) }
}

@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) {
    val applyContext = currentComposer.applyCoroutineContext
    remember(key1, key2) { LaunchedEffectImpl(applyContext, block) }
}

@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, key3: Any?, block: suspend CoroutineScope.() -> Unit) {
    val applyContext = currentComposer.applyCoroutineContext
    remember(key1, key2, key3) { LaunchedEffectImpl(applyContext, block) }
}

@Composable
fun LaunchedEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) {
    val applyContext = currentComposer.applyCoroutineContext
    remember(*keys) { LaunchedEffectImpl(applyContext, block) }
}

/** A scope for coroutines started from callbacks: a child of the composition's, cancelled when it leaves. */
fun createCompositionCoroutineScope(coroutineContext: CoroutineContext, composer: Composer): CoroutineScope {
    val applyContext = composer.applyCoroutineContext
    return CoroutineScope(applyContext + Job(applyContext[Job]) + coroutineContext)
}

@Composable
inline fun rememberCoroutineScope(
    crossinline getContext: @DisallowComposableCalls () -> CoroutineContext = { EmptyCoroutineContext },
): CoroutineScope {
    val composer = currentComposer
    val wrapper = remember { CompositionScopedCoroutineScopeCanceller(createCompositionCoroutineScope(getContext(), composer)) }
    return wrapper.coroutineScope
}
