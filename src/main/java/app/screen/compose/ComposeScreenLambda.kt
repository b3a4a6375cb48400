package app.screen.compose

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.r_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import app.reorder.ReorderPagesViewModel
import app.theme.LocalAppTheme
import app.theme.withShadow
import app.theme.withStyledText
import app.ui.localizedButtonText
import app.ui.localizedText
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.UserGuidanceConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerScreenConfiguration

/**
 * Composable contents that screens hand to their buttons, sheets and finders, selected by [kind]:
 * 3 the face of a camera top bar button (its ButtonConfiguration, the camera state), 4 a scanner
 * sheet's footer (the footer's content, the sheet state), 9 the reorder screen's confirm icon
 * button (accessibility text, ReorderPagesViewModel), any other kind (20) the MRZ finder's user
 * guidance (finder height state, MrzScannerScreenConfiguration).
 */
class ComposeScreenLambda(val kind: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {
    /** p1 is the composer and p2 the changed flags; the content is skipped when the flags' low bits read 2 and the composer may skip. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 3) == 2 && (composer as r_2).A()) {
            composer.R()
            return Unit
        }
        when (kind) {
            3 -> composer.compose { ButtonFace(first as ButtonConfiguration) }
            4 -> (first as Function2<Composer, Int, Any?>)(composer, 0)
            9 -> composer.compose { ReorderConfirmButton(first as String, second as ReorderPagesViewModel) }
            else -> composer.compose { FinderGuidance((second as MrzScannerScreenConfiguration).finderViewUserGuidance) }
        }
        return Unit
    }
}

/** The button's text in its foreground colour and shadow; nothing when the button is hidden. */
@Composable
private fun ButtonFace(config: ButtonConfiguration) {
    if (config.visible) {
        Text(
            config.localizedButtonText(),
            color = config.foreground.color.colorOrPalette(),
            style = LocalAppTheme.current.typography.buttonTitle.withShadow(config.foreground.useShadow),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/** The check icon in the confirm button's foreground colour; a tap finishes reordering. */
@Composable
private fun ReorderConfirmButton(description: String, viewModel: ReorderPagesViewModel) {
    IconButton({ viewModel.onDoneClicked() }, Modifier.semantics { contentDescription = description }) {
        Icon(Icons.Filled.Check, null, tint = viewModel.configuration.topBarConfirmButton.foreground.color.colorOrPalette())
    }
}

/** The guidance title in its own colour and shadow; nothing when the guidance is hidden. */
@Composable
internal fun FinderGuidance(guidance: UserGuidanceConfiguration) {
    if (guidance.visible) {
        Text(guidance.title.localizedText(), style = LocalAppTheme.current.typography.label.withStyledText(guidance.title))
    }
}

@Suppress("UNCHECKED_CAST")
private fun Composer.compose(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit)(this, 0)
