// Stand-in for Compose UI's layout API under the shrunk names that the code calls: O_2
// MeasurePolicy (g measures), Q MeasureScope (Q.R lays out), N_2 Measurable (u measures, n an intrinsic
// width), b0_2 Placeable, a0_2 PlacementScope (a0_2.j places), P_2 MeasureResult, x_2 LayoutCoordinates
// (j its size packed), A_2 LayoutModifier, i0_2.g bounds in root, i_2.a ContentScale.Crop. Nothing is
// measured by the stand-in; these let measure code compile and run when called.
package K1

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.boundsInRoot

interface P_2

interface b0_2

interface N_2 {
    fun u(constraints: Long): b0_2
    fun n(height: Int): Int
}

interface Q {
    companion object {
        @JvmStatic
        fun R(scope: Q, width: Int, height: Int, placement: Function1<*, *>): P_2 =
            (scope as MeasureScope).layout(width, height) {} as P_2
    }
}

interface O_2 {
    fun g(scope: Q, measurables: List<*>, constraints: Long): P_2
}

interface A_2 {
    fun Q.d(measurable: N_2, constraints: Long): P_2
}

interface a0_2 {
    companion object {
        @JvmStatic
        fun j(scope: a0_2, placeable: b0_2, x: Int, y: Int) {}
    }
}

interface x_2 {
    fun j(): Long
}

object i0_2 {
    @JvmStatic
    fun g(coordinates: x_2): t1.c_2 {
        val r = (coordinates as LayoutCoordinates).boundsInRoot()
        return t1.c_2(r.left, r.top, r.right, r.bottom)
    }
}

object i_2 {
    @JvmField val a: ContentScale = ContentScale.Crop
}
