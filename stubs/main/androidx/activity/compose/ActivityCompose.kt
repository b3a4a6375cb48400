// Stand-in for androidx.activity's Compose helpers (not served for Android): setContent puts a
// ComposeView in the activity and composes the content at once; BackHandler and
// rememberLauncherForActivityResult register with the activity while they are in the composition.
@file:JvmName("ComponentActivityKt")

package androidx.activity.compose

import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import java.util.UUID

@JvmOverloads
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val root = window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
    val existing = root.getChildAt(0) as? ComposeView
    if (existing != null) {
        existing.setParentCompositionContext(parent)
        existing.setContent(content)
    } else {
        val view = ComposeView(this)
        view.setParentCompositionContext(parent)
        // Unlike androidx, no lifecycle, view-model-store or saved-state owner is set on the
        // window's decor view.
        setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.setContent(content)
    }
}

private inline fun <reified T> Context.findOwner(): T? {
    var c: Context? = this
    while (c != null) {
        if (c is T) return c
        c = (c as? ContextWrapper)?.baseContext
    }
    return null
}

object LocalOnBackPressedDispatcherOwner {
    private val LocalOwner = compositionLocalOf<OnBackPressedDispatcherOwner?> { null }

    val current: OnBackPressedDispatcherOwner?
        @Composable get() = LocalOwner.current ?: LocalContext.current.findOwner<OnBackPressedDispatcherOwner>()

    infix fun provides(owner: OnBackPressedDispatcherOwner): ProvidedValue<OnBackPressedDispatcherOwner?> = LocalOwner.provides(owner)
}

object LocalActivityResultRegistryOwner {
    private val LocalOwner = compositionLocalOf<ActivityResultRegistryOwner?> { null }

    val current: ActivityResultRegistryOwner?
        @Composable get() = LocalOwner.current ?: LocalContext.current.findOwner<ActivityResultRegistryOwner>()

    infix fun provides(owner: ActivityResultRegistryOwner): ProvidedValue<ActivityResultRegistryOwner?> = LocalOwner.provides(owner)
}

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack = rememberUpdatedState(onBack)
    val callback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() = currentOnBack.value()
        }
    }
    SideEffect { callback.isEnabled = enabled }
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        ?: error("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
    // The callback is registered straight on the dispatcher, so it stays active while it is in the
    // composition. androidx ties it to LocalLifecycleOwner and drops it while the owner is
    // stopped.
    DisposableEffect(dispatcher) {
        dispatcher.addCallback(callback)
        onDispose { callback.remove() }
    }
}

class ManagedActivityResultLauncher<I, O> internal constructor(
    override val contract: ActivityResultContract<I, O>,
) : ActivityResultLauncher<I>() {
    internal var launcher: ActivityResultLauncher<I>? = null

    override fun launch(input: I) {
        (launcher ?: error("Launcher has not been initialized")).launch(input)
    }

    override fun unregister() = throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val currentOnResult = rememberUpdatedState(onResult)
    // This uses plain remember, unlike androidx's rememberSaveable, so the key changes after the
    // activity is recreated.
    val key = remember { UUID.randomUUID().toString() }
    val registry = LocalActivityResultRegistryOwner.current?.activityResultRegistry
        ?: error("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
    val launcher = remember { ManagedActivityResultLauncher(contract) }
    DisposableEffect(registry, key, contract) {
        launcher.launcher = registry.register(key, contract) { currentOnResult.value(it) }
        onDispose { launcher.launcher?.unregister() }
    }
    return launcher
}
