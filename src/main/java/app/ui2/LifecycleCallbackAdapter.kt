/*
 * Reacts to lifecycle events in one of three ways picked by kind. Kind 0 removes the menu provider
 * on destroy. Kind 1 hands the activity's back-invoked dispatcher to the owner on create. Any
 * other kind treats owner as the event to wait for.
 */
package app.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.activity.BackDispatcher
import app.activity.BaseActivity
import app.permissions.GrantedStatus
import app.permissions.PermissionState

class
LifecycleCallbackAdapter(val kind: Int, val owner: Any, val source: Any) :
    LifecycleEventObserver {
    override fun onStateChanged(x: LifecycleOwner, e: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val registry = owner as MenuProviderRegistry
                if(e == Lifecycle.Event.ON_DESTROY) {
                    registry.removeProvider(source as MenuProviderListener)
                }
            }
            1 -> {
                if (e == Lifecycle.Event.ON_CREATE) {
                    val backDispatcher = (source as BaseActivity).getOnBackInvokedDispatcher()
                    (owner as BackDispatcher).attachInvokedDispatcher(backDispatcher)
                }
            }
            else -> {
                val permissionState = source as PermissionState
                // Only the awaited event triggers a re-read, and a status already equal to the
                // granted instance is never re-read or overwritten.
                if (e == owner as Lifecycle.Event && permissionState.getStatus() != GrantedStatus.INSTANCE) {
                    val newValue = permissionState.readStatus()
                    permissionState.statusState.value = newValue
                }
            }
        }
    }
}
