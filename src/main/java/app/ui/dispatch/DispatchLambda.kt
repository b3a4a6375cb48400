/*
 * Packs many small one-argument callbacks into one class, where an integer kind picks the
 * behaviour and two captured values supply its context. invoke switches on kind and casts the
 * argument and both captured values to the types that branch expects. The branches cover text edit
 * callbacks, key and pointer handling, menu building, scroll and layer animation, semantics,
 * placement, lifecycle and permission effects, channel shutdown, activity results and navigation
 * options. Creating an instance has no side effects; all work happens in invoke, so a caller must
 * pair each kind with captured values of the matching types.
 */
package app.ui.dispatch

import android.app.Activity
import android.view.InputDevice
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import app.adapter.WrapperAdapter
import app.animation.AnimatedValue
import app.camera.stream.FlowHolder
import app.camera3.DisposableCleanup
import app.channels.ChannelResults
import app.channels.EventChannel
import app.channels.UpdateChannel
import app.constraint.LayoutMeasurer
import app.datastore.UpdateMessage
import app.device.DestinationHierarchy
import app.device.GraphStart
import app.flow.ChannelSender
import app.focus.FocusManager
import app.focus.FocusOwner
import app.frames.WidgetFrame
import app.geometry.ColorSize
import app.gestures.ScrollHandler
import app.graphics.Alignment
import app.graphics.BlockLayerModifier
import app.graphics.GraphicsLayerScope
import app.graphics.SimpleLayerModifier
import app.input.key.KeyInput
import app.input.key.KeyInputs
import app.input.pointer.PointerChange
import app.layout.SubcomposeMeasureResult
import app.material.ActionLambda
import app.material.ProgressState
import app.material.ScaleMath
import app.menu.MenuBuilder
import app.menu.MenuHost
import app.modifier.Modifier
import app.modifier.ZIndexModifier
import app.navigation.AnimBuilder
import app.navigation.NavBuilderLambda
import app.navigation.NavController
import app.navigation.NavDestination
import app.navigation.NavGraph
import app.navigation.NavOptionsBuilder
import app.navigation.PopUpToBuilder
import app.node.LayoutNode
import app.permissions.PermissionState
import app.placement.FramePlacement
import app.platform.AndroidClipboard
import app.platform.DefaultKeyboardController
import app.popup.EmptyDisposeResult
import app.popup.PopupLayout
import app.popup.PositionProvider
import app.result.ResultLauncher
import app.sdk.Logger2
import app.selection.SelectionMode
import app.semantics.Semantics
import app.semantics.SemanticsConfig
import app.semantics.SemanticsReceiver
import app.slider.DisposeResult
import app.states.CancelledState
import app.states.ErrorState
import app.states.PendingState
import app.states.ResultState
import app.states.SuccessState
import app.text.input.EditValue
import app.text.selection.MenuAction
import app.text.selection.SelectionManager
import app.text.style.TextRanges
import app.units.Preconditions
import app.validation.SdkValidation
import app.widgets.Widget
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * The kind fixed at construction selects one branch of invoke for the life of the object.
 * capturedA and capturedB mean different things per kind. A kind whose captured values have other
 * types fails with a cast exception only when invoked, not when built.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds a kind 15 callback and swaps the arguments: the second function becomes capturedA
     * (run on ErrorState) and the first becomes capturedB (run on SuccessState).
     */
    constructor(function: Function1<*, *>?, function1: Function1<*, *>?) : this(15, function1, function)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?): Any? = when (kind) {
        0 -> {
            val it = param as EditValue
            // The callback runs only when the new value differs from the captured one, so
            // reporting an equal value back does nothing.
            if (capturedA as EditValue != it) (capturedB as ((EditValue) -> Unit)).invoke(it)
            Unit
        }
        1 -> {
            val event = (param as KeyInput).nativeKeyEvent
            // Back key while the selection handles are shown leaves selection mode
            if (((capturedA as TextFieldState).handleState() != HandleState.Selection) ||
                event.keyCode != KeyEvent.KEYCODE_BACK ||
                KeyInputs.eventType(event) != 1
            ) {
                // False is returned for any other key, event type or handle state; true only after
                // exitSelection has run.
                false
            } else {
                (capturedB as SelectionManager).exitSelection(null)
                true
            }
        }
        2 -> {
            val event = (param as KeyInput).nativeKeyEvent
            // A null device, for example an injected event, is rejected before supportsSource is
            // reached, so the check never dereferences null.
            val device = event.device
            // Only physical D-pad key events move focus
            if (device == null ||
                !device.supportsSource(InputDevice.SOURCE_DPAD) ||
                device.isVirtual ||
                KeyInputs.eventType(event) != 2 ||
                event.source == InputDevice.SOURCE_KEYBOARD
            ) {
                false
            } else {
                val focusManager = capturedA as FocusManager
                // Each arrow branch returns whatever moveFocus returns; a key that matches no
                // direction returns false.
                when {
                    ActionBarComposables.matchesKey(KeyEvent.KEYCODE_DPAD_UP, event) ->
                        (focusManager as FocusOwner).moveFocus(5)
                    ActionBarComposables.matchesKey(KeyEvent.KEYCODE_DPAD_DOWN, event) ->
                        (focusManager as FocusOwner).moveFocus(6)
                    ActionBarComposables.matchesKey(KeyEvent.KEYCODE_DPAD_LEFT, event) ->
                        (focusManager as FocusOwner).moveFocus(3)
                    ActionBarComposables.matchesKey(KeyEvent.KEYCODE_DPAD_RIGHT, event) ->
                        (focusManager as FocusOwner).moveFocus(4)
                    ActionBarComposables.matchesKey(KeyEvent.KEYCODE_DPAD_CENTER, event) -> {
                        val keyboardController = (capturedB as TextFieldState).keyboardController
                        if (keyboardController != null) {
                            (keyboardController as DefaultKeyboardController).show()
                        }
                        // Center returns true even when there is no keyboard controller to show.
                        true
                    }
                    else -> false
                }
            }
        }
        3 -> DisposeResult(11, capturedA as androidx.compose.runtime.a0_2, capturedB as FlowHolder)
        4 -> {
            // Runs once per match. The first call fills capturedA with the start of the earliest
            // match, and every call overwrites capturedB with the exclusive end of the latest. For
            // matches at 2..4 and 7..9, capturedA ends at 2 and capturedB at 10. The empty string
            // returned is the replacement text for each match.
            val match = param as MatchResult
            val ref = capturedA as Ref.IntRef
            if (ref.element == -1) ref.element = match.range.first
            (capturedB as Ref.IntRef).element = match.range.last + 1
            ""
        }
        5 -> {
            val change = param as PointerChange
            val position = change.position
            var handled = false
            val p = capturedB as SelectionMode
            val wrapperAdapter = capturedA as WrapperAdapter
            val e = wrapperAdapter.target as SelectionManager
            // Selection is updated only when editing is enabled, the text is non-empty, and a
            // state with a layout result exists. Otherwise the change is left unconsumed for other
            // handlers.
            if (e.isEnabled() && !e.currentValue().annotatedText.text.isEmpty()) {
                val state = e.state
                if (state != null && state.layoutResult() != null) {
                    wrapperAdapter.updateSelection(e.currentValue(), position, false, p)
                    handled = true
                }
            }
            if (handled) change.consume()
            Unit
        }
        6 -> {
            val menu = param as MenuBuilder
            val e = capturedA as SelectionManager
            // s is true when the selection is collapsed. The first item's flag needs a
            // non-collapsed selection and editable true; the second only needs a non-collapsed
            // selection.
            val s = TextRanges.isCollapsed(e.currentValue().selection)
            val editable = e.editable
            val showClip = !s && editable.value as Boolean
            val host = capturedB as MenuHost
            MenuBuilder.addItem(menu, ZoomUpdateTask(1), showClip, MenuAction(host, e, 0))
            MenuBuilder.addItem(menu, ZoomUpdateTask(2), !s, MenuAction(host, e, 1))
            val clipboard = e.clipboard
            val showPaste = editable.value as Boolean && clipboard != null &&
                (clipboard as AndroidClipboard).clipboardManager.primaryClipDescription
                    ?.hasMimeType("text/*") == true
            MenuBuilder.addItem(menu, ZoomUpdateTask(3), showPaste, MenuAction(host, e, 2))
            // The fourth item's flag is false only when the selection ends at the text length. For
            // "hello" with selection end 5 it is false; with end 3 it is true.
            val selectAll = TextRanges.end(e.currentValue().selection)
            MenuBuilder.addItem(
                menu,
                ZoomUpdateTask(4),
                selectAll != e.currentValue().annotatedText.text.length,
                MenuAction(host, e, 3)
            )
            Unit
        }
        7 -> {
            val event = param as AnimatedValue
            val value = (event.currentValue() as Number).toFloat()
            val previous = capturedB as Ref.FloatRef
            // The scroll amount is the change since the previous frame. If previous holds 10 and
            // the animation is at 14.5, scrollBy gets 4.5 and previous becomes 14.5. Without
            // storing the latest value, each frame would rescroll the whole distance.
            val delta = value - previous.element
            (capturedA as ScrollHandler).scrollBy(delta)
            previous.element = (event.currentValue() as Number).toFloat()
            Unit
        }
        8 -> {
            val m = param as GraphicsLayerScope
            val valueDp = (capturedA as ProgressState).holder.offset.floatValue
            val pixelDp = ColorSize.height(m.size)
            // The guard prevents a NaN value or a zero-height layer from dividing by zero in the
            // origin below.
            if (!(valueDp.isNaN() || pixelDp.isNaN() || pixelDp == 0f)) {
                val offset = ((capturedB as AnimatedValue).currentValue() as Number).toFloat()
                m.setScaleX(ScaleMath.scaleX(m, offset))
                m.setScaleY(ScaleMath.scaleY(m, offset))
                // The vertical pivot sits below the layer by the offset. With offset 50 and height
                // 200, the origin is (0.5, 1.25), a quarter of the height under the bottom edge.
                m.setTransformOrigin(Alignment.origin(0.5f, (valueDp + pixelDp) / pixelDp))
            }
            Unit
        }
        9 -> {
            val W = param as SemanticsReceiver
            Semantics.setOrder(W, 1f)
            Semantics.setTitle(W, capturedA as String)
            // The click action wraps capturedB in an ActionLambda of kind 1 and is registered with
            // no label.
            val action = ActionLambda(1, capturedB as Function0<*>)
            (W as SemanticsConfig).set(androidx.compose.ui.semantics.SemanticsActions.OnClick, androidx.compose.ui.semantics.AccessibilityAction(null, action))
            Unit
        }
        10 -> {
            val it = param as String
            // Only the file's name is compared, not its path, so a file of the same name in
            // another directory also triggers the send.
            if (it == (capturedA as File).name) {
                ChannelSender.send(capturedB as EventChannel, Unit)
            }
            Unit
        }
        11 -> {
            val cause = param as Throwable?
            (capturedA as HandlerLambda).invoke(cause)
            val messaging = capturedB as com.google.firebase.messaging.s_2
            (messaging.c as UpdateChannel).close(cause, false)
            // The drain stops at the first tryReceive with no value. Each drained message's ack
            // fails with the original cause, or with a CancellationException when the cause is
            // null, so no waiting caller is left hanging.
            do {
                val cp = ChannelResults.getOrNull((messaging.c as UpdateChannel).tryReceive()) ?: break
                val b = cp as UpdateMessage
                b.ack.completeExceptionally(
                    cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                )
            } while (true)
            Unit
        }
        12 -> {
            val e0 = capturedA as androidx.compose.foundation.lazy.layout.e0_2
            val launcherCallback = capturedB
            e0.c.remove(launcherCallback)
            // The returned DisposeResult of kind 12 holds the same pair that was just used in the
            // remove call.
            DisposeResult(12, e0, launcherCallback)
        }
        13 -> {
            val measureScope = param as androidx.compose.ui.layout.Placeable.PlacementScope
            val state = capturedA as LayoutMeasurer
            val slotReusePolicy = state.frameCache
            // The frame cache is filled only when empty. Each root child whose owner is a
            // SubcomposeMeasureResult is stored with its frame, after the left, top and frame
            // values are copied from its widget when one is attached.
            if (slotReusePolicy.isEmpty()) {
                val nodes = state.root.children
                for (i in nodes.indices) {
                    val node = nodes[i] as Widget
                    val owner = node.owner
                    if (owner is SubcomposeMeasureResult) {
                        val slotIdsSet = node.frame
                        val intervalContent = slotIdsSet.widget
                        if (intervalContent != null) {
                            slotIdsSet.left = intervalContent.left()
                            slotIdsSet.top = intervalContent.top()
                            intervalContent.left()
                            intervalContent.top()
                            slotIdsSet.updateFrom(intervalContent.frame)
                        }
                        slotReusePolicy.put(owner, WidgetFrame(slotIdsSet))
                    }
                }
            }
            // Each result in capturedB is placed at its cached frame. A result without a direct or
            // matching cached entry is skipped. A missing frame or placeable stops the loop for
            // all results after it.
            val ll = (capturedB as List<SubcomposeMeasureResult>)
            for (i in ll.indices) {
                val measureResult: SubcomposeMeasureResult = ll[i]
                var measuredKey: SubcomposeMeasureResult? = measureResult
                if (measureResult !in slotReusePolicy) {
                    // Fall back to a cached entry with the same layout id
                    measuredKey = null
                    for (key in slotReusePolicy.keys) {
                        val candidate = key as SubcomposeMeasureResult
                        if (androidx.compose.ui.layout.a_2.a(candidate) != null &&
                            androidx.compose.ui.layout.a_2.a(candidate) ==
                            androidx.compose.ui.layout.a_2.a(measureResult)
                        ) {
                            measuredKey = candidate
                            break
                        }
                    }
                    if (measuredKey == null) continue
                }
                val slotId = slotReusePolicy[measuredKey] as WidgetFrame? ?: break
                val placeables = state.placeables[measuredKey] as androidx.compose.ui.layout.Placeable? ?: break
                // A result found only through a matching key is measured again with exact
                // constraints equal to the cached placeable's size. For a 120x40 placeable, min
                // and max width are both 120 and min and max height are both 40.
                if (measureResult !in slotReusePolicy) {
                    val width = placeables.width
                    val height = placeables.height
                    // Negative sizes are rejected before the constraints are built.
                    if (!(width >= 0 && height >= 0)) { Preconditions.fail("width and height must be >= 0") }
                    FramePlacement.place(
                        measureScope,
                        measureResult.measure(j2.a_2.pack(androidx.compose.ui.unit.Constraints(width, width, height, height))),
                        slotId
                    )
                } else {
                    FramePlacement.place(measureScope, placeables, slotId)
                }
            }
            Unit
        }
        14 -> {
            val result = param as ActivityResult
            // On RESULT_OK the SDK is checked for initialization before the result is passed on
            // with the fixed callback request code. Any other result code finishes the activity
            // instead.
            if (result.resultCode == Activity.RESULT_OK) {
                val client = (capturedA as com.facebook.login.D_2).i()
                SdkValidation.ensureInitialized()
                client.onActivityResult(
                    Logger2.callbackRequestCode,
                    result.resultCode,
                    result.data
                )
            } else {
                (capturedB as FragmentActivity).finish()
            }
            Unit
        }
        15 -> {
            when (val state = param as ResultState) {
                is PendingState -> {}
                is SuccessState -> (capturedB as ((Any?) -> Unit)?)?.invoke(state)
                is ErrorState -> (capturedA as ((Any?) -> Unit)?)?.invoke(state)
                is CancelledState -> {}
            }
            Unit
        }
        16 -> {
            val permissionState = capturedA as PermissionState
            permissionState.launcher = capturedB as ResultLauncher
            // The launcher is attached when the effect starts, and the returned DisposableCleanup
            // of kind 11 keeps the permission state for disposal.
            DisposableCleanup(11, permissionState)
        }
        17 -> {
            val resumed = param as Boolean
            val ps = (capturedA as PermissionState)
            // The status is refreshed before the callback runs, so the callback sees the current
            // permission status rather than a stale one.
            ps.status.value = ps.currentStatus()
            (capturedB as (Boolean) -> Unit)(resumed)
            Unit
        }
        18 -> {
            val lifecycle = capturedA as androidx.lifecycle.p_2
            val observer = capturedB as androidx.lifecycle.v_2
            lifecycle.a(observer)
            DisposeResult(15, lifecycle, observer)
        }
        19 -> {
            // The incoming modifier comes first and capturedB is appended after it, so the order
            // of the chain is fixed.
            val modifier = (param as Modifier).then(capturedB as Modifier)
            (capturedA as LayoutNode).setModifier(modifier)
            Unit
        }
        20 -> {
            val scope = param as androidx.compose.ui.layout.Placeable.PlacementScope
            val zIndex = (capturedB as ZIndexModifier).zIndex
            // Placed at the origin, with the z-index read from the modifier at placement time so
            // later changes to it take effect.
            scope.place(capturedA as androidx.compose.ui.layout.Placeable, 0, 0, zIndex)
            Unit
        }
        21 -> {
            val popupLayout = capturedA as PopupLayout
            // The provider is set before updatePosition so the new position uses it. Nothing needs
            // undoing, so an empty dispose result is returned.
            popupLayout.positionProvider = capturedB as PositionProvider
            popupLayout.updatePosition()
            EmptyDisposeResult()
        }
        22 -> {
            val scope = param as androidx.compose.ui.layout.Placeable.PlacementScope
            val layerBlock = (capturedB as BlockLayerModifier).layerBlock
            // Placed at the origin inside a layer configured by the modifier's block.
            scope.placeWithLayer(capturedA as androidx.compose.ui.layout.Placeable, 0, 0, layerBlock)
            Unit
        }
        23 -> {
            val scope = param as androidx.compose.ui.layout.Placeable.PlacementScope
            val layerBlock = (capturedB as SimpleLayerModifier).layerBlock
            scope.placeWithLayer(capturedA as androidx.compose.ui.layout.Placeable, 0, 0, layerBlock)
            Unit
        }
        else -> {
            // Every kind not listed above, including negative ones, ends up in this navigation
            // branch.
            val builder = param as NavOptionsBuilder
            val animDefaults = NavBuilderLambda.animDefaults
            val edit = AnimBuilder()
            // Both values are preset to -1 before the defaults block runs, so an animation the
            // block leaves unset stays -1 in the options.
            edit.enter = -1; edit.exit = -1
            animDefaults.invoke(edit)
            builder.options.enterAnim = edit.enter
            builder.options.exitAnim = edit.exit
            val destination = capturedA as NavDestination
            if (destination is NavGraph) {
                // Pop up to the graph's start unless the current destination's parent is in this hierarchy
                val iterator = DestinationHierarchy.of(destination).iterator()
                while (true) {
                    val controller = capturedB as NavController
                    if (!iterator.hasNext()) {
                        val startId = GraphStart.resolve(controller.graph()).id
                        val popUpToDefaults = NavBuilderLambda.popUpToDefaults
                        builder.popUpToId = startId
                        val popUpTo = PopUpToBuilder()
                        popUpToDefaults.invoke(popUpTo)
                        builder.popUpToInclusive = popUpTo.inclusive
                        break
                    }
                    val next = iterator.next() as NavDestination
                    // The current destination is read again on each step, and a null current
                    // destination never matches, so the walk runs to the end.
                    val current = controller.currentDestination()
                    if (next == current?.parent) break
                }
            }
            Unit
        }
    }
}
