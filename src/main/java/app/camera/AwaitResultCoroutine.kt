package app.camera

import zb.z

/** Suspends until [waiter] completes. */
internal suspend fun awaitResult(waiter: zb.r_2) {
    // How this suspends and cancels comes entirely from this call.
    waiter.z()
}
