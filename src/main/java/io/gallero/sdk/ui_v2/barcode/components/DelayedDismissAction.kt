package io.gallero.sdk.ui_v2.barcode.components

import kotlinx.coroutines.delay

internal suspend fun delayedDismissAction(
    dismissSwipeState: s1.o_2, controller: N1.O0_2?
) {
    dismissSwipeState.a(s1.l_2(1, 3))
    // Waits 100 ms between the state update and the controller call.
    delay(100)
    if (controller != null) {
        (controller as N1.s0_2).b()
    }
}
