/*
 * Returns the same stored Size2 for any request, with equality and hash code taken from that size
 * alone.
 */
package sizing

import app.request.SizeRequest

class FixedSizeSource(val size: Size2) : SizeSource {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is FixedSizeSource && size == other.size) return true
        return false
    }

    override fun resolve(request: SizeRequest): Any = size

    override fun hashCode(): Int = size.hashCode()
}
