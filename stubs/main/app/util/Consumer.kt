// Stand-in for androidx.core's Consumer under the name the code gives it (served as an AAR
// only).
package app.util

fun interface Consumer {
    fun accept(value: Any?)
}
