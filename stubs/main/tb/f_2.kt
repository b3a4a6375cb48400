// Stand-in for Kotlin's ranges functions under the shrunk holder that the code calls: b is
// Float.coerceIn(minimumValue, maximumValue).
package tb

object f_2 {
    @JvmStatic
    fun b(value: Float, minimumValue: Float, maximumValue: Float): Float = value.coerceIn(minimumValue, maximumValue)
}
