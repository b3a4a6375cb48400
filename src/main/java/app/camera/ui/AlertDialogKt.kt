/*
 * Renders an alert dialog from a GalleroAlertDialog configuration as a rounded, clipped column,
 * with the texts on top and, below a thin divider, a button area. alertDialog hands both parts to
 * dialogFooter as composable slots: layout receives dialogTexts and dialogColor receives
 * dialogButtons, each called with a modifier that the footer builds. dialogButtons picks a stacked
 * three-button layout or a two-button row from actionButton.visible. The click lambdas are passed
 * down unchanged. The top-level Dp values set the shared sizing.
 */
@file:JvmName("AlertDialogKt")

package app.camera.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.showButton
import app.theme.LocalAppTheme
import app.theme.mergedTextStyle
import androidx.compose.ui.graphics.Color
import app.ui.LocalizationUtils
import app.ui.style.ScannerDimens
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog
import io.gallero.sdk.ui_v2.common.GalleroColor

/**
 * The footer applies dialogPadding both around the text block and inside the button area, so both
 * parts share the same 16dp inset.
 */
val dialogPadding: Dp = 16.dp
/**
 * This value is only a minimum height for the button area in dialogFooter; taller content still
 * grows past it.
 */
val buttonHeight: Dp = 72.dp
val borderWidth: Dp = 1.dp
val textSpacing: Dp = 6.dp
val buttonSpacing: Dp = 8.dp
/**
 * Despite its name, this is the fixed height requested for every button in both layouts, 48dp
 * each.
 */
val buttonPadding: Dp = 48.dp
/**
 * dialogFooter clips its whole column to this shape, so the divider's background and the buttons
 * are cut at the rounded corners too.
 */
val dialogStyle: RoundedCornerShape = RoundedCornerShape(ScannerDimens.cornerRadius)

/**
 * Example of how alert dialogs could look if configured with the given defaults.
 */
private val sampleAlertDialog: GalleroAlertDialog = GalleroAlertDialog().apply {
    title.text = "Alert title?"
    okButton.text = "Yes, alert title"
    actionButton.apply {
        this.visible = true
        this.text = "Alert and rofl, lol"
        foreground.color = GalleroColor(Color(u1.t_2.b.toULong()))
    }
    cancelButton.apply {
        this.text = "Cancel"
        this.visible = true
        foreground.color = GalleroColor(Color(u1.t_2.b.toULong()))
    }
}

/**
 * The cancel and ok configurations also go to the footer as leftAction and rightAction, and their
 * visibility decides whether the divider and buttons appear at all. actionClick defaults to a
 * no-op, so callers without an action button can omit it.
 */
@Composable
fun alertDialog(
    modifier: Modifier = Modifier.fillMaxWidth(),
    config: GalleroAlertDialog,
    okClick: () -> Unit,
    actionClick: () -> Unit = {},
    cancelClick: () -> Unit,
) {
    // Divider and actions are at the bottom (below the texts)
    dialogFooter(
        modifier = modifier.fillMaxWidth(),
        leftAction = config.cancelButton,
        rightAction = config.okButton,
        layout = { dialogTexts(it, config) },
        dialogColor = { dialogButtons(it, config, okClick, actionClick, cancelClick) },
        dividerColor = config.dividerColor,
    )
}

/**
 * Shows three stacked buttons when the action button is visible, otherwise cancel and ok side by side.
 */
@Composable
fun dialogButtons(
    modifier: Modifier,
    dialog: GalleroAlertDialog,
    onConfirm: () -> Unit,
    onAction: () -> Unit,
    onCancel: () -> Unit
) {
    // For example, with actionButton.visible true the result is ok, action and cancel stacked
    // full-width. With it false, cancel sits on the left and ok on the right, and onAction is
    // never attached to any button.
    if (dialog.actionButton.visible) {
        stackedDialogButtons(modifier, dialog, onConfirm, onAction, onCancel)
    } else {
        twoDialogButtons(modifier, dialog, onConfirm, onCancel)
    }
}

/**
 * The order is fixed as ok, action, cancel, with two 8dp gaps between the three 48dp buttons.
 * onDismiss receives the onAction lambda from dialogButtons.
 */
@Composable
fun stackedDialogButtons(modifier: Modifier, dialog: GalleroAlertDialog, onConfirm: () -> Unit, onDismiss: () -> Unit, onCancel: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        showButton(
            config = dialog.okButton,
            modifier = Modifier
                .fillMaxWidth()
                .height(buttonPadding)
                .semantics { role = Role.Button },
            onClick = onConfirm
        )
        Spacer(modifier = Modifier.height(buttonSpacing))
        showButton(
            config = dialog.actionButton,
            modifier = Modifier
                .fillMaxWidth()
                .height(buttonPadding)
                .semantics { role = Role.Button },
            onClick = onDismiss
        )
        Spacer(modifier = Modifier.height(buttonSpacing))
        showButton(
            config = dialog.cancelButton,
            modifier = Modifier
                .fillMaxWidth()
                .height(buttonPadding)
                .semantics { role = Role.Button },
            onClick = onCancel
        )
    }
}

/**
 * Both buttons use weight(1f), so they split what the 8dp spacer leaves. In a 328dp-wide row, each
 * button gets (328 - 8) / 2 = 160dp.
 */
@Composable
fun twoDialogButtons(modifier: Modifier, dialog: GalleroAlertDialog, onConfirm: () -> Unit, onCancel: () -> Unit) {
    // Row of cancel button, space, ok button
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        showButton(
            config = dialog.cancelButton,
            modifier = Modifier
                .weight(1f)
                .height(buttonPadding)
                .semantics { role = Role.Button },
            onClick = onCancel
        )
        Spacer(modifier = Modifier.width(buttonSpacing))
        showButton(
            config = dialog.okButton,
            modifier = Modifier
                .weight(1f)
                .height(buttonPadding)
                .semantics { role = Role.Button },
            onClick = onConfirm
        )
    }
}

@Composable
fun dialogTexts(modifier: Modifier, dialog: GalleroAlertDialog) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // The title is capped at two lines and the subtitle at five, with an ellipsis beyond that.
        // Each contentDescription is set to the same localized string that is displayed.
        if (dialog.title.visible) {
            val text = LocalizationUtils.localize(dialog.title)
            Text(
                text = text,
                color = dialog.title.color.colorOrPalette(),
                style = mergedTextStyle(
                    LocalAppTheme.current.typography.title,
                    dialog.title
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.semantics {
                    contentDescription = text
                }
            )
        }
        // This spacer sits outside both visibility checks, so the 6dp gap remains even when the
        // title or subtitle is hidden.
        Spacer(modifier = Modifier.height(textSpacing))
        if (dialog.subtitle.visible) {
            val text = LocalizationUtils.localize(dialog.subtitle)
            Text(
                text = text,
                color = dialog.subtitle.color.colorOrPalette(),
                style = mergedTextStyle(
                    LocalAppTheme.current.typography.label,
                    dialog.subtitle
                ),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                modifier = Modifier.semantics {
                    contentDescription = text
                }
            )
        }
    }
}

@Composable
fun dialogFooter(
    modifier: Modifier,
    leftAction: ButtonConfiguration,
    rightAction: ButtonConfiguration,
    layout: @Composable (Modifier) -> Unit,
    dialogColor: @Composable (Modifier) -> Unit,
    dividerColor: GalleroColor,
) {
    // Clipping happens before the children are drawn, which is what keeps the divider's square
    // background inside the rounded outline.
    Column(modifier.clip(dialogStyle)) {
        layout(Modifier.fillMaxWidth().padding(dialogPadding))

        // Only cancel and ok visibility is checked here. If both are hidden, the dialog shows just
        // the text block, with no divider and no button area.
        if (leftAction.visible || rightAction.visible) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(borderWidth)
                .background(dividerColor.colorOrPalette(), RectangleShape))
            // heightIn comes before padding in the chain, so the 72dp minimum covers the padded
            // area as a whole. The buttons get what remains inside the 16dp inset on each side.
            dialogColor(Modifier
                .heightIn(min = buttonHeight)
                .fillMaxWidth()
                .padding(dialogPadding))
        }
    }
}
