package sizing

/** One side of a [Size2]: a number of pixels ([DimensionValue]) or [DimensionDefaults.UNDEFINED]. */
interface Dimension

/** A side of [px] pixels. */
data class DimensionValue(@JvmField val px: Int) : Dimension {
    override fun toString(): String = px.toString()
}

object DimensionDefaults {
    /** A side with no size of its own: the source's original size is used. */
    @JvmField
    val UNDEFINED: Dimension = object : Dimension {
        override fun toString(): String = "Undefined"
    }
}
