/*
 * Resolves every SizeRequest, whatever it asks for, to a square Size2 built from the context's
 * current display metrics. Equality and hashing follow the wrapped Context alone.
 */
package sizing

import android.content.Context
import android.util.DisplayMetrics
import app.request.SizeRequest
import kotlin.math.max

class ContextSizeSource(val context: Context) : SizeSource {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ContextSizeSource && context == other.context) return true
        return false
    }

    // Uses the larger display side for both dimensions.
    override fun resolve(request: SizeRequest): Any {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // Example: a 1080 by 2400 display gives 2400, so both sides become 2400.
        val maxSide = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = DimensionValue(maxSide)
        return Size2(dimension, dimension)
    }

    override fun hashCode(): Int = context.hashCode()
}
