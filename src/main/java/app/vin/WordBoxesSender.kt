/*
 * Implements a second two-argument suspend lambda that feeds WordBoxesCollector. create copies the
 * captured states into a new WordBoxesSender and keeps the incoming value as scope. invokeSuspend
 * then builds one collector from those states and passes it, with flow, through s_2 to Z_2.q. It
 * has no label and never returns COROUTINE_SUSPENDED, so each run completes in a single pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.vin

import Cb.Z_2
import Cb.s_2
import app.textpattern.WordBoxesFlow
import io.gallero.sdk.util.view.PolygonViewHelper
import kotlin.jvm.internal.E_2
import kotlin.jvm.internal.G_2
import kotlin.jvm.internal.I_2
import CoroutineScope
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.Continuation

// Starts collecting the word boxes flow into a WordBoxesCollector within the given scope.
internal class WordBoxesSender(
    val flow: WordBoxesFlow,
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
    /**
     * Set only by create; invokeSuspend casts it to B_2.
     */
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val sender = WordBoxesSender(
            flow,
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
        sender.scope = value
        return sender
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as B_2, p2 as Continuation<*>) as WordBoxesSender).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val scope = this.scope as B_2
        // Passes null as completion; the collector's own create supplies a real one for each run,
        // so this instance only holds the shared states.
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
            null,
        )
        Z_2.q(s_2(flow, collector, 2), scope)
        return Unit
    }
}
