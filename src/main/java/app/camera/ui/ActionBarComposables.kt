/*
 * Draws the camera action bar: a centered row of up to three round buttons for flash, zoom and
 * camera flip. Each button reads a Compose State during composition to pick its colors, icon or
 * label and its spoken on/off state, so a change to that State redraws it. Every tap goes to the
 * single onAction callback as an ActionBarEvent. All buttons are drawn by clickableButton, which
 * gives them a circular clipped shape with a ripple and the button role. The icons and text carry
 * no description of their own; each button's merged semantics node supplies one description plus a
 * state description.
 */
package app.camera.ui

import app.R
import app.ui.localizedString
import app.ui.style.LayerPosition
import app.ui.style.ScannerDimens
import io.gallero.sdk.ui_v2.common.ActionBarConfiguration
import io.gallero.sdk.ui_v2.common.RoundButton
import io.gallero.sdk.ui_v2.common.GalleroColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

/**
 * Used by clickableButton as both the fixed height and the minimum width, so a button is at least
 * a 48dp circle, and wider content stretches it into a pill.
 */
val buttonSize = 48.dp

/**
 * Treats the front camera as the active state: FRONT selects the active colors and the active
 * accessibility state, and any other LayerPosition selects the normal ones.
 */
@Composable
private fun flipCameraButton(
    button: RoundButton,
    cameraModule: State<LayerPosition>,
    onClick: (ActionBarEvent) -> Unit
) {
    val foreground: GalleroColor
    val background: GalleroColor
    if (cameraModule.value == LayerPosition.FRONT) {
        foreground = button.activeForegroundColor
        background = button.activeBackgroundColor
    } else {
        foreground = button.foregroundColor
        background = button.backgroundColor
    }

    // Both state texts are resolved up front so the semantics block only has to choose one by the
    // current value.
    val a11yLabel = localizedString(button.activeAccessibilityState)
    val a11yInactive = localizedString(button.accessibilityState)
    val description = localizedString(button.accessibilityDescription)

    // mergeDescendants folds the icon into this node, and the icon's own description is null, so
    // screen readers hear only these two strings.
    val panelItem = Modifier
        .semantics(mergeDescendants = true) {
            contentDescription = description
            stateDescription = if (cameraModule.value == LayerPosition.FRONT) a11yLabel else a11yInactive
        }

    clickableButton(
        modifier = panelItem,
        color = background.colorOrPalette(),
        onClickAction = { onClick(ActionBarEvent.FlipCamera) },
        contentDescription = null,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_outline_cameraswitch_24),
            contentDescription = null,
            tint = foreground.colorOrPalette()
        )
    }
}

/**
 * When flashEnabled is true the button uses the active colors, the flash-light icon and the active
 * state text; when it is false it uses the normal colors, the flash-off icon and the inactive
 * text.
 */
@Composable
private fun flashButton(
    button: RoundButton,
    flashEnabled: State<Boolean>,
    onClick: (ActionBarEvent) -> Unit,
) {
    val backgroundColor: GalleroColor
    val foregroundColor: GalleroColor
    val asset: Painter
    if (flashEnabled.value) {
        backgroundColor = button.activeBackgroundColor
        foregroundColor = button.activeForegroundColor
        asset = painterResource(id = R.drawable.ic_flash_light)
    } else {
        backgroundColor = button.backgroundColor
        foregroundColor = button.foregroundColor
        asset = painterResource(id = R.drawable.ic_flash_off)
    }

    val a11yLabel = localizedString(button.activeAccessibilityState)
    val a11yInactive = localizedString(button.accessibilityState)
    val description = localizedString(button.accessibilityDescription)

    val panelItem = Modifier
        .semantics(mergeDescendants = true) {
            contentDescription = description
            stateDescription = if (flashEnabled.value) a11yLabel else a11yInactive
        }

    clickableButton(
        modifier = panelItem,
        color = backgroundColor.colorOrPalette(),
        onClickAction = { onClick(ActionBarEvent.ToggleFlash) },
        contentDescription = null,
    ) {
        Icon(
            painter = asset,
            contentDescription = null,
            tint = foregroundColor.colorOrPalette()
        )
    }
}

/**
 * Buttons appear left to right as flash, zoom, flip, with 16dp gaps, centered in a full-width row
 * of the action bar height. A hidden button is not emitted, so it takes no space and adds no gap.
 */
@Composable
internal fun actionBar(
    config: ActionBarConfiguration,
    flashEnabled: State<Boolean>,
    cameraModule: State<LayerPosition>,
    flashButtonEnabled: State<Boolean>,
    zoomState: State<Float>,
    onAction: (ActionBarEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .height(ScannerDimens.actionBarHeight)
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Flash button
        if (config.flashButton.visible && flashButtonEnabled.value) {
            flashButton(
                config.flashButton,
                flashEnabled,
                onAction
            )
        }

        // Zoom button
        if (config.zoomButton.visible) {
            zoomButton(config.zoomButton, zoomState, onAction)
        }

        // Flip camera button
        if(config.flipCameraButton.visible) {
            flipCameraButton(
                config.flipCameraButton,
                cameraModule,
                onAction
            )
        }
    }
}

/**
 * clickable is given no indication and shares its interaction source with the separate indication
 * modifier, so presses draw a ripple in rippleColor. Because clip comes first, the ripple and
 * background stay inside the circle. Because indication comes before background, the ripple is
 * drawn over the fill.
 */
@Composable
internal fun clickableButton(
    modifier: Modifier,
    color: Color,
    onClickAction: () -> Unit,
    contentDescription: String?,
    content: @Composable BoxScope.() -> Unit,
) {
    // remember keeps the same instances across recompositions; clickable and indication must
    // observe one interaction source, or the presses would never reach the ripple.
    val rippleColor = remember { GalleroColor("?sbColorSurfaceLow") }
    val innerInteractiveSource = remember { MutableInteractionSource() }
    val shape = CircleShape
    // A null description yields no click label; otherwise it is passed through localizedString.
    // Every caller in this file passes null.
    val clickLabel = if (contentDescription == null) null else localizedString(contentDescription)
    Box(
        modifier = modifier
            .sizeIn(minWidth = buttonSize)
            .height(buttonSize)
            .clip(shape)
            .clickable(
                interactionSource = innerInteractiveSource,
                indication = null,
                onClickLabel = clickLabel,
                role = Role.Button,
                onClick = onClickAction
            )
            .indication(
                interactionSource = innerInteractiveSource,
                indication = ripple(color = rippleColor.colorOrPalette())
            )
            .background(color, shape)
            .wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * The label is the raw float plus "x", for example 2.0 becomes "2.0x". The state reads active only
 * above 1f, so exactly 1f counts as inactive. The colors stay the normal ones at any zoom.
 */
@Composable
private fun zoomButton(button: RoundButton, zoomState: State<Float>, onClickAction: (ActionBarEvent) -> Unit) {
    val a11yLabel = localizedString(button.activeAccessibilityState)
    val a11yInactive = localizedString(button.accessibilityState)
    val description = localizedString(button.accessibilityDescription)

    val panelItem = Modifier
        .semantics(mergeDescendants = true) {
            contentDescription = description
            stateDescription = if (zoomState.value > 1f) a11yLabel else a11yInactive
        }

    clickableButton(
        modifier = panelItem,
        color = button.backgroundColor.colorOrPalette(),
        onClickAction = { onClickAction(ActionBarEvent.ToggleZoom) },
        contentDescription = null,
    ) {
        Text(
            text = "${zoomState.value}x",
            color = button.foregroundColor.colorOrPalette()
        )
    }
}
