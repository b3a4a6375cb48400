/*
 * Pairs a width and height Dimension, compared and hashed by value; ORIGINAL sets both sides to
 * DimensionDefaults.UNDEFINED.
 */
package sizing

data class Size2(
    val width: Dimension,
    val height: Dimension,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val size = other as? Size2 ?: return false
        if (width != size.width) return false
        if (height != size.height) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: a width hash of 2 and a height hash of 5 give 5 + 2*31 = 67, so swapping the
        // sides usually changes the hash.
        val widthHash = width.hashCode() * 31
        return height.hashCode() + widthHash
    }

    /**
     * Prints as "Size(...)", not "Size2(...)".
     */
    override fun toString(): String = "Size(width=" + width + ", height=" + height + ")"

    companion object {
        val ORIGINAL: Size2 = Size2(DimensionDefaults.UNDEFINED, DimensionDefaults.UNDEFINED)
    }
}
