// Stand-in for Compose UI util's lerp(start, stop, fraction) for floats under its obfuscated holder
// (Compose for Android is not served).
package R5

object S7_2 {
    @JvmStatic
    fun b(start: Float, stop: Float, fraction: Float): Float = (1 - fraction) * start + fraction * stop
}
