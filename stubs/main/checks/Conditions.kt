// Stand-in for CameraX's Preconditions under its shrunk name.
package checks

object Conditions {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) = check(condition) { message }
}
