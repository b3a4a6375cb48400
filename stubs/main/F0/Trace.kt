// Stand-in for the Compose runtime's group trace under its obfuscated name (Compose for Android is
// not served): y records one level as a (key, offset) pair in a.
package F0

open class G0_2 {
    @JvmField val a = ArrayList<Any?>()

    fun y(key: Any?, offset: Any?) {
        a.add(key to offset)
    }
}
