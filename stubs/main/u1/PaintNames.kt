// Stand-in for Compose UI graphics' Paint and Path under the shrunk names that a merged draw lambda uses
// (Compose for Android is not served): g_2 a Paint (j its style, e its colour, g its path effect), J_2 a
// Path, j_2 a path effect made from an Android one.
package u1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PaintingStyle

typealias g_2 = androidx.compose.ui.graphics.Paint

typealias J_2 = androidx.compose.ui.graphics.Path

class j_2(@JvmField val effect: android.graphics.PathEffect)

/** Style 0 fills, any other strokes. */
fun g_2.j(style: Int) {
    this.style = if (style == 0) PaintingStyle.Fill else PaintingStyle.Stroke
}

fun g_2.e(color: Long) {
    this.color = Color(color.toULong())
}

fun g_2.g(effect: j_2?) {
    asFrameworkPaint().pathEffect = effect?.effect
}
