/*
 * Builds the Compose screens for document data extraction. DocumentDataExtractorScreen takes its
 * configuration from the view model and collects every String field of the localization object by
 * reflection into a name-to-text map. It then provides a ColorResolver with the palette and those
 * texts to everything it composes. DocumentDataExtractorContent draws the action bar from the view
 * model's torch, flash button, zoom and camera module flows and passes bar events back to the view
 * model. DocumentDataProgressIndicator draws a round-capped arc starting at the top, either
 * animated in a loop or drawn at full length.
 */
package app.documentdata

import F0.B_2
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.camera.ui.actionBar
import app.ui.style.ScannerDimens
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractionProgressConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenTextLocalization
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorUiResult
import j2.h_2
import java.util.LinkedHashMap
import theme.ColorResolver
import theme.LocalColorResolver
import theme.LocalizedStrings

@Composable
fun DocumentDataExtractorScreen(
    modifier: Modifier,
    onDismiss: (Result<DocumentDataExtractorUiResult>?) -> Unit,
    viewModel: DocumentDataExtractorViewModel
) {
    // remember has no keys, so the configuration is read once on first composition and later
    // changes to viewModel.configuration are not seen while this screen stays composed.
    val configuration = remember {
        viewModel.configuration
    }
    // Extract texts for localization
    val textSet = remember {
        val localization = configuration.localization
        val texts = LinkedHashMap<String, String>()
        // declaredFields lists only fields declared on this class itself, not inherited ones, and
        // non-String fields are skipped; each field name becomes the map key for its text.
        DocumentDataExtractorScreenTextLocalization::class.java.declaredFields.forEach { field ->
            field.isAccessible = true
            if (field.type == String::class.java) {
                // The cast to a non-null String requires every String field to hold a value; a
                // null field fails the cast.
                texts.put(field.name, field.get(localization) as String)
            }
            // Accessibility is switched back off after each read, so the reflective access lasts
            // only for that one get.
            field.isAccessible = false
        }
        texts
    }

    // Everything composed inside this block resolves colors and localized texts through this
    // ColorResolver.
    CompositionLocalProvider(
        LocalColorResolver provides ColorResolver(palette = configuration.palette, localizables = LocalizedStrings(textSet))
    ) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // System bar insets are applied first and the 16dp margin is added inside them, so the
            // content stays clear of the bars. The dismiss result is passed through with a cast to
            // the caller's type.
            DocumentDataExtractorContent2(
                modifier = Modifier.padding(WindowInsets.systemBars.asPaddingValues())
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                configuration = configuration,
                viewModel = viewModel,
                onCancel = { onDismiss(it as Result<DocumentDataExtractorUiResult>?) }
            )
        }
    }
}

@Composable
fun DocumentDataExtractorContent(
    modifier: Modifier,
    configuration: DocumentDataExtractorScreenConfiguration, viewModel: DocumentDataExtractorViewModel
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.height(ScannerDimens.actionBarHeight)
        ) {
            // Each collectAsState subscribes to one view model flow, so the bar recomposes
            // whenever torch, flash button, zoom or camera module state changes.
            actionBar(
                config = configuration.actionBar,
                flashEnabled = viewModel.torchEnabled.collectAsState(),
                flashButtonEnabled = viewModel.flashButtonEnabled.collectAsState(),
                zoomState = viewModel.zoomFactorUi.collectAsState(),
                cameraModule = viewModel.cameraModule.collectAsState(),
                onAction = { viewModel.onActionBarEvent(it) }
            )
        }
    }
}

@Composable
fun DocumentDataProgressIndicator(
    configuration: DocumentDataExtractionProgressConfiguration,
    infiniteProgress: Boolean,
    frame: h_2,
    strokeWidth: Float,
    bevelAngle: Float,
) {
    // progress runs from 0 to 1 over animationDuration milliseconds and starts again at 0 on each
    // repeat. It only changes the drawing while infiniteProgress is true.
    val progress by rememberInfiniteTransition(label = "progress_infinite")
        .animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = configuration.animationDuration, easing = B_2.c)
            ),
            label = "progress_float"
        )
    // A new Path is made on each composition and reset before each draw, so arcs from earlier
    // frames never pile up.
    val path = Path()
    val localDensity = LocalDensity.current
    val progressColor = configuration.progressColor.colorOrPalette()

    // fillMaxSize followed by aspectRatio(1f) keeps the canvas square, so the arc is a circle.
    Canvas(modifier = Modifier.fillMaxSize().aspectRatio(1f)) {
        // strokeWidth is given in dp and converted to pixels with the current density.
        val strokeSize = with(localDensity) { strokeWidth.dp.toPx() }
        val startAngle = -90f // Start from top
        // The arc follows the animation while the progress is infinite, otherwise it is drawn whole
        val sweepAngle = (360f - bevelAngle) * (if (infiniteProgress) progress else 1f)
        // arcSize is the radius, reduced by half the stroke on each side so the stroke, which is
        // centred on the path, stays inside the canvas. For example, a 200px canvas with an 8px
        // stroke gives radius 96, so the outer edge lands at 100.
        val arcSize = (minOf(size.width, size.height) - strokeSize) / 2
        // Draw the progress arc
        path.reset()
        // The square passed to addArc is centred on the canvas centre with sides of twice the
        // radius.
        path.addArc(
            Rect(offset = center - Offset(arcSize, arcSize), size = Size(arcSize * 2, arcSize * 2)),
            startAngle,
            sweepAngle
        )
        drawPath(
            path = path,
            color = progressColor,
            style = Stroke(width = strokeSize, cap = StrokeCap.Round)
        )
    }
}
