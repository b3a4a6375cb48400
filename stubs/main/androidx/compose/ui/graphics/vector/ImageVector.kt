// Stand-in for Compose UI's vector images (Compose for Android is not served): a named image with its
// size; the path data is not kept, since nothing is drawn.
package androidx.compose.ui.graphics.vector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Immutable
class ImageVector internal constructor(
    val name: String,
    val defaultWidth: Dp,
    val defaultHeight: Dp,
    val viewportWidth: Float,
    val viewportHeight: Float,
    val autoMirror: Boolean,
) {
    class Builder(
        private val name: String = "",
        private val defaultWidth: Dp,
        private val defaultHeight: Dp,
        private val viewportWidth: Float,
        private val viewportHeight: Float,
        private val tintColor: Color = Color.Unspecified,
        private val autoMirror: Boolean = false,
    ) {
        /**
         * The path data, fill and stroke are dropped, and the builder comes back unchanged.
         * Compose adds the path to the image. build also ignores tintColor.
         */
        fun addPath(pathData: List<Any>, fill: Brush? = null, stroke: Brush? = null): Builder = this
        fun build() = ImageVector(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, autoMirror)
    }

    companion object
}

class VectorPainter internal constructor(val image: ImageVector, override val intrinsicSize: Size) : Painter() {
    override fun DrawScope.onDraw() {}
}

@Composable
fun rememberVectorPainter(image: ImageVector): VectorPainter {
    val density = LocalDensity.current
    return VectorPainter(image, Size(image.defaultWidth.value * density.density, image.defaultHeight.value * density.density))
}
