// The shrunk holder of kotlin.ranges' coercions, handing on to the standard library.
package app.util.range

object IntRangeFactory {
    @JvmStatic
    fun clamp(value: Float, minimum: Float, maximum: Float): Float = value.coerceIn(minimum, maximum)

    @JvmStatic
    fun coerceIn(value: Float, minimum: Float, maximum: Float): Float = value.coerceIn(minimum, maximum)
}
