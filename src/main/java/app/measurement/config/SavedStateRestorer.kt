/*
 * Holds the state for attaching a saved-state registry to a lifecycle owner. The owner-based
 * constructor creates a fresh ProviderList and map and sets enabled. performAttach then runs the
 * attach action and registers an AttachObserver. The second constructor copies every field
 * straight from its arguments.
 */
package app.measurement.config

import actions.OnAttachAction
import androidx.lifecycle.Lifecycle
import common.ProviderList
import host.SavedStateOwner
import observers.AttachObserver

class SavedStateRestorer {
    @JvmField
    val owner: Any?

    @JvmField
    val onAttach: Any?

    @JvmField
    val registry: Any?

    @JvmField
    val providers: Any?

    @JvmField
    var restored = false

    @JvmField
    var attached = false

    @JvmField
    var enabled = false

    @JvmField
    var extra: Any? = null

    constructor(owner: SavedStateOwner, onAttach: OnAttachAction) {
        this.owner = owner
        this.onAttach = onAttach
        registry = ProviderList(4)
        providers = LinkedHashMap<Any?, Any?>()
        enabled = true
    }

    fun performAttach() {
        val lifecycleOwner = owner as SavedStateOwner
        // Attaching is allowed only while the owner's lifecycle is still INITIALIZED and only
        // once; a second call fails the attached check with IllegalStateException.
        check(lifecycleOwner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        check(!attached) { "SavedStateRegistry was already attached." }
        (onAttach as OnAttachAction).invoke()
        lifecycleOwner.lifecycle.a(AttachObserver(0, this))
        // attached is set last, so if the action or the observer registration throws, it stays
        // false.
        attached = true
    }

    constructor(
        owner: String?,
        onAttach: String?,
        registry: String?,
        providers: Options?,
        attached: Boolean,
        restored: Boolean,
        enabled: Boolean,
        extra: Int?
    ) {
        this.owner = owner
        this.onAttach = onAttach
        this.registry = registry
        this.providers = providers
        this.attached = attached
        this.restored = restored
        this.enabled = enabled
        this.extra = extra
    }
}
