/*
 * Packs a target object and up to five values into a no-argument function so that a call can run
 * later, and invoke chooses the call by kind. Kind 0 resolves surface combinations, kind 1 updates
 * a StateHolder, and any other kind resolves stream configurations. Each branch casts the stored
 * fields back to the types its call needs.
 */
package camera.settings

import android.util.Size
import androidx.dynamicanimation.animation.c_2
import state.CameraStateCallback
import state.StateHolder
import state.StateRegistry
import usecase.StreamConfigResolver
import usecase.StreamSettings
import java.io.Serializable

internal class DeferredCall : () -> Any? {
    /**
     * Selects the branch in invoke. The first constructor takes it as given and the second always
     * sets 1, while values such as 2 or -1 fall to the stream branch.
     */
    private val kind: Int
    private val target: Any?
    private val argument: Any?
    private val arguments: Any?
    private val options: Any?
    private val extras: Any?
    private val items: Serializable?

    constructor(
        target: Any?,
        argument: Any?,
        arguments: ArrayList<*>?,
        options: LinkedHashMap<*, *>?,
        extras: List<*>?,
        items: ArrayList<*>?,
        kind: Int,
    ) {
        this.kind = kind
        this.target = target
        this.argument = argument
        this.arguments = arguments
        this.options = options
        this.extras = extras
        this.items = items
    }

    /**
     * Maps the holder update onto the generic fields: callback into argument, registry into
     * arguments, key into items, value into options and inputs into extras.
     */
    constructor(
        holder: StateHolder,
        callback: CameraStateCallback,
        registry: StateRegistry,
        key: String,
        value: Any?,
        inputs: Array<Any?>,
    ) {
        kind = 1
        target = holder
        argument = callback
        arguments = registry
        items = key
        options = value
        extras = inputs
    }

    /**
     * The casts are unchecked, so fields of the wrong type for the kind fail with
     * ClassCastException only when invoke runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (kind) {
            0 ->
                (target as SurfaceCombinationResolver).resolveSurfaces(
                    argument as FeatureSettings,
                    arguments as ArrayList<Int>,
                    options as LinkedHashMap<Set<Int>, List<Size>>,
                    extras as List<Int>,
                    items as ArrayList<FeatureSettings>,
                )
            1 -> {
                // Refreshes the holder and re-registers its entry when the registry or key changed.
                val holder: StateHolder = target as StateHolder
                // Set when the registry is a different object or the key differs by equals, while
                // callback, value and inputs are replaced either way. For example, the same
                // registry with key "a" becoming "b" sets it.
                var flag = false
                if (holder.registry !== arguments as StateRegistry) {
                    holder.registry = arguments
                    flag = true
                }
                if (holder.key != items as String) {
                    holder.key = items
                    flag = true
                }
                holder.callback = argument as CameraStateCallback
                holder.value = options
                holder.inputs = extras as Array<out Any?>

                // Only an existing entry is re-registered, so a holder with no entry just keeps
                // the new fields.
                if (holder.entry != null && flag) {
                    ((holder.entry) as c_2).G()
                    holder.entry = null
                    holder.register()
                }
                Unit
            }
            else ->
                (target as StreamConfigResolver).resolveStreams(
                    argument as StreamSettings,
                    arguments as ArrayList<Int>,
                    options as LinkedHashMap<Set<Int>, List<Size>>,
                    extras as List<Int>,
                    items as ArrayList<StreamSettings>,
                )
        }
}
