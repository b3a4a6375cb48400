package app.scan.ui

object SlotTableUtils {

    /**
     * Walks from [group] up through its parent groups and records an entry for each level.
     * Returns an empty list when the writer is closed or empty.
     */
    @JvmStatic
    fun androidx.compose.runtime.J0_2.collectNodesFrom(
        dataOffset: Int?,
        group: Int,
        parentGroup: Int?
    ): List<*> {
        // Any other state returns an empty list without walking.
        if (!this.w && this.p() != 0) {
            val trace: F0.G0_2 = m1.i_2(this)
            // A given parentGroup is used as-is. Otherwise this.v is used, or a value derived from
            // group when this.v is negative.
            var parent: Int = if (parentGroup != null) {
                parentGroup
            } else {
                val current = this.v
                if (current < 0) this.D(this.b, group) else current
            }
            var offset: Any? = dataOffset
            if (dataOffset == null) {
                // Runs only when no offset is passed. Source information that is absent or has no
                // entry for the group adds 0.
                val slot = this.i - this.M(this.b, this.r(group))
                val sourceInformation = this.s
                val info = if (sourceInformation != null) sourceInformation.b(group) as C0.D_2? else null
                offset = slot + (info?.b ?: 0)
            }
            var index = group
            while (index >= 0) {
                // Each level is recorded with the value taken from the level below it. The first
                // level uses the offset computed above.
                trace.y(this.N(index), offset)
                offset = this.b(index)
                if (parent >= 0) {
                    val next = this.D(this.b, parent)
                    index = parent
                    parent = next
                    continue
                }
                // parent is negative here, so the loop ends after the first level that has no
                // parent.
                index = parent
            }
            return trace.a as ArrayList<*>
        }
        return emptyList<Any?>()
    }

    /**
     * Searches the groups in [startOffset]..[endOffset] depth first for the group with key 206
     * whose holder refers to [targetKey].
     */
    @JvmStatic
    fun androidx.compose.runtime.F0_2.findGroupByKey(
        targetKey: androidx.compose.runtime.u_2,
        startOffset: Int,
        endOffset: Int
    ): Int? {
        var currentIndex = startOffset

        while (currentIndex < endOffset) {
            val groups = this.b
            // Each group takes five ints; the fourth holds the group's size.
            val groupEnd = groups[currentIndex * 5 + 3] + currentIndex
            // A group is tested before its children, so the first match in order wins.
            if (this.j(currentIndex) && this.i(currentIndex) == 206 &&
                this.p(groups, currentIndex) == androidx.compose.runtime.s_2.e) {
                val holder = this.h(currentIndex, 0) as? androidx.compose.runtime.o_2
                if (holder != null && holder.a == targetKey) {
                    return currentIndex
                }
            }

            // Searches children only inside this group's range, then skips past the whole group.
            if (this.d(currentIndex)) {
                val found = findGroupByKey(
                    targetKey,
                    currentIndex + 1,
                    groupEnd,
                )
                if (found != null) {
                    return found
                }
            }
            currentIndex = groupEnd
        }
        return null
    }

    /**
     * Walks from [group] up through its parent groups, pairing each level with the anchor
     * of the level below it.
     */
    @JvmStatic
    fun androidx.compose.runtime.F0_2.collectParentNodes(
        group: Int,
        dataOffset: Int?
    ): ArrayList<*> {
        var offset: Any? = dataOffset
        val trace: F0.G0_2 = m1.i_2(this)
        var index = group
        var parent = this.q(index)
        var anchor: androidx.compose.runtime.a_2 = this.a(index)
        while (index >= 0) {
            // The first level is paired with dataOffset, which may be null. Each parent level is
            // paired with the anchor of the child it was reached from, e.g. group 7 under root 3
            // gives (7, dataOffset) then (3, anchor of 7).
            trace.y(this.a.k(index), offset)
            if (parent >= 0) {
                val parentAnchor = this.a(parent)
                val nextParent = this.q(parent)
                val previousAnchor = anchor
                anchor = parentAnchor
                index = parent
                parent = nextParent
                offset = previousAnchor
                continue
            }
            index = parent
            offset = anchor
        }
        return trace.a as ArrayList<*>
    }
}
