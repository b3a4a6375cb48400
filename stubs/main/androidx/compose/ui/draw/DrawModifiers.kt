// Stand-in for Compose UI's drawing modifiers (Compose for Android is not served): nothing is drawn, so
// they pass the chain through.
@file:JvmName("DrawModifierKt")

package androidx.compose.ui.draw

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

/**
 * Each modifier in this file returns the chain unchanged and drops every argument, whereas Compose
 * adds an element that changes drawing. No clip, alpha, scale, rotation, blur, shadow or painter
 * has any effect here.
 */
fun Modifier.alpha(alpha: Float): Modifier = this
fun Modifier.clip(shape: Shape): Modifier = this
fun Modifier.clipToBounds(): Modifier = this
fun Modifier.scale(scale: Float): Modifier = this
fun Modifier.scale(scaleX: Float, scaleY: Float): Modifier = this
fun Modifier.rotate(degrees: Float): Modifier = this
fun Modifier.blur(radius: Dp, edgeTreatment: BlurredEdgeTreatment = BlurredEdgeTreatment.Rectangle): Modifier = this
fun Modifier.blur(radiusX: Dp, radiusY: Dp, edgeTreatment: BlurredEdgeTreatment = BlurredEdgeTreatment.Rectangle): Modifier = this
fun Modifier.shadow(
    elevation: Dp,
    shape: Shape = androidx.compose.ui.graphics.RectangleShape,
    clip: Boolean = elevation > Dp(0f),
    ambientColor: Color = Color.Black,
    spotColor: Color = Color.Black,
): Modifier = this
fun Modifier.paint(
    painter: Painter,
    sizeToIntrinsics: Boolean = true,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Inside,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
): Modifier = this
fun Modifier.drawBehind(onDraw: DrawScope.() -> Unit): Modifier = this
fun Modifier.drawWithContent(onDraw: ContentDrawScope.() -> Unit): Modifier = this
fun Modifier.drawWithCache(onBuildDrawCache: CacheDrawScope.() -> DrawResult): Modifier = this

class CacheDrawScope
class DrawResult

@JvmInline
value class BlurredEdgeTreatment(val shape: Shape?) {
    companion object {
        val Rectangle = BlurredEdgeTreatment(androidx.compose.ui.graphics.RectangleShape)
        val Unbounded = BlurredEdgeTreatment(null)
    }
}
