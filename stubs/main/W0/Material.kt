// Stand-in for Compose Material's components under the shrunk names that the code calls
// (Compose for Android is not served): i1_2.b Text, V_2.b Icon, y_2.g Surface, T_2.a IconButton. Parameters come as the compiled call
// passes them (colours as packed longs, then the composer, the changed flags and the defaults mask);
// a masked parameter takes its default. Each hands on to the public composable.
package W0

import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

private fun color(packed: Long, default: Boolean): Color = if (default) Color.Unspecified else Color(packed.toULong())

private class TextArgs(
    val text: AnnotatedString, val modifier: Modifier, val color: Color, val textAlign: TextAlign?,
    val overflow: TextOverflow, val softWrap: Boolean, val maxLines: Int, val minLines: Int, val style: TextStyle?,
)

private val text: @Composable (TextArgs) -> Unit = { a ->
    if (a.style == null) Text(a.text, a.modifier, a.color, textAlign = a.textAlign, overflow = a.overflow, softWrap = a.softWrap, maxLines = a.maxLines, minLines = a.minLines)
    else Text(a.text, a.modifier, a.color, textAlign = a.textAlign, overflow = a.overflow, softWrap = a.softWrap, maxLines = a.maxLines, minLines = a.minLines, style = a.style)
}

private val icon: @Composable (Painter, String?, Modifier, Color?) -> Unit = { painter, description, modifier, tint ->
    if (tint == null) Icon(painter, description, modifier) else Icon(painter, description, modifier, tint)
}

@Suppress("UNCHECKED_CAST")
object i1_2 {
    /** Text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textAlign,
     *  lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style). */
    @JvmStatic
    fun b(
        value: Any, modifier: n1.q_2?, color: Long, fontSize: Long, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?,
        letterSpacing: Long, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: Function1<*, *>?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) {
        fun default(bit: Int) = mask and (1 shl bit) != 0
        // Unlike Material's Text, which applies them, this stub drops fontSize, fontStyle,
        // fontWeight, fontFamily, letterSpacing, lineHeight and onTextLayout, so only text,
        // modifier, color, textAlign, overflow, softWrap, maxLines, minLines and style reach Text.
        val args = TextArgs(
            value as? AnnotatedString ?: AnnotatedString(value.toString()),
            if (default(1) || modifier == null) Modifier else modifier as Modifier,
            color(color, default(2)),
            if (default(8)) null else (textAlign as? i2.k)?.let { TextAlign.values()[it.a] } ?: textAlign as? TextAlign,
            if (default(10)) TextOverflow.Clip else listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)
                .getOrElse(overflow - 1) { TextOverflow.Clip },
            if (default(11)) true else softWrap,
            if (default(12)) Int.MAX_VALUE else maxLines,
            if (default(13)) 1 else minLines,
            if (default(15)) null else style,
        )
        (text as (TextArgs, Composer, Int) -> Unit)(args, composer, 0)
    }
}

@Suppress("UNCHECKED_CAST")
object V_2 {
    /** Icon(painter, contentDescription, modifier, tint). */
    @JvmStatic
    fun b(painter: z1.c_2, contentDescription: String?, modifier: n1.q_2?, tint: Long, composer: Composer, changed: Int, mask: Int) {
        (icon as (Painter, String?, Modifier, Color?, Composer, Int) -> Unit)(
            painter as Painter, contentDescription, if (mask and 4 != 0 || modifier == null) Modifier else modifier as Modifier,
            if (mask and 8 != 0) null else Color(tint.toULong()), composer, 0,
        )
    }
}

private val surface: @Composable (Modifier, Shape, Color?, Color?, Float?, @Composable () -> Unit) -> Unit = { modifier, shape, color, contentColor, elevation, content ->
    when {
        color == null -> Surface(modifier, shape, content = content)
        contentColor == null -> Surface(modifier, shape, color, elevation = (elevation ?: 0f).dp, content = content)
        else -> Surface(modifier, shape, color, contentColor, elevation = (elevation ?: 0f).dp, content = content)
    }
}

@Suppress("UNCHECKED_CAST")
object y_2 {
    /** Surface(modifier, shape, color, contentColor, border, elevation, content); the border is not drawn. */
    @JvmStatic
    fun g(
        modifier: n1.q_2?, shape: Any?, color: Long, contentColor: Long, border: Any?, elevation: Float, content: Any,
        composer: Composer, changed: Int, mask: Int,
    ) {
        fun default(bit: Int) = mask and (1 shl bit) != 0
        val block = content as androidx.compose.runtime.internal.ComposableLambda
        (surface as (Modifier, Shape, Color?, Color?, Float?, @Composable () -> Unit, Composer, Int) -> Unit)(
            if (default(0) || modifier == null) Modifier else modifier as Modifier,
            if (default(1) || shape == null) androidx.compose.ui.graphics.RectangleShape else shape as Shape,
            if (default(2)) null else Color(color.toULong()),
            if (default(3)) null else Color(contentColor.toULong()),
            if (default(5)) null else elevation,
            { block.invoke(androidx.compose.runtime.currentComposer, 0) },
            composer, 0,
        )
    }
}

private val iconButton: @Composable (() -> Unit, Modifier, Boolean, @Composable () -> Unit) -> Unit = { onClick, modifier, enabled, content ->
    androidx.compose.material.IconButton(onClick, modifier, enabled, content = content)
}

@Suppress("UNCHECKED_CAST")
object T_2 {
    /** IconButton(onClick, modifier, enabled, interactionSource, content). */
    @JvmStatic
    fun a(onClick: Function0<*>, modifier: n1.q_2?, enabled: Boolean, content: Any, composer: Composer, changed: Int, mask: Int) {
        // Unlike Material's IconButton, which takes an interactionSource, this stub has no
        // parameter for it, so the button always uses its default one.
        val block = content as (Composer, Int) -> Unit
        val body: @Composable () -> Unit = { block(androidx.compose.runtime.currentComposer, 0) }
        (iconButton as (() -> Unit, Modifier, Boolean, @Composable () -> Unit, Composer, Int) -> Unit)(
            onClick as () -> Unit, if (mask and 2 != 0 || modifier == null) Modifier else modifier as Modifier,
            if (mask and 4 != 0) true else enabled, body, composer, 0,
        )
    }
}
