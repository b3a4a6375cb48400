package io.gallero.sdk.flutter.camera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs one step of the cropping and camera views (a SuspendLambda class) in the current coroutine. */
@Suppress("UNCHECKED_CAST")
internal suspend fun runStep(step: Any) = coroutineScope {
    (step as suspend CoroutineScope.() -> Unit)(this)
}
