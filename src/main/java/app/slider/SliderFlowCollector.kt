/*
 * One FlowCollector whose emit picks one of eight behaviours by the integer kind. The meaning of
 * state, target and source changes with kind, and each secondary constructor fixes a kind and
 * places its arguments in those slots. Kinds 1, 2, 3 and 7 keep a value in a holder's a field that
 * the next emit reads and overwrites, so each collection needs its own instance. Kind 6 hands the
 * emitted map to animateToTarget.
 */
package app.slider

import F0.A0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.N0_2
import androidx.compose.runtime.r0_2
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.collections.CollectionsKt

// Collector whose emit behaviour is chosen by kind; state, target and source hold that behaviour's inputs.
class SliderFlowCollector(
    @JvmField val kind: Int,
    @JvmField val state: Any?,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {

    /**
     * Kind 5: the r0_2 receives each result, and the A0_2 supplies the predicate's two arguments.
     */
    constructor(target: r0_2, source: A0_2, state: MutableState<*>) : this(5, state, target, source)

    constructor(state: kotlin.jvm.internal.E_2, target: kotlinx.coroutines.flow.FlowCollector<Any?>, function: Function2<*, *, *>) :
        this(2, state, target, function)

    constructor(state: kotlin.jvm.internal.I_2, target: kotlinx.coroutines.CoroutineScope, function: Function2<*, *, *>) :
        this(7, state, target, function)

    /**
     * Kind 4 keeps the context as state and derives target and source from the context and the
     * collector.
     */
    constructor(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, context: CoroutineContext) :
        this(4, context, Eb.v_2.b(context), Db.H_2(collector, null))

    suspend fun animateToTarget(anchors: Map<*, *>) {
        try {
            // If no offset is found, the exception is thrown before any animation starts, but the
            // finally block still settles the state.
            val targetOffset = W0.y_2.i(anchors, state)
                ?: throw IllegalArgumentException("The target value must have an associated anchor.")
            (target as W0.F_2).a(targetOffset, source as F0.m_2)
        } finally {
            // Settle on the anchor lying within half a pixel of the final offset.
            val swipeState = target as W0.F_2
            val endOffset = swipeState.g.getFloatValue()
            val matching = LinkedHashMap<Any?, Any?>()
            for (entry in anchors.entries) {
                // Example: an end offset of 100.3 matches a key of 100 (difference 0.3) but not a
                // key of 101 (difference 0.7).
                if (Math.abs((entry.key as Number).toFloat() - endOffset) < 0.5f) {
                    matching[entry.key] = entry.value
                }
            }
            val closest = CollectionsKt.H(matching.values)
            // When no key lies within half a pixel, the value already held in swipeState.c is
            // passed to e instead.
            swipeState.e(closest ?: swipeState.c.getValue())
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                value as d.a_2
                // With zero or one list entry, the event is ignored and neither state is written.
                if ((state as MutableState<List<*>>).value.size > 1) {
                    (target as MutableState<Boolean>).value = true
                    (source as N0_2).setFloatValue(value.c)
                }
            }

            1 -> {
                val fVar = target as kotlin.jvm.internal.I_2
                val last = fVar.a
                // Only pass the value on when it differs from the previous one.
                if (last === Db.c_2.b || last != value) {
                    fVar.a = value
                    (source as kotlinx.coroutines.flow.FlowCollector<Any?>).emit(value)
                }
            }

            2 -> {
                val eVar = state as kotlin.jvm.internal.E_2
                // Values are dropped until the function first returns false, and every later value
                // is forwarded without calling it. Example: with a "less than 3" test, 1 and 2 are
                // dropped, and 5 and everything after it pass.
                if (eVar.a) {
                    (target as kotlinx.coroutines.flow.FlowCollector<Any?>).emit(value)
                } else {
                    val result = (source as suspend (Any?) -> Boolean).invoke(value)
                    if (!result) {
                        eVar.a = true
                        (target as kotlinx.coroutines.flow.FlowCollector<Any?>).emit(value)
                    }
                }
            }

            3 -> {
                val gVar = state as kotlin.jvm.internal.G_2
                val collector = target as kotlinx.coroutines.flow.FlowCollector<Any?>
                // The counter is incremented before the check, so from a start of 0 the first emit
                // already takes the Cb.Z_2 branch.
                if (++gVar.a >= 1) {
                    Cb.Z_2.d(collector, value, source)
                } else {
                    collector.emit(value)
                }
            }

            4 -> {
                Db.c_2.c(state as CoroutineContext, value, target, source as Db.H_2)
            }

            5 -> {
                // A false input gives false without reading the predicate.
                val result = if (value as Boolean) {
                    val predicate = (state as MutableState<*>).value as Function2<Any?, Any?, Any?>
                    val holder = source as A0_2
                    predicate.invoke(holder.a.u(), holder.d.getValue()) as Boolean
                } else {
                    false
                }
                (target as r0_2).setValue(result)
            }

            6 -> animateToTarget(value as Map<*, *>)

            else -> {
                // Cancel and wait for the previous job before launching the next one.
                val running = state as kotlin.jvm.internal.I_2
                val job = running.a as zb.g0_2?
                if (job != null) {
                    job.d(a1.a_2())
                    job.u()
                }
                val scope = target as kotlinx.coroutines.CoroutineScope
                // The result is stored in running.a so that the next emit can find it and stop it.
                running.a = zb.E_2.x(
                    scope,
                    null,
                    zb.C_2.UNDISPATCHED,
                    a1.d_2(source as Function2<Any?, Any?, Any?>, value, scope, null),
                    1,
                )
            }
        }
    }
}
