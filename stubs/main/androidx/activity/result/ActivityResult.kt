// Stand-in for androidx.activity's activity result API (not served for Android): a registry that starts
// the contract's intent for a request code and hands the parsed result to the registered callback.
package androidx.activity.result

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivityResult(val resultCode: Int, val data: Intent?) {
    override fun toString() = "ActivityResult{resultCode=$resultCode, data=$data}"
}

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

abstract class ActivityResultLauncher<I> {
    abstract val contract: ActivityResultContract<I, *>

    abstract fun launch(input: I)

    abstract fun unregister()
}

fun ActivityResultLauncher<Unit>.launch() = launch(Unit)

interface ActivityResultRegistryOwner {
    val activityResultRegistry: ActivityResultRegistry
}

interface ActivityResultCaller {
    fun <I, O> registerForActivityResult(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I>
    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        registry: ActivityResultRegistry,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I>
}

abstract class ActivityResultRegistry {
    private class Entry<O>(val contract: ActivityResultContract<*, O>, val callback: ActivityResultCallback<O>)

    private val codes = HashMap<String, Int>()
    private val keys = HashMap<Int, String>()
    private val entries = HashMap<String, Entry<*>>()
    /** Keys whose request is out: they keep their code when registered again, as androidx's registry does. */
    private val launched = HashSet<String>()
    /**
     * Codes count up from 0x10000 here, whereas androidx picks random codes at or above that
     * value.
     */
    private var nextCode = 0x10000

    abstract fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I)

    fun <I, O> register(key: String, contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        val code = codes.getOrPut(key) { nextCode++.also { keys[it] = key } }
        entries[key] = Entry(contract, callback)
        return object : ActivityResultLauncher<I>() {
            override val contract: ActivityResultContract<I, *> = contract
            override fun launch(input: I) {
                launched += key
                onLaunch(code, contract, input)
            }
            override fun unregister() = this@ActivityResultRegistry.unregister(key)
        }
    }

    fun <I, O> register(
        key: String,
        lifecycleOwner: LifecycleOwner,
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        val launcher = register(key, contract, callback)
        // There is no check that the owner is not yet STARTED, which androidx enforces by
        // throwing, and the callback is not paused on ON_STOP.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unregister(key)
        })
        return launcher
    }

    internal fun unregister(key: String) {
        entries.remove(key)
        if (key !in launched) codes.remove(key)?.let { keys.remove(it) }
    }

    /** Hands a result to the callback registered for the request code; false when there is none. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // A result whose key has no callback is dropped and false is returned. androidx keeps it
        // as pending, returns true and delivers it on the next register.
        val entry = keys[requestCode]?.let { launched.remove(it); entries[it] } ?: return false
        deliver(entry, entry.contract.parseResult(resultCode, data))
        return true
    }

    fun <O> dispatchResult(requestCode: Int, result: O): Boolean {
        val entry = keys[requestCode]?.let { launched.remove(it); entries[it] } ?: return false
        deliver(entry, result)
        return true
    }

    @Suppress("UNCHECKED_CAST")
    private fun <O> deliver(entry: Entry<O>, result: Any?) = entry.callback.onActivityResult(result as O)
}

class PickVisualMediaRequest internal constructor(
    val mediaType: Any?,
    val maxItems: Int = 1,
    val defaultTab: Any? = null,
    val accentColor: Long = 0L,
) {
    class Builder {
        private var mediaType: Any? = null
        private var maxItems = 1
        private var defaultTab: Any? = null
        private var accentColor = 0L
        fun setMediaType(mediaType: Any): Builder = apply { this.mediaType = mediaType }
        fun setMaxItems(maxItems: Int): Builder = apply { this.maxItems = maxItems }
        fun setDefaultTab(defaultTab: Any): Builder = apply { this.defaultTab = defaultTab }
        fun setAccentColor(accentColor: Long): Builder = apply { this.accentColor = accentColor }
        fun build() = PickVisualMediaRequest(mediaType, maxItems, defaultTab, accentColor)
    }
}

