/*
 * Kind 0 stores p1 as the drag state's density; any other kind adds the Float p1 to the offset,
 * reading null as 0f, then stores IntRangeFactory.coerceIn of that sum with min and max.
 */
package app.camera.ui

import app.util.range.IntRangeFactory

class ActionRequest(val r: AnchoredDragState, val actionKind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (actionKind) {
            0 -> r.density = p1 as androidx.compose.ui.unit.Density
            else -> {
                val delta = p1 as Float
                val newOffset = (r.offset.value ?: 0f) + delta
                r.offset.value = IntRangeFactory.coerceIn(
                    newOffset,
                    r.min.value,
                    r.max.value
                )
            }
        }
    }
}
