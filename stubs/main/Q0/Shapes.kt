// Stand-in for Compose foundation's shapes under the shrunk names that the code calls: d_2 a
// rounded-corner shape from four corner sizes, b_2 a corner size in dp, e_2.a a rounded shape in percent.
package Q0

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class b_2(@JvmField val a: Float) : CornerSize {
    override fun toPx(shapeSize: Size, density: Density): Float = a * density.density
}

class d_2(topStart: CornerSize, topEnd: CornerSize, bottomEnd: CornerSize, bottomStart: CornerSize) : Shape {
    private val shape = RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        shape.createOutline(size, layoutDirection, density)
}

object e_2 {
    @JvmStatic fun a(percent: Int): Shape = RoundedCornerShape(percent)
}
