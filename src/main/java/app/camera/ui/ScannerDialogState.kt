package app.camera.ui

import androidx.compose.ui.Alignment
import io.gallero.sdk.ui_v2.common.GalleroAlertDialog

/**
 * An alert dialog that a scanner screen shows: its configuration and what its buttons do. While
 * [enabled], a tap on the overlay dismisses it as the cancel button does.
 */
class ScannerDialogState(
    val alertDialog: GalleroAlertDialog,
    val enabled: Boolean,
    val onConfirm: () -> Unit,
    val onAction: (() -> Unit)?,
    val onDismiss: () -> Unit,
    val alignment: Alignment = Alignment.BottomCenter,
)
