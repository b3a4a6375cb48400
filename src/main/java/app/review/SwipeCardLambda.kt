/*
 * Three behaviors chosen by kind share five stored slots, which each public constructor fills
 * differently. Kinds 0 and 1 take an i4.g_2 value and read the intrinsic width and height from it.
 * They pass these to handleImageSize with the back or front PageSide. Kind 2 registers an activity
 * result launcher for the given key and contract, and returns a disposal handle that unregisters
 * it.
 */
package app.review

/**
 * In kinds 0 and 1 the untyped slots hold the scope, ZoomAnimator, navigator and pending state.
 * Kind 2 reuses scope for the registry, viewModel for the key, navigator for the contract and
 * pendingState for the launcher holder.
 */
class SwipeCardLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val visibleState: androidx.compose.runtime.a0_2<Any?>,
    @JvmField val scope: Any?,
    @JvmField val viewModel: Any?,
    @JvmField val navigator: Any?,
    @JvmField val pendingState: Any?
) : Function1<Any?, Any?> {

    /**
     * Callers pass 0 or 1 as kind here; the casts in invoke assume these argument types.
     */
    constructor(
        visibleState: androidx.compose.runtime.a0_2<Any?>,
        scope: kotlinx.coroutines.CoroutineScope,
        viewModel: ZoomAnimator,
        navigator: F0.e_2,
        pendingState: androidx.compose.runtime.a0_2<Any?>,
        kind: Int
    ) : this(kind, visibleState, scope, viewModel, navigator, pendingState)

    /**
     * Always builds kind 2, with callbackState stored in visibleState.
     */
    constructor(
        launcherHolder: e.a_2,
        registry: androidx.activity.result.ActivityResultRegistry,
        key: String,
        contract: androidx.activity.result.contract.ActivityResultContract<*, *>,
        callbackState: androidx.compose.runtime.a0_2<Any?>
    ) : this(2, callbackState, registry, key, contract, launcherHolder)

    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                val successState = p1 as i4.g_2
                // Kind 0 passes PageSide.Back and kind 1 passes PageSide.Front; the two branches
                // are otherwise identical.
                val side = PageSide.Back
                val intrinsicWidth = successState.b.a.getIntrinsicWidth()
                val intrinsicHeight = successState.b.a.getIntrinsicHeight()
                handleImageSize(
                    visibleState, scope as kotlinx.coroutines.CoroutineScope, viewModel as ZoomAnimator, navigator as F0.e_2,
                    pendingState as androidx.compose.runtime.a0_2<Any?>, side, intrinsicWidth, intrinsicHeight
                )
                return Unit
            }
            1 -> {
                val successState = p1 as i4.g_2
                val side = PageSide.Front
                val intrinsicWidth = successState.b.a.getIntrinsicWidth()
                val intrinsicHeight = successState.b.a.getIntrinsicHeight()
                handleImageSize(
                    visibleState, scope as kotlinx.coroutines.CoroutineScope, viewModel as ZoomAnimator, navigator as F0.e_2,
                    pendingState as androidx.compose.runtime.a0_2<Any?>, side, intrinsicWidth, intrinsicHeight
                )
                return Unit
            }
            else -> {
                val effectScope = p1 as androidx.compose.runtime.I_2
                // The result goes to the callback the state holds when it arrives.
                val callback = androidx.activity.result.ActivityResultCallback<Any?> { (visibleState.value as (Any?) -> Unit)(it) }
                val contract = navigator as androidx.activity.result.contract.ActivityResultContract<Any?, Any?>
                // Registers under the given key with the contract, and the callback reads
                // visibleState at delivery time.
                val launcher = (scope as androidx.activity.result.ActivityResultRegistry).register(viewModel as String, contract, callback)
                val holder = pendingState as e.a_2
                // The launcher is stored in the holder before returning; leaving the composition
                // unregisters it through the holder.
                holder.a = e.a_2.Launcher { launcher.unregister() }
                // The returned handle calls b on whatever holder.a holds at dispose time, and does
                // nothing when a is null.
                return (effectScope as androidx.compose.runtime.DisposableEffectScope).onDispose { holder.a?.b() }
            }
        }
    }
}
