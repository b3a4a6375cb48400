/*
 * Acts either as a placement block or as a read observer: the constructor taking placeables and an
 * IntArray sets kind 0, and the one taking a runtime F_2 and a C0.C_2 sets kind 1.
 */
package app.camera.ui

/** Places measured children (kind 0) or records derived state reads (kind 1). */
class PlacementLambda : (Any?) -> Unit {
    val kind: Int
    val items: Any?
    val context: Any?
    val storage: Any?
    val size: Int

    constructor(items: androidx.compose.runtime.F_2, context: j1.e_2, storage: C0.C_2, size: Int) {
        kind = 1
        this.items = items
        this.context = context
        this.storage = storage
        this.size = size
    }

    constructor(items: ArrayList<*>, context: n1.g_2, size: Int, storage: IntArray) {
        kind = 0
        this.items = items
        this.context = context
        this.size = size
        this.storage = storage
    }

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val scope = p as K1.a0_2
                var i = 0
                for (element in items as ArrayList<*>) {
                    val index = i + 1
                    if (i < 0) {
                        kotlin.collections.x_2.k()
                        throw NullPointerException()
                    }
                    val placeable = element as K1.b0_2
                    val height = placeable.b
                    // size holds the row height, so context.a receives each child's b and that
                    // height to compute the offset, while storage[i] supplies the other
                    // coordinate.
                    val offset = (context as n1.g_2).a(height, size)
                    K1.a0_2.j(scope, placeable, (storage as IntArray)[i], offset)
                    i = index
                }
            }
            else -> {
                // The check compares by identity, so only the very same F_2 instance triggers the
                // exception.
                if (p === items as androidx.compose.runtime.F_2) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (p is l1.u_2) {
                    // Stored values only decrease: the new value is the smaller of context.a minus
                    // size and the current entry, or Int.MAX_VALUE when absent. With a of 5 and
                    // size 2, an absent entry becomes 3 and an entry of 1 stays 1.
                    val maxSize = (context as j1.e_2).a - size
                    val mutableSet = storage as C0.C_2
                    val index = mutableSet.d(p)
                    val readTimes =
                            if (index >= 0) mutableSet.c[index]
                            else Int.MAX_VALUE
                    mutableSet.h(Math.min(maxSize, readTimes), p)
                }
            }
        }
    }
}
