/*
 * Hosts the barcode scanner screen: the configuration is read once from the view model and its
 * localization is turned into a name-to-text map. A color resolver built from the palette and
 * those strings is then provided to the scanner content through a composition local. The content
 * receives the modifier, view model, screen flag and failure callback unchanged. The preview
 * functions build configurations with varied aspect ratios, scanning modes, sheet heights and
 * finder styles, and pass them in through a preview view model.
 */
package io.gallero.sdk.ui_v2.barcode.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import io.gallero.common.Result
import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeTextLocalization
import io.gallero.sdk.ui_v2.barcode.configuration.CollapsedVisibleHeight
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.common.FinderStrokedStyle
import io.gallero.sdk.ui_v2.common.FinderStyle
import app.ui.style.FinderStyles
import theme.ColorResolver
import theme.LocalizedStrings
import theme.LocalColorResolver

/**
 * forMRZScannerScreen defaults to true and onEvent to a no-op, so callers may pass only the view
 * model.
 */
@Composable
internal fun BarcodeScannerViewInternal(
    modifier: Modifier = Modifier.fillMaxSize(),
    forMRZScannerScreen: Boolean = true,
    onEvent: (Result.Failure) -> Unit = {},
    viewModel: BaseBarcodeViewModel,
) {
    // remember has no keys, so the first configuration is kept for the life of this composition
    // and later changes on the view model are not re-read here.
    val configuration = remember { viewModel.configuration }
    // Also keyless, so the reflective mapping runs only on first composition.
    val strings = remember {
        configuration.localization.mappedStrings()
    }
    // Only composables inside this provider see the palette and localized strings through
    // LocalColorResolver.
    CompositionLocalProvider(
        LocalColorResolver provides ColorResolver(
            configuration.palette, LocalizedStrings(strings)
        )
    ) {
        (BarcodeScannerContent(modifier, viewModel, forMRZScannerScreen, onEvent, configuration) as @Composable () -> Unit)()
    }
}

// Collects every String field of the localization, keyed by field name.
private fun BarcodeTextLocalization.mappedStrings(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    // declaredFields covers only fields declared on BarcodeTextLocalization itself, not inherited
    // ones, and the JVM does not fix their order.
    BarcodeTextLocalization::class.java.declaredFields.forEach {
        // Backing fields of Kotlin properties are private, so access is opened before the read and
        // closed again afterwards.
        it.isAccessible = true
        // Only fields typed String are copied, each keyed by its field name.
        if (it.type == String::class.java) {
            map[it.name] = it.get(this@mappedStrings) as String
        }
        it.isAccessible = false
    }
    return map
}

@Preview
@Composable
private fun PreviewSingleMode() {
    val configuration = BarcodeScannerScreenConfiguration().apply {
        // Gives single mode a non-square finder while all other settings stay at their defaults.
        viewFinder.aspectRatio = AspectRatio(1.0, 2.0)
    }
    BarcodeScannerViewInternal(
        viewModel = PreviewBarcodeViewModel(configuration),
    )
}

@Preview
@Composable
private fun PreviewSamsungFoldSingle() {
    // Previews the default configuration with no changes.
    val configuration = BarcodeScannerScreenConfiguration()
    BarcodeScannerViewInternal(
        viewModel = PreviewBarcodeViewModel(configuration),
    )
}

@Preview
@Composable
private fun PreviewSamsungFoldMultipleSmallSheet() {
    // Remembered so the configuration is built once and survives recomposition.
    val configuration = remember {
        BarcodeScannerScreenConfiguration().apply {
            useCase = MultipleScanningMode().apply {
                // Multiple scanning starts with its sheet collapsed at the SMALL height.
                sheet.collapsedVisibleHeight = CollapsedVisibleHeight.SMALL
            }
            // The style is built but not assigned to the view finder.
            FinderStyles.createDefaultCornered().apply {
                cornerRadius = 4.0
                strokeWidth = 5.0
            }
            viewFinder.aspectRatio = AspectRatio(1.0, 1.0)
        }
    }
    BarcodeScannerViewInternal(
        viewModel = PreviewBarcodeViewModel(configuration),
    )
}


@Preview
@Composable
private fun PreviewSamsungFoldMultiple() {
    val configuration = remember {
        BarcodeScannerScreenConfiguration().apply {
            useCase = MultipleScanningMode().apply {
                // Same as the small-sheet fold preview except for a LARGE collapsed sheet and a
                // stroked style.
                sheet.collapsedVisibleHeight = CollapsedVisibleHeight.LARGE
            }
            // The style is built but not assigned to the view finder.
            FinderStrokedStyle().apply {
                cornerRadius = 4.0
                strokeWidth = 5.0
            }
            viewFinder.aspectRatio = AspectRatio(1.0, 1.0)
        }
    }
    BarcodeScannerViewInternal(
        viewModel = PreviewBarcodeViewModel(configuration),
    )
}

@Preview
@Composable
private fun PreviewMultipleModeSmallSheet() {
    val configuration = remember {
        BarcodeScannerScreenConfiguration().apply {
            useCase = MultipleScanningMode().apply {
                sheet.collapsedVisibleHeight = CollapsedVisibleHeight.SMALL
            }
            // Unlike the other multiple-mode previews, this one assigns the cornered style, so the
            // finder shows a 4.0 corner radius and a 5.0 stroke.
            viewFinder.style = FinderStyles.createDefaultCornered().apply {
                cornerRadius = 4.0
                strokeWidth = 5.0
            }
            viewFinder.aspectRatio = AspectRatio(1.0, 1.0)
        }
    }
    BarcodeScannerViewInternal(
        viewModel = PreviewBarcodeViewModel(configuration),
    )
}

@Preview
@Composable
private fun PreviewMultipleModeLargeSheet() {
    val configuration = remember {
        BarcodeScannerScreenConfiguration().apply {
            useCase = MultipleScanningMode().apply {
                // Compared with the small-sheet preview, only the collapsed height changes, and
                // the style here is not applied.
                sheet.collapsedVisibleHeight = CollapsedVisibleHeight.LARGE
            }
            // The style is built but not assigned to the view finder.
            FinderStyles.createDefaultCornered().apply {
                cornerRadius = 4.0
                strokeWidth = 5.0
            }
            viewFinder.aspectRatio = AspectRatio(1.0, 1.0)
        }
    }
    BarcodeScannerViewInternal(
        viewModel = PreviewBarcodeViewModel(configuration),
    )
}
