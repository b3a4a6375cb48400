/*
 * Each of the four intro composables unpacks its own configuration type into the private
 * IntroSheet, which places IntroContent in a full-size column. IntroContent ends with
 * IntroDoneButton. The sheet shows only while the State holds true, and nothing here changes that
 * State. Whether the sheet closes therefore depends on the onDismiss that the caller passes.
 * IntroContent and IntroDoneButton are not private, and IntroContent needs a ColumnScope receiver,
 * so both can be placed in any other column.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.localizedString
import app.ui.localizedText
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerIntroScreenConfiguration
import io.gallero.sdk.ui_v2.mrz.configuration.MrzScannerIntroScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorIntroScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerIntroScreenConfiguration

/** The MRZ scanner's introduction sheet, closed by its done button. */
@Composable
fun MrzIntroSheet(isVisible: State<Boolean>, configuration: MrzScannerIntroScreenConfiguration, onDismiss: () -> Unit) =
    with(configuration) { IntroSheet(isVisible, backgroundColor, handlerColor, dividerColor, title, explanation, doneButton, onDismiss) }

/** The credit card scanner's introduction sheet, closed by its done button. */
@Composable
fun CreditCardIntroSheet(isVisible: State<Boolean>, configuration: CreditCardScannerIntroScreenConfiguration, onDismiss: () -> Unit) =
    with(configuration) { IntroSheet(isVisible, backgroundColor, handlerColor, dividerColor, title, explanation, doneButton, onDismiss) }

/** The text pattern scanner's introduction sheet, closed by its done button. */
@Composable
fun TextPatternIntroSheet(isVisible: State<Boolean>, configuration: TextPatternScannerIntroScreenConfiguration, onDismiss: () -> Unit) =
    with(configuration) { IntroSheet(isVisible, backgroundColor, handlerColor, dividerColor, title, explanation, doneButton, onDismiss) }

/** The document data extractor's introduction sheet, closed by its done button. */
@Composable
fun DocumentDataExtractorIntroScreen(isVisible: State<Boolean>, configuration: DocumentDataExtractorIntroScreenConfiguration, onDismiss: () -> Unit) =
    with(configuration) { IntroSheet(isVisible, backgroundColor, handlerColor, dividerColor, title, explanation, doneButton, onDismiss) }

/** An introduction sheet: its handle, title, divider, explanation and done button. */
@Composable
private fun IntroSheet(
    isVisible: State<Boolean>,
    backgroundColor: GalleroColor,
    handlerColor: GalleroColor,
    dividerColor: GalleroColor,
    title: StyledText,
    explanation: StyledText,
    done: ButtonConfiguration,
    onDismiss: () -> Unit,
) {
    // Reading isVisible.value here makes this composable recompose when the State changes, so the
    // whole sheet appears or disappears at once.
    if (!isVisible.value) return
    // The background comes before the padding, so the colour reaches the edges and the 16dp inset
    // applies only to the content.
    Column(Modifier.fillMaxSize().background(backgroundColor.colorOrPalette()).padding(16.dp)) {
        IntroContent(handlerColor, dividerColor, title, explanation, done, onDismiss)
    }
}

/** An introduction's handle, title, divider, explanation and done button. */
@Composable
fun ColumnScope.IntroContent(
    handlerColor: GalleroColor,
    dividerColor: GalleroColor,
    title: StyledText,
    explanation: StyledText,
    done: ButtonConfiguration,
    onDismiss: () -> Unit,
) {
    // The handle is a full-width 4dp strip in handlerColor and is drawn even when both texts are
    // hidden.
    Box(Modifier.fillMaxWidth().height(4.dp).background(handlerColor.colorOrPalette()))
    // A hidden title leaves no space, so the divider then sits directly under the handle.
    if (title.visible) {
        Text(title.localizedText(), color = title.color.colorOrPalette())
    }
    Box(Modifier.fillMaxWidth().height(1.dp).background(dividerColor.colorOrPalette()))
    // weight(1f) gives the explanation all the height left in the column and so pushes the done
    // button to the bottom; it needs the ColumnScope receiver on IntroContent. With the
    // explanation hidden, nothing takes that space and the button moves up under the divider.
    if (explanation.visible) {
        Text(explanation.localizedText(), Modifier.fillMaxWidth().weight(1f), color = explanation.color.colorOrPalette())
    }
    IntroDoneButton(done, onDismiss)
}

/** An introduction's done button, which closes it; nothing when the button is hidden. */
@Composable
fun IntroDoneButton(done: ButtonConfiguration, onDismiss: () -> Unit) {
    // When the button is hidden, none of these composables calls onDismiss, so only the caller can
    // close the sheet.
    if (done.visible) {
        val description = done.accessibilityDescription.localizedString()
        // Role.Button and the description are set because the button is a plain Text made
        // clickable, which carries neither by itself.
        Text(
            done.text.localizedString(),
            Modifier.fillMaxWidth().background(done.background.fillColor.colorOrPalette())
                .semantics { role = Role.Button; contentDescription = description }
                .clickable { onDismiss() },
            color = done.foreground.color.colorOrPalette(),
        )
    }
}
