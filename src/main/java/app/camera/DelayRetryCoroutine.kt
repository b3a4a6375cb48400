package app.camera

import kotlinx.coroutines.delay

/** Waits for the owner's pending completion, then two more seconds. */
internal suspend fun DelayRetryOwner.delayRetry() {
    (pending as zb.r_2).z()
    // The two seconds count from when the wait above returns.
    delay(2000L)
}
