/*
 * Shows the VIN scanner's introduction while its visibility state is true. The column holds an
 * optional title, a scrolling list of the intro items that fills the remaining space, and the done
 * button, which calls onDismiss.
 */
package app.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IntroDoneButton
import app.ui.localizedText
import app.vin.VinIntroItem
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerIntroScreenConfiguration

/** The VIN scanner's introduction: its title, image and explanation, closed by its done button. */
@Composable
fun IntroScreen(visible: State<Boolean>, configuration: VinScannerIntroScreenConfiguration, onDismiss: () -> Unit) {
    // Reading the state here recomposes the screen when visibility changes; while it is false
    // nothing is drawn.
    if (!visible.value) return
    Column(Modifier.fillMaxSize().background(configuration.backgroundColor.colorOrPalette()).padding(16.dp)) {
        if (configuration.title.visible) {
            Text(configuration.title.localizedText(), color = configuration.title.color.colorOrPalette())
        }
        // weight(1f) gives the list the height left over, which keeps the done button at the
        // bottom.
        LazyColumn(Modifier.fillMaxWidth().weight(1f)) { VinIntroItem(configuration) }
        IntroDoneButton(configuration.doneButton, onDismiss)
    }
}
