// Stand-in for Compose runtime's snapshot state (Compose for Android is not served): observable values.
// A read inside a restart group (or a snapshotFlow) subscribes it; a write that changes the value tells
// the subscribers. No snapshot isolation: writes are seen at once.
@file:JvmName("SnapshotStateKt")

package androidx.compose.runtime

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KProperty

interface StateObserver {
    fun onStateChanged()
}

/** Who reads state now, per thread: the composing scope or a snapshotFlow. */
object StateTracking {
    internal val reader = ThreadLocal<StateObserver?>()

    fun <T> observing(observer: StateObserver?, block: () -> T): T {
        val previous = reader.get()
        reader.set(observer)
        try {
            return block()
        } finally {
            reader.set(previous)
        }
    }
}

/** A value whose reads subscribe the current reader and whose changes tell the subscribers. */
abstract class StateObject {
    private val observers = LinkedHashSet<StateObserver>()

    protected fun recordRead() {
        val reader = StateTracking.reader.get() ?: return
        synchronized(observers) { observers.add(reader) }
        if (reader is RecomposeScopeImpl) reader.reads.add(this)
    }

    /**
     * Observers run synchronously on the writing thread during the write. Compose delivers state
     * changes through snapshot apply notifications.
     */
    protected fun notifyChanged() {
        val list = synchronized(observers) { observers.toList() }
        for (observer in list) observer.onStateChanged()
    }

    internal fun removeObserver(observer: StateObserver) {
        synchronized(observers) { observers.remove(observer) }
    }
}

// Obfuscated names that the code uses: e1_2 is State, a0_2 is MutableState, Q0_2 and N0_2 the
// int and float states.
interface e1_2<out T> {
    val value: T
}

interface a0_2<T> : e1_2<T> {
    override var value: T
}

interface Q0_2 : a0_2<Int> {
    var intValue: Int
}

interface N0_2 : a0_2<Float> {
    var floatValue: Float
}

@Stable
interface State<out T> : e1_2<T> {
    override val value: T
}

@Stable
interface MutableState<T> : State<T>, a0_2<T> {
    override var value: T
    operator fun component1(): T
    operator fun component2(): (T) -> Unit
}

interface IntState : State<Int> {
    val intValue: Int
}

interface MutableIntState : IntState, MutableState<Int>, Q0_2 {
    override var value: Int
    override var intValue: Int
}

interface FloatState : State<Float> {
    val floatValue: Float
}

interface MutableFloatState : FloatState, MutableState<Float>, N0_2 {
    override var value: Float
    override var floatValue: Float
}

interface LongState : State<Long> {
    val longValue: Long
}

interface MutableLongState : LongState, MutableState<Long> {
    override var value: Long
    override var longValue: Long
}

interface DoubleState : State<Double> {
    val doubleValue: Double
}

interface MutableDoubleState : DoubleState, MutableState<Double> {
    override var value: Double
    override var doubleValue: Double
}

interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
    fun merge(previous: T, current: T, applied: T): T? = null
}

/** Obfuscated holder of the mutation policies (f is structural equality). */
open class W_2 {
    companion object {
        @JvmField
        val f: SnapshotMutationPolicy<Any?> = StructuralEqualityPolicy
    }
}

private object StructuralEqualityPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a == b
}

private object ReferentialEqualityPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a === b
}

private object NeverEqualPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = false
}

@Suppress("UNCHECKED_CAST")
fun <T> structuralEqualityPolicy(): SnapshotMutationPolicy<T> = StructuralEqualityPolicy as SnapshotMutationPolicy<T>

@Suppress("UNCHECKED_CAST")
fun <T> referentialEqualityPolicy(): SnapshotMutationPolicy<T> = ReferentialEqualityPolicy as SnapshotMutationPolicy<T>

@Suppress("UNCHECKED_CAST")
fun <T> neverEqualPolicy(): SnapshotMutationPolicy<T> = NeverEqualPolicy as SnapshotMutationPolicy<T>

open class SnapshotMutableStateImpl<T>(
    initial: T,
    val policy: SnapshotMutationPolicy<T>,
) : StateObject(), MutableState<T> {
    private var current = initial

    override var value: T
        get() {
            recordRead()
            return current
        }
        set(value) {
            if (policy.equivalent(current, value)) return
            current = value
            notifyChanged()
        }

    override fun component1(): T = value
    override fun component2(): (T) -> Unit = { value = it }
    override fun toString() = "MutableState(value=$current)"
}

class SnapshotMutableIntStateImpl(initial: Int) : StateObject(), MutableIntState {
    private var current = initial
    override var intValue: Int
        get() {
            recordRead()
            return current
        }
        set(value) {
            if (current == value) return
            current = value
            notifyChanged()
        }
    override var value: Int
        get() = intValue
        set(value) { intValue = value }
    override fun component1(): Int = value
    override fun component2(): (Int) -> Unit = { value = it }
}

class SnapshotMutableFloatStateImpl(initial: Float) : StateObject(), MutableFloatState {
    private var current = initial
    override var floatValue: Float
        get() {
            recordRead()
            return current
        }
        set(value) {
            if (current == value || (current.isNaN() && value.isNaN())) return
            current = value
            notifyChanged()
        }
    override var value: Float
        get() = floatValue
        set(value) { floatValue = value }
    override fun component1(): Float = value
    override fun component2(): (Float) -> Unit = { value = it }
}

class SnapshotMutableLongStateImpl(initial: Long) : StateObject(), MutableLongState {
    private var current = initial
    override var longValue: Long
        get() {
            recordRead()
            return current
        }
        set(value) {
            if (current == value) return
            current = value
            notifyChanged()
        }
    override var value: Long
        get() = longValue
        set(value) { longValue = value }
    override fun component1(): Long = value
    override fun component2(): (Long) -> Unit = { value = it }
}

class SnapshotMutableDoubleStateImpl(initial: Double) : StateObject(), MutableDoubleState {
    private var current = initial
    override var doubleValue: Double
        get() {
            recordRead()
            return current
        }
        set(value) {
            if (current == value) return
            current = value
            notifyChanged()
        }
    override var value: Double
        get() = doubleValue
        set(value) { doubleValue = value }
    override fun component1(): Double = value
    override fun component2(): (Double) -> Unit = { value = it }
}

fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()): MutableState<T> =
    SnapshotMutableStateImpl(value, policy)

fun mutableIntStateOf(value: Int): MutableIntState = SnapshotMutableIntStateImpl(value)
fun mutableFloatStateOf(value: Float): MutableFloatState = SnapshotMutableFloatStateImpl(value)
fun mutableLongStateOf(value: Long): MutableLongState = SnapshotMutableLongStateImpl(value)
fun mutableDoubleStateOf(value: Double): MutableDoubleState = SnapshotMutableDoubleStateImpl(value)

inline operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value
inline operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}
inline operator fun IntState.getValue(thisObj: Any?, property: KProperty<*>): Int = intValue
inline operator fun MutableIntState.setValue(thisObj: Any?, property: KProperty<*>, value: Int) {
    intValue = value
}
inline operator fun FloatState.getValue(thisObj: Any?, property: KProperty<*>): Float = floatValue
inline operator fun MutableFloatState.setValue(thisObj: Any?, property: KProperty<*>, value: Float) {
    floatValue = value
}
inline operator fun LongState.getValue(thisObj: Any?, property: KProperty<*>): Long = longValue
inline operator fun MutableLongState.setValue(thisObj: Any?, property: KProperty<*>, value: Long) {
    longValue = value
}

/** A state computed from others each time it is read, so its readers follow what it reads. */
private class DerivedState<T>(private val calculation: () -> T) : State<T> {
    /**
     * Recomputes on every read and keeps no cached result. Readers subscribe to the states that
     * the calculation reads. Compose's derivedStateOf caches the result and notifies readers only
     * when it changes.
     */
    override val value: T get() = calculation()
}

fun <T> derivedStateOf(calculation: () -> T): State<T> = DerivedState(calculation)

/**
 * The policy is ignored here. In Compose it decides whether a new result counts as a change.
 */
fun <T> derivedStateOf(policy: SnapshotMutationPolicy<T>, calculation: () -> T): State<T> = DerivedState(calculation)

@Composable
fun <T> rememberUpdatedState(newValue: T): State<T> =
    remember { mutableStateOf(newValue) }.apply { value = newValue }

@Composable
fun <T> StateFlow<T>.collectAsState(context: CoroutineContext = EmptyCoroutineContext): State<T> =
    collectAsState(value, context)

/** StateFlow.collectAsState() with the composer passed in. */
@Suppress("UNCHECKED_CAST")
fun <T> StateFlow<T>.collectAsState(composer: Composer): State<T> = y_2.k(this, composer) as State<T>

@Composable
fun <T : R, R> Flow<T>.collectAsState(initial: R, context: CoroutineContext = EmptyCoroutineContext): State<R> =
    produceState(initial, this, context) {
        if (context == EmptyCoroutineContext) collect { value = it }
        else kotlinx.coroutines.withContext(context) { collect { value = it } }
    }

interface ProduceStateScope<T> : MutableState<T>, kotlinx.coroutines.CoroutineScope {
    suspend fun awaitDispose(onDispose: () -> Unit): Nothing
}

private class ProduceStateScopeImpl<T>(
    state: MutableState<T>,
    override val coroutineContext: CoroutineContext,
) : ProduceStateScope<T>, MutableState<T> by state {
    override suspend fun awaitDispose(onDispose: () -> Unit): Nothing {
        try {
            kotlinx.coroutines.awaitCancellation()
        } finally {
            onDispose()
        }
    }
}

@Composable
fun <T> produceState(initialValue: T, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> {
    val result = remember { mutableStateOf(initialValue) }
    LaunchedEffect(Unit) { ProduceStateScopeImpl(result, coroutineContext).producer() }
    return result
}

@Composable
fun <T> produceState(initialValue: T, key1: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> {
    val result = remember { mutableStateOf(initialValue) }
    LaunchedEffect(key1) { ProduceStateScopeImpl(result, coroutineContext).producer() }
    return result
}

@Composable
fun <T> produceState(initialValue: T, key1: Any?, key2: Any?, producer: suspend ProduceStateScope<T>.() -> Unit): State<T> {
    val result = remember { mutableStateOf(initialValue) }
    LaunchedEffect(key1, key2) { ProduceStateScopeImpl(result, coroutineContext).producer() }
    return result
}

/** Emits block's result now and again each time a state that it read changes. */
fun <T> snapshotFlow(block: () -> T): Flow<T> = flow {
    val changes = Channel<Unit>(Channel.CONFLATED)
    val observer = object : StateObserver {
        override fun onStateChanged() {
            changes.trySend(Unit)
        }
    }
    while (true) {
        emit(StateTracking.observing(observer) { block() })
        changes.receive()
    }
}.distinctUntilChanged()
