/*
 * Places one measured Placeable at its parent's origin, with kind choosing placeWithOffset,
 * placeWithZ or placeWithLayer, or for kind 7 a direct placeAt that moves the child to the right
 * edge in right-to-left layouts.
 */
package app.ui.lambdas

import app.units.IntOffset
import kotlin.jvm.internal.Lambda

class ScopeAction(val target: androidx.compose.ui.layout.Placeable, val kind: Int) :
    Lambda<Unit>(1), (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: androidx.compose.ui.layout.Placeable.PlacementScope) {
        when (kind) {
            0, 1, 2, 4, 11, 12, 13 ->
                p1.placeWithOffset(target, 0, 0)

            3 ->
                p1.placeWithZ(target, 0, 0)

            5, 6, 8, 9, 10, 14, 15 ->
                p1.placeWithLayer(target, 0, 0)

            7 -> {
                // mirrored placement: in rtl layout flip the x position so the
                // element sits on the right edge of the parent.
                val rtl = p1.layoutDirection() != androidx.compose.ui.unit.LayoutDirection.Ltr
                // A zero parent width keeps x at 0 rather than a negative value; a 300-wide parent
                // and 100-wide child in rtl give x 200.
                if (rtl && p1.width() != 0) {
                    val xPos = p1.width() - target.width
                    val yPos = 0
                    p1.handleMotionFrameOfReferencePlacement(target)
                    target.placeAt(IntOffset(xPos - yPos, yPos) + target.apparentToRealOffset, 0f, null)
                } else {
                    p1.handleMotionFrameOfReferencePlacement(target)
                    target.placeAt(IntOffset(0, 0) + target.apparentToRealOffset, 0f, null)
                }
            }

            else ->
                p1.placeWithLayer(target, 0, 0)
        }
    }
}
