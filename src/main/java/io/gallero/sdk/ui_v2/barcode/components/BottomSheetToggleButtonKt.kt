/*
 * Draws a round icon button centred at the bottom of a full-width strip of fixed height, with a
 * count badge pinned to the button's top-right corner. The badge is a circle for single digits and
 * a pill for larger counts. The strip keeps its height even when the config hides the button. The
 * previews use the multiple-scanning list button config with counts of 7 and 33, so together they
 * show both badge shapes.
 */
package io.gallero.sdk.ui_v2.barcode.components

import app.theme.LocalAppTheme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.gallero.sdk.ui_v2.barcode.configuration.MultipleScanningMode
import io.gallero.sdk.ui_v2.common.BadgedButton

private val buttonSize = 66.dp
/**
 * Internal rather than private, so other code in the module can reserve the same height the strip
 * takes.
 */
internal val bottomSheetToggleButtonLayoutHeight = 130.dp
private val buttonBottomPadding = 40.dp
private val ovalCornerSize = CornerSize(50.dp)

/**
 * Every corner is 50dp, which is far more than half the badge height. The corners are scaled down
 * to fit, so both ends come out fully round.
 */
private val OvalShape = RoundedCornerShape(
    bottomStart = ovalCornerSize,
    bottomEnd = ovalCornerSize,
    topStart = ovalCornerSize,
    topEnd = ovalCornerSize,
)

@Composable
internal fun BottomSheetToggleButton(
    modifier: Modifier = Modifier,
    config: BadgedButton,
    counter: State<Int>,
    onClick: () -> Unit,
) {
    // Bottom-centre alignment plus 40dp bottom padding puts the button 40dp above the strip's
    // lower edge. With 66dp buttons, 130 - 40 - 66 = 24dp above the button is left for the badge.
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .height(bottomSheetToggleButtonLayoutHeight)
                .padding(bottom = buttonBottomPadding),
        contentAlignment = Alignment.BottomCenter,
    ) {

        // The inner box is only as big as the button, so TopEnd places the badge over the button's
        // corner rather than the strip's.
        Box(contentAlignment = Alignment.TopEnd) {

            // When hidden, neither the button nor the badge is drawn, but the outer strip still
            // takes its full height.
            if (config.visible) {
                IconButton(
                    onClick = { onClick() },
                    modifier = Modifier
                        .size(buttonSize)
                        .clip(CircleShape)
                        .background(color = config.backgroundColor.colorOrPalette(), shape = CircleShape),
                ) {
                    (BadgedButtonIconContent(config) as @Composable () -> Unit)()
                }

                // Reading counter.value during composition subscribes to the state, so the badge
                // updates when the count changes. Zero or negative counts show no badge.
                if (counter.value > 0) {
                    // Wider counts get a pill-shaped badge instead of a circle
                    val shape = if (counter.value > 9) OvalShape else CircleShape

                    // For 7 the circle is used, and for 33 (7 > 9 is false, 33 > 9 is true) the
                    // oval. The 6.5dp horizontal padding keeps the digits clear of the curved
                    // edges.
                    Box(
                        modifier = Modifier
                            .clip(shape)
                            .background(color = config.badgeBackgroundColor.colorOrPalette(), shape = shape)
                            .padding(horizontal = 6.5.dp)
                            .align(Alignment.TopEnd),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A single line makes long counts widen the badge instead of wrapping.
                        Text(
                            text = counter.value.toString(),
                            color = config.badgeForegroundColor.colorOrPalette(),
                            maxLines = 1,
                            style = LocalAppTheme.current.typography.barButtonTitle,
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun BottomSheetToggleButtonPreview() {
    // mutableIntStateOf yields an IntState, which is a State<Int> and matches the counter
    // parameter. remember keeps it across recompositions.
    val counter = remember { mutableIntStateOf(7) }
    // Remembering the no-op lambda keeps the same instance across recompositions.
    val onClick: () -> Unit = remember { {} }
    
    BottomSheetToggleButton(
        modifier = Modifier,
        config = MultipleScanningMode().sheet.listButton,
        counter = counter,
        onClick = onClick
    )
}

@Preview
@Composable
private fun BottomSheetToggleButtonPreviewBigCount() {
    // 33 is above 9, so this preview shows the pill-shaped badge.
    val counter = remember { mutableIntStateOf(33) }
    val onClick: () -> Unit = remember { {} }

    BottomSheetToggleButton(
        modifier = Modifier,
        config = MultipleScanningMode().sheet.listButton,
        counter = counter,
        onClick = onClick
    )
}
