/*
 * Draws the per-barcode views of the AR overlay in Jetpack Compose: circular badges pinned to a
 * tracked barcode's outline, and a rounded info card with an optional image, title and subtitle.
 * Each badge measures its content and then offsets it so that its center sits on the center of the
 * bounds of the Path it receives. For stacked items, the badge's bottom edge instead sits a gap
 * above that center. The card and its skeleton placeholder read every colour, border width and
 * corner radius from either the selected or the deselected half of a BarcodeItemConfiguration.
 * They also share the size constants declared below, which keeps their widths consistent. Preview
 * functions build default mode configurations, sometimes mutated, to render each variant.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import app.theme.LocalAppTheme
import app.theme.mergedTextStyle

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.R
import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemConfiguration
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemInfoPosition
import io.gallero.sdk.ui_v2.barcode.configuration.FindAndPickScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.ui_v2.common.BadgeStyle
import io.gallero.sdk.ui_v2.common.GalleroColor
import theme.paletteColor
import app.camera.ui.badgeLabel

/**
 * The big image is used when both text lines or neither are visible; the small one is used when
 * exactly one of them is.
 */
private val imageSizeBig = 42.dp
private val imageSizeSmall = 24.dp
/**
 * The chevron width is also subtracted from the card's text-column width budget, so changing it
 * changes both the icon size and the space left for text.
 */
internal val chevronSize = imageSizeSmall
internal val itemPadding = 8.dp
/**
 * The gap after the image reuses the item padding and is part of the same width budget as the
 * chevron.
 */
private val spacer = itemPadding

/**
 * Draws a 40dp circle holding the item's count at the marker described by path, and reports a tap
 * with barcodeItem. badge supplies the fill and border, while counterBadge supplies the text
 * colour through BadgeContent.
 */
@Composable
internal fun ArOverlayCounterBadge(
    badge: BadgeStyle,
    path: Path,
    overlayPosition: BarcodeItemInfoPosition,
    onBarcodeItemClicked: (BarcodeItem) -> Unit,
    barcodeItem: BarcodeItem,
    data: BarcodeFormattedData,
    counterBadge: BadgeStyle,
) {
    // A border is built only when the stroke is wider than zero and its colour isn't transparent.
    // Otherwise Surface receives null and draws no outline.
    val border = badge.background.takeIf { it.strokeWidth > 0.0 && !it.strokeColor.isTransparent() }
        ?.let { BorderStroke(it.strokeWidth.dp, it.strokeColor.colorOrPalette()) }
    Surface(
        modifier = Modifier
            .size(40.dp)
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // The bounds are read during the layout pass, so the position follows whatever the
                // path holds at measure time. The offset is added to wherever the parent places
                // this node.
                val rect = path.getBounds()
                // At density 2, the 40dp circle measures 80px. With a bounds center of (100, 200),
                // xOffset is 100 - 40 = 60. placeable.width / 2 is integer division, and the Float
                // result is later truncated by toInt.
                val xOffset = rect.center.x - placeable.width / 2
                // stacked badges sit above the marker, others are centered on it
                val yOffset = if (overlayPosition == BarcodeItemInfoPosition.STACKED) {
                    // With the same numbers, the stacked offset is 200 - 80 - 16 = 104, so the
                    // circle ends 8dp above the marker's center.
                    rect.center.y - placeable.height - 8.dp.toPx()
                } else {
                    // With the same numbers, the centered offset is 200 - 40 = 160.
                    rect.center.y - placeable.height / 2
                }

                // The node reports the child's own size, so the parent's layout ignores the
                // offset. Drawing and the clickable area, which comes later in the chain, move
                // with the placement.
                layout(placeable.width, placeable.height) {
                    placeable.place(xOffset.toInt(), yOffset.toInt())
                }
            }
            .clickable { onBarcodeItemClicked(barcodeItem) },
        shape = CircleShape,
        color = badge.background.fillColor.colorOrPalette(),
        border = border,
        content = { BadgeContent(data, counterBadge) }
    )
}


/**
 * Builds the info card for one barcode as a single row capped at 232dp wide: an optional image, up
 * to two single-line texts and a chevron. Every style value comes from either the selected or the
 * deselected half of config, chosen by isSelected.
 */
@Composable
internal fun ArTrackingBarcodeView(
    modifier: Modifier = Modifier,
    config: BarcodeItemConfiguration,
    barcodeFormattedData: BarcodeFormattedData,
    isSelected: Boolean,
) {
    // tStyle is the subtitle style and drives the second text line.
    val tStyle = if (isSelected) config.subtitleSelected else config.subtitleDeselected
    val titleStyle = if (isSelected) config.titleSelected else config.titleDeselected

    // based on the presence of title and subtitle
    val barcodeImageWidth = remember(tStyle.visible, titleStyle.visible) {
        // xor is true only when exactly one text line shows. Title alone gives a 24dp image; title
        // and subtitle give 42dp, and so does neither. remember recomputes only when either
        // visibility flag changes.
        if (tStyle.visible xor titleStyle.visible) {
            imageSizeSmall
        } else {
            imageSizeBig
        }
    }
    val backgroundColor = if (isSelected) {
        config.backgroundSelected.fillColor.colorOrPalette()
    } else {
        config.backgroundDeselected.fillColor.colorOrPalette()
    }


    val borderColor = if (isSelected) {
        config.backgroundSelected.strokeColor.colorOrPalette()
    } else {
        config.backgroundDeselected.strokeColor.colorOrPalette()
    }

    val borderWidth = if (isSelected) {
        config.backgroundSelected.strokeWidth.dp
    } else {
        config.backgroundDeselected.strokeWidth.dp
    }

    val cornerRadius = if (isSelected) {
        config.backgroundSelected.cornerRadius
    } else {
        config.backgroundDeselected.cornerRadius
    }

    val shape = RoundedCornerShape(cornerRadius.dp)
    // The inner corners are 2dp tighter than the card's. A cornerRadius of 10 gives 8dp, and any
    // radius below 2 gives 0 through coerceAtLeast.
    val backgroundShape = remember(cornerRadius) { RoundedCornerShape((cornerRadius - 2).coerceAtLeast(0.0).dp) }

    // The shadow is added only when the fill's alpha is exactly 1f; any translucency leaves the
    // card flat.
    val bgModifier = if (backgroundColor.alpha == 1f) Modifier.shadow(8.dp, shape) else Modifier

    // The same cap feeds the text-column budget below, so both must change together.
    val maxItemWidth = 232.dp

    // Order matters here. The shadow sits outermost, sizeIn caps the width and wrapContentWidth
    // lets the row shrink to its content. Background and border use one shape, the clip follows,
    // and the padding applies inside the border.
    Row(
        modifier = modifier
            .then(bgModifier)
            .sizeIn(maxWidth = maxItemWidth)
            .wrapContentWidth()
            .background(backgroundColor, shape)
            .border(borderWidth, borderColor, shape)
            .clip(shape)
            .padding(itemPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // image
        if (config.imageVisible) {
            Row {
                if (config.imageVisible) {

                    val barcodeImage = barcodeFormattedData.barcodeImage
                    // There are three cases. A non-empty string other than "BARCODE_IMAGE" is
                    // loaded by Coil. Exactly "BARCODE_IMAGE" together with a bitmap draws that
                    // bitmap. Everything else draws a plain tile: null, an empty string, or the
                    // sentinel without a bitmap.
                    when {
                        !barcodeImage.isNullOrEmpty() && barcodeFormattedData.barcodeImage != "BARCODE_IMAGE" -> {
                            // Coil shows a surface-coloured drawable until the request finishes,
                            // so the square keeps its size while loading.
                            AsyncImage(
                                model =
                                ImageRequest.Builder(LocalContext.current)
                                    .data(barcodeFormattedData.barcodeImage)
                                    .placeholder(
                                        ColorDrawable(paletteColor { sbColorSurfaceLow }.toArgb())
                                    )
                                    .build(),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(barcodeImageWidth)
                                    .clip(backgroundShape),
                                contentScale = ContentScale.Crop
                            )
                        }

                        // This branch needs both the sentinel string and a non-null bitmap. The
                        // bitmap is cropped to the same square size and inner shape as a loaded
                        // image.
                        barcodeFormattedData.barcodeImage == "BARCODE_IMAGE" && barcodeFormattedData.barcodeImageBitmap != null -> {
                            Image(
                                bitmap = barcodeFormattedData.barcodeImageBitmap!!.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(barcodeImageWidth)
                                    .clip(backgroundShape),
                                contentScale = ContentScale.Crop
                            )
                        }

                        else -> {
                            //barcode image is absent/missing/null/empty
                            Box(
                                modifier = Modifier
                                    .size(barcodeImageWidth)
                                    .clip(backgroundShape)
                                    .background(paletteColor { sbColorSurfaceLow }, backgroundShape)
                            )
                        }
                    }

                    // The gap after the image appears only when some text follows, so an
                    // image-only card has no trailing space.
                    if (tStyle.visible || titleStyle.visible) {
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
            }
        }

        // The text width is 232 minus 16 of padding, the image, the 24dp chevron and the 8dp
        // spacer. That gives 142dp with a 42dp image and 160dp with a 24dp image.
        Column(
            modifier = Modifier.sizeIn(
                maxWidth = maxItemWidth - itemPadding * 2 - barcodeImageWidth - chevronSize - spacer
            )
        ) {

            // The title merges the theme's label typography with titleStyle's overrides, and is
            // cut to one ellipsized line.
            if (titleStyle.visible) {
                Text(
                    text = barcodeFormattedData.title,
                    modifier = Modifier,
                    color = titleStyle.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = mergedTextStyle(LocalAppTheme.current.typography.label, titleStyle)
                )
            }

            if (tStyle.visible) {
                // A 4dp gap separates the lines only when the title is also shown.
                if (titleStyle.visible) Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = barcodeFormattedData.subtitle,
                    color = tStyle.color.colorOrPalette(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = mergedTextStyle(LocalAppTheme.current.typography.barButtonTitle, tStyle)
                )
            }
        }

        // The chevron appears only when some text shows. It is tinted with the title colour even
        // when only the subtitle is visible.
        if (titleStyle.visible || tStyle.visible) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(chevronSize),
                tint = titleStyle.color.colorOrPalette()
            )
        }
    }
}

/**
 * Renders a skeleton of the card: the same background, border and shape, with outline-coloured
 * blocks in place of the image and text. The blocks are sized by the same visibility rules as
 * ArTrackingBarcodeView.
 */
@Composable
internal fun ArTrackingBarcodeViewPlaceholder(
    modifier: Modifier = Modifier,
    config: BarcodeItemConfiguration,
    isSelected: Boolean,
) {
    val tStyle = if (isSelected) config.subtitleSelected else config.subtitleDeselected
    val titleStyle = if (isSelected) config.titleSelected else config.titleDeselected

    // based on the presence of title and subtitle
    val barcodeImageWidth = remember(tStyle.visible, titleStyle.visible) {
        // Same rule as the card: exactly one visible line gives the 24dp image, otherwise 42dp.
        if (tStyle.visible xor titleStyle.visible) {
            imageSizeSmall
        } else {
            imageSizeBig
        }
    }

    // The title bar is 22dp wide when the selected subtitle style is visible and 24dp otherwise.
    // remember has no keys, so the value stays fixed while this composable remains in composition.
    val textPadding = remember {
        if (config.subtitleSelected.visible) {
            22.dp
        } else {
            24.dp
        }
    }

    val backgroundColor = if (isSelected) {
        config.backgroundSelected.fillColor.colorOrPalette()
    } else {
        config.backgroundDeselected.fillColor.colorOrPalette()
    }

    // The shape is rebuilt only when the selection or either corner radius changes.
    val shape = remember(isSelected, config.backgroundSelected.cornerRadius, config.backgroundDeselected.cornerRadius) {
        RoundedCornerShape(
            if (isSelected) config.backgroundSelected.cornerRadius.dp
            else config.backgroundDeselected.cornerRadius.dp
        )
    }

    val borderColor = if (isSelected) {
        config.backgroundSelected.strokeColor.colorOrPalette()
    } else {
        config.backgroundDeselected.strokeColor.colorOrPalette()
    }

    val borderWidth = (if (isSelected) {
        config.backgroundSelected.strokeWidth
    } else {
        config.backgroundDeselected.strokeWidth
    }).dp

    // Same minus-2 rule as the card's image: a radius of 3 gives 1dp, and anything under 2 gives
    // 0.
    val backgroundCornerRadius = (
        (if (isSelected) {
            config.backgroundSelected.cornerRadius
        } else {
            config.backgroundDeselected.cornerRadius
        }) - 2
        ).coerceAtLeast(0.0).dp

    val placeholderColor = paletteColor { sbColorOutline }

    // The outline colour is provided as LocalContentColor and read back into one SolidColor brush,
    // so every block in this subtree shares it.
    CompositionLocalProvider(LocalContentColor provides placeholderColor) {
        Row(
            modifier = modifier
                .background(backgroundColor, shape)
                .border(borderWidth, borderColor, shape)
                .clip(shape)
                .padding(itemPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val brush = SolidColor(LocalContentColor.current)
            if (config.imageVisible) {
                // The image block is a square of barcodeImageWidth whose corners use the tightened
                // inner radius.
                PlaceholderObject(
                    modifier = Modifier.size(barcodeImageWidth),
                    brush = brush,
                    size = backgroundCornerRadius,
                )
                // The spacer appears only when at least one text bar follows the image block.
                if (titleStyle.visible || tStyle.visible) {
                    Spacer(modifier = Modifier.width(spacer))
                }
            }
            Column {
                if (titleStyle.visible) {
                    // Both text bars are 4dp tall. The title bar uses textPadding as its width and
                    // the subtitle bar is a fixed 48dp.
                    PlaceholderObject(
                        modifier = Modifier
                            .width(textPadding)
                            .height(4.dp),
                        brush = brush,
                    )
                }
                if (tStyle.visible) {
                    if (titleStyle.visible) Spacer(modifier = Modifier.height(4.dp))

                    PlaceholderObject(
                        modifier = Modifier
                            .width(48.dp)
                            .height(4.dp),
                        brush = brush,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPreviewFullSelected() {
    // The default SingleScanningMode configuration, with both text lines and an image URL, renders
    // the full card in its selected state.
    val singleConfig = SingleScanningMode()
    ArTrackingBarcodeView(
        config = singleConfig.arOverlay.barcodeItemConfiguration,
        barcodeFormattedData = BarcodeFormattedData(
            title = "Title",
            subtitle = "Subtitle",
            uuid = "uid",
            barcodeImage = "https://images.example/uploads/item-mockup.jpg"
        ),
        isSelected = true
    )
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPreviewFull() {
    val singleConfig = SingleScanningMode()
    ArTrackingBarcodeView(
        config = singleConfig.arOverlay.barcodeItemConfiguration,
        barcodeFormattedData = BarcodeFormattedData(
            title = "Title",
            subtitle = "Subtitle",
            uuid = "uid",
            barcodeImage = "https://images.example/uploads/item-mockup.jpg"
        ),
        isSelected = false
    )
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPreviewNoSubtitle() {
    val singleConfig = SingleScanningMode()
    ArTrackingBarcodeView(
        config = singleConfig.arOverlay.barcodeItemConfiguration.also {
            // Each preview builds a fresh mode, so mutating its configuration through also affects
            // only that preview.
            it.subtitleSelected.visible = false
        },
        barcodeFormattedData = BarcodeFormattedData(
            title = "Title",
            subtitle = "Subtitle",
            uuid = "uid",
            barcodeImage = "https://images.example/uploads/item-mockup.jpg"
        ),
        isSelected = false
    )
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPreviewImageNoText() {
    val singleConfig = SingleScanningMode()
    ArTrackingBarcodeView(
        config = singleConfig.arOverlay.barcodeItemConfiguration.also {
            // With every text flag off, the image is 42dp and no spacer or chevron is drawn. A
            // deselected radius of 0 squares the card's corners.
            it.imageVisible = true
            it.backgroundDeselected.cornerRadius = 0.0
            it.titleDeselected.visible = false
            it.subtitleDeselected.visible = false
            it.titleSelected.visible = false
            it.subtitleSelected.visible = false
        },
        barcodeFormattedData = BarcodeFormattedData(
            title = "Title",
            subtitle = "Subtitle",
            uuid = "uid",
            barcodeImage = "https://images.example/uploads/item-mockup.jpg"
        ),
        isSelected = false
    )
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPreviewNoImage() {
    val singleConfig = SingleScanningMode()
    ArTrackingBarcodeView(
        config = singleConfig.arOverlay.barcodeItemConfiguration.also {
            // With the image hidden, the row starts directly with the text column.
            it.imageVisible = false
        },
        barcodeFormattedData = BarcodeFormattedData(
            title = "Title",
            subtitle = "Subtitle",
            uuid = "uid",
            barcodeImage = "https://images.example/uploads/item-mockup.jpg"
        ),
        isSelected = false
    )
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPlaceholderPreviewFullSelected() {
    val singleConfig = SingleScanningMode()
    // The placeholder previews mirror the card previews, with the same configuration tweaks but no
    // data.
    ArTrackingBarcodeViewPlaceholder(
        config = singleConfig.arOverlay.barcodeItemConfiguration,
        isSelected = true,
    )
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPlaceholderPreviewFull() {
    val singleConfig = SingleScanningMode()
    ArTrackingBarcodeViewPlaceholder(
        config = singleConfig.arOverlay.barcodeItemConfiguration,
        isSelected = false
    )
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPlaceholderPreviewNoSubtitle() {
    val singleConfig = SingleScanningMode()
    ArTrackingBarcodeViewPlaceholder(
        config = singleConfig.arOverlay.barcodeItemConfiguration.also {
            it.subtitleSelected.visible = false
        },
        isSelected = false
    )
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPlaceholderPreviewNoImage() {
    val singleConfig = SingleScanningMode()
    ArTrackingBarcodeViewPlaceholder(
        config = singleConfig.arOverlay.barcodeItemConfiguration.also {
            it.imageVisible = false
        },
        isSelected = false,
    )
}

@Preview
@Composable
private fun ArTrackingBarcodeViewPlaceholderImageNoText() {
    val singleConfig = SingleScanningMode()
    ArTrackingBarcodeViewPlaceholder(
        config = singleConfig.arOverlay.barcodeItemConfiguration.also {
            // With every text flag off, the placeholder reduces to a single square block.
            it.imageVisible = true
            it.titleDeselected.visible = false
            it.subtitleDeselected.visible = false
            it.titleSelected.visible = false
            it.subtitleSelected.visible = false
        },
        isSelected = false
    )
}

// ------------------------------------[ Find And Pick ]-------------------------------------
@Composable
internal fun FindAndPickArOverlayCounterBadge(
    badge: BadgeStyle,
    path: Path,
    barcodeCount: Int,
    remainingBarcodeCount: Int,
    onViewResultsSheetClicked: () -> Unit = remember { {} }
) {
    // Draws a circle with the scanned and remaining counts from badgeLabel, centered on the
    // marker, and calls onViewResultsSheetClicked on tap. Unlike ArOverlayCounterBadge, a border
    // is drawn whenever the stroke is wider than zero, whatever its colour.
    val border = badge.background
        .takeIf { it.strokeWidth > 0.0 }
        ?.let { b ->
            BorderStroke(width = b.strokeWidth.dp, color = b.strokeColor.colorOrPalette())
        }
    // The minimum diameter grows with the stroke: a stroke of 2.0 gives 50dp. wrapContentSize plus
    // sizeIn let the badge grow further if the label needs more room.
    val itemSize = 48.dp + badge.background.strokeWidth.dp
    // One interaction source is shared by indication and clickable. clickable emits presses into
    // it with its own indication disabled, and the indication modifier draws a 36dp ripple from
    // those events.
    val interactionSource = remember { MutableInteractionSource() }
    // The ripple colour object is created once through remember and resolved on each composition
    // by colorOrPalette.
    val rippleColor = remember { GalleroColor("?sbColorSurfaceLow") }
    val finalModifier: Modifier = Modifier
        .wrapContentSize()
        .sizeIn(minWidth = itemSize, minHeight = itemSize)
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            val rect = path.getBounds()
            // center the badge on the marker
            val xOffset = rect.center.x - placeable.width / 2
            // For example, a 100px-tall badge whose marker center has y = 300 gets yOffset 250, so
            // its middle lands on the marker.
            val yOffset = rect.center.y - placeable.height / 2
            layout(placeable.width, placeable.height) {
                placeable.place(xOffset.toInt(), yOffset.toInt())
            }
        }
        .indication(interactionSource, ripple(radius = 36.dp, color = rippleColor.colorOrPalette()))
        .clickable(interactionSource = interactionSource, indication = null, enabled = true, onClick = onViewResultsSheetClicked)

    // badgeLabel returns the content lambda, which supplies both counts and the badge style to
    // Surface.
    Surface(
        modifier = finalModifier,
        shape = CircleShape,
        color = badge.background.fillColor.colorOrPalette(),
        border = border,
        content = badgeLabel(barcodeCount, remainingBarcodeCount, badge),
    )

}

@Composable
private fun FindAndPickArOverlayCounterBadgePreview() {
    // Stacks the two state badges and the counter badge over one path, so their styles can be
    // compared at the same marker.
    val arOverlay = FindAndPickScanningMode().arOverlay
    Column {
        // Every badge reads the bounds of this same path, so all three are given the same center.
        val path = Path()
        path.lineTo(200.0f, 0.0f)
        path.lineTo(200.0f, 220.0f)
        path.lineTo(200.0f, 0.0f)
        FindAndPickArOverlayStateBadge(
            badge = arOverlay.badge.rejected,
            path = path,
            icon = painterResource(R.drawable.baseline_close_24),
        )
        FindAndPickArOverlayStateBadge(
            badge = arOverlay.badge.completed,
            path = path,
            icon = painterResource(R.drawable.ic_retry),
        )
        FindAndPickArOverlayCounterBadge(
            badge = arOverlay.badge.partiallyScanned,
            path = path,
            barcodeCount = 5,
            remainingBarcodeCount = 10,
        )
    }
}

@Composable
internal fun FindAndPickArOverlayStateBadge(
    badge: BadgeStyle,
    path: Path,
    icon: Painter,
    onClick: () -> Unit = remember { {} }
) {
    // Uses the same placement, ripple and click wiring as the counter badge, but shows a painter
    // icon. The border rule is again only a stroke wider than zero.
    val border = badge.background.takeIf { it.strokeWidth > 0.0 }?.let { b -> BorderStroke(width = b.strokeWidth.dp, color = b.strokeColor.colorOrPalette()) }
    // The diameter is a fixed 48dp here; unlike in the counter badge, the stroke does not enlarge
    // it.
    val itemSize = 48.dp
    val interactionSource = remember { MutableInteractionSource() }
    val rippleColor = remember { GalleroColor("?sbColorSurfaceLow") }
    val finalModifier = Modifier
        .size(itemSize)
        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            val rect = path.getBounds()
            // center the badge on the marker
            val xOffset = rect.center.x - placeable.width / 2
            val yOffset = rect.center.y - placeable.height / 2
            layout(placeable.width, placeable.height) {
                placeable.place(xOffset.toInt(), yOffset.toInt())
            }
        }
        .indication(interactionSource, ripple(radius = 36.dp, color = rippleColor.colorOrPalette()))
        .clickable(interactionSource = interactionSource, indication = null, enabled = true, onClick = onClick)
    Surface(
        modifier = finalModifier,
        shape = CircleShape,
        color = badge.background.fillColor.colorOrPalette(),
        border = border,
        content = { Icon(painter = icon, contentDescription = null) },
    )

}

/** The item's count, centered in the badge in the counter badge's foreground colour. */
@Composable
private fun BadgeContent(data: BarcodeFormattedData, counterBadge: BadgeStyle) {
    // The count is shown through toString on a single line, so any Int value appears exactly as
    // stored.
    Box(contentAlignment = Alignment.Center) {
        Text(text = data.count.toString(), color = counterBadge.foregroundColor.colorOrPalette(), maxLines = 1)
    }
}

/**
 * Box filled with the given brush and clipped to rounded corners of the given radius.
 */
@Composable
private fun PlaceholderObject(
    modifier: Modifier = Modifier,
    brush: Brush,
    size: Dp = 4.dp,
) {
    // size sets only the corner radius; the box's width and height come entirely from modifier.
    val shape = RoundedCornerShape(size)
    Box(
        modifier = modifier
            .clip(shape)
            .background(brush, shape)
    )
}
