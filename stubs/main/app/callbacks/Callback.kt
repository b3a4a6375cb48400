// Stand-ins for a Flutter plugin's pigeon callback and value under the names the code gives
// them (not served): plain.
package app.callbacks

class Value(@JvmField val value: Any?)

fun interface Callback<T> {
    fun onSuccess(value: T)
}
