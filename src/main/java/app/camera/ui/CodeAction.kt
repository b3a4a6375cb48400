/*
 * Packs four unrelated callbacks into one function object, chosen by actionKind, with the untyped
 * fields cast differently for each kind. Kind 0 rebuilds a drag state's anchors for a new size and
 * moves a sheet when its target anchor shifts. Kind 1 starts a ParallelLaunchLambda in a scope.
 * Kind 2 records a name in a CacheEditor under a cap on a stored count. Any other kind handles a
 * completion: it either relaunches channel collection or passes a Deferred's outcome on to a
 * CompletableDeferred.
 */
package app.camera.ui

import app.autofill.CacheEditor
import app.autofill.CacheKey
import app.camera2.CancelException
import app.continuation.CancelContext
import app.continuation.ChannelCollector
import app.continuation.ChannelEvent
import app.continuation.ChannelOwner
import app.review.ParallelLaunchLambda
import app.review.ZoomableState
import app.scan.ui.CacheAccess
import app.scan.ui.KeyFactory
import app.storage.CacheStore
import app.units.AnchorUpdate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

class CodeAction(
    val r: Any?,
    val arg: Any?,
    val extra: Any?,
    val fn: Any?,
    val actionKind: Int
) : (Any?) -> Any? {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {

        when (actionKind) {
            0 -> {
                val size = p1 as AnchorUpdate
                val state = r as AnchoredDragState
                val previousAnchors = state.anchors
                // LinkedHashMap keeps the order of the key set, and keys whose position function
                // returns null get no anchor.
                val newAnchors = LinkedHashMap<Any?, Float>()
                for (key in arg as Set<Any?>) {
                    val position = (fn as (Any?, AnchorUpdate) -> Float?).invoke(key, size)
                    if (position != null) {
                        newAnchors[key] = position
                    }
                }
                // Map equality compares entries, so if every position comes out the same, nothing
                // is written and no handler runs.
                if (previousAnchors != newAnchors) {
                    // Both values are read before anchorsState is replaced, so they describe the
                    // state before this update.
                    val previousTarget = state.targetValue.value
                    val wasEmpty = state.anchors.isEmpty()
                    state.anchorsState.value = newAnchors
                    val offsetRestored: Boolean
                    // On the first non-empty anchors, the offset jumps to the anchor of
                    // currentValue, if that value has one.
                    if (wasEmpty) {
                        // First anchors: place the offset at the current value's anchor
                        val restored = state.anchors[state.currentValue.value]
                        offsetRestored = restored != null
                        if (offsetRestored) {
                            state.offset.value = restored
                        }
                    } else {
                        offsetRestored = true
                    }
                    // The handler runs unless this was the first set of anchors and the offset was
                    // restored. For example, if the first anchors lack currentValue, the handler
                    // still runs.
                    if (!(offsetRestored && wasEmpty)) {
                        val handler = extra as AnchorChangeHandler?
                        if (handler != null) {
                            val target = previousTarget as PanelValue
                            val previousPosition = previousAnchors[target]
                            // Collapsed is kept. Expanded falls back to Collapsed when the new
                            // anchors have no Expanded entry.
                            val newTarget = when (target) {
                                PanelValue.Collapsed -> PanelValue.Collapsed
                                PanelValue.Expanded ->
                                    if (newAnchors.containsKey(PanelValue.Expanded)) PanelValue.Expanded
                                    else PanelValue.Collapsed
                            }
                            // getValue throws if newTarget is absent, so Collapsed must be among
                            // the new anchors whenever this branch is reached.
                            val newPosition = newAnchors.getValue(newTarget)
                            // The sheet only moves if its target's position changed or the target
                            // had no position before. For example, Expanded at 400f both before
                            // and after causes no call.
                            if (previousPosition == null || newPosition != previousPosition) {
                                // A non-null animationTarget means an animation is running, so it
                                // is redirected; otherwise the sheet jumps straight there.
                                if (handler.sheetState.dragState.animationTarget.value != null) {
                                    handler.animateTo(newTarget)
                                } else {
                                    handler.snapTo(newTarget)
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val state = extra as ZoomableState
                val secondCallback = fn as () -> Unit
                val firstCallback = arg as () -> Unit
                (r as CoroutineScope).launch(block = ParallelLaunchLambda(firstCallback, state, secondCallback, null))
                return Unit
            }
            2 -> {
                val store = r as CacheStore
                val preferencesCacheName = arg as String
                val tag = extra as String
                val key = fn as CacheKey
                val editor = p1 as CacheEditor
                // This branch runs when the name matches the value last stored under
                // LAST_DATE_KEY.
                if ((CacheAccess.getOrDefault(editor, CacheStore.LAST_DATE_KEY, "") as String) == preferencesCacheName) {
                    val storedKey = store.findKey(editor, preferencesCacheName)
                    if (storedKey != null && storedKey.name != tag) {
                        // Locks the store, as the limit branch does, so both read-modify-write
                        // sequences on the key sets run one at a time.
                        synchronized(store) {
                            store.remove(editor, preferencesCacheName)
                            val keys = CacheAccess.getOrDefault(editor, key, HashSet<String>()) as Collection<String>
                            // Copies the stored collection before adding, so the collection read
                            // from the editor is not changed in place.
                            val nk = HashSet<String>(keys)
                            nk.add(preferencesCacheName)
                            editor.put(key, nk)
                        }
                    }
                } else {
                    val countPref = CacheStore.COUNT_KEY

                    var count = CacheAccess.getOrDefault(editor, countPref, 0L) as Long
                    // Eviction fires only when the count is exactly 29. Trace: 29 is re-read, one
                    // entry is removed, count becomes 28, then 28 + 1 = 29 is stored below, so the
                    // count stays at 29.
                    if (count + 1L == 30L) {
                        // Limit reached: drop the smallest stored entry
                        synchronized(store) {
                            val oldestValue = CacheAccess.getOrDefault(editor, countPref, 0L) as Long
                            var oldestKey = ""
                            var oldestKeys: Set<String> = HashSet<String>()
                            var oldestCache: String? = null
                            for ((entryKey, value) in editor.entries()) {
                                if (value is Set<*>) {
                                    val keys = value as Set<String>
                                    for (cache in keys) {
                                        // Finds the lexicographically smallest string across every
                                        // Set value in the editor. Because the comparison is
                                        // strict, the first of several equal minima is kept.
                                        if (oldestCache != null && oldestCache <= cache) continue
                                        oldestKey = (entryKey as CacheKey).name
                                        oldestCache = cache
                                        oldestKeys = keys
                                    }
                                }
                            }
                            // Writes that set back, without the chosen string, under a key rebuilt
                            // from the entry's name.
                            val nk = HashSet<String?>(oldestKeys)
                            nk.remove(oldestCache)
                            val oldestKey2 = KeyFactory.keyOfName(oldestKey)
                            editor.put(oldestKey2, nk)
                            count = oldestValue - 1L
                            editor.set(CacheStore.COUNT_KEY, count)
                        }
                    }
                    // Adds the name to the set for key, stores count + 1, and records the name
                    // under LAST_DATE_KEY so a later call takes the first branch.
                    val keys = CacheAccess.getOrDefault(editor, key, HashSet<String>()) as Collection<String>
                    val nk = HashSet<String>(keys)
                    nk.add(preferencesCacheName)
                    editor.put(key, nk)
                    editor.set(CacheStore.COUNT_KEY, count + 1L)

                    editor.set(CacheStore.LAST_DATE_KEY, preferencesCacheName)
                }
                // Unlike the other kinds, this one returns null.
                return null
            }
            else -> {
                val failure = p1 as Throwable?
                val context = extra as CancelContext
                // A CancelException with code 3 starts a new ChannelCollector in the owner's
                // parent scope instead of finishing the result.
                if (failure is CancelException && failure.code == 3) {
                    val owner = r as ChannelOwner
                    val scope = owner.parent.scope
                    val event = fn as ChannelEvent
                    scope.launch(block = ChannelCollector(owner, event, context, null))
                } else {
                    val destination = context.result as CompletableDeferred<Any?>
                    val source = arg as Deferred<Any?>
                    if (failure != null) {
                        // Cancellation is passed on as cancellation, and any other failure as an
                        // exceptional completion.
                        if (failure is CancellationException) {
                            destination.cancel(failure)
                        } else {
                            destination.completeExceptionally(failure)
                        }
                    } else {
                        // getCompleted throws if source has not completed, so a null failure must
                        // mean source has already finished successfully.
                        destination.complete(source.getCompleted())
                    }
                }
                return Unit
            }
        }
    }
}
