/*
 * Implements a two-argument suspend lambda as a hand-written state machine. create copies the
 * captured states into a fresh instance and stores the incoming value in boxes, invoke casts its
 * arguments, builds that instance and starts it, and invokeSuspend does the work. The label field
 * records progress: 0 before the first run, and 1 once zb.E_2.F has been called. A later resume
 * therefore only checks the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.vin

import io.gallero.sdk.util.view.PolygonViewHelper
import kotlin.jvm.internal.E_2
import kotlin.jvm.internal.G_2
import kotlin.jvm.internal.I_2
import zb.M_2
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Takes each emitted list of word boxes and runs WordBoxesUpdater with it on M_2.a.
internal class WordBoxesCollector(
    val wordBoxesState: G_2,
    val frameState: G_2,
    val style: PolygonState,
    val stateFlow: G_2,
    val flowA: I_2,
    val flowB: I_2,
    val mode: E_2,
    val onChange: Function1<Any?, Unit>?,
    val defaultStyle: PolygonStyle,
    val helper: PolygonViewHelper,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    /**
     * Set only by create; invoke has already cast the value to List before it lands here.
     */
    var boxes: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = WordBoxesCollector(
            wordBoxesState,
            frameState,
            style,
            stateFlow,
            flowA,
            flowB,
            mode,
            onChange,
            defaultStyle,
            helper,
            completion as Continuation<Any?>,
        )
        collector.boxes = value
        return collector
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as List<*>, p2 as Continuation<*>) as WordBoxesCollector).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val boxes = this.boxes as List<*>
                val dispatcher = M_2.a
                val updater = WordBoxesUpdater(
                    wordBoxesState,
                    frameState,
                    style,
                    boxes,
                    stateFlow,
                    flowA,
                    flowB,
                    mode,
                    onChange,
                    defaultStyle,
                    helper,
                    null,
                )
                // Set before the call so that a resume after suspension enters branch 1 instead of
                // building and starting a second updater.
                label = 1
                // Returning the COROUTINE_SUSPENDED marker hands control back to the caller; any
                // other result means the call finished at once, so execution falls through to
                // return Unit.
                if (zb.E_2.F(dispatcher, updater, this) === suspended) {
                    return suspended
                }
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
