/*
 * Clears focus, waits 100 ms, and then hides the software keyboard. A null controller skips only
 * the hide.
 */
package io.gallero.sdk.ui_v2.barcode.components

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

internal suspend fun delayedDismissAction(
    dismissSwipeState: FocusManager, controller: SoftwareKeyboardController?
) {
    dismissSwipeState.clearFocus()
    // Focus is cleared before the pause, so the hide always comes after it.
    delay(100)
    if (controller != null) {
        controller.hide()
    }
}
