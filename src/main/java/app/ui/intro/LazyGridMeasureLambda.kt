/*
 * Adapts a three-argument layout callback of width, height and placement. The offsets are added to
 * the size, each sum is passed through ConstraintMath against the stored constraints, and the
 * result goes to measurer.b.y with an empty map. Width and height may be any boxed Number;
 * anything else throws ClassCastException.
 */
package app.ui.intro

import androidx.compose.foundation.lazy.layout.M_2
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unit.ConstraintMath

class LazyGridMeasureLambda(
    @JvmField val measurer: M_2,
    @JvmField val constraints: Long,
    @JvmField val xOffset: Int,
    @JvmField val yOffset: Int,
    @JvmField val kind: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    // all kinds share the same layout call: size plus offsets, constrained, without alignment lines
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val width = (p1 as Number).toInt()
            val height = (p2 as Number).toInt()
            val placement = p3 as Function1<*, *>
            // The sum, not the raw width, is constrained, so width 100 with xOffset 16 passes 116
            // to constrainWidth; height works the same way with yOffset.
            val constrainedWidth = ConstraintMath.constrainWidth(constraints, width + xOffset)
            val constrainedHeight = ConstraintMath.constrainHeight(constraints, height + yOffset)
            // Placement is forwarded untouched, and the cast above only checks that it is some
            // Function1.
            measurer.b.y(constrainedWidth, constrainedHeight, emptyMap(), placement)
        }
        1 -> {
            val width = (p1 as Number).toInt()
            val height = (p2 as Number).toInt()
            val placement = p3 as Function1<*, *>
            val constrainedWidth = ConstraintMath.constrainWidth(constraints, width + xOffset)
            val constrainedHeight = ConstraintMath.constrainHeight(constraints, height + yOffset)
            measurer.b.y(constrainedWidth, constrainedHeight, emptyMap(), placement)
        }
        else -> {
            val width = (p1 as Number).toInt()
            val height = (p2 as Number).toInt()
            val placement = p3 as Function1<*, *>
            val constrainedWidth = ConstraintMath.constrainWidth(constraints, width + xOffset)
            val constrainedHeight = ConstraintMath.constrainHeight(constraints, height + yOffset)
            measurer.b.y(constrainedWidth, constrainedHeight, emptyMap(), placement)
        }
    }
}
