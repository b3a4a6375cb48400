// Stand-in for androidx.collection's MutableScatterMap under its shrunk name (C0.J_2), as the
// AnimatedContent keeps its content by state: e the size, c containsKey, g get, m set, a clear.
package C0

class J_2 {
    private val map = LinkedHashMap<Any?, Any?>()

    val e: Int get() = map.size

    fun c(key: Any?): Boolean = map.containsKey(key)

    fun g(key: Any?): Any? = map[key]

    fun m(key: Any?, value: Any?) {
        map[key] = value
    }

    fun a() = map.clear()
}
