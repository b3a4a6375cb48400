// Stand-in for Compose UI's focus internals under the obfuscated names that the merged lambda class
// io.gallero.sdk.ui_v2.barcode.common.ViewModelActionReference reads (Compose for Android is not served; no
// focus moves): g_2 the FocusInvalidationManager (a its owner, c the queued target nodes, d the queued event
// nodes, e whether an invalidation is scheduled), e_2 a focus event node, s_2 FocusStateImpl.
package s1

import n1.p_2

enum class s_2 { Active, ActiveParent, Captured, Inactive }

interface e_2 {
    fun e0(focusState: s_2)
}

/** A focus target node: M0 is its focus state, N0 re-reads its focus properties (it has none here). */
open class FocusTargetNode : p_2() {
    @JvmField
    var focusState: s_2 = s_2.Inactive

    fun M0(): s_2 = focusState

    fun N0() {}
}

/** The focus owner: c is the root focus node, h the active target, c() clears focus. */
class FocusOwnerImpl(@JvmField val c: FocusTargetNode) {
    @JvmField
    var h: FocusTargetNode? = null

    fun c() {
        h = null
        c.focusState = s_2.Inactive
    }
}

/**
 * A set of queued nodes as androidx.collection's MutableScatterSet lays it out: a the metadata (one group of
 * seven slots and the sentinel group; a slot byte below 128 is taken, 0x80 is empty), b the elements, c
 * contains, k removes, b() clears.
 */
class FocusNodeSet {
    @JvmField
    val a = LongArray(2) { EMPTY_GROUP }

    @JvmField
    val b = arrayOfNulls<Any>(8)

    fun c(element: Any?): Boolean = indexOf(element) >= 0

    fun k(element: Any?): Boolean {
        val index = indexOf(element)
        if (index < 0) return false
        b[index] = null
        a[0] = a[0] or (0x80L shl (index * 8))
        return true
    }

    fun b() {
        b.fill(null)
        a.fill(EMPTY_GROUP)
    }

    private fun indexOf(element: Any?): Int =
        (0 until 7).firstOrNull { ((a[0] ushr (it * 8)) and 0xffL) < 128L && b[it] == element } ?: -1

    private companion object {
        const val EMPTY_GROUP = -0x7f7f7f7f7f7f7f80L
    }
}

class g_2(@JvmField val a: FocusOwnerImpl) {
    @JvmField
    val c = FocusNodeSet()

    @JvmField
    val d = FocusNodeSet()

    @JvmField
    var e = false
}
