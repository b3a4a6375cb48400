// Stand-in for Compose UI's resource helpers (Compose for Android is not served): they read the app's
// Android resources through LocalContext; painterResource keeps the drawable's id and size.
@file:JvmName("PainterResources_androidKt")

package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp

/** A drawable resource as a painter: its id, and its size when the resource can be read. */
class ResourcePainter(val id: Int, override val intrinsicSize: Size) : Painter() {
    override fun DrawScope.onDraw() {}
    override fun equals(other: Any?) = other is ResourcePainter && other.id == id
    override fun hashCode() = id
    override fun toString() = "ResourcePainter(id=$id)"
}

@Composable
fun painterResource(id: Int): Painter {
    val drawable = runCatching { LocalContext.current.getDrawable(id) }.getOrNull()
    val size = if (drawable == null || drawable.intrinsicWidth < 0) Size.Unspecified
    else Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
    return ResourcePainter(id, size)
}

@Composable
@ReadOnlyComposable
fun stringResource(id: Int): String = LocalContext.current.resources.getString(id)

@Composable
@ReadOnlyComposable
fun stringResource(id: Int, vararg formatArgs: Any): String = LocalContext.current.resources.getString(id, *formatArgs)

@Composable
@ReadOnlyComposable
fun pluralStringResource(id: Int, count: Int, vararg formatArgs: Any): String =
    LocalContext.current.resources.getQuantityString(id, count, *formatArgs)

@Composable
@ReadOnlyComposable
fun colorResource(id: Int): Color = Color(LocalContext.current.resources.getColor(id, null))

@Composable
@ReadOnlyComposable
fun dimensionResource(id: Int): Dp = Dp(LocalContext.current.resources.getDimension(id) / LocalContext.current.resources.displayMetrics.density)
