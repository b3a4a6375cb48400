package app.documentdata

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.localizedString
import app.ui.localizedText
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration

/* The document data extractor screen's bars, as DocumentDataExtractorContent2 places them. */

/** The top bar: the cancel button (cancels as back does), the title and the intro button. */
@Composable
fun DocumentDataExtractorTopBar(configuration: DocumentDataExtractorScreenConfiguration, onCancel: (Any?) -> Unit, viewModel: DocumentDataExtractorViewModel) {
    val topBar = configuration.topBar
    Row(Modifier.fillMaxWidth().background(topBar.backgroundColor.colorOrPalette()).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        if (topBar.cancelButton.visible) {
            Text(topBar.cancelButton.text.localizedString(), Modifier.clickable { viewModel.onBackPressed() }, color = topBar.cancelButton.foreground.color.colorOrPalette())
        }
        if (topBar.title.visible) {
            Text(topBar.title.localizedText(), Modifier.weight(1f), color = topBar.title.color.colorOrPalette(), textAlign = TextAlign.Center)
        }
        introButtonActions(configuration, viewModel)()
    }
}

/** The action bar (flash, zoom and camera flip): DocumentDataScreens' bar content. */
@Composable
fun DocumentDataExtractorBottomBar(configuration: DocumentDataExtractorScreenConfiguration, viewModel: DocumentDataExtractorViewModel) =
    DocumentDataExtractorContent(Modifier, configuration, viewModel)
