package app.camera.ui

import app.input.TriggerScope
import app.review.ReviewAction
import app.sheet.SheetDefaults

/** Rebuilds a [BottomSheetController] resting at the given state, with the default sheet animation. */
internal fun restoreBottomSheetController(
    confirmValueChange: (PanelState) -> Boolean,
): (PanelState) -> BottomSheetController =
    { BottomSheetController(it, SheetDefaults.animationSpec, confirmValueChange) }

/** Reports [ReviewAction] through [onAction], whatever triggered it. */
internal fun reviewActionTrigger(onAction: (ReviewAction) -> Unit): (TriggerScope) -> Unit =
    { onAction(ReviewAction) }
