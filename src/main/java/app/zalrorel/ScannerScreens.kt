/*
 * Hosts the scanner screen in Compose. Two one-time effects forward view-model errors to onResult
 * and completion to onBack. The screen is drawn under a color resolver built from the configured
 * palette and the localized strings.
 */
package app.zalrorel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.camera3.CameraLiveScannerKt.PreviewRectLocal
import theme.ColorResolver
import theme.LocalColorResolver
import theme.LocalizedStrings
import io.gallero.common.Result
import io.gallero.sdk.docprocessing.Document
import io.gallero.sdk.ui_v2.document.configuration.mappedStrings

@Composable
internal fun showScannerScreen(modifier: Modifier, onResult: (Result<Document>) -> Unit, onBack: () -> Unit, hostViewModel: DocScannerHostViewModel) {

    val configuration = hostViewModel.configuration
    // With no keys, remember maps the strings only once, so later changes to the configuration are
    // not picked up.
    val strings = remember { configuration.localization.mappedStrings() }

    val scope = rememberCoroutineScope()

    // Keyed on Unit, so each collector starts only once, when the screen enters composition.
    LaunchedEffect(Unit) {
        hostViewModel.emitErrors(onResult)
    }
    LaunchedEffect(Unit) {
        hostViewModel.emitDone(onBack)
    }
    CompositionLocalProvider(
        LocalColorResolver provides ColorResolver(configuration.palette, LocalizedStrings(strings)),
        PreviewRectLocal provides mutableMapOf<Any?, Any?>()
    ) {
        DocumentScannerScreen(hostViewModel, modifier)
    }

}
