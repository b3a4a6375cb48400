/*
 * attachSubplugin keeps one subplugin per runtime class, and callMethod offers each channel call
 * to the subplugins in turn. Both defer to DefaultImpls for the class match and the dispatch loop.
 */
package io.gallero.sdk.flutter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Holds the attached subplugins and hands each main-channel call to the first that handles it. */
@JvmDefaultWithoutCompatibility
interface ISdkSubpluginManager {
    val subplugins: MutableSet<ISdkSubplugin>

    /** A subplugin replaces the attached one of its class. */
    fun attachSubplugin(subplugin: ISdkSubplugin) {
        // Matching uses exact class equality, so an instance of a subclass does not replace one of
        // its parent class.
        subplugins.removeAll { DefaultImpls.matchSubplugin(subplugin, it) }
        subplugins.add(subplugin)
    }

    fun <T> detachSubpluginByType(type: Class<T>) {
        subplugins.removeAll { type.isInstance(it) }
    }

    fun clearPlugins() {
        subplugins.clear()
    }

    suspend fun callMethod(call: MethodCall, result: MethodChannel.Result): Boolean =
        DefaultImpls.callMethod(this, call, result)

    object DefaultImpls {
        @JvmStatic
        fun matchSubplugin(subplugin: ISdkSubplugin, attached: ISdkSubplugin): Boolean =
            subplugin.javaClass == attached.javaClass

        @JvmStatic
        suspend fun callMethod(
            manager: ISdkSubpluginManager,
            call: MethodCall,
            result: MethodChannel.Result
        ): Boolean {
            // toList() iterates over a snapshot, so attaching or detaching during a call cannot
            // disturb the loop. The order is the set's own iteration order.
            for (subplugin in manager.subplugins.toList()) {
                if (subplugin.onMethodCall(call, result)) return true
            }
            // This is also the answer when the set is empty.
            return false
        }
    }
}
