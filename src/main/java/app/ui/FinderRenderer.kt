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
import app.camera5.ComposableLambdas
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui_v2.common.BaseViewFinderConfiguration
import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.FinderStrokedStyle
import io.gallero.sdk.ui_v2.common.FinderStyle
import io.gallero.sdk.ui_v2.common.PermanentViewFinderConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.ViewFinderConfiguration

/**
 * Returns null for a hidden finder. A PermanentViewFinderConfiguration is always shown. By default
 * the insets come from minimumInsets, with the raw values of the minimum sizes added to the top
 * and bottom.
 */
@Composable
fun BaseViewFinderConfiguration.toFinder(
    minWidth4Finder: Dp? = null,
    minHeight4Finder: Dp? = null,
    aspectRatio4Finder: AspectRatio? = null,
    finderSizeRatio: ScannerLayoutModifier = ScannerLayoutModifier(
        left = minimumInsets.left.toFloat(),
        top = minimumInsets.top.toFloat() + (minWidth4Finder?.value ?: 0.0f),
        right = minimumInsets.right.toFloat(),
        bottom = minimumInsets.bottom.toFloat() + (minHeight4Finder?.value ?: 0.0f)
    ),
    finderMargin: ScannerLayoutModifier? = null,
    overlay: @Composable BoxScope.() -> Unit = {},
    top: (@Composable ColumnScope.() -> Unit)? = null,
    bottom: @Composable ColumnScope.() -> Unit = {}
): FinderConfiguration? {
    // This `when` has no else branch, so a new configuration subtype will not compile until it is
    // handled here.
    val visible = when (this) {
        is ViewFinderConfiguration -> this.visible
        is PermanentViewFinderConfiguration -> true
    }

    if (!visible) return null

    val density = LocalDensity.current

    // remember has no key, so the radius from the first composition is kept even if style later
    // changes. The same applies to the stroke width and the color below.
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

    val strokeWidthPx = with(density) { strokeWidth.toFloat().dp.toPx() }
    val finderColor: GalleroColor = remember {
        when (val currentStyle = style) {
            is FinderCorneredStyle -> currentStyle.strokeColor
            is FinderStrokedStyle -> currentStyle.strokeColor
        }
    }

    val compositeColor = finderColor.colorOrPalette()
    // Example: at density 2, a 10 dp radius with a 2 dp stroke gives an inset of 20 - 2 = 18 px.
    val cornerRadiusDp = cornerRadius.toFloat()
    // Corner radius in pixels, reduced by half the stroke width
    val finderInset = with(density) { cornerRadiusDp.dp.toPx() } - strokeWidthPx / 2
    val finderStyle = style
    val overlayColorValue = overlayColor.colorOrPalette()
    // An explicit aspectRatio4Finder takes precedence over the configuration's own ratio.
    val finderAspectRatio = aspectRatio4Finder ?: aspectRatio
    // A preferredHeight of zero or less means no minimum height is set.
    val preferredHeightDp = if (preferredHeight > 0.0) preferredHeight.toFloat().dp else null

    return FinderConfiguration(
        overlayColor = overlayColorValue,
        backgroundColor = u1.t_2.i,
        cornerRadius = cornerRadiusDp,
        minHeight = preferredHeightDp,
        aspectRatio = finderAspectRatio,
        finderSizeRatio = finderSizeRatio,
        finderMargin = finderMargin,
        top = top,
        content = ComposableLambdas.finderContent,
        bottom = {
            FinderStyleSection(
                cornerRadius = finderInset,
                strokeWidth = strokeWidthPx,
                finderStyle = finderStyle,
                color = compositeColor
            )
            Column(modifier = Modifier.padding(strokeWidth.dp)) {
                // The caller's content is padded by the stroke width so it does not overlap the
                // drawn stroke.
                bottom()
            }
        },
        overlay = overlay
    )
}


/**
 * Draws the finder over the whole available area. cornerRadius and strokeWidth are in pixels, not
 * dp.
 */
@Composable
fun FinderStyleSection(
    cornerRadius: Float,
    strokeWidth: Float,
    finderStyle: FinderStyle,
    color: Color
) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawFinder(
            strokeWidth = strokeWidth,
            cornerRadius = cornerRadius,
            finderStyle = finderStyle,
            overlayColor = color,
        )
    }
}
