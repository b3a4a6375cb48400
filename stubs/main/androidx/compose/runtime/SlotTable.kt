// Stand-in for the Compose runtime's slot-table internals under their obfuscated names (Compose for
// Android is not served): the table (F0_2), its writer (J0_2), anchors (a_2), the composer's saved
// reader state (r_2's M, G, o, v in SlotComposerState) and the keys that the code's walks compare with.
// The stand-in composer keeps its groups in its own structure, so these tables hold no groups.
package androidx.compose.runtime

/** Anchor: a is the group index. */
class a_2(@JvmField var a: Int)

/** The group keys of a table by index. */
class GroupKeys(private val table: F0_2) {
    fun k(index: Int): Any? = table.i(index)
}

/** SlotTable: b holds five ints a group (key, flags, parent, size, data address). */
open class F0_2 {
    @JvmField var b: IntArray = IntArray(0)
    @JvmField val a = GroupKeys(this)

    fun a(index: Int): a_2 = a_2(index)
    fun i(index: Int): Int = b[index * 5]
    fun j(index: Int): Boolean = b[index * 5 + 1] and 1 != 0
    fun q(index: Int): Int = b[index * 5 + 2]
    fun d(index: Int): Boolean = b[index * 5 + 3] > 1
    fun p(groups: IntArray, index: Int): Any? = if (j(index)) groups[index * 5] else null
    fun h(index: Int, slot: Int): Any? = null
}

/** A table's source information: b gives a group's entry. */
class SourceInformationMap {
    fun b(group: Int): Any? = null
}

/** SlotWriter over [table]: t is the current group, v its parent, i the current slot, w closed. */
class J0_2(@JvmField val table: F0_2) {
    @JvmField var w = false
    @JvmField var b: IntArray = table.b
    @JvmField var t = 0
    @JvmField var v = -1
    @JvmField var i = 0
    @JvmField var s: SourceInformationMap? = null

    fun p(): Int = b.size / 5
    fun a(amount: Int) {
        t += amount
    }
    fun c(anchor: a_2): Int = anchor.a
    fun D(groups: IntArray, index: Int): Int = groups[index * 5 + 2]
    fun r(index: Int): Int = index
    fun M(groups: IntArray, address: Int): Int = groups[address * 5 + 4]
    fun N(index: Int): Any? = table.i(index)
    fun b(index: Int): Any? = a_2(index)
}

/** The composer's reader state while a movable content is recomposed: its scope and activity. */
class SlotComposerState {
    @JvmField var scope: composition.Scope? = null
    @JvmField var active = true
}

/** A pending movable content (only passed along). */
class Z_2

/** The object-key marker of movable content groups. */
object s_2 {
    @JvmField val e = Any()
}

/** A movable content's holder: a is its content key. */
class o_2(@JvmField val a: u_2)

/** A movable content key. */
class u_2
