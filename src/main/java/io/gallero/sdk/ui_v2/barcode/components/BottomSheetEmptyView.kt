/*
 * Shows the placeholder for an empty barcode bottom sheet, driven entirely by a SheetContent
 * configuration. It can show a circular icon, a title and a subtitle, each gated by its own
 * visible flag, and then a start-scanning button. Two previews build the default sheet content
 * from MultipleScanningMode, one of them with the icon turned off.
 */
package io.gallero.sdk.ui_v2.barcode.components

import app.theme.LocalAppTheme
import app.theme.mergedTextStyle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.barcode.common.R
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.barcode.configuration.SheetContent
import theme.ColorResolver
import app.ui.showButton
import app.ui.localizedText
import app.ui.SystemBarEffects.windowInsetsPadding

/**
 * Paints the sheet's configured colour behind the view, so the placeholder colours are seen
 * against their real background.
 */
@Composable
private fun BottomSheetEmptyPreview() {
    val sheetContent = MultipleScanningMode().sheetContent
    BottomSheetEmptyView(
        modifier = Modifier
            .background(sheetContent.sheetColor.colorOrPalette(), RectangleShape),
        config = sheetContent,
        onStartScanningClicked = {}
    )
}

@Composable
private fun BottomSheetEmptyPreviewNoIcon() {
    val sheetContent = MultipleScanningMode().sheetContent
    // Turning the icon off skips both the circle and its 24 dp spacer, so the column starts
    // directly with the title.
    sheetContent.placeholderIcon.visible = false
    BottomSheetEmptyView(
        modifier = Modifier
            .background(sheetContent.sheetColor.colorOrPalette(), RectangleShape),
        config = sheetContent,
        onStartScanningClicked = {}
    )
}

@Composable
fun BottomSheetEmptyView(
    modifier: Modifier = Modifier,
    config: SheetContent,
    onStartScanningClicked: () -> Unit = {}
) {
    // The caller's modifier is applied first, then the width limits, then 40 dp of padding on
    // every side, then the window insets padding, so the content is at least 80 dp narrower than
    // the column.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .sizeIn(maxWidth = 280.dp)
            .padding(40.dp)
            .windowInsetsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each element's trailing spacer sits inside its own if, so a hidden element removes its
        // gap too: a hidden icon removes 124 dp (100 dp circle plus 24 dp spacer) from the top.
        if (config.placeholderIcon.visible) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .clip(CircleShape)
                    .background(config.placeholderIconBackground.colorOrPalette(), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // A null content description marks the icon as decorative for accessibility
                // services.
                Icon(
                    painter = painterResource(R.drawable.ic_multiple_barcodes_empty),
                    contentDescription = null,
                    tint = config.placeholderIcon.color.colorOrPalette()
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
        if (config.placeholderTitle.visible) {
            // The title is held to one line and cut with an ellipsis; its style is the theme's
            // title typography merged with the overrides in the title config.
            Text(
                text = config.placeholderTitle.localizedText(),
                color = config.placeholderTitle.color.colorOrPalette(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = mergedTextStyle(LocalAppTheme.current.typography.title, config.placeholderTitle)
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        if (config.placeholderSubtitle.visible) {
            // The subtitle is centred and may wrap to five lines before it is ellipsized, using
            // the theme's label typography as its base.
            Text(
                text = config.placeholderSubtitle.localizedText(),
                textAlign = TextAlign.Center,
                color = config.placeholderSubtitle.color.colorOrPalette(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                style = mergedTextStyle(LocalAppTheme.current.typography.label, config.placeholderSubtitle)
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // This view applies no visible check to the button; it is always passed to showButton at
        // 48 dp high and full width, with clicks forwarded to onStartScanningClicked, which does
        // nothing by default.
        showButton(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            config = config.startScanningButton,
            onClick = onStartScanningClicked
        )
    }
}
