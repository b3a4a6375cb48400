/*
 * Shows a scanner dialog as a fading overlay with a bordered panel on top. GalleroAlertDialog
 * reads a nullable ScannerDialogState and turns its colours, alignment and callbacks into plain
 * values, with fallbacks; a null state means the dialog is hidden. AnimatedAlertDialog fades a
 * full-size box in and out, with ModalOverlay underneath and a column holding the caller's content
 * on top. Taps on the overlay reach the dismiss callback only when the dialog is both visible and
 * enabled.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.camera.ui.ScannerDialogState
import androidx.compose.foundation.Canvas
import app.camera.ui.alertDialog
import io.gallero.sdk.ui_v2.barcode.components.paletteColor

/**
 * Shows the alert dialog of [dialog] over a modal overlay, fading in and out.
 * Nothing is shown while [dialog] is null.
 */
@Composable
public fun GalleroAlertDialog(
    modifier: Modifier,
    dialog: ScannerDialogState?,
) {
    // Each colour falls back on its own. The sheet colour fills the panel, the modal overlay
    // colour is drawn by the overlay, and the title colour becomes the border.
    val galleroAlertDialog = dialog?.alertDialog
    AnimatedAlertDialog(
        modifier = modifier,
        alignment = dialog?.alignment ?: Alignment.Center,
        visible = dialog != null,
        enabled = dialog?.enabled ?: false,
        containerColor = galleroAlertDialog?.sheetColor?.colorOrPalette() ?: Color.White,
        contentColor = galleroAlertDialog?.modalOverlayColor?.colorOrPalette() ?: Color.Black,
        borderColor = galleroAlertDialog?.title?.color?.colorOrPalette() ?: Color.Black,
        onDismissClick = dialog?.onDismiss ?: {},
    ) {
        // After dialog turns null, the exit fade can still run this lambda. This check stops it
        // from reading the missing state, so the panel shows empty while it fades.
        if (dialog != null) {
            // A null onAction becomes a no-op, while onConfirm and onDismiss are passed on
            // unchanged.
            alertDialog(config = dialog.alertDialog, okClick = dialog.onConfirm, actionClick = dialog.onAction ?: {}, cancelClick = dialog.onDismiss)
        }
    }
}

/**
 * Fades an overlay and a bordered content column in and out together, placing the column by
 * alignment inside a full-size box.
 */
@Composable
public fun AnimatedAlertDialog(
    modifier: Modifier,
    alignment: Alignment = Alignment.BottomCenter,
    visible: Boolean,
    enabled: Boolean = false,
    containerColor: Color = paletteColor { sbColorSurface },
    contentColor: Color = paletteColor { sbColorModalOverlay },
    borderColor: Color = paletteColor { sbColorOnSurface },
    onDismissClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The enter and exit fades both last 250 ms.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(durationMillis = 250)),
        exit = fadeOut(animationSpec = tween(durationMillis = 250)),
    ) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = alignment) {
            // The overlay is laid out first, so it sits beneath the column and only receives taps
            // that fall outside the panel.
            ModalOverlay(
                color = contentColor,
                onClick = { if (enabled) onDismissClick() },
                enabled = visible,
            )
            // The 1 dp border is drawn over the background, in borderColor.
            Column(modifier = Modifier.background(containerColor).border(1.dp, borderColor)) {
                content()
            }
        }
    }
}

/** Full-size overlay in [color] that fades with [enabled] and reports taps while enabled. */
@Composable
public fun ModalOverlay(
    color: Color,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // An unspecified colour skips both the drawing and the tap handling, so taps pass through.
    if (color == Color.Unspecified) return
    // The alpha animates towards 1 when enabled and towards 0 when disabled, using the default
    // tween.
    val animatedAlpha by animateFloatAsState(
        targetValue = if (enabled) 1.0f else 0f,
        animationSpec = TweenSpec(),
    )
    Canvas(
        modifier =
            Modifier.fillMaxSize()
                .then(
                    if (enabled) {
                        // Keying on onClick restarts the tap detector whenever a new callback is
                        // passed in.
                        Modifier.pointerInput(onClick) { detectTapGestures { onClick() } }
                    } else {
                        Modifier
                    },
                ),
    ) {
        drawRect(color, alpha = animatedAlpha)
    }
}
