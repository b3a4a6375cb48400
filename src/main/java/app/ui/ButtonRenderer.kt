/*
 * Renders configurable buttons and bar buttons with Compose Material. showButton and showBarButton
 * each wrap their content lambda in showStyledSurface, along with their configuration's
 * background, visibility and accessibility text. showStyledSurface picks a text, outlined or
 * filled Button from the background's fill color, stroke color and stroke width. The content
 * functions lay out a title and icon, in a row for buttons or a column for bar buttons, and dim
 * them when disabled. ButtonRenderer exposes showButton and drawButtonContent as static functions
 * that take a composer and a bit mask choosing which parameters fall back to their defaults.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.camera.ui.ShapeStyle
import app.theme.LocalAppTheme
import app.theme.withShadow
import app.theme.withStyledText
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor

/**
 * The foreground color becomes the surface's content color, and tinted keeps its default of false,
 * so a click reaches onClick whenever the button is enabled.
 */
@Composable
fun showButton(
    modifier: Modifier = Modifier,
    config: ButtonConfiguration,
    icon: Painter? = null,
    iconData: ImageVector? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit,
    textStyle: TextStyle = LocalAppTheme.current.typography.buttonTitle,
    testTag: String = "BUTTON",
) {
    // The lambda is only composed inside the Button slot, so nothing of it runs when the
    // configuration is invisible.
    val content = @Composable { drawButtonContent(
        configuration = config,
        textStyle = textStyle,
        iconResId = icon,
        iconData = iconData,
        enabled = enabled
    ) }

    showStyledSurface(
        modifier = modifier,
        background = config.background,
        accessibilityDescription = config.accessibilityDescription.localizedString(),
        testTag = testTag,
        contentColor = config.foreground.color,
        visible = config.visible,
        onClick = onClick,
        enabled = enabled,
        contentPadding = contentPadding,
        content = content
    )
}

/** showButton with its defaults chosen by a bit mask, as its callers pass them. */
object ButtonRenderer {
    /**
     * Holds one call's arguments. A null contentPadding, textStyle or testTag means "use the
     * default", which is resolved inside the composable lambdas because the theme default can only
     * be read during composition.
     */
    private class Args(
        val modifier: Modifier, val config: ButtonConfiguration, val icon: Painter?, val iconData: ImageVector?, val enabled: Boolean,
        val contentPadding: PaddingValues?, val onClick: () -> Unit, val textStyle: TextStyle?, val testTag: String?,
    )

    /**
     * Applies the same defaults as the top-level showButton to null fields; for example, a null
     * testTag becomes "BUTTON".
     */
    private val button: @Composable (Args) -> Unit = { a ->
        app.ui.showButton(
            a.modifier, a.config, a.icon, a.iconData, a.enabled, a.contentPadding ?: ButtonDefaults.ContentPadding, a.onClick,
            a.textStyle ?: LocalAppTheme.current.typography.buttonTitle, a.testTag ?: "BUTTON",
        )
    }

    /**
     * Each set bit in defaults replaces one argument with its default: bit 0 modifier, 2 icon, 3
     * iconData, 4 enabled, 5 contentPadding, 7 textStyle and 8 testTag. Bits 1 and 6 are never
     * read. For example, defaults = 273 sets bits 0, 4 and 8, which gives Modifier, enabled true
     * and testTag "BUTTON" whatever values were passed.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun showButton(
        modifier: n1.q_2?, config: ButtonConfiguration, icon: z1.c_2?, iconData: ImageVector?, enabled: Boolean, contentPadding: PaddingValues?,
        onClick: Function0<Unit>, textStyle: X1.N_2?, testTag: String?, composer: Composer, changed: Int, defaults: Int,
    ) {
        // Infix and binds tighter than !=, so this tests (defaults and (1 shl bit)) != 0.
        fun default(bit: Int) = defaults and (1 shl bit) != 0
        // A null modifier also falls back to Modifier even when bit 0 is clear. The default for
        // enabled is true, so bit 4 forces the button on.
        val args = Args(
            if (default(0) || modifier == null) Modifier else modifier as Modifier, config, if (default(2)) null else icon as Painter?,
            if (default(3)) null else iconData, default(4) || enabled, if (default(5)) null else contentPadding, onClick,
            if (default(7)) null else textStyle as TextStyle?, if (default(8)) null else testTag,
        )
        (button as (Args, Composer, Int) -> Unit)(args, composer, 0)
    }

    /**
     * Falls back to the theme's buttonTitle style when textStyle is null.
     */
    private val buttonContent: @Composable (Args) -> Unit = { a ->
        drawButtonContent(a.config, a.textStyle ?: LocalAppTheme.current.typography.buttonTitle, a.icon, a.iconData, a.enabled)
    }

    /** drawButtonContent with the composer passed in. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun drawButtonContent(
        config: ButtonConfiguration, textStyle: X1.N_2, icon: z1.c_2?, iconData: ImageVector?, enabled: Boolean, composer: Composer, changed: Int,
    ) {
        // buttonContent reads only config, icon, iconData, enabled and textStyle; the plain
        // Modifier, the empty click handler and the nulls just fill the remaining Args fields.
        val args = Args(Modifier, config, icon as Painter?, iconData, enabled, null, {}, textStyle as TextStyle, null)
        (buttonContent as (Args, Composer, Int) -> Unit)(args, composer, 0)
    }
}

/**
 * The surface always gets white as its content color, while the icon and title draw with their own
 * configured colors. tinted goes both to the surface, which then stays enabled, and to the
 * content, which then shows a progress indicator.
 */
@Composable
fun showBarButton(
    modifier: Modifier,
    config: BarButtonConfiguration,
    icon: Painter?,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    onClick: () -> Unit,
    textStyle: TextStyle = LocalAppTheme.current.typography.barButtonTitle,
    tinted: Boolean = false,
    testTag: String = "BUTTON",
) {
    val content = @Composable { drawBarButtonContent(
        configuration = config,
        textStyle = textStyle,
        iconResId = icon,
        enabled = enabled,
        tinted = tinted
    ) }

    showStyledSurface(
        modifier = modifier,
        background = config.background,
        accessibilityDescription = config.accessibilityDescription.localizedString(),
        testTag = testTag,
        contentColor = GalleroColor(Color.White),
        visible = config.visible,
        onClick = onClick,
        enabled = enabled,
        tinted = tinted,
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * Shared by both button kinds. Returning early when visible is false means nothing is emitted, so
 * an invisible button takes no space in the layout.
 */
@Composable
internal fun showStyledSurface(
    modifier: Modifier,
    background: BackgroundStyle,
    accessibilityDescription: String,
    testTag: String,
    contentColor: GalleroColor,
    visible: Boolean,
    onClick: () -> Unit,
    enabled: Boolean,
    tinted: Boolean = false,
    contentPadding: PaddingValues,
    content: @Composable () -> Unit,
) {
    if (!visible) {
        return
    }

    val fillTransparent = background.fillColor.isTransparent()
    val strokeTransparent = background.strokeColor.isTransparent()
    // remember is keyed on the values it reads, so later changes to background switch the
    // style.
    val shapeStyle = remember(fillTransparent, strokeTransparent, background.strokeWidth) { when {
        // For example, a transparent fill with an opaque 1.0 stroke gives Outlined, an opaque fill
        // with width 0 gives Shape, and a transparent fill with a transparent stroke of any width
        // gives Text.
        fillTransparent && (strokeTransparent || (background.strokeWidth == 0.0))
        -> ShapeStyle.Text
        (background.strokeWidth > 0.0) -> ShapeStyle.Outlined
        else -> ShapeStyle.Shape
    } }
    val contentColorValue = contentColor.colorOrPalette()

    val colors = when (shapeStyle) {
        // The Text style never reads the fill color and keeps the text-button background.
        ShapeStyle.Text -> ButtonDefaults.textButtonColors(
            contentColor = contentColorValue,
            disabledContentColor = contentColorValue.copy(alpha = contentColorValue.alpha * ContentAlpha.disabled)
        )
        // Disabled colors multiply the existing alpha, so a color that is already partly
        // transparent fades by the same factor instead of jumping to a fixed alpha.
        ShapeStyle.Outlined, ShapeStyle.Shape -> {
            val fillColor = background.fillColor.colorOrPalette()
            ButtonDefaults.buttonColors(
                backgroundColor = fillColor,
                contentColor = contentColorValue,
                disabledBackgroundColor = fillColor.copy(alpha = fillColor.alpha * ContentAlpha.disabled),
                disabledContentColor = contentColorValue.copy(alpha = contentColorValue.alpha * ContentAlpha.disabled)
            )
        }
    }

    // The description and test tag sit on the Button's own modifier, so tests and accessibility
    // services find the whole clickable area.
    val semanticsModifier = modifier.semantics {
        contentDescription = accessibilityDescription
        this.testTag = testTag
    }

    // A tinted button is passed to Button as enabled even when enabled is false, so it keeps its
    // enabled colors while showing progress.
    val enable = enabled || tinted

    // only the filled shape raises when pressed
    val elevation = if (shapeStyle == ShapeStyle.Shape) {
        ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 2.dp)
    } else {
        ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        )
    }

    // Outlined with a transparent stroke, such as an opaque fill with width 2, gets no border. The
    // stroke dims by enabled rather than enable, so a tinted but disabled button shows a faded
    // border on an enabled Button.
    val border = if (shapeStyle == ShapeStyle.Outlined && !strokeTransparent) {
        val strokeColor = background.strokeColor.colorOrPalette()
        BorderStroke(
            width = background.strokeWidth.dp,
            color = if (enabled) strokeColor
                else strokeColor.copy(alpha = strokeColor.alpha * ContentAlpha.disabled)
        )
    } else null

    Button(
        // a tinted button stays enabled but ignores clicks
        onClick = { if (!tinted) onClick() },
        modifier = semanticsModifier,
        enabled = enable,
        elevation = elevation,
        shape = RoundedCornerShape(8.dp),
        border = border,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        content()
    }
}

/**
 * Lays out the title first, then the icon, both centered vertically in one row.
 */
@Composable
private fun drawButtonContent(
    configuration: ButtonConfiguration,
    textStyle: TextStyle,
    iconResId: Painter?,
    iconData: ImageVector?,
    enabled: Boolean,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A blank text draws no Text at all, so an icon-only button has no leading gap.
        if (configuration.localizedButtonText().isNotBlank()) {
            Text(
                text = configuration.localizedButtonText(),
                style = textStyle.withShadow(configuration.foreground.useShadow),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Both the icon and the Spacer depend on iconVisible; the 6 dp gap appears only when a
        // title is also drawn.
        if ((iconResId != null || iconData != null) && configuration.foreground.iconVisible) {
            if (configuration.localizedButtonText().isNotBlank()) {
                Spacer(modifier = Modifier.width(6.dp))
            }
            val color = configuration.foreground.color.colorOrPalette()
            val modifierIcon = Modifier
                .size(20.dp)
            // A given Painter takes precedence over the vector. The !! cannot fail, because the
            // check above guarantees iconData is non-null whenever iconResId is null.
            val painter = iconResId ?: rememberVectorPainter(iconData!!)
            val disabledColor = color.copy(alpha = color.alpha * ContentAlpha.disabled)

            Icon(painter = painter, contentDescription = null, modifier = modifierIcon,
                tint = if (enabled) color else disabledColor)
        }
    }
}

@Composable
private fun drawBarButtonContent(
    configuration: BarButtonConfiguration,
    textStyle: TextStyle,
    iconResId: Painter?,
    enabled: Boolean,
    tinted: Boolean,
) {
    // Clipping keeps an oversized icon or title inside the button; children are spaced 6 dp apart
    // and centered on both axes.
    Column(
        modifier = Modifier
            .clipToBounds(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
    ) {
        // Only a Painter can supply a bar button icon, because this function takes no vector.
        val hasIcon = iconResId != null && configuration.icon.visible
        val hasTitle = configuration.title.visible && configuration.title.text.isNotBlank()
        val color = configuration.icon.color.colorOrPalette()

        if (hasIcon) {
            // While tinted, the spinner takes the icon's place and size and uses the icon color.
            // Any title still draws normally below it through the else-if branch.
            if (tinted) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = color, strokeWidth = 2.dp)
            } else {
                val modifierIcon = Modifier.size(24.dp)
                val painter = iconResId!!
                val disabledColor = color.copy(alpha = color.alpha * ContentAlpha.disabled)

                Icon(painter = painter, contentDescription = null, modifier = modifierIcon,
                    tint = if (enabled) color else disabledColor)
            }
        }

        // This case covers a title with no icon. A tinted bar button with neither an icon nor a
        // title draws nothing, not even a spinner.
        if (hasTitle && !hasIcon && tinted) {
            // the invisible title keeps the button's size while the progress indicator is shown
            Box(
                modifier = Modifier
                    .clipToBounds(),
                contentAlignment = Alignment.Center
            ) {
                // A transparent copy of the title is laid out so the Box keeps the title's width
                // and height while the spinner is centered over it.
                Text(
                    modifier = Modifier
                        .clipToBounds(),
                    text = configuration.title.localizedText(),
                    style = textStyle.withStyledText(configuration.title),
                    color = GalleroColor(Color.Transparent).colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = color, strokeWidth = 2.dp)
            }
        } else if (hasTitle) {
            // The dimming uses layer alpha rather than the color, so the whole text fades whatever
            // color and style withStyledText applies.
            Text(
                modifier = Modifier
                    .alpha(if (enabled) 1.0f else ContentAlpha.disabled)
                    .clipToBounds(),
                text = configuration.title.localizedText(),
                style = textStyle.withStyledText(configuration.title),
                color = configuration.title.color.colorOrPalette(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
