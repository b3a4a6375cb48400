/*
 * Draws a shimmering placeholder version of a barcode item row: an optional image block, up to two
 * text bars and a trailing chevron, with the blocks filled by a shimmer brush. The class holds the
 * styling and visibility settings. invoke receives the brush at composition time, so the same
 * instance can be redrawn with each new brush as the shimmer moves. Which blocks appear follows
 * the image, primary text and secondary text visibility flags.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import Q0.d_2

import R5.a5_2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeItemConfiguration
import io.gallero.sdk.ui_v2.common.StyledText

class BarcodeItemPlaceholderContent(
    val modifier: Modifier,
    val backgroundColor: Color,
    val shape: d_2,
    val strokeWidth: Dp,
    val strokeColor: Color,
    val itemConfiguration: BarcodeItemConfiguration,
    val primaryText: StyledText,
    val secondaryText: StyledText,
    val imageSize: Dp,
    val placeHolderHeight: Dp,
    val topSpacerHeight: Dp
) {
    @Composable
    operator fun invoke(shimmerBrush: Brush) {
        // Padding comes last, after the border and clip, so it insets only the content and not the
        // drawn outline.
        Row(
            modifier = modifier
                // Only a fully opaque background gets a shadow
                .then(if (backgroundColor.alpha == 1.0f) Modifier.shadow(8.dp, shape) else Modifier)
                .background(backgroundColor, shape)
                .border(strokeWidth, SolidColor(strokeColor), shape)
                .clip(shape)
                .padding(itemPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The image block appears only when the configuration enables it. Its 8 dp gap is
            // added only if some text line follows, so nothing trails a lone image.
            if (itemConfiguration.imageVisible) {
                Row {
                    // Every block, image included, uses placeHolderHeight as its corner radius.
                    PlaceholderObject(
                        modifier = Modifier.size(imageSize),
                        shimmerBrush = shimmerBrush,
                        cornerRadius = placeHolderHeight,
                    )
                    if (secondaryText.visible or primaryText.visible) {
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                }
            }
            Column {
                if (primaryText.visible) {
                    // The primary bar takes its height from topSpacerHeight and has a fixed width
                    // of 160 dp. The secondary bar below is fixed at 16 by 60 dp.
                    PlaceholderObject(
                        modifier = Modifier
                            .height(topSpacerHeight)
                            .width(160.dp),
                        shimmerBrush = shimmerBrush,
                        cornerRadius = placeHolderHeight
                    )
                }
                if (secondaryText.visible) {
                    // The 4 dp gap only separates two bars. With the primary line hidden, the
                    // secondary bar sits at the top of the column.
                    if (primaryText.visible) {
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                    PlaceholderObject(
                        modifier = Modifier
                            .height(16.dp)
                            .width(60.dp),
                        shimmerBrush = shimmerBrush,
                        cornerRadius = placeHolderHeight,
                    )
                }
            }
            // The chevron shows whenever either text line is visible. It always takes its tint
            // from the primary text colour, even when only the secondary line is shown.
            if (primaryText.visible || secondaryText.visible) {
                Icon(
                    imageVector = a5_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(chevronSize),
                    tint = primaryText.color.colorOrPalette(),
                )
            }
        }
    }
}
