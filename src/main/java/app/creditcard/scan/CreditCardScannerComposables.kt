/*
 * Builds the credit card scanner screen in Compose. ScannerContent turns the view model's text
 * localization into a name-to-string map. It then provides a ColorResolver, built from the palette
 * and that map, to everything composed under it. ScannerScreen collects the view model's torch,
 * flash button, zoom and camera module states and passes them, with the view model's event
 * handler, to the action bar. ScanProgressIndicator draws an animated border around the viewfinder
 * bounds with RotatingBorderDrawer, driven by an endlessly repeating progress value.
 */
package app.creditcard.scan

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import app.camera.ui.actionBar
import theme.LocalizedStrings
import app.scanner.ui.RotatingBorderDrawer
import app.ui.style.ScannerDimens
import theme.LocalColorResolver
import theme.ColorResolver
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenConfiguration
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScannerScreenTextLocalization
import io.gallero.sdk.ui_v2.creditcard.configuration.CreditCardScanningProgressConfiguration

/**
 * Composable function for the action bar area of the credit card scanning screen.
 */
@Composable
fun ScannerScreen(
    modifier: Modifier,
    configuration: CreditCardScannerScreenConfiguration,
    viewModel: CreditCardScanViewModelBase
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.height(ScannerDimens.actionBarHeight)) {
            val actionBarConfiguration = configuration.actionBar
            // Each collectAsState subscribes to a view model flow while this composable stays in
            // composition, and the State holders themselves are passed on rather than their
            // current values.
            val isTorchEnabled = viewModel.torchEnabled.collectAsState()
            val isFlashButtonEnabled = viewModel.flashButtonEnabled.collectAsState()
            val zoomFactor = viewModel.zoomFactorUi.collectAsState()
            val cameraModule = viewModel.cameraModule.collectAsState()

            actionBar(
                actionBarConfiguration,
                isTorchEnabled,
                cameraModule,
                isFlashButtonEnabled,
                zoomFactor,
                viewModel::onActionBarEvent
            )
        }
    }
}

@Composable
fun ScannerHeader() {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.CenterEnd
    ) {

    }
}

@Composable
fun ScannerContent(
    modifier: Modifier,
    onResult: (Any?) -> Unit,
    viewModel: CreditCardScanViewModelBase,
) {
    // Read once for this composition, so a later change to viewModel.configuration is not picked
    // up until the composable re-enters composition.
    val configuration = remember { viewModel.configuration }

    // Maps every String field of the localization to its field name
    val localizationMap = remember {
        // Keys are field names and values are the strings they hold, so a field title set to
        // "Scan" yields title -> "Scan"; fields of other types are skipped.
        val localization = configuration.localization
        val map = LinkedHashMap<String, String>()
        // declaredFields lists this class's own fields, private ones included but not inherited
        // ones, in no guaranteed order, and the LinkedHashMap keeps that order.
        for (field in CreditCardScannerScreenTextLocalization::class.java.declaredFields) {
            field.isAccessible = true
            if (field.type == String::class.java) {
                // A String field holding null makes this cast throw, which fails the composition.
                map[field.name] = field.get(localization) as String
            }
            field.isAccessible = false
        }
        map
    }

    // Content composed inside reads this ColorResolver through LocalColorResolver, so the palette
    // and localized strings reach it without being passed as parameters.
    CompositionLocalProvider(
        LocalColorResolver provides ColorResolver(configuration.palette, LocalizedStrings(localizationMap))
    ){
        (CreditCardScreenContent2(
            viewModel,
            modifier,
            configuration,
            onResult
        ) as @Composable () -> Unit)()
    }
}

@Composable
fun ScanProgressIndicator(
    configuration: CreditCardScanningProgressConfiguration,
    isAutoScanEnabled: Boolean,
    viewFinderSize: DpRect,
    scanAnimationStartTarget: Float,
    scanAnimationEndTarget: Float
) {
    // Infinite transition for the animation
    val infiniteTransition = rememberInfiniteTransition(label = "progress_infinite")
    // Runs linearly from 1 down to 0 over animationDuration milliseconds, then restarts at 1; with
    // 1000 ms the value is 0.75 after 250 ms.
    val progress = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 0f, // animate to
        animationSpec = infiniteRepeatable(
            animation = tween(configuration.animationDuration, easing = LinearEasing)
        ),
        label = "progress_float"
    )
    val path = Path()
    val density = LocalDensity.current
    val indicatorColor = configuration.progressColor.colorOrPalette()
    Canvas(modifier = Modifier.fillMaxWidth().blur(2.dp)) {
        // Built on each draw pass with the current bounds and progress state;
        // scanAnimationStartTarget becomes the stroke width, scanAnimationEndTarget the corner
        // radius, and drawProgress follows auto scan.
        val drawer = RotatingBorderDrawer(
            strokeWidth = scanAnimationStartTarget,
            bounds = viewFinderSize,
            color = indicatorColor,
            path = path,
            drawProgress = isAutoScanEnabled,
            density = density,
            cornerRadius = scanAnimationEndTarget,
            progressState = progress,
            kind = 1
        )
        drawer(this)
    }
}
