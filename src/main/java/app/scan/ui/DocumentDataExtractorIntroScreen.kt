package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorIntroScreenConfiguration

/** The document data extractor's introduction: its title and explanation, closed by its done button. */
@Composable
fun DocumentDataExtractorIntroScreen(visible: State<Boolean>, configuration: DocumentDataExtractorIntroScreenConfiguration, onDismiss: () -> Unit) {
    if (!visible.value) return
    Column(Modifier.fillMaxSize().background(configuration.backgroundColor.colorOrPalette()).padding(16.dp)) {
        if (configuration.title.visible) {
            Text(configuration.title.localizedText(), color = configuration.title.color.colorOrPalette())
        }
        if (configuration.explanation.visible) {
            Text(configuration.explanation.localizedText(), Modifier.weight(1f), color = configuration.explanation.color.colorOrPalette())
        }
        val done = configuration.doneButton
        if (done.visible) {
            val description = done.accessibilityDescription.localizedString()
            Text(
                done.text.localizedString(),
                Modifier.fillMaxWidth().background(done.background.fillColor.colorOrPalette())
                    .semantics { role = Role.Button; contentDescription = description }
                    .clickable { onDismiss() },
                color = done.foreground.color.colorOrPalette(),
            )
        }
    }
}
