// Stand-in for androidx.navigation's runtime (served as an AAR only): a controller over a back stack of
// entries, each a lifecycle and view-model store owner with the arguments that its route carried.
// Routes are patterns such as "page/{id}?mode={mode}"; navigate fills them from a concrete route.
package androidx.navigation

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class NavDestination(route: String?) : z3.x_2(route) {
    val route: String? get() = i
}

class NavBackStackEntry internal constructor(
    destination: NavDestination,
    val arguments: Bundle?,
) : z3.l_2(destination), LifecycleOwner, ViewModelStoreOwner {
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    private val store = ViewModelStore()

    val destination: NavDestination get() = b as NavDestination
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore: ViewModelStore get() = store

    fun arguments(): Bundle? = arguments

    internal fun moveTo(state: Lifecycle.State) {
        lifecycleRegistry.currentState = state
        if (state == Lifecycle.State.DESTROYED) store.clear()
    }
}

fun interface OnDestinationChangedListener {
    fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?)
}

open class NavController : z3.D_2() {
    internal val graph = LinkedHashMap<String, NavDestination>()
    private val listeners = ArrayList<OnDestinationChangedListener>()

    @Suppress("UNCHECKED_CAST")
    val currentBackStack: List<NavBackStackEntry> get() = j.a.value as List<NavBackStackEntry>
    val currentBackStackEntry: NavBackStackEntry? get() = currentBackStack.lastOrNull()
    val previousBackStackEntry: NavBackStackEntry? get() = currentBackStack.getOrNull(currentBackStack.size - 2)

    /** Puts the destination whose pattern matches [route] on top of the back stack. */
    override fun navigate(route: String) {
        val (destination, arguments) = graph.values.firstNotNullOfOrNull { destination -> match(destination, route)?.let { destination to it } }
            ?: throw IllegalArgumentException("Navigation destination that matches route $route cannot be found")
        currentBackStackEntry?.moveTo(Lifecycle.State.CREATED)
        val entry = NavBackStackEntry(destination, arguments)
        // Set to RESUMED at once; the library also caps each entry's lifecycle at the host's
        // state.
        entry.moveTo(Lifecycle.State.RESUMED)
        j.a.value = currentBackStack + entry
        listeners.forEach { it.onDestinationChanged(this, destination, arguments) }
    }

    override fun popBackStack(): Boolean {
        val stack = currentBackStack
        // Never pops the last entry and returns false then; the library's popBackStack pops it
        // too, leaving an empty stack.
        if (stack.size <= 1) return false
        stack.last().moveTo(Lifecycle.State.DESTROYED)
        j.a.value = stack.dropLast(1)
        val top = stack[stack.size - 2]
        top.moveTo(Lifecycle.State.RESUMED)
        listeners.forEach { it.onDestinationChanged(this, top.destination, top.arguments) }
        return true
    }

    fun navigateUp(): Boolean = popBackStack()

    fun addOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        // The library also calls the new listener at once with the current destination when the
        // back stack is not empty; this stub waits for the next change.
        listeners.add(listener)
    }

    fun removeOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        listeners.remove(listener)
    }

    private fun match(destination: NavDestination, route: String): Bundle? {
        val pattern = destination.route ?: return null
        val (patternPath, patternQuery) = pattern.split('?', limit = 2).let { it[0] to it.getOrNull(1) }
        val uri = Uri.parse(route)
        val path = route.substringBefore('?').split('/')
        val expected = patternPath.split('/')
        if (path.size != expected.size) return null
        val arguments = Bundle()
        for ((part, want) in path.zip(expected)) {
            if (want.startsWith("{") && want.endsWith("}")) arguments.putString(want.trim('{', '}'), Uri.decode(part))
            else if (part != want) return null
        }
        patternQuery?.split('&')?.forEach { pair ->
            val (key, value) = pair.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            uri.getQueryParameter(key)?.let { arguments.putString(value.trim('{', '}'), it) }
        }
        return arguments
    }
}

class NavHostController : NavController()
