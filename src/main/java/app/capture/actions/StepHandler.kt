/*
 * Dispatches one stored function reference by its variant number, casting the receiver and both
 * arguments to the types that variant expects. Some variants forward straight to picture-taken,
 * permission or scope callbacks, one sets and returns a selectable flag, and one moves a list
 * item. Variant 0 runs one pass of a step queue: findNextIndex picks which step to act on, then
 * processSteps handles and removes it. That pass may suspend through the owner, in which case
 * COROUTINE_SUSPENDED is passed back to the caller.
 */
package app.capture.actions

import app.camera3.CameraViewModel
import app.camera5.CameraScreenViewModel
import app.flags.FlagHolder
import app.pages.PageSet
import app.reorder.ReorderState
import app.ui.MapMerge
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.ui_v2.barcode.components.BarcodeScannerCustomUiKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.p_2
import kotlinx.coroutines.CoroutineScope

/**
 * Function reference whose target is selected by [variant].
 */
class StepHandler(
    arity: Int,
    receiver: Any?,
    declaringClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val variant: Int,
) : p_2(arity, flags, declaringClass, receiver, name, signature), (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch returns Unit or a computed value, so callers expecting Unit still get a
        // non-null result.
        return when (variant) {
            0 -> processSteps(receiver as ScanJobOwner, p1 as MutableList<Step>, p2 as Continuation<Unit>)
            2 -> {
                (receiver as CameraViewModel).onPictureTaken(p1 as ImageRef, p2 as CaptureInfo)
                Unit
            }
            3 -> {
                val pages = p1 as PageSet
                val index = (p2 as Number).toInt()
                val holder = receiver as FlagHolder
                // Placeholders are never selectable, and itemAt is only called for indexes that
                // are not placeholders.
                val selectable = !pages.isPlaceholder(index) && pages.itemAt(index).isSelectable()
                holder.selectable = selectable
                selectable
            }
            5 -> {
                (receiver as CameraScreenViewModel).onPictureTaken(p1 as ImageRef, p2 as CaptureInfo)
                Unit
            }
            7 -> {
                val from = (p1 as Number).toInt()
                val to = (p2 as Number).toInt()
                val state = receiver as ReorderState
                // A -1 on either side means no move. For example, from=0 and to=2 on [a,b,c]
                // removes a to give [b,c], then inserts it at 2 to give [b,c,a].
                if (from != -1 && to != -1) {
                    val items = state.items
                    val reordered = items.value.toMutableList()
                    val item = reordered[from]
                    reordered.removeAt(from)
                    reordered.add(to, item)
                    // Replaces the stored value with a new list instead of mutating the existing
                    // one.
                    items.value = reordered.toList()
                }
                Unit
            }
            8 -> BarcodeScannerCustomUiKt.`CheckPermissionStatus$suspendConversion0`(
                receiver as (CoroutineScope) -> Unit,
                p1 as CoroutineScope,
                p2 as Continuation<Unit>,
            )
            // Variants 1, 4, 6, 9, 10, 11 and any other value forward the scope to a plain function.
            else -> {
                (receiver as (CoroutineScope) -> Unit).invoke(p1 as CoroutineScope)
                Unit
            }
        }
    }

    /**
     * Handles exactly one step per call and assumes a non-empty list, since an empty one makes
     * actions[index] throw. Only the pause and capture branches can return COROUTINE_SUSPENDED;
     * every other branch returns Unit.
     */
    private fun processSteps(owner: ScanJobOwner, actions: MutableList<Step>, next: Continuation<Unit>): Any? {
        var index = findNextIndex(owner, actions)
        val action = actions[index]

        // A skip step is removed without any other effect.
        if (action == HostViewModel.SKIP) {
            actions.removeAt(index)
            return Unit
        }

        if (action == HostViewModel.PAUSE) {
            val result = owner.runPaused(actions, next)
            return if (result === COROUTINE_SUSPENDED) result else Unit
        }

        if (action == HostViewModel.CANCEL) {
            owner.lastJob?.cancel()
            owner.currentJob = null
            actions.removeAt(index)
            // Drop earlier stop, cancel, clear and crop steps; pending picture callbacks are notified first.
            var i = 0
            // Each removal before the cancel position shifts it left, so index is decremented to
            // bound the loop. For example, [STOP, callback, CANCEL] with index 2 becomes [STOP,
            // callback] after the cancel is removed, then empties, with the callback notified
            // before it goes.
            while (i < index) {
                val earlier = actions[i]
                if (earlier != HostViewModel.STOP && earlier != HostViewModel.CANCEL
                    && earlier !is ClearAction && earlier !is CropAction
                ) {
                    if (earlier !is TakePictureCallback) {
                        i++
                        continue
                    }
                    owner.notifyCancelled(earlier.callback)
                }
                actions.removeAt(i)
                index--
            }
            return Unit
        }

        if (action == HostViewModel.STOP) {
            owner.lastJob?.stop()
            owner.currentJob = null
            actions.removeAt(index)
            // Drop earlier stop and clear steps.
            var i = 0
            while (i < index) {
                val earlier = actions[i]
                if (earlier != HostViewModel.STOP && earlier !is ClearAction) {
                    i++
                    continue
                }
                actions.removeAt(i)
                index--
            }
            return Unit
        }

        when (action) {
            is CaptureAction -> {
                val result = owner.handleCaptureAction(actions, index, action, next)
                return if (result === COROUTINE_SUSPENDED) result else Unit
            }
            is TakePictureCallback -> owner.handleTakePictureCallback(actions, index, action, true)
            is CropAction -> owner.handleCropAction(actions, index, action)
            is ZoomUpdateTask -> {
                owner.activeConfig = action.config
                val extras = action.extras
                owner.activeExtras = extras
                val defaults = owner.defaultExtras
                // When there are no extras, the defaults map is reused directly rather than
                // copied.
                owner.mergedExtras = if (extras.isEmpty()) {
                    defaults
                } else {
                    buildMap {
                        MapMerge.putEntries(this, extras)
                        MapMerge.putEntries(this, defaults)
                    }
                }
                actions.removeAt(index)
                // Only the newest zoom update is kept.
                var i = 0
                while (i < index) {
                    // After a removal, the next element moves into slot i, so i is not advanced.
                    if (actions[i] is ZoomUpdateTask) {
                        actions.removeAt(i)
                        index--
                        continue
                    }
                    i++
                }
                owner.onConfigChanged()
            }
            is StepMarker -> throw NullPointerException()
            is ClearAction -> owner.handleClearAction(actions, index, true)
            else -> throw NoWhenBranchMatchedException()
        }

        return Unit
    }

    /**
     * Chooses by priority. First comes the last cancel, skip, stop or pause step, then the newest
     * capture. Next is the last zoom, then the last marker within the leading run of zoom, marker
     * and clear steps. After that, if a job is running with the capture flag set, the first
     * callback or crop step is taken. Otherwise the last leading clear step is used, or index 0. A
     * single-element list always yields 0.
     */
    private fun findNextIndex(owner: ScanJobOwner, actions: List<Step>): Int {
        if (actions.size == 1) return 0

        // Control steps win, searching from the end; otherwise the newest capture.
        var lastCapture = -1
        for (i in actions.size - 1 downTo 0) {
            val action = actions[i]
            if (action == HostViewModel.CANCEL || action == HostViewModel.SKIP
                || action == HostViewModel.STOP || action == HostViewModel.PAUSE
            ) {
                return i
            }
            if (action is CaptureAction && lastCapture < 0) {
                lastCapture = i
            }
        }
        if (lastCapture >= 0) return lastCapture

        // Scan the leading run of zoom, marker and clear steps.
        var lastZoom = -1
        var lastMarker = -1
        for (i in actions.indices) {
            val action = actions[i]
            if (action is ZoomUpdateTask) {
                lastZoom = i
            } else if (action is StepMarker) {
                lastMarker = i
            } else if (action !is ClearAction) {
                break
            }
        }
        if (lastZoom >= 0) return lastZoom
        if (lastMarker >= 0) return lastMarker

        // Callbacks and crops are only preferred while a current job exists and the capture flag
        // is set.
        if (owner.currentJob != null && owner.captureFlag.isSet()) {
            for (i in actions.indices) {
                val action = actions[i]
                if (action is TakePictureCallback || action is CropAction) {
                    return i
                }
            }
        }

        // Last index of the leading clear steps.
        var lastClear = -1
        var i = 0
        while (i < actions.size && actions[i] is ClearAction) {
            lastClear = i
            i++
        }
        if (lastClear >= 0) return lastClear

        // Reached when no rule matched, for example when the first step is a callback with no job
        // running.
        return 0
    }
}
