// Stand-in for a shrunk preferences editor (e3.b_2): e sets the value of a key.
package e3

class b_2 {
    private val values = mutableMapOf<Any, Any?>()

    fun e(key: Any, value: Any?) {
        values[key] = value
    }

    operator fun get(key: Any): Any? = values[key]
}
