/*
 * Shows a dropdown of review actions configured by ReviewMorePopupMenu. MorePopupMenu opens and
 * closes with the caller's expanded state, is styled from the config, and is offset by a pixel
 * Offset converted to dp. It holds a rotate-image entry and a rotate-PDF entry. Choosing either
 * closes the menu and then sends the matching ReviewAction to onUiAction. PopupMenuItemRow draws
 * one entry with localized text, the item's font and an accessibility description.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import io.gallero.sdk.ui_v2.common.PopupMenuItem
import io.gallero.sdk.ui_v2.document.configuration.ReviewMorePopupMenu

@Composable
public fun MorePopupMenu(
    modifier: Modifier = Modifier,
    config: ReviewMorePopupMenu,
    bottomSheetPeekHeight: Offset,
    expanded: MutableState<Boolean>,
    onUiAction: (ReviewAction?) -> Unit
) {
    // Dismissing flips expanded; the menu is shown only while it is true, so this closes it. For
    // the offset, at density 2 a 100 px x becomes 50 dp.
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = { expanded.value = !expanded.value },
        modifier = modifier
            .wrapContentHeight()
            .background(
                config.backgroundColor.colorOrPalette()
            )
            .clipToShape(RoundedCornerShape(8))
            .wrapContentWidth(),
        // the offset arrives in pixels and is converted to dp
        offset = DpOffset(
            with(LocalDensity.current) { bottomSheetPeekHeight.x.toDp() },
            with(LocalDensity.current) { bottomSheetPeekHeight.y.toDp() }
        )
    ) {
        Column {
            // The menu is closed before the action is sent, so the action runs with expanded
            // already false.
            PopupMenuItemRow(
                item = config.rotateImage,
                index = 1,
                action = {
                    expanded.value = false
                    onUiAction(ReviewAction.RotateImage)
                }
            )
            // The rotation in degrees comes from the config's rotatePdf entry.
            PopupMenuItemRow(
                item = config.rotatePdf,
                index = 2,
                action = {
                    expanded.value = false
                    onUiAction(ReviewAction.RotatePdf(config.rotatePdf.degree))
                }
            )
        }
    }
}

/**
 * Menu entry for [item], described for accessibility by its localized description.
 */
@Composable
public fun PopupMenuItemRow(
    modifier: Modifier = Modifier,
    item: PopupMenuItem,
    index: Int,
    action: () -> Unit
) {
    // The localized description is read by accessibility services through semantics, separately
    // from the visible display name.
    val accessibilityDescription = localizedString(item.accessibilityDescription)

    // The entry is always enabled, so every click runs action.
    DropdownMenuItem(
        onClick = action,
        modifier = modifier
            .semantics {
                contentDescription = accessibilityDescription
            },
        enabled = true
    ) {
        Text(
            textAlign = TextAlign.Start,
            style = item.textFont.toTextStyle(),
            text = localizedString(
                item.displayName,
            )
        )
    }
}
