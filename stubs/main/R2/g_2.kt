// androidx.core's Preconditions under its shrunk name (androidx.core is served as an AAR only).
package R2

object g_2 {
    /** Throws IllegalArgumentException with the message unless the condition holds. */
    @JvmStatic
    fun h(message: String, condition: Boolean) = require(condition) { message }

    /** Throws IllegalArgumentException unless value lies in lower..upper. */
    @JvmStatic
    fun d(value: Int, lower: Int, upper: Int, name: String): Int {
        require(value in lower..upper) { "$name is out of range of [$lower, $upper] (too low)" }
        return value
    }
}
