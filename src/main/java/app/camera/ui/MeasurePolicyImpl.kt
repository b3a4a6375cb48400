/*
 * Measures a row in which every child shares one extent. With startOffset 0, the largest n value
 * among the children sets that extent, capped by an equal share of h(constraints) when d holds.
 * The children are then measured, arranged by startOffsetType as an L0.f_2, and placed through a
 * PlacementLambda. Any other startOffset only passes endOffset to startOffsetType as the parent
 * layout direction and reports zero by zero.
 */
package app.camera.ui

/** Lays children out in a row of equal widths (kind 0) or reports a zero size (other kinds). */
class MeasurePolicyImpl(
    val startOffset: Int,
    val startOffsetType: Any?,
    val endOffset: Any?
) : K1.O_2 {
    override fun g(scope: K1.Q, measurables: List<*>, constraints: Long): K1.P_2 {
        when (startOffset) {
            0 -> {
                val empty = measurables.isEmpty()
                var i = 0
                val result: K1.P_2
                // With no children the size comes only from the constraints' bounds, and nothing
                // is placed.
                if (empty) {
                    result = K1.Q.R(
                            scope,
                            tb.f_2.c(0, j2.a_2.j(constraints), j2.a_2.h(constraints)),
                            tb.f_2.c(0, j2.a_2.i(constraints), j2.a_2.g(constraints)),
                            B9.a_2(11)
                    )
                } else {
                    val iter = measurables.iterator()
                    if (!iter.hasNext()) {
                        throw NoSuchElementException()
                    }
                    // Each child is queried with g(constraints), and the largest answer becomes
                    // the common extent.
                    var minOffset = (iter.next() as K1.N_2).n(j2.a_2.g(constraints))
                    while (iter.hasNext()) {
                        val width = (iter.next() as K1.N_2).n(j2.a_2.g(constraints))
                        if (minOffset < width) {
                            minOffset = width
                        }
                    }
                    // When d(constraints) holds, the extent is capped at h(constraints) divided by
                    // the child count: h of 300 with four children caps it at 75, and 100 with
                    // three gives 33 by integer division.
                    if (j2.a_2.d(constraints)) {
                        val share = j2.a_2.h(constraints) / measurables.size
                        if (minOffset > share) {
                            minOffset = share
                        }
                    }
                    // Every child is measured once, with constraints built from that single
                    // extent.
                    val targetConstraints = j2.a_2.a(constraints, minOffset, minOffset, 0, 0, 12)
                    val transform = ArrayList<K1.b0_2>(kotlin.collections.y_2.l(measurables, 10))
                    val iter2 = measurables.iterator()
                    while (iter2.hasNext()) {
                        transform.add((iter2.next() as K1.N_2).u(targetConstraints))
                    }
                    val totalWidth: Int
                    // totalWidth is h(constraints) when d holds; otherwise it is the sum of the
                    // placeables' a values, so three of 75 give 225.
                    if (j2.a_2.d(constraints)) {
                        totalWidth = j2.a_2.h(constraints)
                    } else {
                        var sum = 0
                        for (placeable in transform) {
                            sum += placeable.a
                        }
                        totalWidth = sum
                    }
                    val mValue = transform.iterator()
                    val tallest: Int?
                    if (!mValue.hasNext()) {
                        tallest = null
                    } else {
                        var max = mValue.next().b
                        while (mValue.hasNext()) {
                            val next = mValue.next().b
                            if (max < next) {
                                max = next
                            }
                        }
                        tallest = max
                    }
                    // Height is the largest b among the placeables; the fallback to i(constraints)
                    // applies only to an empty list.
                    val maxHeight = tallest ?: j2.a_2.i(constraints)
                    val sizes = IntArray(transform.size)
                    val size = transform.size
                    val positions = IntArray(size)
                    // positions is filled with the common extent and handed to the arrangement
                    // together with the empty sizes array, which PlacementLambda later reads per
                    // child.
                    while (i < size) {
                        positions[i] = minOffset
                        i++
                    }
                    val layoutDirection = scope.layoutDirection
                    (startOffsetType as L0.f_2).b(scope, totalWidth, positions, layoutDirection, sizes)
                    result = K1.Q.R(scope, totalWidth, maxHeight, PlacementLambda(transform, endOffset as n1.g_2, maxHeight, sizes))
                }
                return result
            }
            else -> {
                (startOffsetType as n2.u_2).setParentLayoutDirection(endOffset as j2.n_2)
                // n2.c_2.d is passed as the placement, with zero width and height.
                return K1.Q.R(scope, 0, 0, n2.c_2.d)
            }
        }
    }
}
