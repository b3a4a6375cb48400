/*
 * Compose pieces of the check scanner screen. CheckScannerContent is the entry point. It reads the
 * view model's configuration once and gathers every String field of the text localization by
 * reflection into a name-to-text map. It then provides a ColorResolver over the palette and those
 * texts before handing off to CheckScannerScreenContent. ActionBarComposeAdapter feeds the view
 * model's camera state flows to the action bar and sends its events back. ProgressIndicator draws
 * an endlessly looping animated border around a given area.
 */
package app.scanner.ui

import app.camera.ui.actionBar
import app.ui.style.ScannerDimens
import app.overlay.blurred
import theme.LocalizedStrings
import theme.LocalColorResolver
import theme.ColorResolver
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import io.gallero.sdk.check.CheckScanningResult
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenConfiguration
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerScreenTextLocalization
import io.gallero.sdk.ui_v2.check.configuration.CheckScanningProgressConfiguration

@Composable
internal fun Header() {
    // Fills the space it is given, inset by 16dp horizontally and 8dp vertically, and has no
    // children.
    Box(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
    }
}

@Composable
internal fun CheckScannerContent(
    modifier: Modifier,
    onResult: (CheckScanningResult?) -> Unit,
    viewModel: CheckScannerViewModel
) {
    // remember without keys keeps the first configuration read for as long as this composable
    // stays composed, so later changes to viewModel.configuration are not seen here.
    val configuration = remember { viewModel.configuration }
    // Every String property of the localization, keyed by its field name.
    val texts = remember {
        val localization = configuration.localization
        val map = LinkedHashMap<String, String>()
        // Only fields declared on the localization class itself are read, not inherited ones, and
        // fields of any other type are skipped; the LinkedHashMap keeps them in the order
        // getDeclaredFields returned them.
        for (field in CheckScannerScreenTextLocalization::class.java.declaredFields) {
            // Access is opened just for the read and set back to false afterwards.
            field.isAccessible = true
            if (field.type == String::class.java) {
                map[field.name] = field.get(localization) as String
            }
            field.isAccessible = false
        }
        map
    }
    // Everything below that resolves palette colors or localized strings does so through
    // LocalColorResolver.
    CompositionLocalProvider(
        LocalColorResolver provides ColorResolver(configuration.palette, LocalizedStrings(texts))
    ) {
        CheckScannerScreenContent(
            viewModel = viewModel,
            modifier = modifier,
            configuration = configuration,
            onResult = onResult
        )
    }
}

@Composable
internal fun ActionBarComposeAdapter(
    modifier: Modifier,
    configuration: CheckScannerScreenConfiguration,
    viewModel: CheckScannerViewModel
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The controls are held to the action bar height whatever the column holds.
        Box(modifier = Modifier.height(ScannerDimens.actionBarHeight)) {
            // The four flows are collected here, but the State objects are passed on unread, so
            // their values are read inside actionBar.
            val torchEnabled = viewModel.torchEnabled.collectAsState()
            val flashButtonEnabled = viewModel.flashButtonEnabled.collectAsState()
            val zoomFactor = viewModel.zoomFactorUi.collectAsState()
            val cameraModule = viewModel.cameraModule.collectAsState()
            // Each button's action goes back to the ViewModel.
            actionBar(
                configuration.actionBar,
                torchEnabled,
                cameraModule,
                flashButtonEnabled,
                zoomFactor
            ) { viewModel.onActionBarEvent(it) }
        }
    }
}

/**
 * inProgress, the pulsating bounds and area go straight to RotatingBorderDrawer, which decides how
 * they shape the border.
 */
@Composable
internal fun ProgressIndicator(
    configuration: CheckScanningProgressConfiguration,
    inProgress: Boolean,
    area: DpRect,
    pulsatingMinimum: Float,
    pulsatingMaximum: Float
) {
    // progress climbs linearly from 0 to 1 over animationDuration milliseconds, then restarts at
    // 0, forever; with 1000 ms it reads 0.5 half a second into each cycle.
    val progress = rememberInfiniteTransition(label = "progress_infinite").animateFloat(
        initialValue = 0f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            tween(configuration.animationDuration, easing = LinearEasing)
        ),
        label = "progress_float"
    )
    val path = Path()
    val density = LocalDensity.current
    val color = configuration.progressColor.colorOrPalette()
    // The drawing goes through the blurred modifier with a strength of 2f.
    androidx.compose.foundation.Canvas(Modifier.fillMaxSize().blurred(2f)) {
        // A drawer is built on each draw pass and run on this DrawScope; progress is handed over
        // as State, so its value is read at draw time.
        RotatingBorderDrawer(
            pulsatingMinimum,
            area,
            color,
            path,
            inProgress,
            density,
            pulsatingMaximum,
            progress,
            0
        ).invoke(this)
    }
}
