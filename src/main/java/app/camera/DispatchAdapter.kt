/*
 * Routes a one-argument callback to one of several handlers, chosen by the integer kind fixed at
 * construction, with receiver cast to the type that kind expects. Kind 0 reorders and prunes a
 * mutable list of pending camera requests in place: flushes move to the front, everything before
 * the last close-all is folded into it, and requests superseded by later ones are removed, with
 * their cameras released where they are submits. Kind 1 runs capture actions. Kind 2 turns
 * hardware key events into text commits or editing commands, and kind 3 maps volume keys to the
 * camera screen's auto-snap toggle. The remaining kinds forward the argument to view-model
 * handlers, a result-sink invalidation or the receiver's k. Argument and receiver are cast
 * unchecked, so a kind paired with the wrong types throws ClassCastException at the call.
 */
package app.camera

import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import capture.ActionRunner
import capture.CaptureAction
import capture.LaunchAction
import capture.ResultAction
import editing.KeyCommandAction
import input.KeyHandler
import io.gallero.sdk.barcode.BarcodeItem
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.document.configuration.CameraScreenConfiguration
import keyevent.KeyInput
import keyevent.keyEventType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import pipe.PipeEntry
import result.ResultWrapper
import app.review.PageKey
import app.review.ReviewViewModel
import app.camera5.CameraScreenViewModel
import selection.PreparedSelection
import sink.ResultSink
import sink.invalidate
import text.UnicodeResult

/**
 * Function adapter standing in for several member references. `kind` selects which member
 * `receiver` is called with.
 */
class DispatchAdapter(
    private val kind: Int,
    private val receiver: Any,
) : Function1<Any?, Any?> {
    /**
     * Returns Unit for every kind except 2 and 3, which return whether the key event was consumed;
     * kind 0 never reads receiver.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Reorders and prunes the pending camera requests in place.
            0 -> {
                // The list is changed in place, so whoever holds it sees the reordered and pruned
                // requests after the call.
                val pending = p1 as MutableList<BarcodeDismissed>

                // Only items and close-all requests carry a completion that can be chained onto a
                // close-all; submits and flushes yield null.
                fun requestKey(req: BarcodeDismissed): zb.r_2? =
                    when (req) {
                        is RequestItem -> req.completion
                        is RequestCloseAll -> req.completion
                        else -> null
                    }

                // Flush requests move to the front, keeping their relative order.
                val flushes = ArrayList<BarcodeDismissed>()
                for (req in pending) {
                    if (req is FlushRequest) flushes.add(req)
                }
                pending.removeAll(flushes)
                // Inserting at 0 in reverse order restores the flushes' original order, so [A, F1,
                // B, F2] becomes [F2, A, B] and then [F1, F2, A, B].
                for (req in flushes.reversed()) {
                    pending.add(0, req)
                }

                // Everything ahead of the last close-all request is dropped and completes with it.
                val closeAllIndex = pending.indexOfLast { it is RequestCloseAll }
                if (closeAllIndex > 0) {
                    val closeAll = pending[closeAllIndex] as RequestCloseAll
                    repeat(closeAllIndex) {
                        val req = pending.removeAt(0)
                        val completion = requestKey(req)
                        if (completion != null) {
                            // Every dropped request that has a completion gets a callback
                            // registered on the close-all's completion.
                            closeAll.completion.B(ResultCallback(0, completion))
                        }
                        if (req is RequestSubmit) req.camera.release(null)
                    }
                }

                // A request is pruned when a later pending request overrides it.
                val prunedSubmits = LinkedHashSet<Int>()
                // Overriders are searched among all requests still in the list, including ones
                // that are pruned themselves. The list is not modified until the loop ends, so
                // indices stay valid. Example: three items with the same id prune the first two,
                // each by its immediate successor.
                for (i in pending.indices) {
                    val req = pending[i]
                    var overrider: Int? = null
                    if (req is RequestSubmit) {
                        val id = req.camera.id
                        // A submit's id set is its shared ids plus its own camera id. A later item
                        // overrides it when that item's id is in the set. A later submit overrides
                        // it when it has the same camera id or a different id set, so only an
                        // equal set under another camera id leaves it in place. Flushes and
                        // close-alls never override.
                        val ids = (req.sharedIds + PipeEntry(id)).toSet()
                        for (j in i + 1 until pending.size) {
                            val overrides =
                                when (val later = pending[j]) {
                                    is RequestItem -> PipeEntry(later.id) in ids
                                    is RequestSubmit -> {
                                        val laterId = later.camera.id
                                        val laterIds = (later.sharedIds + PipeEntry(laterId)).toSet()
                                        id == laterId || ids != laterIds
                                    }
                                    else -> false
                                }
                            if (overrides) {
                                overrider = j
                                break
                            }
                        }
                    } else if (req is RequestItem) {
                        // An item is overridden only by a later item with the same id.
                        for (j in i + 1 until pending.size) {
                            val later = pending[j]
                            if (later is RequestItem && later.id == req.id) {
                                overrider = j
                                break
                            }
                        }
                    }
                    if (overrider != null) {
                        val later = pending[overrider]
                        Log.d("CXCP", "$req is pruned by $later")
                        // The set collects every pruned index, items as well as submits, in
                        // increasing order.
                        prunedSubmits.add(i)
                        // Only item-over-item pruning notifies: the later item's completion gets a
                        // callback carrying the pruned item.
                        if (req is RequestItem && later is RequestItem) {
                            later.completion.B(ResultCallback(1, req))
                        }
                    }
                }
                val removed = ArrayList<BarcodeDismissed>()
                for (index in prunedSubmits.sorted()) {
                    // Each earlier removal shifts later elements left by one, hence the offset.
                    // Pruning indices 1 and 3 of [a, b, c, d] removes at 1 and then at 2.
                    removed.add(pending.removeAt(index - removed.size))
                }
                for (req in removed) {
                    // Pruned submits release their camera only after every removal is done.
                    if (req is RequestSubmit) req.camera.release(null)
                }
                Unit
            }

            // Runs each pending capture action.
            1 -> {
                val pending = p1 as List<CaptureAction>
                val runner = receiver as ActionRunner
                // Actions are handled in list order; anything that is neither a result nor a
                // launch action is skipped.
                for (action in pending) {
                    if (action is ResultAction) {
                        runner.handleResult(action.result)
                        continue
                    }
                    if (action is LaunchAction) {
                        // UNDISPATCHED runs the action on the calling thread up to its first
                        // suspension, so it starts before the loop moves on.
                        runner.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                            action.run()
                        }
                    }
                }
                Unit
            }

            // Hardware key handling for text input; returns whether the event was consumed.
            2 -> {
                val event = (p1 as KeyInput).nativeEvent
                val handler = receiver as KeyHandler
                // Starts as true and is cleared on each path where the event goes unused.
                var consumed = true
                // Only key-down presses with a non-control character become text. Key-up events
                // and keys whose unicodeChar is 0, which isISOControl rejects, fall through to
                // command mapping.
                val textCommand: UnicodeResult? =
                    if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                        // A dead key is held back and combined with the next character.
                        val deadKeys = handler.deadKeys
                        val unicodeChar = event.unicodeChar
                        val codePoint: Int? =
                            if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                                // A character with the combining flag is stored as the pending
                                // accent, with the flag masked off, and produces no text on this
                                // press.
                                deadKeys.pendingAccent = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                                null
                            } else {
                                val accent = deadKeys.pendingAccent
                                if (accent != null) {
                                    deadKeys.pendingAccent = null
                                    // getDeadChar returns 0 when the accent and character do not
                                    // combine; the plain character is then used, and the accent is
                                    // discarded either way.
                                    KeyCharacterMap.getDeadChar(accent, unicodeChar).takeIf { it != 0 }
                                        ?: unicodeChar
                                } else {
                                    unicodeChar
                                }
                            }
                        if (codePoint != null) {
                            UnicodeResult(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                val selectionState = handler.selectionState
                val editable = handler.editable
                if (textCommand != null) {
                    // In a non-editable field, typed text is reported as not consumed.
                    if (editable) {
                        handler.commit(listOf(textCommand))
                        selectionState.cachedX = null
                    } else {
                        consumed = false
                    }
                } else if (keyEventType(event) == 2) {
                    // Reached only for events that produced no text and whose keyEventType is 2; a
                    // mapped value of 0 means no command.
                    val command = handler.keyMapping.map(event)
                    if (command != 0) {
                        // Commands that change the text only run while the field is editable.
                        val editsText =
                            when (command) {
                                in 1..17, in 26..43 -> false
                                in 18..25, in 44..48 -> true
                                else -> throw NullPointerException()
                            }
                        // Commands 18..25 and 44..48 edit text, while 1..17 and 26..43 do not and
                        // run even when the field is not editable. Any value outside 1..48 throws.
                        if (!editsText || editable) {
                            // The action may clear this flag, and its final value becomes the
                            // return value.
                            val handled = Ref.BooleanRef()
                            handled.element = true
                            val action = KeyCommandAction(command, handler, handled)
                            val value = handler.value
                            // The action works on a prepared selection built from the current
                            // value, offset mapping, layout result and selection state.
                            // onValueChange fires only if text or selection differ afterwards.
                            val preparedSelection =
                                PreparedSelection(
                                    value,
                                    handler.offsetMapping,
                                    handler.layoutState.layoutResult(),
                                    selectionState,
                                )
                            action.invoke(preparedSelection)
                            if (preparedSelection.selection != value.selection ||
                                preparedSelection.text != value.text
                            ) {
                                handler.onValueChange.invoke(
                                    value.copy(preparedSelection.text, preparedSelection.selection),
                                )
                            }
                            val history = handler.history
                            if (history != null) {
                                // Set after every command that ran, even one that changed nothing.
                                history.forceSnapshot = true
                            }
                            consumed = handled.element
                        } else {
                            consumed = false
                        }
                    } else {
                        consumed = false
                    }
                } else {
                    consumed = false
                }
                consumed
            }

            // Volume keys trigger the camera screen's hardware button action when enabled.
            3 -> {
                val event = p1 as KeyEvent
                val viewModel = receiver as CameraScreenViewModel
                val cfg: CameraScreenConfiguration = viewModel.configuration
                // All three must hold: hardware capture is enabled, auto-snapping is off or the
                // shutter is allowed in auto-snapping mode, and the key is volume up or down. Any
                // other case returns false.
                if (
                    cfg.cameraConfiguration.captureWithHardwareButtonsEnabled &&
                    (
                        !viewModel.autoSnapping.enabled.value ||
                            cfg.bottomBar.shutterButton.enabledInAutoSnappingMode
                    ) &&
                    (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                        event.keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                ) {
                    // Only the down starts the toggle. It is launched, so it runs after true has
                    // already been returned.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        viewModel.viewModelScope.launch { viewModel.toggleAutoSnap() }
                    }
                    // Returned for up events too, so a release is reported consumed even though it
                    // launches nothing.
                    true
                } else {
                    false
                }
            }

            // Kinds 4 and 5 make the same call on ReviewViewModel with a PageKey.
            4 -> {
                val target = p1 as PageKey
                (receiver as ReviewViewModel).dispatchAction(target)
                Unit
            }

            5 -> {
                val target = p1 as PageKey
                (receiver as ReviewViewModel).dispatchAction(target)
                Unit
            }

            // Kinds 6 to 15 forward the argument unchanged. The kind fixes both the view-model
            // type the receiver is cast to and the method called.
            6 -> {
                val itemInput = p1 as BarcodeItem
                (receiver as BaseBarcodeViewModel).onArBarcodeItemClick(itemInput)
                Unit
            }

            // Same method name as kind 6, but the receiver is cast to FindAndPickUseCaseViewModel.
            7 -> {
                val itemInput = p1 as BarcodeItem
                (receiver as FindAndPickUseCaseViewModel).onArBarcodeItemClick(itemInput)
                Unit
            }

            // Kinds 8 to 15 take a String key. Kinds 9 to 11 and 13 to 15 call the same counter
            // methods on two different view-model types.
            8 -> {
                val key = p1 as String
                (receiver as FindAndPickUseCaseViewModel).onItemReset(key)
                Unit
            }

            9 -> {
                val key = p1 as String
                (receiver as FindAndPickUseCaseViewModel).onCounterMinus(key)
                Unit
            }

            10 -> {
                val key = p1 as String
                (receiver as FindAndPickUseCaseViewModel).onCounterPlus(key)
                Unit
            }

            11 -> {
                val key = p1 as String
                (receiver as FindAndPickUseCaseViewModel).onCounterManual(key)
                Unit
            }

            12 -> {
                val key = p1 as String
                (receiver as MultipleScanningUseCaseViewModel).onItemDelete(key)
                Unit
            }

            13 -> {
                val key = p1 as String
                (receiver as MultipleScanningUseCaseViewModel).onCounterMinus(key)
                Unit
            }

            14 -> {
                val key = p1 as String
                (receiver as MultipleScanningUseCaseViewModel).onCounterPlus(key)
                Unit
            }

            15 -> {
                val key = p1 as String
                (receiver as MultipleScanningUseCaseViewModel).onCounterManual(key)
                Unit
            }

            16 -> {
                val wrapper = p1 as ResultWrapper
                // A wrapper whose target is null or not a ResultSink is ignored.
                val sink = wrapper.target as? ResultSink
                if (sink != null) {
                    invalidate(sink)
                }
                Unit
            }

            else -> {
                // Every kind not handled above, including negative values, lands here and expects
                // a Throwable.
                val e = p1 as Throwable
                (receiver as zb.j0_2).k(e)
                Unit
            }
        }
}
