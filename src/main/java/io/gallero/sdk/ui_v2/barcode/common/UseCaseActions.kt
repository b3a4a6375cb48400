package io.gallero.sdk.ui_v2.barcode.common

import app.action.BarcodeAction

/** Closes the count dialog. */
internal object BarcodeDismissed : BarcodeAction

/** Clears the multiple-scanning list. */
internal object HandledAction : BarcodeAction

/** Closes the find-and-pick partial-scan or confirmation dialog. */
internal object ConfirmationDialogClosed : BarcodeAction
