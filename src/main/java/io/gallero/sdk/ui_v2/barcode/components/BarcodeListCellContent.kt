/*
 * Builds one barcode list row as a composable lambda. The row holds an optional thumbnail, a
 * column with title, subtitle and an optional counter panel, and an optional trailing count such
 * as "3x". Visibility, colors and text styles come from SheetContent; the counter flags and the
 * accent color come from the caller. The three String callbacks are passed unchanged to
 * BarcodeListItemCounter along with the item's uuid. barcodeListCellItem renders BarcodeListCell
 * from the same inputs instead of building the layout here.
 */
package io.gallero.sdk.ui_v2.barcode.components

import app.theme.LocalAppTheme
import app.theme.withStyledText

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent
import io.gallero.sdk.ui_v2.common.GalleroColor

internal fun barcodeListCellContent(
    showCounter: Boolean,
    sheetContent: SheetContent,
    item: BarcodeFormattedData,
    showCountText: Boolean,
    accentColor: GalleroColor,
    onCountChanged: (String) -> Unit,
    onIncrement: (String) -> Unit,
    onDecrement: (String) -> Unit
): @Composable () -> Unit = {
    Row(modifier = Modifier.padding(16.dp).fillMaxWidth()) {
        // The context is read during composition because ImageRequest.Builder needs it. The
        // thumbnail is 82dp when the counter is shown and 42dp otherwise, so it matches the taller
        // text column.
        val context = LocalContext.current
        // BarcodeImage
        val counterImageSize = if (showCounter) 82.dp else 42.dp
        // The thumbnail and its 16dp spacer are added only together, so with images hidden the
        // text column starts at the row's padding.
        if (sheetContent.barcodeItemImageVisible) {
            // There are three cases: any non-empty value other than the "BARCODE_IMAGE" marker is
            // loaded through Coil; the marker with a bitmap draws that bitmap; anything else
            // (null, empty, or the marker without a bitmap) gets a plain box.
            if (!item.barcodeImage.isNullOrEmpty() && item.barcodeImage != "BARCODE_IMAGE") {
                // Coil shows a flat sbColorOutline placeholder until the load finishes, and the
                // result is cropped to fill the square thumbnail.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(item.barcodeImage)
                        .placeholder(
                            ColorDrawable(
                                paletteColor { sbColorOutline }.toArgb()
                            )
                        )
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(counterImageSize)
                        .clip(RoundedCornerShape(recommendedCornerRadius)),
                    contentScale = ContentScale.Crop,
                )
            } else if (item.barcodeImage == "BARCODE_IMAGE" && item.barcodeImageBitmap != null) {
                // Draws the in-memory bitmap directly with no asynchronous load, using the same
                // size, crop and corner clipping as the loaded image.
                Image(
                    bitmap = item.barcodeImageBitmap!!.asImageBitmap(),
                    contentDescription = "BARCODE_IMAGE",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(counterImageSize)
                        .clip(RoundedCornerShape(recommendedCornerRadius))
                )
            } else {
                // The empty box keeps the thumbnail's size, so rows with and without images line
                // up.
                Box(
                    Modifier
                        .size(counterImageSize)
                        .clip(RoundedCornerShape(recommendedCornerRadius))
                        .background(
                            paletteColor { sbColorSurfaceLow },
                            RoundedCornerShape(recommendedCornerRadius)
                        )
                )
            }
            Spacer(modifier = Modifier.width(16.dp))
        }

        // Title and subtitle
        Column(Modifier.fillMaxHeight().weight(1f)) {
            // Both the title and subtitle are limited to one line with an ellipsis. Each style
            // starts from the theme typography and is adjusted by its SheetContent entry through
            // withStyledText.
            if (sheetContent.barcodeItemTitle.visible) {
                Text(
                    text = item.title,
                    color = sheetContent.barcodeItemTitle.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalAppTheme.current.typography.title.withStyledText(
                        sheetContent.barcodeItemTitle
                    )
                )
                // The 4dp gap follows only a visible title, so a subtitle alone starts at the top
                // of the column.
                Spacer(modifier = Modifier.height(4.dp))
            }
            if (sheetContent.barcodeItemSubtitle.visible) {
                Text(
                    text = item.subtitle,
                    color = sheetContent.barcodeItemSubtitle.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalAppTheme.current.typography.label.withStyledText(
                        sheetContent.barcodeItemSubtitle
                    )
                )
            }
            // The counter panel sits 6dp below the text. It reports changes only through the
            // callbacks and does not change item.count itself.
            if (showCounter) {
                Spacer(modifier = Modifier.height(6.dp))
                // count panel
                BarcodeListItemCounter(
                    manualCountChangeColor = accentColor,
                    manualCountOutlineColor = sheetContent.manualCountOutlineColor,
                    count = item.count,
                    uuid = item.uuid,
                    onCountClick = onCountChanged,
                    onPlusClick = onIncrement,
                    onMinusClick = onDecrement,
                )
            }
        }
        // The count uses the title's style and color. Its box is as tall as the thumbnail, so the
        // text is centered against it even when the image slot is hidden.
        if (showCountText) {
            Box(
                modifier = Modifier.padding(start = 16.dp, end = 6.dp).height(counterImageSize),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "${item.count}x",
                    maxLines = 1,
                    style = LocalAppTheme.current.typography.title
                        .withStyledText(sheetContent.barcodeItemTitle),
                    color = sheetContent.barcodeItemTitle.color.colorOrPalette()
                )
            }
        }
    }
}

/**
 * The parameter order differs from barcodeListCellContent: sheetContent comes first and item
 * follows accentColor. Positional calls must follow this order. The cell always gets an empty
 * Modifier.
 */
internal fun barcodeListCellItem(
    sheetContent: SheetContent,
    showCounter: Boolean,
    showCountText: Boolean,
    accentColor: GalleroColor,
    item: BarcodeFormattedData,
    onCountChanged: (String) -> Unit,
    onIncrement: (String) -> Unit,
    onDecrement: (String) -> Unit
): @Composable () -> Unit = {
    BarcodeListCell(
        Modifier,
        sheetContent,
        showCounter,
        showCountText,
        accentColor,
        item,
        onCountChanged,
        onIncrement,
        onDecrement
    )
}
