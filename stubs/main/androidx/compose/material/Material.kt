// Stand-in for Compose Material (Compose for Android is not served): the components emit nodes with the
// text, description and click handler they show; the theme is a set of values; nothing is drawn.
@file:JvmName("MaterialKt")

package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ClickableElement
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.EmptyMeasurePolicy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@RequiresOptIn
annotation class ExperimentalMaterialApi

@Stable
class Colors(
    val primary: Color = Color(0xFF6200EE),
    val primaryVariant: Color = Color(0xFF3700B3),
    val secondary: Color = Color(0xFF03DAC6),
    val secondaryVariant: Color = Color(0xFF018786),
    val background: Color = Color.White,
    val surface: Color = Color.White,
    val error: Color = Color(0xFFB00020),
    val onPrimary: Color = Color.White,
    val onSecondary: Color = Color.Black,
    val onBackground: Color = Color.Black,
    val onSurface: Color = Color.Black,
    val onError: Color = Color.White,
    val isLight: Boolean = true,
)

/**
 * Unlike Compose Material's lightColors, this one takes no secondaryVariant and passes secondary
 * in its place, so secondaryVariant always equals secondary.
 */
fun lightColors(
    primary: Color = Color(0xFF6200EE),
    primaryVariant: Color = Color(0xFF3700B3),
    secondary: Color = Color(0xFF03DAC6),
    background: Color = Color.White,
    surface: Color = Color.White,
    error: Color = Color(0xFFB00020),
    onPrimary: Color = Color.White,
    onSecondary: Color = Color.Black,
    onBackground: Color = Color.Black,
    onSurface: Color = Color.Black,
    onError: Color = Color.White,
) = Colors(primary, primaryVariant, secondary, secondary, background, surface, error, onPrimary, onSecondary, onBackground, onSurface, onError, true)

@Immutable
class Typography(
    val h1: TextStyle = TextStyle(fontSize = 96.sp),
    val h2: TextStyle = TextStyle(fontSize = 60.sp),
    val h3: TextStyle = TextStyle(fontSize = 48.sp),
    val h4: TextStyle = TextStyle(fontSize = 34.sp),
    val h5: TextStyle = TextStyle(fontSize = 24.sp),
    val h6: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium),
    val subtitle1: TextStyle = TextStyle(fontSize = 16.sp),
    val subtitle2: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    val body1: TextStyle = TextStyle(fontSize = 16.sp),
    val body2: TextStyle = TextStyle(fontSize = 14.sp),
    val button: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    val caption: TextStyle = TextStyle(fontSize = 12.sp),
    val overline: TextStyle = TextStyle(fontSize = 10.sp),
)

@Immutable
class Shapes(
    val small: Shape = RoundedCornerShape(4.dp),
    val medium: Shape = RoundedCornerShape(4.dp),
    val large: Shape = RoundedCornerShape(0.dp),
)

val LocalColors = staticCompositionLocalOf { Colors() }
val LocalTypography = staticCompositionLocalOf { Typography() }
val LocalShapes = staticCompositionLocalOf { Shapes() }
val LocalContentColor = compositionLocalOf { Color.Black }
val LocalContentAlpha = compositionLocalOf { 1f }
val LocalTextStyle = compositionLocalOf { TextStyle.Default }

object MaterialTheme {
    val colors: Colors
        @Composable @ReadOnlyComposable get() = LocalColors.current
    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current
}

@Composable
fun MaterialTheme(
    colors: Colors = MaterialTheme.colors,
    typography: Typography = MaterialTheme.typography,
    shapes: Shapes = MaterialTheme.shapes,
    content: @Composable () -> Unit,
) {
    // Only colours, typography and shapes are provided, whereas Compose Material's MaterialTheme
    // also sets LocalTextStyle to typography.body1, so Text under this theme keeps the outer text
    // style instead.
    CompositionLocalProvider(LocalColors provides colors, LocalTypography provides typography, LocalShapes provides shapes, content = content)
}

/**
 * These alphas are fixed whatever the theme or content colour, unlike Compose Material, which
 * picks them from the content colour's luminance and whether the theme is light.
 */
object ContentAlpha {
    val high: Float @Composable get() = 1f
    val medium: Float @Composable get() = 0.74f
    val disabled: Float @Composable get() = 0.38f
}

fun Colors.contentColorFor(backgroundColor: Color): Color = when (backgroundColor) {
    primary, primaryVariant -> onPrimary
    secondary, secondaryVariant -> onSecondary
    background -> onBackground
    surface -> onSurface
    error -> onError
    else -> Color.Unspecified
}

@Composable
@ReadOnlyComposable
fun contentColorFor(backgroundColor: Color): Color =
    MaterialTheme.colors.contentColorFor(backgroundColor).let { if (it == Color.Unspecified) LocalContentColor.current else it }

/**
 * Returns an Indication with no behaviour and ignores every argument, whereas Compose Material's
 * ripple shows a ripple on press.
 */
@Composable
fun ripple(bounded: Boolean = true, radius: Dp = Dp.Unspecified, color: Color = Color.Unspecified): Indication = object : Indication {}

@Composable
fun rememberRipple(bounded: Boolean = true, radius: Dp = Dp.Unspecified, color: Color = Color.Unspecified): Indication = ripple(bounded, radius, color)

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) = Text(AnnotatedString(text), modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, emptyMap(), onTextLayout, style)

@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, Any> = emptyMap(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
) {
    // The fallback content colour is not multiplied by LocalContentAlpha as it is in Compose
    // Material's Text, and inlineContent is never passed on.
    val merged = style.merge(
        TextStyle(
            color = if (color != Color.Unspecified) color else style.color.takeIf { it != Color.Unspecified } ?: LocalContentColor.current,
            fontSize = fontSize, fontWeight = fontWeight, fontStyle = fontStyle, fontFamily = fontFamily,
            letterSpacing = letterSpacing, textDecoration = textDecoration, textAlign = textAlign ?: TextAlign.Unspecified,
            lineHeight = lineHeight,
        ),
    )
    BasicText(text, modifier, merged, onTextLayout, overflow, softWrap, maxLines, minLines)
}

@Composable
fun ProvideTextStyle(value: TextStyle, content: @Composable () -> Unit) {
    val merged = LocalTextStyle.current.merge(value)
    CompositionLocalProvider(LocalTextStyle provides merged, content = content)
}

/** An icon: a node with the painter and its description. */
@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    // tint is ignored and no default size is applied, whereas Compose Material's Icon tints the
    // painter and defaults to 24dp.
    androidx.compose.foundation.Image(painter, contentDescription, modifier)
}

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    Icon(rememberVectorPainter(imageVector), contentDescription, modifier, tint)

@Composable
fun Icon(bitmap: androidx.compose.ui.graphics.ImageBitmap, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    Icon(androidx.compose.ui.graphics.painter.BitmapPainter(bitmap), contentDescription, modifier, tint)

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(color),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    // Only contentColor takes effect, and shape, color, border and elevation are ignored, whereas
    // Compose Material's Surface draws them.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Box(modifier) { content() }
    }
}

@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(color),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) = Surface(modifier.then(ClickableElement(enabled, null, Role.Button, onClick)), shape, color, contentColor, border, elevation, content)

interface ButtonColors {
    @Composable
    fun backgroundColor(enabled: Boolean): androidx.compose.runtime.State<Color>

    @Composable
    fun contentColor(enabled: Boolean): androidx.compose.runtime.State<Color>
}

interface ButtonElevation

private class DefaultButtonColors(val background: Color, val content: Color, val disabledBackground: Color, val disabledContent: Color) : ButtonColors {
    @Composable
    override fun backgroundColor(enabled: Boolean) = remember(enabled) { mutableStateOf(if (enabled) background else disabledBackground) }

    @Composable
    override fun contentColor(enabled: Boolean) = remember(enabled) { mutableStateOf(if (enabled) content else disabledContent) }
}

object ButtonDefaults {
    val ContentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp)
    val MinWidth = 64.dp
    val MinHeight = 36.dp
    val IconSize = 18.dp
    val IconSpacing = 8.dp

    /**
     * Disabled colours default to fixed greys here and in the two functions below, whereas Compose
     * Material derives them from onSurface with reduced alpha.
     */
    @Composable
    fun buttonColors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = contentColorFor(backgroundColor),
        disabledBackgroundColor: Color = Color.LightGray,
        disabledContentColor: Color = Color.Gray,
    ): ButtonColors = DefaultButtonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)

    @Composable
    fun textButtonColors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = MaterialTheme.colors.primary,
        disabledContentColor: Color = Color.Gray,
    ): ButtonColors = DefaultButtonColors(backgroundColor, contentColor, backgroundColor, disabledContentColor)

    @Composable
    fun outlinedButtonColors(
        backgroundColor: Color = MaterialTheme.colors.surface,
        contentColor: Color = MaterialTheme.colors.primary,
        disabledContentColor: Color = Color.Gray,
    ): ButtonColors = DefaultButtonColors(backgroundColor, contentColor, backgroundColor, disabledContentColor)

    @Composable
    fun elevation(defaultElevation: Dp = 2.dp, pressedElevation: Dp = 8.dp, disabledElevation: Dp = 0.dp, hoveredElevation: Dp = 4.dp, focusedElevation: Dp = 4.dp): ButtonElevation =
        object : ButtonElevation {}
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the content colour and the click take effect, and the background, shape, border,
    // elevation, padding and button text style that Compose Material's Button applies are ignored.
    val contentColor = colors.contentColor(enabled).value
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Layout(
            content = { RowScopeInstance.content() },
            modifier = modifier.then(ClickableElement(enabled, null, Role.Button, onClick)),
            measurePolicy = EmptyMeasurePolicy,
        )
    }
}

@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, colors = colors, content = content)

/**
 * border defaults to null, whereas Compose Material's OutlinedButton defaults to
 * ButtonDefaults.outlinedBorder.
 */
@Composable
fun OutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, border = border, colors = colors, content = content)

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) {
    Layout(content = content, modifier = modifier.then(ClickableElement(enabled, null, Role.Button, onClick)), measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    strokeWidth: Dp = 4.dp,
    backgroundColor: Color = Color.Transparent,
    strokeCap: androidx.compose.ui.graphics.StrokeCap = androidx.compose.ui.graphics.StrokeCap.Square,
) {
    // Compose Material marks this indicator with progress semantics rather than a content
    // description, so here the description "progress" is the only mark, and the overloads below
    // drop any progress value.
    Layout(modifier = modifier.semantics { contentDescription = "progress" }, measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun CircularProgressIndicator(progress: Float, modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary, strokeWidth: Dp = 4.dp) =
    CircularProgressIndicator(modifier, color, strokeWidth)

@Composable
fun LinearProgressIndicator(modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary) =
    CircularProgressIndicator(modifier, color)

@Composable
fun LinearProgressIndicator(progress: Float, modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary) =
    CircularProgressIndicator(modifier, color)

@Composable
fun Divider(modifier: Modifier = Modifier, color: Color = Color.LightGray, thickness: Dp = 1.dp, startIndent: Dp = 0.dp) {
    Layout(modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

/** A dropdown shows its items inline while expanded. */
@Composable
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: androidx.compose.ui.unit.DpOffset = androidx.compose.ui.unit.DpOffset(0.dp, 0.dp),
    properties: Any? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (expanded) Layout(content = { ColumnScopeInstance.content() }, modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

@Composable
fun DropdownMenuItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(16.dp, 0.dp),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Layout(content = { RowScopeInstance.content() }, modifier = modifier.then(ClickableElement(enabled, null, null, onClick)), measurePolicy = EmptyMeasurePolicy)
}

interface TextFieldColors

object TextFieldDefaults {
    val MinHeight = 56.dp
    val MinWidth = 280.dp

    @Composable
    fun textFieldColors(
        textColor: Color = Color.Unspecified,
        backgroundColor: Color = Color.Unspecified,
        cursorColor: Color = Color.Unspecified,
        focusedIndicatorColor: Color = Color.Unspecified,
        unfocusedIndicatorColor: Color = Color.Unspecified,
        focusedLabelColor: Color = Color.Unspecified,
        unfocusedLabelColor: Color = Color.Unspecified,
        placeholderColor: Color = Color.Unspecified,
    ): TextFieldColors = object : TextFieldColors {}

    @Composable
    fun outlinedTextFieldColors(
        textColor: Color = Color.Unspecified,
        backgroundColor: Color = Color.Unspecified,
        cursorColor: Color = Color.Unspecified,
        focusedBorderColor: Color = Color.Unspecified,
        unfocusedBorderColor: Color = Color.Unspecified,
        focusedLabelColor: Color = Color.Unspecified,
        unfocusedLabelColor: Color = Color.Unspecified,
        placeholderColor: Color = Color.Unspecified,
    ): TextFieldColors = object : TextFieldColors {}
}

@Composable
fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource? = null,
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) {
    // label, placeholder and both icons are always composed, whereas Compose Material shows the
    // placeholder only when the field is empty, and isError, shape, colors and interactionSource
    // are unused here.
    BasicTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, visualTransformation) {
        label?.invoke()
        placeholder?.invoke()
        leadingIcon?.invoke()
        trailingIcon?.invoke()
    }
}

/**
 * Each edit keeps value's old selection and composition and swaps only the text, and readOnly is
 * always false, whereas Compose Material passes on the selection that the edit produced.
 */
@Composable
fun OutlinedTextField(
    value: androidx.compose.ui.text.input.TextFieldValue,
    onValueChange: (androidx.compose.ui.text.input.TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
) = OutlinedTextField(value.text, { onValueChange(value.copy(text = it)) }, modifier, enabled, false, textStyle,
    trailingIcon = trailingIcon, isError = isError, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
    singleLine = singleLine, colors = colors)

@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
) = OutlinedTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon,
    isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, colors = colors)

enum class DrawerValue { Closed, Open }

@Stable
class DrawerState(initialValue: DrawerValue, val confirmStateChange: (DrawerValue) -> Boolean = { true }) {
    private val state = mutableStateOf(initialValue)
    val currentValue: DrawerValue get() = state.value
    val targetValue: DrawerValue get() = state.value
    val isOpen: Boolean get() = currentValue == DrawerValue.Open
    val isClosed: Boolean get() = currentValue == DrawerValue.Closed
    val isAnimationRunning: Boolean get() = false

    // Every move goes straight through snapTo, so targetValue always equals currentValue and
    // isAnimationRunning is always false, whereas in Compose Material these moves animate.
    suspend fun open() = snapTo(DrawerValue.Open)
    suspend fun close() = snapTo(DrawerValue.Closed)
    suspend fun animateTo(targetValue: DrawerValue, anim: Any? = null) = snapTo(targetValue)
    suspend fun snapTo(targetValue: DrawerValue) {
        if (confirmStateChange(targetValue)) state.value = targetValue
    }
}

/**
 * Uses remember rather than rememberSaveable as Compose Material does, so the drawer value does
 * not survive saved-state restoration.
 */
@Composable
fun rememberDrawerState(initialValue: DrawerValue, confirmStateChange: (DrawerValue) -> Boolean = { true }): DrawerState =
    remember { DrawerState(initialValue, confirmStateChange) }

class SnackbarHostState {
    var currentSnackbarData: SnackbarData? by androidx.compose.runtime.mutableStateOf(null)
        private set

    /**
     * Returns Dismissed at once and never clears currentSnackbarData, whereas Compose Material
     * suspends until the snackbar is dismissed or its action is performed, queueing callers.
     */
    suspend fun showSnackbar(message: String, actionLabel: String? = null, duration: SnackbarDuration = SnackbarDuration.Short): SnackbarResult {
        currentSnackbarData = SnackbarData(message, actionLabel, duration)
        return SnackbarResult.Dismissed
    }
}

class SnackbarData(val message: String, val actionLabel: String?, val duration: SnackbarDuration)

enum class SnackbarDuration { Short, Long, Indefinite }

enum class SnackbarResult { Dismissed, ActionPerformed }

enum class DismissValue { Default, DismissedToEnd, DismissedToStart }

enum class DismissDirection { StartToEnd, EndToStart }

@Stable
class DismissState(initialValue: DismissValue, val confirmStateChange: (DismissValue) -> Boolean = { true }) {
    private val state = mutableStateOf(initialValue)
    val currentValue: DismissValue get() = state.value
    val targetValue: DismissValue get() = state.value
    // Read from currentValue, so it stays null until a dismissed value is set, whereas in Compose
    // Material it follows the swipe offset and is set while dragging.
    val dismissDirection: DismissDirection?
        get() = when (currentValue) {
            DismissValue.DismissedToEnd -> DismissDirection.StartToEnd
            DismissValue.DismissedToStart -> DismissDirection.EndToStart
            DismissValue.Default -> null
        }

    fun isDismissed(direction: DismissDirection): Boolean = dismissDirection == direction

    suspend fun reset() = snapTo(DismissValue.Default)
    suspend fun animateTo(targetValue: DismissValue, anim: androidx.compose.animation.core.AnimationSpec<Float>) = snapTo(targetValue)
    suspend fun dismiss(direction: DismissDirection) =
        snapTo(if (direction == DismissDirection.StartToEnd) DismissValue.DismissedToEnd else DismissValue.DismissedToStart)
    suspend fun animateTo(targetValue: DismissValue, anim: Any? = null) = snapTo(targetValue)
    suspend fun snapTo(targetValue: DismissValue) {
        if (confirmStateChange(targetValue)) state.value = targetValue
    }
}

@Composable
fun rememberDismissState(initialValue: DismissValue = DismissValue.Default, confirmStateChange: (DismissValue) -> Boolean = { true }): DismissState =
    remember { DismissState(initialValue, confirmStateChange) }

@Composable
fun SwipeToDismiss(
    state: DismissState,
    modifier: Modifier = Modifier,
    directions: Set<DismissDirection> = setOf(DismissDirection.EndToStart, DismissDirection.StartToEnd),
    dismissThresholds: (DismissDirection) -> Any? = { null },
    background: @Composable RowScope.() -> Unit,
    dismissContent: @Composable RowScope.() -> Unit,
) {
    Layout(content = { RowScopeInstance.background(); RowScopeInstance.dismissContent() }, modifier = modifier, measurePolicy = EmptyMeasurePolicy)
}

object SwipeableDefaults {
    val AnimationSpec = androidx.compose.animation.core.SpringSpec<Float>()
    const val StandardResistanceFactor = 10f
    const val StiffResistanceFactor = 20f
    val VelocityThreshold = 125.dp
}
