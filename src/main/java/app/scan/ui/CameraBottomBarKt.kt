/*
 * Draws the document camera's control bar in two layouts: a portrait row and a landscape column,
 * each with the shutter between two pairs of controls. CameraBottomBars takes a composer and
 * forwards its arguments by position to LandscapeBottomBar or PortraitBottomBar. Those bars pass
 * flags and callbacks down to ButtonRenderer, ShutterButton and PreviewButtonContent.
 * PreviewButtonContent picks its look from the runtime type of the preview config. Whenever it is
 * positioned, it writes its bounds into the map held by CameraLiveScannerKt.PreviewRectLocal under
 * PREVIEW_RECT_KEY. BadgeIndicator shows the page count next to the preview.
 */
package app.scan.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import io.gallero.sdk.ui_v2.common.BadgeStyle
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.BarButtonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import app.camera3.CameraLiveScannerKt
import app.camera3.CameraLiveScannerKt.PREVIEW_RECT_KEY
import app.theme.LocalAppTheme
import app.ui.SnapButtonAnimator
import app.ui.localizedString
import app.ui.showBarButton
import app.ui.showStyledSurface
import io.gallero.sdk.ui_v2.document.configuration.CameraBottomBar
import io.gallero.sdk.ui_v2.document.configuration.NoButtonMode
import io.gallero.sdk.ui_v2.document.configuration.PagePreviewMode
import io.gallero.sdk.ui_v2.document.configuration.PreviewButton
import io.gallero.sdk.ui_v2.document.configuration.TextButtonMode
import io.gallero.sdk.ui_v2.document.configuration.TextWithBadgeButtonMode

// The bar's sizes: the least size of its buttons and the size of the page preview.
private val new_bar_buttons_min: Dp = 48.dp
/**
 * Side length of the page preview thumbnail box in PagePreviewMode; the badge is anchored to that
 * box's top-end corner.
 */
private val bottom_panel_img_previewer_size: Dp = 48.dp

/** A bar button with its icon. */
@Composable
private fun ButtonRenderer(modifier: Modifier, config: BarButtonConfiguration, icon: Painter, isEnabled: Boolean, onClicked: () -> Unit) =
    showBarButton(modifier, config, icon, isEnabled, onClick = onClicked)

/** The shutter: pulsing while auto-snapping ([autoSnapping]), busy while [capturing]. */
@Composable
private fun ShutterButton(
    modifier: Modifier, autoSnapping: Boolean, capturing: Boolean, innerColor: Color, outerColor: Color,
    accessibilityDescription: String, onClicked: () -> Unit,
) = SnapButtonAnimator.SnapButton(
    modifier, processing = capturing, active = autoSnapping, startColor = innerColor, endColor = outerColor,
    contentDescription = accessibilityDescription, onClick = onClicked,
)

/** A text button on its background; [shapeRadius] is the rounded shape that the surface gives anyway. */
@Composable
private fun TextButtonRenderer(
    modifier: Modifier, config: BackgroundStyle, label: String, tag: String, labelColor: GalleroColor, shapeRadius: Boolean,
    onClicked: () -> Unit, isEnabled: Boolean, contentPadding: PaddingValues, content: @Composable () -> Unit,
) = showStyledSurface(
    modifier = modifier, background = config, accessibilityDescription = label, testTag = tag, contentColor = labelColor,
    visible = true, onClick = onClicked, enabled = isEnabled, contentPadding = contentPadding, content = content,
)

/**
 * Draws the page count in a rounded pill, or draws nothing at all when config.visible is false.
 * Colours and stroke come from config.background and config.foregroundColor, each resolved through
 * colorOrPalette.
 */
@Composable
internal fun BadgeIndicator(
    modifier: Modifier,
    config: BadgeStyle,
    count: Int,
) {
    // The radius also sets the minimum size, 12.dp * 2 = 24.dp each way. A one-digit count
    // therefore gives a circle, and a count such as 120 widens the box into a pill.
    val cornerRadius = 12.dp
    val shape = RoundedCornerShape(cornerRadius)
    // When the badge is hidden, nothing is emitted, so callers such as the text-with-badge button
    // lose the badge's width as well.
    if (config.visible) {
        // clearAndSetSemantics with an empty block removes the number from the accessibility tree;
        // the enclosing button's contentDescription speaks for it instead.
        Box(
            modifier = modifier
                .clearAndSetSemantics { }
                .defaultMinSize(minWidth = cornerRadius * 2, minHeight = cornerRadius * 2)
                .background(
                    color = config.background.fillColor.colorOrPalette(),
                    shape = shape,
                )
                .border(
                    width = config.background.strokeWidth.dp,
                    color = config.background.strokeColor.colorOrPalette(),
                    shape = shape,
                )
                .clip(shape)
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            // maxLines = 1 keeps large counts on one line, so the pill grows sideways rather than
            // taller.
            Text(
                text = count.toString(),
                color = config.foregroundColor.colorOrPalette(),
                maxLines = 1,
                style = LocalAppTheme.current.typography.label,
            )
        }
    }
}

/**
 * Portrait bar: three controls left of the shutter area and three right of it, filling the bar's
 * width. The parameter names do not describe what CameraBottomBars.Horizontal passes in. There,
 * torchState receives autoSnapping and autoSnappingModeState receives capturing.
 * autoSnappingEnabledState receives torchOn, and pagePreviewEnabledState receives flashAvailable.
 * onToggleTorch receives onImport and onPickImage receives onTorch. Read the branches below with
 * that mapping in mind.
 */
@Composable
internal fun PortraitBottomBar(
    modifier: Modifier,
    config: CameraBottomBar,
    torchState: Boolean,
    autoSnappingModeState: Boolean,
    autoSnappingEnabledState: Boolean,
    torchEnabledState: Boolean,
    importEnabledState: Boolean,
    pickingEnabledState: Boolean,
    pagePreviewEnabledState: Boolean,
    onToggleTorch: () -> Unit,
    onToggleAutoSnappingMode: () -> Unit,
    onTriggerShutter: () -> Unit,
    onPickImage: () -> Unit,
    onPagePreviewClicked: () -> Unit,
    pagesCount: Int,
    previewPageUri: Uri?,
    isPreviewPageFinal: Boolean,
)
{
    // The Column holds only the one Row; the caller's modifier sizes and places the whole bar.
    Column(
        modifier = modifier,
    ) {
        // Both side Rows take weight(1f), so they split the space left over after the shutter
        // equally, and this keeps the shutter centred. For example, with 360.dp width, 24.dp of
        // horizontal padding and a 48.dp shutter, each side gets 144.dp.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two Boxes inside take weight(0.5f) each, halving this side. The first Box aligns
            // to the start and the second to the end, pushing their buttons to the outer edge and
            // toward the shutter.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Gallery import button (left side).
                Box(
                    modifier = Modifier.weight(0.5f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Uses the import button's config and icon, but its enabled flag is
                    // torchEnabledState and its click calls onToggleTorch. Through
                    // CameraBottomBars these carry importEnabled and onImport.
                    ButtonRenderer(
                        modifier = Modifier.defaultMinSize(
                            minWidth = new_bar_buttons_min,
                            minHeight = new_bar_buttons_min,
                        ),
                        config = config.importButton,
                        icon = painterResource(id = R.drawable.clear_scanner_ic_image_grey),
                        isEnabled = torchEnabledState,
                        onClicked = onToggleTorch,
                    )
                }
                // Auto-snap mode button.
                Box(
                    modifier = Modifier.weight(0.5f),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // torchState selects between the auto and manual snapping configs and icons.
                    // Through CameraBottomBars it carries the autoSnapping flag, which is also the
                    // shutter's active state. Both branches call the same toggle callback.
                    when {
                        torchState -> ButtonRenderer(
                            modifier = Modifier.defaultMinSize(
                                minWidth = new_bar_buttons_min,
                                minHeight = new_bar_buttons_min,
                            ),
                            config = config.autoSnappingModeButton,
                            icon = painterResource(id = R.drawable.clear_scanner_ic_magic_at_on_grey),
                            isEnabled = importEnabledState,
                            onClicked = onToggleAutoSnappingMode
                        )
                        else -> ButtonRenderer(
                            modifier = Modifier.defaultMinSize(
                                minWidth = new_bar_buttons_min,
                                minHeight = new_bar_buttons_min,
                            ),
                            config = config.manualSnappingModeButton,
                            icon = painterResource(id = R.drawable.clear_scanner_ic_magic_at_off_grey),
                            isEnabled = importEnabledState,
                            onClicked = onToggleAutoSnappingMode
                        )
                    }
                }
                Spacer(modifier = Modifier.size(12.dp))
            }
            // Shutter button (center).
            ShutterButton(
                Modifier.size(new_bar_buttons_min),
                torchState,
                autoSnappingModeState,
                config.shutterButton.innerColor.colorOrPalette(),
                config.shutterButton.outerColor.colorOrPalette(),
                accessibilityDescription = config.shutterButton.accessibilityDescription.localizedString(),
                onClicked = onTriggerShutter,
            )
            // Right side of the shutter; its layout mirrors the left side so that the shutter
            // stays centred.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(modifier = Modifier.size(12.dp))
                // Flash-light button.
                Box(
                    modifier = Modifier.weight(0.5f),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The torch button is drawn only when pagePreviewEnabledState is true, which
                    // through CameraBottomBars is flashAvailable. Otherwise this half stays empty
                    // but still takes its weight, so the preview does not move.
                    if (pagePreviewEnabledState) {
                        // autoSnappingEnabledState, which carries torchOn, chooses the lit or
                        // unlit torch icon and config. Either way, the click calls onPickImage,
                        // which carries onTorch.
                        if (autoSnappingEnabledState) {
                            ButtonRenderer(
                                modifier = Modifier.defaultMinSize(
                                    minWidth = new_bar_buttons_min,
                                    minHeight = new_bar_buttons_min,
                                ),
                                config = config.torchOnButton,
                                icon = painterResource(id = R.drawable.ic_flash_light),
                                isEnabled = pickingEnabledState,
                                onClicked = onPickImage,
                            )
                        } else {
                            ButtonRenderer(
                                modifier = Modifier.defaultMinSize(
                                    minWidth = new_bar_buttons_min,
                                    minHeight = new_bar_buttons_min,
                                ),
                                config = config.torchOffButton,
                                icon = painterResource(id = R.drawable.ic_flash_off),
                                isEnabled = pickingEnabledState,
                                onClicked = onPickImage,
                            )
                        }
                    }
                }
                // Page preview button (right side).
                Box(
                    modifier = Modifier.weight(0.5f),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // The preview is enabled only when autoSnappingModeState is false and at least
                    // one page exists. For example, pagesCount 0 disables it; pagesCount 2 while
                    // not capturing enables it.
                    PreviewButtonContent(
                        modifier = Modifier.defaultMinSize(minHeight = 52.dp),
                        config = config.previewButton,
                        uri = previewPageUri,
                        pagesCount = pagesCount,
                        isPreviewPageFinal = isPreviewPageFinal,
                        pagePreviewEnabledState = !autoSnappingModeState && pagesCount > 0,
                        onPagePreviewClicked = { onPagePreviewClicked() },
                    )
                }
            }
        }
    }
}

/**
 * Landscape bar: a fixed 125.dp-wide column with two controls above and two below the shutter. It
 * receives the same argument mapping as the portrait bar, through CameraBottomBars.Vertical. The
 * controls take the opposite order from top to bottom: preview, torch, shutter, snap mode, import.
 */
@Composable
internal fun LandscapeBottomBar(
    modifier: Modifier,
    config: CameraBottomBar,
    torchState: Boolean,
    autoSnappingModeState: Boolean,
    autoSnappingEnabledState: Boolean,
    torchEnabledState: Boolean,
    importEnabledState: Boolean,
    pickingEnabledState: Boolean,
    pagePreviewEnabledState: Boolean,
    onToggleTorch: () -> Unit,
    onToggleAutoSnappingMode: () -> Unit,
    onTriggerShutter: () -> Unit,
    onPickImage: () -> Unit,
    onPagePreviewClicked: () -> Unit,
    pagesCount: Int,
    previewPageUri: Uri?,
    isPreviewPageFinal: Boolean,
)
{
    // Padding is applied before width, so the 125.dp width is measured inside the 24.dp horizontal
    // padding.
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .padding(top = 12.dp)
            .width(125.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The upper and lower Columns each take weight(1f) of the remaining height, so the shutter
        // sits at the vertical centre.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Page preview button.
            Box(
                modifier = Modifier
                    .weight(0.5f)
                    .graphicsLayer(clip = true),
                contentAlignment = Alignment.TopCenter,
            ) {
                // Same enabling rule as in the portrait bar: disabled while autoSnappingModeState
                // is true or when there are no pages.
                PreviewButtonContent(
                    modifier = Modifier.defaultMinSize(minHeight = 52.dp),
                    config = config.previewButton,
                    uri = previewPageUri,
                    pagesCount = pagesCount,
                    isPreviewPageFinal = isPreviewPageFinal,
                    pagePreviewEnabledState = !autoSnappingModeState && pagesCount > 0,
                    onPagePreviewClicked = { onPagePreviewClicked() },
                )
            }
            // Flash-light button.
            Box(
                modifier = Modifier
                    .weight(0.5f)
                    .graphicsLayer(clip = true),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Shown only when pagePreviewEnabledState, that is flashAvailable from
                // CameraBottomBars, is true. The Box keeps its half of the height either way.
                if (pagePreviewEnabledState) {
                    // Only the lit branch adds graphicsLayer(clip = true) to the button itself.
                    // Both branches sit in the Box clipped above.
                    when {
                        autoSnappingEnabledState -> ButtonRenderer(
                            modifier = Modifier
                                .defaultMinSize(
                                    minWidth = new_bar_buttons_min,
                                    minHeight = new_bar_buttons_min,
                                )
                                .graphicsLayer(clip = true),
                            config = config.torchOnButton,
                            icon = painterResource(id = R.drawable.ic_flash_light),
                            isEnabled = pickingEnabledState,
                            onClicked = onPickImage,
                        )
                        else -> ButtonRenderer(
                            modifier = Modifier.defaultMinSize(
                                minWidth = new_bar_buttons_min,
                                minHeight = new_bar_buttons_min,
                            ),
                            config = config.torchOffButton,
                            icon = painterResource(id = R.drawable.ic_flash_off),
                            isEnabled = pickingEnabledState,
                            onClicked = onPickImage,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.size(12.dp))
        }
        // Shutter button (center).
        ShutterButton(
            Modifier.size(new_bar_buttons_min),
            torchState,
            autoSnappingModeState,
            config.shutterButton.innerColor.colorOrPalette(),
            config.shutterButton.outerColor.colorOrPalette(),
            accessibilityDescription = config.shutterButton.accessibilityDescription.localizedString(),
            onClicked = onTriggerShutter,
        )
        // Lower half, top to bottom: the snap mode button, then the import button aligned to the
        // bottom edge.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(12.dp))
            // Auto-snap mode button.
            Box(
                modifier = Modifier
                    .weight(0.5f)
                    .graphicsLayer(clip = true),
                contentAlignment = Alignment.TopCenter,
            ) {
                // As in the portrait bar, torchState, which carries autoSnapping, chooses the auto
                // or manual snapping config and icon.
                if (torchState) {
                    ButtonRenderer(
                        modifier = Modifier
                            .defaultMinSize(
                                minWidth = new_bar_buttons_min,
                                minHeight = new_bar_buttons_min,
                            )
                            .graphicsLayer(clip = true),
                        config = config.autoSnappingModeButton,
                        icon = painterResource(id = R.drawable.clear_scanner_ic_magic_at_on_grey),
                        isEnabled = importEnabledState,
                        onClicked = onToggleAutoSnappingMode
                    )
                } else {
                    ButtonRenderer(
                        modifier = Modifier
                            .defaultMinSize(
                                minWidth = new_bar_buttons_min,
                                minHeight = new_bar_buttons_min,
                            )
                            .graphicsLayer(clip = true),
                        config = config.manualSnappingModeButton,
                        icon = painterResource(id = R.drawable.clear_scanner_ic_magic_at_off_grey),
                        isEnabled = importEnabledState,
                        onClicked = onToggleAutoSnappingMode
                    )
                }
            }
            // Aligned to the bottom, so the import button ends at the bar's lower edge.
            Box(
                modifier = Modifier
                    .weight(0.5f)
                    .graphicsLayer(clip = true),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Gallery import button.
                ButtonRenderer(
                    modifier = Modifier
                        .defaultMinSize(
                            minWidth = new_bar_buttons_min,
                            minHeight = new_bar_buttons_min,
                        )
                        .graphicsLayer(clip = true),
                    config = config.importButton,
                    icon = painterResource(id = R.drawable.clear_scanner_ic_image_grey),
                    isEnabled = torchEnabledState,
                    onClicked = onToggleTorch,
                )
            }
        }
    }
}

/**
 * Draws the control that opens the captured pages, in a form chosen by the type of config. It also
 * publishes the control's root-coordinate bounds into a map shared through
 * CameraLiveScannerKt.PreviewRectLocal. The map is written on every placement, so another reader
 * of PREVIEW_RECT_KEY sees the latest position. The key is only ever overwritten here, never
 * removed.
 */
@Composable
fun PreviewButtonContent(
    modifier: Modifier,
    config: PreviewButton,
    uri: Uri?,
    pagesCount: Int,
    isPreviewPageFinal: Boolean,
    pagePreviewEnabledState: Boolean,
    onPagePreviewClicked: () -> Unit,
)
{
    // The composition local's value is cast to a mutable map. The writes below land in whatever
    // map the provider supplied, and they fail at runtime if that value cannot be cast.
    val optimalPreviewRect = CameraLiveScannerKt.PreviewRectLocal.current as MutableMap<String, Rect>

    // For text modes and NoButtonMode, the outer Box reports its bounds. For NoButtonMode, this
    // means an empty Box whose height is at least the caller's 52.dp minimum still writes an
    // entry. PagePreviewMode instead reports only the 48.dp thumbnail, so the badge is left out of
    // the rectangle.
    Box(
        // Text buttons report their bounds; the page preview reports those of its thumbnail.
        modifier = if (config !is PagePreviewMode) {
            modifier.onGloballyPositioned { layoutCoordinates ->
                optimalPreviewRect[PREVIEW_RECT_KEY] = layoutCoordinates.boundsInRoot()
            }
        } else {
            modifier
        },
        contentAlignment = Alignment.CenterEnd
    ) {
        // The branches are picked by the config's runtime type. A config of another type reaches
        // none of them and draws nothing inside the Box.
        when (config) {
            is PagePreviewMode -> {
                val accessibilityDescription = config.accessibilityDescription.localizedString()
                // Dims the whole thumbnail and badge together with ContentAlpha.disabled when the
                // preview cannot be opened. At full opacity, alpha is 1.0f.
                val disabledAlpha = if (pagePreviewEnabledState) 1.0f else ContentAlpha.disabled
                // A ConstraintLayout lets the badge be tied to the thumbnail's corner without
                // changing the thumbnail's size or centring.
                ConstraintLayout(modifier = Modifier.alpha(disabledAlpha)) {
                    val (thumbnail, badge) = createRefs()
                    // Modifier order matters here. The bounds are taken after size, so they
                    // describe the 48.dp square. clickable comes after, so the touch area matches
                    // that square too.
                    Box(
                        modifier = Modifier
                            .constrainAs(thumbnail) { centerTo(parent) }
                            .size(bottom_panel_img_previewer_size)
                            .onGloballyPositioned { layoutCoordinates ->
                                optimalPreviewRect[PREVIEW_RECT_KEY] = layoutCoordinates.boundsInRoot()
                            }
                            .clickable(enabled = pagePreviewEnabledState, onClick = onPagePreviewClicked)
                            .semantics { contentDescription = accessibilityDescription },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The page image loads only once the page is final and has a URI; until
                        // then, the thumbnail is an empty square. contentDescription is null
                        // because the Box's semantics already describe the button.
                        if (isPreviewPageFinal && uri != null) {
                            AsyncImage(
                                model = uri,
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                            )
                        }
                    }
                    // Linking both top and end to the thumbnail centres the badge on its top-end
                    // corner. The badge therefore extends outside the 48.dp square.
                    BadgeIndicator(
                        modifier = Modifier.constrainAs(badge) {
                            top.linkTo(thumbnail.top)
                            end.linkTo(thumbnail.end)
                        },
                        config = config.pageCounter,
                        count = pagesCount,
                    )
                }
            }
            is TextButtonMode -> {
                val accessibilityDescription = config.accessibilityDescription.localizedString()
                val title = config.title.text.localizedString()
                // The label is kept in state so that it updates without recreating the button. It
                // is seeded at first composition, so the first frame already shows the count.
                var label by remember {
                    // The localized title is used as a format string with the page count as its
                    // one argument. For example, "%d pages" with pagesCount 3 gives "3 pages".
                    // Formatting uses the default locale.
                    mutableStateOf(
                        value = String.format(title, pagesCount)
                    )
                }
                // Recomputes the label whenever pagesCount changes. The first launch recomputes
                // the same value that seeding produced.
                LaunchedEffect(pagesCount) {
                    label = String.format(title, pagesCount)
                }
                // semantics with mergeDescendants = false sets the localized accessibility
                // description on this node without merging the children's text into it.
                TextButtonRenderer(
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            // This description is separate from label, which TextButtonRenderer
                            // also receives as its accessibility description.
                            contentDescription = accessibilityDescription
                        },
                    config = config.background,
                    label = label,
                    tag = "PREVIEW_TEXT_BUTTON",
                    labelColor = config.title.color,
                    shapeRadius = true,
                    onClicked = onPagePreviewClicked,
                    isEnabled = pagePreviewEnabledState,
                    contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp, start = 4.dp, end = 4.dp),
                ) {
                    // The visible text is the formatted label, not the raw title.
                    Text(text = label)
                }
            }
            is TextWithBadgeButtonMode -> {
                // Same labelling as the text mode, with a page-count badge added after the text.
                val accessibilityDescription = config.accessibilityDescription.localizedString()
                val title = config.title.text.localizedString()
                var label by remember {
                    mutableStateOf(
                        value = String.format(title, pagesCount)
                    )
                }
                // Keeps the label in step with pagesCount, as in the text mode above.
                LaunchedEffect(pagesCount) {
                    label = String.format(title, pagesCount)
                }
                TextButtonRenderer(
                    modifier = Modifier
                        .semantics(mergeDescendants = false) {
                            contentDescription = accessibilityDescription
                        },
                    config = config.background,
                    label = label,
                    tag = "PREVIEW_TEXT_WITH_BADGE_BUTTON",
                    labelColor = config.title.color,
                    shapeRadius = true,
                    onClicked = onPagePreviewClicked,
                    isEnabled = pagePreviewEnabledState,
                    contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp, start = 4.dp, end = 4.dp),
                ) {
                    // The text and badge are composed as the surface's content, and the badge gets
                    // a 4.dp gap before it. The count appears twice when the title's format
                    // includes it.
                    Text(text = label)
                    // The badge follows config.pageCounter.visible, so the button falls back to
                    // text only when the badge is hidden.
                    BadgeIndicator(
                        modifier = Modifier.padding(start = 4.dp),
                        config = config.pageCounter,
                        count = pagesCount,
                    )
                }
            }
            is NoButtonMode -> {
                // Nothing is shown.
            }
        }
    }

}

/**
 * The document camera's bars as the camera screen's content calls them, the composer passed in:
 * Vertical is the landscape side bar, Horizontal the portrait bottom bar. The flags are not
 * read; every argument is passed.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object CameraBottomBars {
    /**
     * Draws the landscape bar. The arguments are passed to LandscapeBottomBar in the same order,
     * so autoSnapping fills torchState, capturing fills autoSnappingModeState, onImport fills
     * onToggleTorch and so on. The modifier is cast to Modifier.
     */
    @JvmStatic
    fun Vertical(
        modifier: n1.q_2, config: CameraBottomBar, autoSnapping: Boolean, capturing: Boolean, torchOn: Boolean,
        importEnabled: Boolean, snapModeEnabled: Boolean, torchEnabled: Boolean, flashAvailable: Boolean,
        onImport: Function0<Unit>, onSnapMode: Function0<Unit>, onSnap: Function0<Unit>, onTorch: Function0<Unit>,
        onPagesPreview: Function0<Unit>, pagesCount: Int, previewPageUri: Uri?, isPreviewPageFinal: Boolean,
        composer: Composer, changed: Int,
    ) {
        // The bar call is wrapped in a composable lambda so that it can be run against the
        // composer handed in.
        val call: @Composable () -> Unit = {
            LandscapeBottomBar(
                modifier as Modifier, config, autoSnapping, capturing, torchOn, importEnabled, snapModeEnabled, torchEnabled,
                flashAvailable, onImport, onSnapMode, onSnap, onTorch, onPagesPreview, pagesCount, previewPageUri, isPreviewPageFinal,
            )
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }

    /**
     * Draws the portrait bar, mapping arguments to PortraitBottomBar by position exactly as
     * Vertical does for the landscape bar.
     */
    @JvmStatic
    fun Horizontal(
        modifier: n1.q_2, config: CameraBottomBar, autoSnapping: Boolean, capturing: Boolean, torchOn: Boolean,
        importEnabled: Boolean, snapModeEnabled: Boolean, torchEnabled: Boolean, flashAvailable: Boolean,
        onImport: Function0<Unit>, onSnapMode: Function0<Unit>, onSnap: Function0<Unit>, onTorch: Function0<Unit>,
        onPagesPreview: Function0<Unit>, pagesCount: Int, previewPageUri: Uri?, isPreviewPageFinal: Boolean,
        composer: Composer, changed: Int,
    ) {
        // Runs the wrapped bar by casting the composable lambda to a function of a Composer and an
        // Int. It passes the given composer and 0, so the changed argument is not forwarded.
        val call: @Composable () -> Unit = {
            PortraitBottomBar(
                modifier as Modifier, config, autoSnapping, capturing, torchOn, importEnabled, snapModeEnabled, torchEnabled,
                flashAvailable, onImport, onSnapMode, onSnap, onTorch, onPagesPreview, pagesCount, previewPageUri, isPreviewPageFinal,
            )
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }
}
