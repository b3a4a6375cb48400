/*
 * Builds the VIN scanner's Compose entry point and its bottom action bar. VinScannerScreen reads
 * the view model's configuration once and turns the localization object's String fields into a
 * name-to-text map. It then provides a ColorResolver, built from the palette and those texts, to
 * everything below through LocalColorResolver, and hands off to VinScannerContent.
 * ActionBarContent collects the torch, flash-button, zoom and camera-module flows as Compose state
 * and passes them to the shared actionBar. It routes every bar event back into onActionBarEvent.
 */
package app.vin2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.camera.ui.actionBar
import app.ui.style.ScannerDimens
import theme.ColorResolver
import theme.LocalColorResolver
import theme.LocalizedStrings
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenConfiguration
import io.gallero.sdk.ui_v2.vin.configuration.VinScannerScreenTextLocalization

object VinScannerComposables {

    @Composable
    fun ActionBarContent(
        modifier: Modifier,
        configuration: VinScannerScreenConfiguration,
        viewModel: VinScannerViewModel
    ) {
        Column(modifier = modifier) {
            // The box gets a fixed height from ScannerDimens, so the bar's height does not depend
            // on what actionBar draws.
            Box(modifier = Modifier.height(ScannerDimens.actionBarHeight)) {
                // The State objects themselves are passed on, not their values, so actionBar reads
                // them and recomposes when one of these flows changes.
                val torchEnabled = viewModel.torchEnabled.collectAsState()
                val flashButtonEnabled = viewModel.flashButtonEnabled.collectAsState()
                val zoomFactor = viewModel.zoomFactorUi.collectAsState()
                val cameraModule = viewModel.cameraModule.collectAsState()
                actionBar(
                    config = configuration.actionBar,
                    flashEnabled = torchEnabled,
                    cameraModule = cameraModule,
                    flashButtonEnabled = flashButtonEnabled,
                    zoomState = zoomFactor,
                ) { event -> viewModel.onActionBarEvent(event) }
            }
        }
    }

    @Composable
    fun VinScannerScreen(
        modifier: Modifier,
        onDismiss: (Any?) -> Unit,
        viewModel: VinScannerViewModel
    ) {
        // remember makes the configuration, and the map derived from it below, be built once per
        // composition instead of on every recomposition.
        val configuration = remember { viewModel.configuration }

        val localization = remember {
            val texts = configuration.localization
            val map = LinkedHashMap<String, String>()
            // Collects every string property of the localization by its field name
            for (field in VinScannerScreenTextLocalization::class.java.declaredFields) {
                // Kotlin backing fields are private, so reflection has to open each one before
                // reading it.
                field.isAccessible = true
                // Fields of any other type are skipped. The map keys are the Java field names, so
                // renaming a property changes the key that lookups through LocalizedStrings must
                // use.
                if (field.type == String::class.java) {
                    map[field.name] = field.get(texts) as String
                }
                field.isAccessible = false
            }
            map
        }

        CompositionLocalProvider(
            LocalColorResolver provides ColorResolver(configuration.palette, LocalizedStrings(localization))
        ) {
            VinScannerContent(modifier, viewModel, configuration, onDismiss)
        }
    }
}
