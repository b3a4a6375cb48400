/*
 * Renders a scanned barcode's result card in three states: the result itself, a failed lookup with
 * cancel and retry, and a loading placeholder. Each public entry point fills the same private
 * skeleton with a top-content lambda and a bottom-content lambda. The skeleton stacks them in a
 * rounded column with a 1dp divider between them. Colors, visibility and text styles come from the
 * SingleScanningMode or BarcodeInfoMapping configuration passed in. Taps are handed back through
 * the supplied callbacks. Previews at the end render each state with default configurations and
 * sample data.
 */
package io.gallero.sdk.ui_v2.barcode.components

import app.theme.LocalAppTheme
import app.theme.mergedTextStyle

import android.graphics.drawable.ColorDrawable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import app.ui.style.ScannerDimens

import io.gallero.sdk.ui_v2.barcode.common.R
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemErrorState
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeScannerScreenConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor

import androidx.compose.foundation.Image
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.localizedText
import app.ui.showButton

/**
 * Suppresses the lint rule that expects constant-style names for top-level constants, so the
 * lowercase names stay.
 */
@Suppress("TopLevelPropertyNaming")
private const val dialogSubtitleMaxLines = 5

@Suppress("TopLevelPropertyNaming")
private const val dialogTitleMaxLines = 2
/**
 * Shared inner padding for both dialog zones; several sizes below are defined in terms of it.
 */
private val dialogPadding = 16.dp
private val imageSize = 70.dp
/**
 * Tied to dialogPadding, so changing the padding also widens or narrows the gap between the image
 * and the text column.
 */
private val imageMargin = dialogPadding
private val bottomZoneHeight = 72.dp
private val bottomZoneDividerHeight = 1.dp
private val placeholderHeaderTextHeight = 22.dp
private val placeholderHeaderTextSpacer = 4.dp
/**
 * Reuses imageMargin, so the second skeleton line in ProgressTop is 16dp tall and follows any
 * change to dialogPadding.
 */
private val placeholderTextHeight = imageMargin
private val titleSubtitleSpacer = 6.dp
private val progressSize = 21.dp
/**
 * Equals the 6dp title–subtitle gap, so the spinner-to-text spacing matches the text spacing in
 * the result card.
 */
private val progressPadding = titleSubtitleSpacer
private val buttonSpacer = 8.dp
private val roundedCornersShape = RoundedCornerShape(ScannerDimens.cornerRadius)


/**
 * Result state: the image and text are shown on top, and the cancel and submit buttons from the
 * scanning mode are shown below.
 */
@Composable
internal fun BarcodeInfoDialog(
    modifier: Modifier = Modifier.fillMaxWidth(),
    useCase: SingleScanningMode,
    data: BarcodeFormattedData,
    closeClick: () -> Unit,
    submitClick: () -> Unit
) {
    // showBottomBar is true here, so if the mode hides both buttons, only the top zone is drawn;
    // the NoButtons preview renders that case.
    BarcodeInfoDialogSkeleton(modifier = modifier,
        dividerColor = useCase.dividerColor,
        submitButton = useCase.submitButton,
        cancelButton = useCase.cancelButton,
        topContent = { modifier -> TopBarcodeInfo(modifier, useCase, data) },
        bottomContent = { modifier ->
            BottomBarcodeInfo(
                modifier, useCase, closeClick, submitClick
            )
        },
        showBottomBar = true)
}

/**
 * Error state: the retry button fills the submit slot, and discardClick is wired to the cancel
 * button.
 */
@Composable
internal fun BarcodeInfoDialogError(
    modifier: Modifier = Modifier.fillMaxWidth(),
    config: BarcodeInfoMapping,
    discardClick: () -> Unit,
    retryClick: () -> Unit,
) {
    BarcodeInfoDialogSkeleton(modifier = modifier,
        dividerColor = config.dividerColor,
        submitButton = config.errorState.retryButton,
        cancelButton = config.errorState.cancelButton,
        topContent = { modifier -> ErrorTop(modifier, config) },
        bottomContent = { modifier -> ErrorBottom(modifier, config.errorState, discardClick, retryClick) },
        showBottomBar = true)
}

/**
 * config supplies only the loading message, while useCase supplies the divider color and the
 * button configurations the skeleton requires.
 */
@Composable
internal fun BarcodeInfoDialogLoading(
    modifier: Modifier = Modifier.fillMaxWidth(), config: BarcodeInfoMapping, useCase: SingleScanningMode
) {
    // Because showBottomBar is false, the skeleton's skip test is short-circuited and the button
    // configurations are never checked, so the spinner row always shows.
    BarcodeInfoDialogSkeleton(modifier = modifier,
        dividerColor = useCase.barcodeInfoMapping.dividerColor,
        submitButton = useCase.barcodeInfoMapping.errorState.retryButton,
        cancelButton = useCase.barcodeInfoMapping.errorState.cancelButton,
        topContent = { modifier -> ProgressTop(modifier) },
        bottomContent = { modifier -> ProgressBottom(modifier, config) },
        showBottomBar = false)
}

/**
 * Lays out the top zone at full width with dialogPadding, then a divider and a bottomZoneHeight
 * bottom zone, all clipped to the shared rounded shape.
 */
@Composable
private fun BarcodeInfoDialogSkeleton(
    modifier: Modifier = Modifier.fillMaxWidth(),
    cancelButton: ButtonConfiguration,
    submitButton: ButtonConfiguration,
    topContent: @Composable (modifier: Modifier) -> Unit,
    bottomContent: @Composable (modifier: Modifier) -> Unit,
    dividerColor: GalleroColor,
    showBottomBar: Boolean = false
) {
    Column(
        modifier = modifier
            .clip(roundedCornersShape)
    ) {
        // Each zone gets its own fresh Modifier, so the caller's modifier applies only to the
        // outer column.
        topContent(
            Modifier
                .fillMaxWidth()
                .padding(dialogPadding)
        )

        // The bottom zone is left out when it is requested to hide and no button is visible
        if (showBottomBar && !cancelButton.visible && !submitButton.visible) {
            // This return leaves the column, so neither the divider nor the bottom content is
            // drawn.
            return@Column
        }

        // Rendering a divider between two content zones:
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(bottomZoneDividerHeight)
                .background(dividerColor.colorOrPalette()),
        )

        // The bottom content has a fixed height, so button rows and the spinner row all occupy the
        // same band.
        bottomContent(
            Modifier
                .height(bottomZoneHeight)
                .fillMaxWidth()
                .padding(dialogPadding)
        )
    }
}

/**
 * Chooses one of three image sources, then lays out the title and subtitle according to the mode's
 * visibility flags.
 */
@Composable
internal fun TopBarcodeInfo(modifier: Modifier, mode: SingleScanningMode, data: BarcodeFormattedData) {
    Row(modifier = modifier) {
        if (mode.barcodeImageVisible) {
            // The literal "BARCODE_IMAGE" marks an in-memory bitmap rather than a loadable
            // address. Any other non-empty value is handed to Coil as the image source.
            if (!data.barcodeImage.isNullOrEmpty() && data.barcodeImage != "BARCODE_IMAGE") {
                val context = LocalContext.current
                // ColorDrawable needs an Android int color, so the Compose color is set to 0.9
                // alpha and converted with toArgb.
                val placeholderColor = paletteColor { sbColorOutline }.copy(alpha = 0.9f).toArgb()
                val request = ImageRequest.Builder(context).data(data.barcodeImage)
                    .placeholder(ColorDrawable(placeholderColor)).build()
                AsyncImage(
                    model = request, contentDescription = null, modifier = Modifier
                        .size(imageSize)
                        .clip(roundedCornersShape),
                    contentScale = ContentScale.Crop
                )
            } else if (data.barcodeImage == "BARCODE_IMAGE" && data.barcodeImageBitmap != null) {
                val barcodeImageBitmap = data.barcodeImageBitmap
                Image(
                    bitmap = barcodeImageBitmap.asImageBitmap(), contentDescription = null, modifier = Modifier
                        .size(imageSize)
                        .clip(roundedCornersShape)
                )
            } else {
                // The fallback when there is no usable image: a null or empty value, or the marker
                // without a bitmap. It keeps the 70dp slot filled with a surface-colored square.
                Box(
                    modifier = Modifier
                        .size(imageSize)
                        .clip(roundedCornersShape)
                        .background(paletteColor { sbColorSurfaceLow }, roundedCornersShape)
                )
            }
            // Together with the imageMargin spacer that follows, this gives a 32dp gap after the
            // image. With the image hidden, only the 16dp spacer remains before the text.
            Spacer(modifier = Modifier.width(16.dp))
        }

        Spacer(modifier = Modifier.width(imageMargin))
        // weight(1f) gives the text the remaining row width, so long titles ellipsize after
        // dialogTitleMaxLines instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            if (mode.barcodeTitle.visible) {
                Text(
                    text = data.title,
                    color = mode.barcodeTitle.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = dialogTitleMaxLines,
                    style = mergedTextStyle(LocalAppTheme.current.typography.title, mode.barcodeTitle)
                )
            }
            if (mode.barcodeSubtitle.visible) {
                // The gap sits inside the subtitle's visibility check, so a hidden subtitle leaves
                // no stray 6dp below the title.
                Spacer(modifier = Modifier.height(titleSubtitleSpacer))
                Text(
                    text = data.subtitle,
                    color = mode.barcodeSubtitle.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = dialogSubtitleMaxLines,
                    style = mergedTextStyle(LocalAppTheme.current.typography.label, mode.barcodeSubtitle)
                )
            }
        }
    }
}

@Composable
private fun BottomBarcodeInfo(
    modifier: Modifier,
    mode: SingleScanningMode,
    cancelClick: () -> Unit,
    submitClick: () -> Unit
) {
    // Vertically centers the buttons in the bottom zone; with weight(1f) each button takes an
    // equal share of the width left after the 8dp spacer.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        showButton(
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            config = mode.cancelButton,
            onClick = cancelClick
        )
        // The spacer is drawn whatever the buttons' visibility, so the 8dp gap stays in the row.
        Spacer(modifier = Modifier.width(buttonSpacer))
        showButton(
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            config = mode.submitButton,
            onClick = submitClick
        )
    }
}

@Composable
internal fun ProgressTop(modifier: Modifier) {
    // The tint is provided through LocalContentColor, so all three placeholder boxes read the same
    // color from the composition local.
    val progressTint = paletteColor { sbColorOutline }

    // Placeholder shapes shown while the barcode info is loading
    CompositionLocalProvider(LocalContentColor provides progressTint) {
        // Mirrors the result card's layout: a 70dp square, a 16dp gap, then a 22dp header line and
        // a 16dp text line separated by 4dp.
        Row(modifier = modifier) {
            Box(
                modifier = Modifier
                    .size(imageSize)
                    .clip(roundedCornersShape)
                    .background(LocalContentColor.current)
            )
            Spacer(modifier = Modifier.width(imageMargin))
            Column(modifier = Modifier.weight(1f)) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(placeholderHeaderTextHeight)
                        .clip(roundedCornersShape)
                        .background(LocalContentColor.current)
                )
                Spacer(modifier = Modifier.height(placeholderHeaderTextSpacer))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(placeholderTextHeight)
                        .clip(roundedCornersShape)
                        .background(LocalContentColor.current)
                )
            }
        }
    }
}

@Composable
internal fun ProgressBottom(modifier: Modifier, mapping: BarcodeInfoMapping) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner takes the loading message's color and is drawn even when the message itself
        // is hidden.
        CircularProgressIndicator(
            modifier = Modifier.size(progressSize), color = mapping.loadingMessage.color.colorOrPalette()
        )
        // The gap and the text are added together, so a hidden message leaves the spinner alone
        // and centered.
        if (mapping.loadingMessage.visible) {
            Spacer(modifier = Modifier.width(progressPadding))
            Text(
                text = mapping.loadingMessage.localizedText(),
                color = mapping.loadingMessage.color.colorOrPalette(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = mergedTextStyle(LocalAppTheme.current.typography.label, mapping.loadingMessage)
            )
        }
    }
}

/**
 * Shows the error title and subtitle centered in a column, each included only if its visible flag
 * is set.
 */
@Composable
internal fun ErrorTop(modifier: Modifier, mapping: BarcodeInfoMapping) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (mapping.errorState.title.visible) {
            Text(
                text = mapping.errorState.title.localizedText(),
                color = mapping.errorState.title.color.colorOrPalette(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = dialogTitleMaxLines,
                style = mergedTextStyle(LocalAppTheme.current.typography.title, mapping.errorState.title)
            )
        }
        // Unlike the result card, this gap is outside the visibility checks, so 6dp of space
        // remains even when the title or subtitle is hidden.
        Spacer(modifier = Modifier.height(titleSubtitleSpacer))
        if (mapping.errorState.subtitle.visible) {
            Text(
                text = mapping.errorState.subtitle.localizedText(),
                color = mapping.errorState.subtitle.color.colorOrPalette(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = dialogSubtitleMaxLines,
                style = mergedTextStyle(LocalAppTheme.current.typography.label, mapping.errorState.subtitle)
            )
        }
    }
}

@Composable
private fun ErrorBottom(
    modifier: Modifier, state: BarcodeItemErrorState, cancelClick: () -> Unit, retryClick: () -> Unit
) {
    // Same two-button layout as BottomBarcodeInfo, except the second slot is the retry button and
    // carries an icon.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        showButton(
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            config = state.cancelButton,
            onClick = cancelClick
        )
        Spacer(modifier = Modifier.width(buttonSpacer))
        showButton(
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            config = state.retryButton,
            icon = painterResource(R.drawable.ic_retry),
            onClick = retryClick
        )
    }
}

/**
 * Default mode with the sample data, showing whatever button visibility SingleScanningMode starts
 * with.
 */
@Preview
@Composable
private fun BarcodeInfoDialogPreview() {
    Box(modifier = Modifier.background(Color.White)) {
        BarcodeInfoDialog(
            useCase = SingleScanningMode(),
            data = barcodeFormattedData,
            closeClick = {},
            submitClick = {},
        )
    }
}

@Preview
@Composable
private fun BarcodeInfoDialogPreviewOneButton() {
    Box(modifier = Modifier.background(Color.White)) {
        BarcodeInfoDialog(
            useCase = SingleScanningMode().apply {
                submitButton.visible = true
                cancelButton.visible = false
            },
            data = barcodeFormattedData,
            closeClick = {},
            submitClick = {},
        )
    }
}

@Preview
@Composable
private fun BarcodeInfoDialogPreviewNoButtons() {
    Box(modifier = Modifier.background(Color.White)) {
        BarcodeInfoDialog(
            useCase = SingleScanningMode().apply {
                submitButton.visible = false
                cancelButton.visible = false
            },
            data = barcodeFormattedData,
            closeClick = {},
            submitClick = {},
        )
    }
}

@Preview
@Composable
private fun BarcodeInfoDialogErrorPreview() {
    val configuration = BarcodeScannerScreenConfiguration()
    Box(modifier = Modifier.background(Color.White)) {
        // The `as` cast throws if the default configuration's use case is not a
        // SingleScanningMode, so this preview depends on that default.
        val mapping =
            configuration.useCase.let { it as SingleScanningMode }.barcodeInfoMapping
        BarcodeInfoDialogError(
            config = mapping,
            discardClick = {},
            retryClick = {}
        )
    }
}

@Preview
@Composable
private fun BarcodeInfoDialogLoadingPreview() {
    Box(modifier = Modifier.background(Color.White)) {
        val mapping =
            BarcodeScannerScreenConfiguration().useCase.let { it as SingleScanningMode }.barcodeInfoMapping
        // The loading message comes from the configuration's mapping, while the divider color
        // comes from a separate default SingleScanningMode.
        BarcodeInfoDialogLoading(
            config = mapping,
            useCase = SingleScanningMode()
        )
    }
}

/**
 * Sample data for the previews; barcodeImage is a non-marker value and the bitmap is null, so
 * TopBarcodeInfo takes the Coil loading branch.
 */
private val barcodeFormattedData = BarcodeFormattedData(
    uuid = "uid",
    title = "Very important barcode",
    subtitle = "Some not very long barcode text",
    barcodeImage = "https://www.google.com/images/branding/googlelogo/1x/googlelogo_color_272x92dp.png",
    barcodeImageBitmap = null
)
