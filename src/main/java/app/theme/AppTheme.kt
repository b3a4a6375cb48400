package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.gallero.sdk.ui_v2.common.StyledText

/** The text styles of the screens' titles, labels and buttons. */
class AppTypography(
    val title: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
    val label: TextStyle = TextStyle(fontSize = 14.sp),
    val buttonTitle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
    val barButtonTitle: TextStyle = TextStyle(fontSize = 12.sp),
)

class AppTheme(val typography: AppTypography = AppTypography())

val LocalAppTheme: ProvidableCompositionLocal<AppTheme> = staticCompositionLocalOf { AppTheme() }

/** The height of a bar's buttons. */
val BarButtonHeight = 56.dp

/** The style with a soft dark shadow under its text, when asked for. */
fun TextStyle.withShadow(useShadow: Boolean): TextStyle =
    if (useShadow) copy(shadow = Shadow(Color.Black.copy(alpha = 0.5f), Offset(0f, 2f), 4f)) else this

/** The style in a configured text's colour, with its shadow. */
@Composable
fun TextStyle.withStyledText(text: StyledText): TextStyle = copy(color = text.color.colorOrPalette()).withShadow(text.useShadow)

/** The given style in a configured text's colour, with its shadow. */
@Composable
fun mergedTextStyle(style: TextStyle, text: StyledText): TextStyle = style.withStyledText(text)
