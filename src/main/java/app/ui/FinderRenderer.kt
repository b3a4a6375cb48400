/*
 * Builds a camera finder description from a viewfinder configuration and draws the finder frame.
 * toFinder returns null for a hidden configuration. Otherwise it reads the style's corner radius,
 * stroke width and color and converts them to pixels. It hands them to the bottom content, which
 * draws the frame with FinderStyleSection and then the caller's bottom content. FinderRenderer
 * exposes both as static calls that take the composer explicitly: it packs the arguments into Args
 * and invokes the composable lambdas as plain functions, appending the composer and a changed flag
 * of 0.
 */
package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.camera.ui.FinderConfiguration
import androidx.compose.runtime.Composer
import app.camera.ui.FinderCanvasDrawer
import androidx.compose.ui.graphics.drawscope.DrawScope
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui_v2.common.BaseViewFinderConfiguration
import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.FinderStrokedStyle
import io.gallero.sdk.ui_v2.common.FinderStyle
import io.gallero.sdk.ui_v2.common.PermanentViewFinderConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.ViewFinderConfiguration

/**
 * The default finderSizeRatio passes the minimum insets to L0.E_2, with minWidth4Finder added to
 * the top and minHeight4Finder to the bottom. Insets of 16 on every side with minWidth4Finder 100
 * dp give 16, 116, 16, 16.
 */
@Composable
fun BaseViewFinderConfiguration.toFinder(
    minWidth4Finder: Dp? = null,
    minHeight4Finder: Dp? = null,
    aspectRatio4Finder: AspectRatio? = null,
    finderSizeRatio: L0.V_2 = L0.E_2(
        minimumInsets.left.toFloat(),
        minimumInsets.top.toFloat() + (minWidth4Finder?.value ?: 0.0f),
        minimumInsets.right.toFloat(),
        minimumInsets.bottom.toFloat() + (minHeight4Finder?.value ?: 0.0f)
    ),
    finderMargin: L0.V_2? = null,
    overlay: @Composable BoxScope.() -> Unit = {},
    top: (@Composable ColumnScope.() -> Unit)? = null,
    bottom: @Composable ColumnScope.() -> Unit = {}
): FinderConfiguration? {
    // Used as an expression with no else branch, this when must cover every configuration subtype,
    // so a new subtype needs a branch here. The same holds for the style branches below.
    val visible = when (this) {
        is ViewFinderConfiguration -> this.visible
        is PermanentViewFinderConfiguration -> true
    }

    if (!visible) return null

    val density = LocalDensity.current

    // This remember and the two below have no key, so radius, width and color are read from style
    // on the first composition only. A later change of style is not picked up while this call
    // stays in the composition.
    val cornerRadius: Double = remember {
        when (val currentStyle = style) {
            is FinderCorneredStyle -> currentStyle.cornerRadius
            is FinderStrokedStyle -> currentStyle.cornerRadius
        }
    }

    val strokeWidth: Double = remember {
        when (val currentStyle = style) {
            is FinderCorneredStyle -> currentStyle.strokeWidth
            is FinderStrokedStyle -> currentStyle.strokeWidth
        }
    }

    // Recomputed on each composition from the current density; a width of 2.0 at density 3 gives 6
    // px.
    val strokeWidthPx = with(density) { strokeWidth.toFloat().dp.toPx() }
    val finderColor: GalleroColor = remember {
        when (val currentStyle = style) {
            is FinderCorneredStyle -> currentStyle.strokeColor
            is FinderStrokedStyle -> currentStyle.strokeColor
        }
    }

    val compositeColor = finderColor.colorOrPalette()
    // cornerRadiusDp is a plain Float in dp. With 10 dp at density 3 and a 6 px stroke,
    // finderInset below is 30 − 3 = 27 px, and that becomes the radius of the drawn frame.
    val cornerRadiusDp = cornerRadius.toFloat()
    // Corner radius in pixels, reduced by half the stroke width
    val finderInset = with(density) { cornerRadiusDp.dp.toPx() } - strokeWidthPx / 2
    val finderStyle = style
    val overlayColorValue = overlayColor.colorOrPalette()
    val finderAspectRatio = aspectRatio4Finder ?: aspectRatio
    // A preferredHeight of zero or below leaves preferredMaxHeight null.
    val preferredHeightDp = if (preferredHeight > 0.0) preferredHeight.toFloat().dp else null

    // overlayColor is the raw bits of the Color's ULong value. The content slots take the composer
    // and changed flag directly, so each lambda casts a composable to a function with those two
    // extra parameters. topContent is null without top, bottomContent always draws the frame, and
    // safeAreaInsets falls back to all zeros.
    return FinderConfiguration(
        overlayColor = overlayColorValue.value.toLong(),
        strokeColor = u1.t_2.i,
        cornerRadius = cornerRadiusDp,
        preferredMaxHeight = preferredHeightDp?.let { j2.f_2(it.value) },
        aspectRatio = finderAspectRatio,
        previewInsets = finderSizeRatio,
        safeAreaInsets = finderMargin ?: L0.E_2(0f, 0f, 0f, 0f),
        topContent = top?.let { column -> { c: Composer, changed: Int -> (column as (ColumnScope, Composer, Int) -> Unit)(L0.A_2.a as ColumnScope, c, changed) } },
        bottomContent = { c: Composer, changed: Int ->
            (finderBottom as (Float, Float, FinderStyle, Color, Double, @Composable ColumnScope.() -> Unit, Composer, Int) -> Unit)(
                finderInset, strokeWidthPx, finderStyle, compositeColor, strokeWidth, bottom, c, changed,
            )
        },
        topLayer = overlay as Function3<*, *, *, *>,
    )
}

/** The bottom part of a finder: the finder drawn over the area, then the caller's content padded by the stroke. */
private val finderBottom: @Composable (Float, Float, FinderStyle, Color, Double, @Composable ColumnScope.() -> Unit) -> Unit =
    { finderInset, strokeWidthPx, finderStyle, compositeColor, strokeWidth, bottom ->
        FinderStyleSection(
            cornerRadius = finderInset,
            strokeWidth = strokeWidthPx,
            finderStyle = finderStyle,
            color = compositeColor
        )
        Column(modifier = Modifier.padding(strokeWidth.dp)) {
            // The padding is strokeWidth in dp, which equals strokeWidthPx on screen, so the
            // content is inset by one stroke width on each side.
            bottom()
        }
    }


/**
 * Fills all the space it is given with a Canvas. FinderCanvasDrawer builds the draw block from the
 * pixel radius and stroke, the style and the color's raw 64-bit value as a Long.
 */
@Composable
fun FinderStyleSection(
    cornerRadius: Float,
    strokeWidth: Float,
    finderStyle: FinderStyle,
    color: Color
) {
    @Suppress("UNCHECKED_CAST")
    Canvas(modifier = Modifier.fillMaxSize(), onDraw = FinderCanvasDrawer(cornerRadius, strokeWidth, finderStyle, color.value.toLong()) as DrawScope.() -> Unit)
}

/** toFinder and FinderStyleSection with the composer passed in. */
object FinderRenderer {
    /**
     * Gathers every argument into one object so the finder lambda takes a single parameter; a null
     * field means the caller left that argument out.
     */
    private class Args(
        val configuration: BaseViewFinderConfiguration, val minWidth: Dp?, val minHeight: Dp?, val aspectRatio: AspectRatio?,
        val sizeRatio: L0.V_2?, val margin: L0.V_2?, val overlay: Function3<*, *, *, *>?, val top: Function3<*, *, *, *>?,
        val bottom: Function3<*, *, *, *>?,
    )

    /**
     * Restores typed blocks from the untyped slots. A missing overlay becomes an empty block,
     * bottom always exists but runs bottomBlock only when given, and top stays null when absent so
     * no top content is built. A null sizeRatio is left out, so the inset-based default applies.
     */
    @Suppress("UNCHECKED_CAST")
    private val finder: @Composable (Args) -> FinderConfiguration? = { a ->
        val overlay = a.overlay as (@Composable BoxScope.() -> Unit)? ?: {}
        val bottomBlock = a.bottom as (@Composable () -> Unit)?
        val bottom: @Composable ColumnScope.() -> Unit = { bottomBlock?.invoke() }
        val topBlock = a.top as (@Composable () -> Unit)?
        val top: (@Composable ColumnScope.() -> Unit)? = if (topBlock == null) null else { { topBlock() } }
        if (a.sizeRatio == null) a.configuration.toFinder(a.minWidth, a.minHeight, a.aspectRatio, finderMargin = a.margin, overlay = overlay, top = top, bottom = bottom)
        else a.configuration.toFinder(a.minWidth, a.minHeight, a.aspectRatio, a.sizeRatio, a.margin, overlay, top, bottom)
    }

    /**
     * Held as a value so drawFinder can call FinderStyleSection as a plain function; drawFinder
     * first rebuilds the Color from its Long with Color(ULong).
     */
    private val section: @Composable (Float, Float, FinderStyle, Color) -> Unit = { radius, stroke, style, color ->
        FinderStyleSection(radius, stroke, style, color)
    }

    /** toFinder(configuration, minWidth, minHeight, aspectRatio, finderSizeRatio, finderMargin, overlay, top, bottom); a null takes the default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun toFinder(
        configuration: BaseViewFinderConfiguration, minWidth: j2.f_2?, minHeight: j2.f_2?, aspectRatio: AspectRatio?,
        sizeRatio: L0.V_2?, margin: L0.V_2?, overlay: Function3<*, *, *, *>?, top: Function3<*, *, *, *>?,
        bottom: Function3<*, *, *, *>?, composer: androidx.compose.runtime.m_2, defaults: Int,
    ): FinderConfiguration? = (finder as (Args, Composer, Int) -> FinderConfiguration?)(
        Args(configuration, minWidth?.let { Dp(it.a) }, minHeight?.let { Dp(it.a) }, aspectRatio, sizeRatio, margin, overlay, top, bottom),
        composer, 0,
    )

    /** FinderStyleSection(cornerRadius, strokeWidth, finderStyle, color). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun drawFinder(cornerRadius: Float, strokeWidth: Float, finderStyle: FinderStyle, color: Long, composer: androidx.compose.runtime.m_2, changed: Int) =
        (section as (Float, Float, FinderStyle, Color, Composer, Int) -> Unit)(cornerRadius, strokeWidth, finderStyle, Color(color.toULong()), composer, 0)
}
