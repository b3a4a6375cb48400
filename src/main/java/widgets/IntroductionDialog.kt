/*
 * Shows the introduction as a padded full-screen column over the configured background. It is
 * composed only while the state is true, and because visible.value is read in composition, a
 * change to that state adds or removes the dialog.
 */
package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.localizedText
import app.ui.showButton
import io.gallero.sdk.ui_v2.document.configuration.IntroductionScreenConfiguration

/** The document scanner's introduction while [visible]: title, subtitle and entries, closed by its done button. */
@Composable
fun IntroductionDialog(visible: State<Boolean>, configuration: IntroductionScreenConfiguration, onDismiss: () -> Unit) {
    // Returning early leaves nothing in composition, so the button and texts disappear entirely
    // while hidden.
    if (!visible.value) return
    Column(Modifier.fillMaxSize().background(configuration.backgroundColor.colorOrPalette()).padding(16.dp)) {
        // The done button comes first and only calls onDismiss. The dialog closes only if the
        // caller then sets visible to false.
        showButton(config = configuration.topBarDoneButton, onClick = onDismiss)
        if (configuration.title.visible) Text(configuration.title.localizedText(), color = configuration.title.color.colorOrPalette())
        if (configuration.subtitle.visible) Text(configuration.subtitle.localizedText(), color = configuration.subtitle.color.colorOrPalette())
        // Entries whose text is not visible are skipped without leaving any gap.
        for (entry in configuration.items) {
            if (entry.text.visible) Text(entry.text.localizedText(), color = entry.text.color.colorOrPalette())
        }
    }
}
