package app.dialog

import io.gallero.sdk.ui_v2.common.GalleroAlertDialog

/** An alert dialog that a screen asks to show; one with keepOpen set is not closed by a back press. */
class AlertDialogRequest(
    val configuration: GalleroAlertDialog,
    val keepOpen: Boolean,
    val onDismiss: () -> Unit,
)
