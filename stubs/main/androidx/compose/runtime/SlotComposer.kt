// Stand-in for Compose runtime's composer and composition (Compose for Android is not served): a small
// working composition. Each group keeps its slots (child groups and remembered values) by position and
// key; a restart group has a scope that state reads subscribe to, and a state write recomposes the scope
// on the main looper. Remember observers (effects) are told when their slot is filled or dropped. Nodes
// are kept in their groups; nothing is measured or drawn.
package androidx.compose.runtime

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

internal class Group(val key: Int, val dataKey: Any?, val parent: Group?) {
    val slots = ArrayList<Any?>()
    var scope: RecomposeScopeImpl? = null
    var node: Any? = null
    var locals: Map<CompositionLocal<*>, Any?>? = null

    val depth: Int get() = if (parent == null) 0 else parent.depth + 1
}

/** The slot of a changed() comparison, kept apart from remembered values. */
internal class ChangedSlot(var value: Any?)

internal class Frame(val group: Group, var cursor: Int, val inserting: Boolean, val trim: Boolean = true)

class RecomposeScopeImpl internal constructor(
    internal val composition: Composition,
    internal val group: Group,
) : t0_2(), RecomposeScope, ScopeUpdateScope, StateObserver {
    internal var valid = true
    internal val reads = HashSet<StateObject>()

    @Suppress("UNCHECKED_CAST")
    internal val block: ((Composer, Int) -> Unit)? get() = d as ((Composer, Int) -> Unit)?

    override fun updateScope(block: (Composer, Int) -> Unit) {
        d = block
    }

    override fun invalidate() {
        if (valid) composition.invalidate(this)
    }

    override fun onStateChanged() = invalidate()

    internal fun clearReads() {
        for (state in reads) state.removeObserver(this)
        reads.clear()
    }
}

/** A context for compositions below this one: it knows the locals at the point where it was made. */
abstract class CompositionContext {
    internal abstract val composition: Composition?
    internal abstract val group: Group?
    open val effectCoroutineContext: CoroutineContext get() = composition?.effectContext ?: Dispatchers.Main
}

interface CompositionLocalMap {
    operator fun <T> get(key: CompositionLocal<T>): T

    companion object {
        val Empty: CompositionLocalMap = object : CompositionLocalMap {
            override fun <T> get(key: CompositionLocal<T>): T = key.defaultValue
        }
    }
}

interface ControlledComposition {
    val isDisposed: Boolean
    fun dispose()
}

/**
 * One composition: its root group, the scopes waiting to recompose and the effects to run. Recomposition
 * is posted to the main looper; recomposeNow() runs it at once.
 */
class Composition(
    private val rootLocals: Map<CompositionLocal<*>, Any?> = emptyMap(),
    parent: CompositionContext? = null,
) : ControlledComposition {
    internal val root = Group(0, null, parent?.group).also { it.locals = rootLocals }
    internal val job = SupervisorJob()
    internal val effectContext: CoroutineContext = Dispatchers.Main + job
    private var content: ((Composer, Int) -> Unit)? = null
    private val invalid = LinkedHashSet<RecomposeScopeImpl>()
    private var posted = false
    private val handler = Handler(Looper.getMainLooper())
    override var isDisposed = false
        private set

    /** Composes content for the first time, or again from the root. */
    fun setContent(content: (Composer, Int) -> Unit) {
        this.content = content
        val composer = ComposerImpl(this)
        val reader = StateTracking.reader.get()
        composer.frames.add(Frame(root, 0, inserting = root.slots.isEmpty()))
        composer.startGroup(ROOT_KEY, null)
        try {
            content(composer, 0)
        } finally {
            composer.endToMarker(1)
            composer.frames.clear()
            StateTracking.reader.set(reader)
            composer.dispatchEffects()
        }
    }

    internal fun invalidate(scope: RecomposeScopeImpl) {
        var target: RecomposeScopeImpl? = scope
        var group: Group? = scope.group
        while (target != null && target.block == null) {
            group = group?.parent
            target = group?.scope
        }
        synchronized(invalid) {
            if (target == null) invalid.add(scope) else invalid.add(target)
            if (posted || isDisposed) return
            posted = true
        }
        // Recomposition is posted to the main looper's handler. In Compose it is driven by a
        // Recomposer and a frame clock.
        handler.post { recomposeNow() }
    }

    /** Runs every scope waiting to recompose, outermost first, then the effects that it queued. */
    fun recomposeNow() {
        synchronized(invalid) { posted = false }
        var rounds = 0
        while (!isDisposed && rounds++ < 100) {
            val batch = synchronized(invalid) {
                val list = invalid.toMutableList()
                invalid.clear()
                list
            }
            if (batch.isEmpty()) break
            batch.sortBy { it.group.depth }
            for (scope in batch) {
                if (!scope.valid || !isAttached(scope.group)) continue
                if (scope.block == null) {
                    setContent(content ?: continue)
                    break
                }
                recompose(scope)
            }
        }
    }

    val hasPendingChanges: Boolean get() = synchronized(invalid) { invalid.isNotEmpty() }

    private fun isAttached(group: Group): Boolean {
        var child = group
        while (child !== root) {
            val parent = child.parent ?: return false
            if (parent.slots.none { it === child }) return false
            child = parent
        }
        return true
    }

    private fun recompose(scope: RecomposeScopeImpl) {
        val group = scope.group
        val parent = group.parent ?: return
        val index = parent.slots.indexOfFirst { it === group }
        if (index < 0) return
        val composer = ComposerImpl(this)
        val reader = StateTracking.reader.get()
        composer.frames.add(Frame(parent, index, inserting = false, trim = false))
        try {
            scope.block!!.invoke(composer, 1)
        } finally {
            composer.endToMarker(1)
            composer.frames.clear()
            StateTracking.reader.set(reader)
            composer.dispatchEffects()
        }
    }

    override fun dispose() {
        if (isDisposed) return
        val composer = ComposerImpl(this)
        composer.removeSlots(root, 0)
        composer.dispatchEffects()
        isDisposed = true
        job.cancel()
    }

    /** The nodes that the content emitted, in order, each with its depth below the root. */
    fun nodes(): List<Pair<Any, Int>> {
        val out = ArrayList<Pair<Any, Int>>()
        fun walk(group: Group, depth: Int) {
            var d = depth
            group.node?.let { out.add(it to depth); d++ }
            for (slot in group.slots) if (slot is Group) walk(slot, d)
        }
        walk(root, 0)
        return out
    }

    internal companion object {
        const val ROOT_KEY = 100
        const val NODE_KEY = 125
        const val PROVIDER_KEY = 201
        const val DEFAULTS_KEY = -127
    }
}

internal class CompositionContextImpl(
    override val composition: Composition?,
    override val group: Group?,
) : CompositionContext()

/**
 * Has no current node and applies nothing, unlike a Compose Applier, which inserts, moves and
 * removes nodes in a tree.
 */
private object NoApplier : Applier<Any?> {
    override val current: Any? get() = null
}

/**
 * The working composer. The public names (Composer) and the names that the code calls (m_2, r_2)
 * are the same object.
 */
class ComposerImpl internal constructor(internal val composition: Composition) : r_2() {
    internal val frames = ArrayList<Frame>()
    private val remembered = ArrayList<RememberObserver>()
    private val forgotten = ArrayList<RememberObserver>()
    private val sideEffects = ArrayList<() -> Unit>()
    private var pendingNodeFactory: (() -> Any?)? = null

    private val top: Frame get() = frames.last()

    private fun syncFlags() {
        S = frames.isNotEmpty() && top.inserting
        T = compoundKeyHash.toLong()
        StateTracking.reader.set(currentScope())
    }

    override val applier: Applier<*> get() = NoApplier
    override val inserting: Boolean get() = frames.isNotEmpty() && top.inserting
    /**
     * Always false here, so no group is ever skipped and every restart scope's body runs in full
     * on each recomposition. In Compose the composer reports skipping when unchanged inputs let a
     * group be skipped.
     */
    override val skipping: Boolean get() = false
    override val defaultsInvalid: Boolean get() = inserting
    override val recomposeScope: RecomposeScope? get() = currentScope()
    override val recomposeScopeIdentity: Any? get() = currentScope()
    override val compoundKeyHash: Int
        get() {
            var hash = 0
            for (frame in frames) hash = (hash * 31) xor frame.group.key xor (frame.group.dataKey?.hashCode() ?: 0)
            return hash
        }
    override val currentCompositionLocalMap: CompositionLocalMap
        get() {
            val group = top.group
            return object : CompositionLocalMap {
                override fun <T> get(key: CompositionLocal<T>): T = lookup(group, key)
            }
        }
    override val applyCoroutineContext: CoroutineContext get() = composition.effectContext
    override val currentMarker: Int get() = frames.size

    private fun currentScope(): RecomposeScopeImpl? {
        for (i in frames.indices.reversed()) frames[i].group.scope?.let { return it }
        return null
    }

    internal fun startGroup(key: Int, dataKey: Any?): Group {
        val frame = top
        val slots = frame.group.slots
        var group: Group? = null
        var fresh = false
        if (frame.cursor < slots.size) {
            val slot = slots[frame.cursor]
            if (slot is Group && slot.key == key && slot.dataKey == dataKey) {
                group = slot
            } else {
                for (i in frame.cursor + 1 until slots.size) {
                    val other = slots[i]
                    if (other is Group && other.key == key && other.dataKey == dataKey) {
                        slots.removeAt(i)
                        slots.add(frame.cursor, other)
                        group = other
                        break
                    }
                }
            }
        }
        if (group == null) {
            group = Group(key, dataKey, frame.group)
            slots.add(frame.cursor, group)
            fresh = true
        }
        frame.cursor++
        frames.add(Frame(group, 0, frame.inserting || fresh))
        syncFlags()
        return group
    }

    internal fun endGroup() {
        if (frames.size <= 1) return
        val frame = frames.removeAt(frames.size - 1)
        if (frame.trim) removeSlots(frame.group, frame.cursor)
        syncFlags()
    }

    internal fun removeSlots(group: Group, from: Int) {
        val slots = group.slots
        while (slots.size > from) {
            val slot = slots.removeAt(slots.size - 1)
            drop(slot)
        }
    }

    private fun drop(slot: Any?) {
        when (slot) {
            is Group -> {
                removeSlots(slot, 0)
                slot.scope?.let { it.valid = false; it.clearReads() }
                (slot.node as? NodeLifecycle)?.onDetached()
            }
            is RememberObserver -> forgotten.add(slot)
        }
    }

    internal fun dispatchEffects() {
        val gone = forgotten.toList().asReversed()
        forgotten.clear()
        for (observer in gone) observer.onForgotten()
        while (remembered.isNotEmpty()) {
            val list = remembered.toList()
            remembered.clear()
            for (observer in list) observer.onRemembered()
        }
        val effects = sideEffects.toList()
        sideEffects.clear()
        for (effect in effects) effect()
    }

    override fun endToMarker(marker: Int) {
        while (frames.size > maxOf(marker, 1)) endGroup()
    }

    override fun startReplaceableGroup(key: Int) { startGroup(key, null) }
    override fun endReplaceableGroup() = endGroup()
    override fun startReplaceGroup(key: Int) { startGroup(key, null) }
    override fun endReplaceGroup() = endGroup()
    override fun startMovableGroup(key: Int, dataKey: Any?) { startGroup(key, dataKey) }
    override fun endMovableGroup() = endGroup()
    override fun startDefaults() { startGroup(Composition.DEFAULTS_KEY, null) }
    override fun endDefaults() = endGroup()
    override fun startReusableGroup(key: Int, dataKey: Any?) { startGroup(key, dataKey) }
    override fun endReusableGroup() = endGroup()
    /**
     * Both reuse switches have empty bodies here, so reusable groups are matched like any other
     * group by key and data key. Compose tracks reuse state through these calls.
     */
    override fun disableReusing() {}
    override fun enableReusing() {}

    override fun startRestartGroup(key: Int): Composer {
        val group = startGroup(key, null)
        val scope = group.scope ?: RecomposeScopeImpl(composition, group).also { group.scope = it }
        scope.valid = true
        scope.clearReads()
        syncFlags()
        return this
    }

    override fun endRestartGroup(): ScopeUpdateScope? {
        // Ends the groups left open inside, then the restart group itself.
        var index = frames.indexOfLast { it.group.scope != null }
        if (index < 1) index = frames.size - 1
        val scope = frames[index].group.scope
        while (frames.size > index) endGroup()
        return scope
    }

    override fun skipToGroupEnd() {
        top.cursor = top.group.slots.size
    }

    override fun skipCurrentGroup() {
        if (top.cursor < top.group.slots.size) top.cursor++
    }

    override fun deactivateToEndGroup(changed: Boolean) = skipToGroupEnd()

    override fun startNode() { startGroup(Composition.NODE_KEY, null) }
    override fun startReusableNode() = startNode()

    /**
     * The factory runs at once and the node is stored on the current group. Compose instead
     * records the creation and inserts the node through the applier when changes are applied.
     */
    override fun <T> createNode(factory: () -> T) {
        val node = factory()
        top.group.node = node
        (node as? NodeLifecycle)?.onAttached(composition)
    }

    override fun useNode() {}
    override fun endNode() = endGroup()

    @Suppress("UNCHECKED_CAST")
    override fun <V, T> apply(value: V, block: T.(V) -> Unit) {
        for (i in frames.indices.reversed()) {
            val node = frames[i].group.node ?: continue
            (node as T).block(value)
            return
        }
    }

    override fun joinKey(left: Any?, right: Any?): Any = if (left == null) right ?: 0 else if (right == null) left else JoinedKey(left, right)

    override fun rememberedValue(): Any? {
        val frame = top
        val slots = frame.group.slots
        if (frame.cursor < slots.size) {
            val slot = slots[frame.cursor]
            if (slot !is Group && slot !is ChangedSlot) {
                frame.cursor++
                return slot
            }
        }
        slots.add(frame.cursor, Composer.Empty)
        frame.cursor++
        return Composer.Empty
    }

    override fun updateRememberedValue(value: Any?) {
        val frame = top
        val index = frame.cursor - 1
        val slots = frame.group.slots
        if (index < 0 || index >= slots.size || slots[index] is Group || slots[index] is ChangedSlot) {
            slots.add(frame.cursor, value)
            frame.cursor++
        } else {
            val old = slots[index]
            if (old === value) return
            slots[index] = value
            if (old is RememberObserver) forgotten.add(old)
        }
        if (value is RememberObserver) remembered.add(value)
    }

    override fun changed(value: Any?): Boolean {
        val frame = top
        val slots = frame.group.slots
        if (frame.cursor < slots.size) {
            val slot = slots[frame.cursor]
            if (slot is ChangedSlot) {
                frame.cursor++
                if (slot.value == value) return false
                slot.value = value
                return true
            }
        }
        slots.add(frame.cursor, ChangedSlot(value))
        frame.cursor++
        return true
    }

    override fun changedInstance(value: Any?): Boolean {
        val frame = top
        val slots = frame.group.slots
        if (frame.cursor < slots.size) {
            val slot = slots[frame.cursor]
            if (slot is ChangedSlot) {
                frame.cursor++
                if (slot.value === value) return false
                slot.value = value
                return true
            }
        }
        slots.add(frame.cursor, ChangedSlot(value))
        frame.cursor++
        return true
    }

    override fun <T> consume(key: CompositionLocal<T>): T = lookup(top.group, key)

    @Suppress("UNCHECKED_CAST")
    internal fun <T> lookup(from: Group?, key: CompositionLocal<T>): T {
        var group = from
        while (group != null) {
            val locals = group.locals
            if (locals != null && locals.containsKey(key)) {
                val value = locals[key]
                return if (value is State<*> && key is DynamicProvidableCompositionLocal<*>) value.value as T else value as T
            }
            group = group.parent
        }
        return key.defaultValue
    }

    override fun startProviders(values: Array<out ProvidedValue<*>>) {
        val group = startGroup(Composition.PROVIDER_KEY, null)
        val map = LinkedHashMap<CompositionLocal<*>, Any?>()
        for (provided in values) {
            if (!provided.canOverride && lookupProvided(group.parent, provided.compositionLocal)) continue
            map[provided.compositionLocal] = provided.value
        }
        group.locals = map
    }

    private fun lookupProvided(from: Group?, key: CompositionLocal<*>): Boolean {
        var group = from
        while (group != null) {
            if (group.locals?.containsKey(key) == true) return true
            group = group.parent
        }
        return false
    }

    override fun endProviders() = endGroup()
    override fun startProvider(value: ProvidedValue<*>) = startProviders(arrayOf(value))
    override fun endProvider() = endGroup()

    override fun recordSideEffect(effect: () -> Unit) {
        sideEffects.add(effect)
    }

    override fun buildContext(): CompositionContext = CompositionContextImpl(composition, top.group)
}

internal data class JoinedKey(val left: Any?, val right: Any?)

/** A node that wants to know when it enters and leaves a composition. */
interface NodeLifecycle {
    fun onAttached(composition: Composition) {}
    fun onDetached() {}
}
