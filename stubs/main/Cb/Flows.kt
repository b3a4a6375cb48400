// Obfuscated names of kotlinx.coroutines.flow's functions (served), as the code calls them:
// Z_2 the FlowKt facade (q launchIn, c MutableStateFlow, r stateIn, i combine of three, o firstOrNull),
// s_2 the flow operator class whose kind 2 is onEach, c0_2.a SharingStarted.Eagerly. Each hands on to
// the real function.
package Cb

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

@Suppress("UNCHECKED_CAST")
object Z_2 {
    @JvmStatic
    fun q(flow: Flow<*>, scope: CoroutineScope): Job = flow.launchIn(scope)

    @JvmStatic
    fun <T> c(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    @JvmStatic
    fun r(flow: Flow<*>, scope: CoroutineScope, started: SharingStarted, initialValue: Any?): StateFlow<Any?> =
        (flow as Flow<Any?>).stateIn(scope, started, initialValue)

    @JvmStatic
    fun i(flow1: Flow<*>, flow2: Flow<*>, flow3: Flow<*>, transform: Function4<*, *, *, *, *>): Flow<Any?> =
        combine(flow1, flow2, flow3, transform as suspend (Any?, Any?, Any?) -> Any?)

    @JvmStatic
    suspend fun o(flow: Flow<*>): Any? = flow.firstOrNull()
}

/** The flow operators that R8 merged into one class; kind 2 is onEach(action). */
class s_2(private val flow: Flow<*>, private val action: Function2<*, *, *>, private val kind: Int) : Flow<Any?> {
    private val operator: Flow<Any?> = when (kind) {
        2 -> (flow as Flow<Any?>).onEach(action as suspend (Any?) -> Unit)
        else -> throw IllegalArgumentException("flow operator $kind")
    }

    override suspend fun collect(collector: FlowCollector<Any?>) = operator.collect(collector)
}

object c0_2 {
    @JvmField
    val a: SharingStarted = SharingStarted.Eagerly
}
