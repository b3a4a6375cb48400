// Stand-in for androidx.navigation's controller, back-stack entry and destination under the shrunk names
// that the code calls (navigation is served as an AAR only): D_2 the controller (j.a its back
// stack, q() popBackStack, p(controller, route, options, mask) navigate), l_2 an entry (b its
// destination), x_2 a destination (i its route). The public classes extend them.
package z3

import kotlinx.coroutines.flow.MutableStateFlow

/** The back stack: a holds its entries, the current one last. */
class BackStackHolder {
    @JvmField
    val a = MutableStateFlow<List<l_2>>(emptyList())
}

abstract class D_2 {
    @JvmField
    val j = BackStackHolder()

    abstract fun popBackStack(): Boolean

    fun q(): Boolean = popBackStack()

    abstract fun navigate(route: String)

    companion object {
        @JvmStatic
        fun p(controller: D_2, route: String, options: Any?, mask: Int) = controller.navigate(route)
    }
}

abstract class l_2(@JvmField val b: x_2)

open class x_2(@JvmField val i: String?)
