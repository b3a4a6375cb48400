/*
 * Keeps lifecycle-bound resources in step with events, chosen by kind. Kind 0 adds a menu provider
 * while the lifecycle is at or above the target state and removes it below that state. Each add or
 * remove runs the registry's invalidate callback. Any other kind creates a launcher through the
 * callback, keeps it in a shared reference, and unregisters it later.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.camera.result.ResultLauncherHandle
import app.registry.LauncherHost
import java.io.Serializable
import kotlin.jvm.internal.Ref

class LifecycleEventHandler(val owner: Any, val state: Serializable, val callback: Any, val kind: Int) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val registry = owner as MenuProviderRegistry
                val targetState = state as Lifecycle.State
                // Event that brings the lifecycle up to the requested state.
                val upEvent = when (targetState.ordinal) {
                    // Ordinals 2, 3 and 4 are CREATED, STARTED and RESUMED. Any other target state
                    // yields null, so no event matches and the provider is never added.
                    2 -> Lifecycle.Event.ON_CREATE
                    3 -> Lifecycle.Event.ON_START
                    4 -> Lifecycle.Event.ON_RESUME
                    else -> null
                }
                val a = registry.invalidateCallback
                val b = registry.providers
                val entry = callback as MenuProviderListener
                // Example: for target STARTED, ON_START adds the provider, ON_STOP removes it, and
                // ON_DESTROY removes it through the registry.
                if (event == upEvent) {
                    b.add(entry)
                    a.run()
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.removeProvider(entry)
                } else {
                    // Event that takes the lifecycle down out of the requested state.
                    val downEvent = when (targetState.ordinal) {
                        2 -> Lifecycle.Event.ON_DESTROY
                        3 -> Lifecycle.Event.ON_STOP
                        4 -> Lifecycle.Event.ON_PAUSE
                        else -> null
                    }
                    if (event == downEvent) {
                        b.remove(entry)
                        a.run()
                    }
                }
            }
            else -> {
                val c = state as Ref.ObjectRef<Any?>
                // Ordinal 1 is ON_START and 4 is ON_STOP. The launcher is recreated at each start,
                // then unregistered and cleared at each stop, so the reference holds a handle only
                // while started.
                when (event.ordinal) {
                    1 -> {
                        val invoke = (callback as Function1<LauncherHost, Any?>).invoke(owner as LauncherHost)
                        c.element = invoke
                    }
                    4 -> {
                        (c.element as ResultLauncherHandle?)?.unregister()
                        c.element = null
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
