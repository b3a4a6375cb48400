// Stand-in for a shrunk holder (e.a_2) of an activity result launcher (a) that unregisters (b)
// when it leaves the composition.
package e

class a_2 {
    @JvmField var a: Launcher? = null

    class Launcher(private val unregister: () -> Unit) {
        fun b() = unregister()
    }
}
