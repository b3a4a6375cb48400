@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.camera5

import app.scanner.ui.ScanNoDocument
import io.gallero.sdk.ui_v2.document.configuration.UserGuidanceVisibility
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Case 2 of app.scanner.ui.ScannerFlowContinuation, moved here so that the other scanners' view
 * models do not wait for the document camera's: combines the auto-capture Boolean (first) with
 * the step (second) into whether the polygon shows.
 */
internal class PolygonVisibilityContinuation(
    private val receiver: CameraScreenViewModel,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    private var result: Any? = null
    private var enabled: Boolean = false

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        (PolygonVisibilityContinuation(receiver, p3 as kotlin.coroutines.Continuation<Any?>?).apply {
            enabled = p1 as Boolean; result = p2
        }).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(p: Result<Any?>): Any? {
        val r = receiver
        val on = enabled
        val step = result
        // The polygon shows only when no document is found. With ENABLED it always shows;
        // with AUTO_CAPTURE_ONLY it shows only while the Boolean is true. Every other step
        // yields false.
        return if (step is ScanNoDocument) {
            r.configuration.polygon.visibility == UserGuidanceVisibility.ENABLED ||
                (r.configuration.polygon.visibility == UserGuidanceVisibility.AUTO_CAPTURE_ONLY && on)
        } else false
    }
}
