package app.math

/** Rounds to the nearest whole number, halves up. */
object MathRounding {
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)
}
