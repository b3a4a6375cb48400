/*
 * Orders sizes by width times height, largest first, for descending resolution sorts.
 */
package io.gallero.sdk.ui.camera

import android.util.Size

class SizeAreaDescendingComparator : Comparator<Size> {
    override fun compare(a: Size, b: Size): Int {
        return compareValues(
            b.width * b.height,
            a.width * a.height
        )
    }
}
