// Stand-in for Compose UI's text types (Compose for Android is not served): strings with styles, text
// styles and the text enums, as values. No text is measured.
package androidx.compose.ui.text

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit

@Immutable
data class SpanStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val fontFamily: FontFamily? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val background: Color = Color.Unspecified,
    val textDecoration: TextDecoration? = null,
)

@Immutable
data class ParagraphStyle(
    val textAlign: TextAlign = TextAlign.Unspecified,
    val lineHeight: TextUnit = TextUnit.Unspecified,
)

@Immutable
data class TextStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val fontFamily: FontFamily? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val background: Color = Color.Unspecified,
    val textDecoration: TextDecoration? = null,
    val shadow: Shadow? = null,
    val textAlign: TextAlign = TextAlign.Unspecified,
    val textDirection: TextDirection = TextDirection.Unspecified,
    val lineHeight: TextUnit = TextUnit.Unspecified,
    val textIndent: TextIndent? = null,
    val platformStyle: PlatformTextStyle? = null,
    val lineHeightStyle: LineHeightStyle? = null,
    val brush: Brush? = null,
) : X1.N_2() {
    fun merge(other: TextStyle?): TextStyle {
        if (other == null || other == Default) return this
        return TextStyle(
            color = if (other.color != Color.Unspecified) other.color else color,
            fontSize = if (other.fontSize.isSpecified) other.fontSize else fontSize,
            fontWeight = other.fontWeight ?: fontWeight,
            fontStyle = other.fontStyle ?: fontStyle,
            fontFamily = other.fontFamily ?: fontFamily,
            letterSpacing = if (other.letterSpacing.isSpecified) other.letterSpacing else letterSpacing,
            background = if (other.background != Color.Unspecified) other.background else background,
            textDecoration = other.textDecoration ?: textDecoration,
            shadow = other.shadow ?: shadow,
            textAlign = if (other.textAlign != TextAlign.Unspecified) other.textAlign else textAlign,
            textDirection = if (other.textDirection != TextDirection.Unspecified) other.textDirection else textDirection,
            lineHeight = if (other.lineHeight.isSpecified) other.lineHeight else lineHeight,
            textIndent = other.textIndent ?: textIndent,
            platformStyle = other.platformStyle ?: platformStyle,
            lineHeightStyle = other.lineHeightStyle ?: lineHeightStyle,
            brush = other.brush ?: brush,
        )
    }

    operator fun plus(other: TextStyle): TextStyle = merge(other)

    fun toSpanStyle() = SpanStyle(color, fontSize, fontWeight, fontStyle, fontFamily, letterSpacing, background, textDecoration)

    companion object {
        val Default = TextStyle()
    }
}

class PlatformTextStyle(val includeFontPadding: Boolean = false)

/** A string with styled ranges. */
@Immutable
class AnnotatedString(
    val text: String,
    val spanStyles: List<Range<SpanStyle>> = emptyList(),
    val paragraphStyles: List<Range<ParagraphStyle>> = emptyList(),
) : CharSequence {
    override val length: Int get() = text.length
    override fun get(index: Int): Char = text[index]
    /**
     * Unlike Compose, which keeps the styles that fall inside the range, this stub returns only
     * the plain substring and drops all span and paragraph styles.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): AnnotatedString = AnnotatedString(text.substring(startIndex, endIndex))
    override fun toString(): String = text
    /**
     * Unlike Compose, paragraph styles and string annotations play no part in equality here, so
     * two strings that differ only in those compare equal.
     */
    override fun equals(other: Any?) = other is AnnotatedString && other.text == text && other.spanStyles == spanStyles
    override fun hashCode() = text.hashCode()
    /**
     * Paragraph styles of both operands are dropped in this stub, unlike Compose, which shifts and
     * keeps them as it does the span styles.
     */
    operator fun plus(other: AnnotatedString): AnnotatedString =
        AnnotatedString(text + other.text, spanStyles + other.spanStyles.map { Range(it.item, it.start + length, it.end + length, it.tag) })

    /**
     * Always empty in this stub, whatever the tag or range, unlike Compose, which returns the
     * annotations under that tag that overlap the range.
     */
    fun getStringAnnotations(tag: String, start: Int, end: Int): List<Range<String>> = emptyList()

    data class Range<T>(val item: T, val start: Int, val end: Int, val tag: String = "")

    class Builder(capacity: Int = 16) {
        private val text = StringBuilder(capacity)
        private val spans = ArrayList<Range<SpanStyle>>()
        private val open = ArrayList<Pair<SpanStyle, Int>>()
        val length: Int get() = text.length

        fun append(text: String) {
            this.text.append(text)
        }

        fun append(char: Char): Builder = apply { text.append(char) }

        fun append(text: AnnotatedString) {
            val start = this.text.length
            this.text.append(text.text)
            text.spanStyles.forEach { spans.add(Range(it.item, it.start + start, it.end + start, it.tag)) }
        }

        fun addStyle(style: SpanStyle, start: Int, end: Int) {
            spans.add(Range(style, start, end))
        }

        fun pushStyle(style: SpanStyle): Int {
            open.add(style to text.length)
            return open.size - 1
        }

        // Unlike Compose, nothing is pushed and no annotation is ever recorded, so a later pop()
        // closes the most recently pushed style instead.
        fun pushStringAnnotation(tag: String, annotation: String): Int = open.size

        fun pop() {
            val (style, start) = open.removeAt(open.size - 1)
            spans.add(Range(style, start, text.length))
        }

        fun pop(index: Int) {
            while (open.size > index) pop()
        }

        fun toAnnotatedString() = AnnotatedString(text.toString(), spans.toList())
    }
}

inline fun buildAnnotatedString(builder: AnnotatedString.Builder.() -> Unit): AnnotatedString =
    AnnotatedString.Builder().apply(builder).toAnnotatedString()

inline fun <R : Any> AnnotatedString.Builder.withStyle(style: SpanStyle, block: AnnotatedString.Builder.() -> R): R {
    val index = pushStyle(style)
    return try {
        block(this)
    } finally {
        pop(index)
    }
}

/**
 * Negative ends are accepted in this stub, unlike Compose, which throws on them.
 */
@Immutable
data class TextRange(val start: Int, val end: Int) {
    constructor(index: Int) : this(index, index)

    val min: Int get() = minOf(start, end)
    val max: Int get() = maxOf(start, end)
    val collapsed: Boolean get() = start == end
    val length: Int get() = max - min

    companion object {
        val Zero = TextRange(0)
    }
}

/** What laying out text gave; the stand-in lays out nothing, so it reports one empty line. */
class TextLayoutResult(val layoutInput: String = "") {
    /**
     * Fixed at 1 whatever the text or width, and the overflow and ellipsis flags below are always
     * false, unlike Compose, which reports the measured layout.
     */
    val lineCount: Int get() = 1
    val hasVisualOverflow: Boolean get() = false
    val didOverflowWidth: Boolean get() = false
    val didOverflowHeight: Boolean get() = false
    fun isLineEllipsized(lineIndex: Int): Boolean = false
}
