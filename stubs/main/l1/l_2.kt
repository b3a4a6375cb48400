// Stand-in for Compose runtime's snapshot globals under their obfuscated holder (Compose for Android is
// not served): c is the global lock, i the global write observers, which a state write hands its state to.
package l1

object l_2 {
    @JvmField val c = Any()
    @JvmField val i: MutableList<(Any?) -> Unit> = ArrayList()
}

/** Compose runtime's snapshot id set (obfuscated name): only passed to the empty invalidation lambda. */
class j_2
