/*
 * Packs about thirty unrelated single-argument callbacks into one Function1 class, where kind
 * picks the body to run. The receiver and payload are fixed at construction and the argument
 * arrives at each call. Every branch casts these three values to the types it expects, so pairing
 * a kind with the wrong values throws ClassCastException at call time. The bodies push permission
 * results into state flows, register listeners and return effect results holding them, draw and
 * lay out preview overlays, and format edit commands.
 */
package app.interop

import accessibility.TouchExplorationListener
import app.slider.SwitchingEffectResult
import app.camera2.CameraUseCase
import app.camera4.CameraInfoInternal
import app.camera5.CameraScreenViewModel
import app.creditcard.scan.CreditCardScanViewModelBase
import app.device.OffsetPacking
import app.continuation.ValueCollector
import app.documentdata.DocumentDataExtractorViewModel
import app.zalrorel.DocumentScanViewModel
import app.zalrorel.EmitUriCoroutine
import app.mrz.ui.MrzScannerViewModelBase
import app.overlay.AnimatedPreviewOverlay
import app.overlay.PageSnapCheckMark
import app.scanner.ui.CheckScannerViewModel
import app.camera3.BoundsKeys
import app.camera3.CameraViewModel
import callbacks.CameraStateCallback
import callbacks.RegisteredCallback
import config.ConfigPair
import cropping.CroppingResultCallback
import drawing.DrawScope
import graphics.AndroidCanvasUtils
import input.CommitTextCommand
import input.DeleteAllCommand
import input.DeleteSurroundingTextCommand
import input.DeleteSurroundingTextInCodePointsCommand
import input.EditCommand
import input.FinishComposingTextCommand
import input.SetComposingRegionCommand
import input.SetComposingTextCommand
import input.SetSelectionCommand
import io.flutter.plugins.webviewflutter.ResultCompat
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import io.gallero.common.Result
import io.gallero.sdk.barcode.ui.BarcodePolygonsView
import io.gallero.sdk.ui.camera.IGalleroCameraView
import io.gallero.sdk.ui_v2.barcode.common.BaseBarcodeViewModel
import io.gallero.sdk.ui_v2.barcode.common.FindAndPickUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.MultipleScanningUseCaseViewModel
import io.gallero.sdk.ui_v2.barcode.common.model.ManualEditDialogData
import io.gallero.sdk.ui_v2.barcode.components.BarcodeScannerCustomUiKt
import io.gallero.sdk.ui_v2.barcode.components.C_2
import io.gallero.sdk.ui_v2.document.configuration.CroppingConfiguration
import permissions.PermissionState
import layout.LayoutBounds
import layout.LayoutCoordinates
import geometry.ArStrokeStyle
import geometry.PackedOffset
import coroutines.CoroutineScope
import registry.CallbackRegistry
import semantics.SemanticsActionsKt
import state.CancelState
import sync.MutexImpl
import sync.OwnedContinuation
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.A0_2
import androidx.compose.runtime.u0_2
import androidx.compose.runtime.x_2
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.accessibility.AccessibilityManager
import android.webkit.JsPromptResult
import java.util.concurrent.CancellationException

/**
 * Shared body of several single-argument callbacks; [kind] selects which one runs.
 */
class SwitchingCallback(@JvmField val kind: Int, @JvmField val receiver: Any?, @JvmField val payload: Any?) : Function1<Any?, Any> {
    /**
     * The return value depends on the branch: Unit for side effects, true for the touch handler, a
     * String for kind 17, and a SwitchingEffectResult for the listener registrations. Any kind
     * outside 0 to 28 falls to the else branch.
     */
    override fun invoke(argument: Any?): Any {
        return when (kind) {
            // The argument is ignored, and the payload runnable is taken off the host handler's
            // queue; SwitchingDisposable kind 0 does the same.
            0 -> (receiver as CameraHost).handler.removeCallbacks(payload as Runnable)
            // This permission sync recurs in kinds 8, 18, 26, 28 and the else branch, changing
            // only the view model type: the current grant state goes into that model's
            // permissionEnabled flow.
            1 -> {
                val permissionEnabled = (receiver as CheckScannerViewModel).permissionEnabled
                val granted = (payload as PermissionState).isGranted()
                (permissionEnabled as kotlinx.coroutines.flow.MutableStateFlow<*>).updateState(null, granted)
                Unit
            }
            // javaClass only forces the payload cast, so a payload that is not an
            // OwnedContinuation throws before the mutex is unlocked; the unlock itself passes a
            // null owner.
            2 -> (payload as OwnedContinuation).javaClass.let {
                (receiver as MutexImpl).unlock(null)
                Unit
            }
            // The zoom range goes to the view model before the view reaches the payload callback,
            // so that callback already sees the updated range.
            3 -> {
                val v = (argument as IGalleroCameraView)
                ((receiver as CameraViewModel).setSupportedZoomRange(v.getSupportedZoomRange()))
                (payload as (IGalleroCameraView) -> Unit).invoke(v)
            }
            4 -> {
                val propertyReceiver = argument as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                (receiver as String?)?.let {
                    propertyReceiver.contentDescription = it
                    propertyReceiver.role = U1.h_2(0).role
                }
                propertyReceiver.testTag = (payload as String?) ?: "BUTTON"
                SemanticsActionsKt.applyActions(propertyReceiver)
                Unit
            }
            // The payload runs only when isCancelled is false; the result is Unit either way.
            5 -> (receiver as CancelState).isCancelled().let { if (it == false) (payload as () -> Unit).invoke() }
            // DOWN marks the control pressed; UP fires the payload click and then clears pressed;
            // CANCEL and OUTSIDE clear it without a click; MOVE and other actions change nothing.
            // For DOWN, MOVE, UP the click runs once, on UP, and every event returns true, so all
            // are consumed.
            6 -> (argument as MotionEvent).action.let { action ->
                val pressed = receiver as a0_2<Boolean>
                when (action) {
                    MotionEvent.ACTION_DOWN -> pressed.value = true
                    MotionEvent.ACTION_UP -> {
                        (payload as () -> Unit).invoke()
                        pressed.value = false
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> pressed.value = false
                }
                true
            }
            // With a null manager nothing is registered, but the result still pairs that null
            // manager with the new listener.
            7 -> (payload as a0_2<*>).let { state ->
                val listener = TouchExplorationListener(1, state)
                val manager = receiver as AccessibilityManager?
                manager?.addTouchExplorationStateChangeListener(listener)
                SwitchingEffectResult(10, manager, listener)
            }
            8 -> {
                val permissionEnabled = (receiver as CreditCardScanViewModelBase).permissionEnabled
                val granted = (payload as PermissionState).isGranted()
                (permissionEnabled as kotlinx.coroutines.flow.MutableStateFlow<*>).updateState(null, granted)
                Unit
            }
            // requireNotNull throws IllegalArgumentException when the use case has no entry in the
            // map or its entry is null; otherwise both halves of the ConfigPair go to
            // mergeConfigs.
            9 -> requireNotNull((receiver as HashMap<*, *>)[argument]).let {
                (argument as CameraUseCase).mergeConfigs(payload as CameraInfoInternal?, (it as ConfigPair).first, it.second)
            }
            // The failure goes to the cropping callback together with the document and page ids
            // from the payload's configuration.
            10 -> (argument as Result.Failure).let {
                (payload as CroppingConfiguration).run {
                    (receiver as CroppingResultCallback).invoke(documentUuid, pageUuid, it)
                }
                Unit
            }
            // Bounds are assigned only when the map has a SOURCE entry; the argument is unused.
            11 -> {
                (receiver as Map<*, *>)[BoundsKeys.SOURCE]?.let {
                    (payload as PageSnapCheckMark).bounds = it as ArStrokeStyle
                }
                Unit
            }
            12 -> (payload as Bitmap).let { bitmap ->
                with(argument as DrawScope) {
                    (receiver as AnimatedPreviewOverlay).run {
                        val corners = unwarpedPolygonCoordinates
                        // The corners run around the outline; the 1x1 mesh takes them row by row.
                        val vertices = floatArrayOf(corners[0], corners[1], corners[2], corners[3], corners[6], corners[7], corners[4], corners[5])
                        val matrix = drawContext().canvas()
                        // Because restore is in finally, the save is undone even if the mesh draw
                        // throws, so later drawing on the shared canvas is unaffected.
                        try {
                            matrix.save()
                            AndroidCanvasUtils.nativeCanvas(drawContext().canvas()).drawBitmapMesh(bitmap, 1, 1, vertices, 0, null, 0, unwarpedBitmapPaint)
                        } finally {
                            matrix.restore()
                        }
                    }
                }
                Unit
            }
            // Nothing changes unless the map has a SOURCE entry; the TARGET entry is optional.
            13 -> (argument as LayoutCoordinates).let { coordinates ->
                val boundsByKey = receiver as Map<*, *>
                boundsByKey[BoundsKeys.SOURCE]?.let { source ->
                    val sourceBounds = source as ArStrokeStyle
                    LayoutBounds.bounds(coordinates).let { newBounds ->
                        (payload as AnimatedPreviewOverlay).run {
                            // initialBounds must be set first because the targetBounds formula
                            // below reads it.
                            initialBounds = newBounds
                            // The offset is the new layout's top-left minus the source's. For new
                            // bounds at (120, 300) and source at (100, 250), the offset is (20,
                            // 50).
                            val offset = OffsetPacking.pack(newBounds.left - sourceBounds.left, newBounds.top - sourceBounds.top)
                            viewBounds = sourceBounds
                            this.offset = offset
                            // If getX and getY return the values given to pack, each term reduces
                            // to target minus source: with the numbers above, a target left of 500
                            // becomes 500 - 120 + 20 = 400, which is 500 - 100. So targetBounds
                            // holds the target relative to the source's top-left.
                            boundsByKey[BoundsKeys.TARGET]?.let {
                                (it as ArStrokeStyle).let { target ->
                                    targetBounds = ArStrokeStyle(
                                        target.left - initialBounds.left + PackedOffset.getX(offset),
                                        target.top - initialBounds.top + PackedOffset.getY(offset),
                                        target.right - initialBounds.left + PackedOffset.getX(offset),
                                        target.bottom - initialBounds.top + PackedOffset.getY(offset))
                                }
                            }
                        }
                    }
                }
                Unit
            }
            14 -> {
                // The launched coroutine receives the view model and the Uri from the argument,
                // which may be null.
                zb.E_2.x(receiver as CoroutineScope, null, null, EmitUriCoroutine(payload as DocumentScanViewModel, argument as Uri?, null), 3)
                Unit
            }
            15 -> {
                (receiver as x_2).z(argument)
                (payload as ValueCollector?)?.add(argument)
                Unit
            }
            // The payload is the shutdown cause and the argument is the error being reported.
            16 -> (receiver as A0_2).run {
                val cause = payload as Throwable?
                val error = argument as Throwable?
                synchronized(b) {
                    // A non-cancellation error is attached to the cause as suppressed. If the
                    // cause is null, d becomes null and the error is dropped.
                    d = cause?.apply {
                        if (error != null && error !is CancellationException) {
                            addSuppressed(error)
                        }
                    }
                    // The state moves to ShutDown inside the same lock as d, so code holding b
                    // sees the stored cause and the new state together.
                    t.updateState(null, u0_2.ShutDown)
                }
                Unit
            }
            // Each branch renders one command as a line of a listing.
            17 -> (argument as EditCommand).let {
                // Only the command identical to the receiver gets the " > " marker; the rest get
                // three spaces, so the lines stay aligned.
                val prefix = if (receiver === it) " > " else "   "
                StringBuilder(prefix).append(when (it) {
                        is CommitTextCommand -> "CommitTextCommand(text.length=${it.annotatedString.text.length}, newCursorPosition=${it.newCursorPosition})"
                        is SetComposingTextCommand -> "SetComposingTextCommand(text.length=${it.annotatedString.text.length}, newCursorPosition=${it.newCursorPosition})"
                        is SetComposingRegionCommand -> it.toString()
                        is DeleteSurroundingTextCommand -> it.toString()
                        is DeleteSurroundingTextInCodePointsCommand -> it.toString()
                        is SetSelectionCommand -> it.toString()
                        is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                        is DeleteAllCommand -> "DeleteAllCommand()"
                        else -> "Unknown EditCommand: ${it::class.simpleName ?: "{anonymous EditCommand}"}"
                    }).toString()
            }
            18 -> {
                val permissionEnabled = (receiver as CameraScreenViewModel).permissionEnabled
                val granted = (payload as PermissionState).isGranted()
                (permissionEnabled as kotlinx.coroutines.flow.MutableStateFlow<*>).updateState(null, granted)
                Unit
            }
            // Kinds 19 and 20 register the callback and return an effect result holding the
            // registry and that callback; they differ only in callback type and the number passed
            // to SwitchingEffectResult.
            19 -> (receiver as CallbackRegistry).let {
                with(it) {
                    register(payload as RegisteredCallback)
                    SwitchingEffectResult(13, it, payload)
                }
            }
            20 -> (receiver as CallbackRegistry).let {
                with(it) {
                    register(payload as CameraStateCallback)
                    SwitchingEffectResult(14, it, payload)
                }
            }
            // The placeable is centered in a space whose width and height come from the payload.
            // Integer division rounds toward zero, so a width of 101 and a placeable of 50 give x
            // = 25, which leaves the extra pixel on the right. A placeable larger than the space
            // gets a negative position.
            21 -> (j2.a_2.h((payload as j2.a_2).a)).let { maxWidth ->
                (argument as androidx.compose.ui.layout.Placeable.PlacementScope).let { scope ->
                    (receiver as androidx.compose.ui.layout.Placeable).let { placeable ->
                        with(scope) { placeable.place((maxWidth - placeable.width) / 2, (j2.a_2.g(payload.value) - placeable.height) / 2) }
                    }
                }
                Unit
            }
            22 -> (argument as ResultCompat).let {
                // The JS prompt result and the incoming ResultCompat are handed to the client's
                // static j.
                WebChromeClientProxyApi.WebChromeClientImpl.j(receiver as WebChromeClientProxyApi.WebChromeClientImpl, payload as JsPromptResult, it)
            }
            23 -> BarcodePolygonsView.e(receiver as List<*>, payload as BarcodePolygonsView, argument as Map.Entry<*, *>)
            // The double cast accepts only the edit-count dialog; any other FindAndPickDialog
            // throws before the counter changes. The argument is the new count.
            24 -> ((payload as FindAndPickUseCaseViewModel.FindAndPickDialog as FindAndPickUseCaseViewModel.FindAndPickDialogEditCount)
                    .data.uuid).let {
                (receiver as FindAndPickUseCaseViewModel).onSetBarcodeCounter(it, argument as Int)
            }
            // This sets the counter for the dialog's barcode uuid, with the new count as the
            // argument.
            25 -> ((payload as ManualEditDialogData).uuid).let {
                 (receiver as MultipleScanningUseCaseViewModel).onSetBarcodeCounter(it, argument as Int)
            }
            26 -> {
                val permissionEnabled = (receiver as BaseBarcodeViewModel).permissionEnabled
                val granted = (payload as PermissionState).isGranted()
                (permissionEnabled as kotlinx.coroutines.flow.MutableStateFlow<*>).updateState(null, granted)
                Unit
            }
            // This delegates to the static helper with the permission state and the argument's
            // coroutine scope.
            27 -> BarcodeScannerCustomUiKt.b(receiver as C_2, payload as PermissionState, argument as CoroutineScope)
            28 -> {
                val permissionEnabled = (receiver as DocumentDataExtractorViewModel).permissionEnabled
                val granted = (payload as PermissionState).isGranted()
                (permissionEnabled as kotlinx.coroutines.flow.MutableStateFlow<*>).updateState(null, granted)
                Unit
            }
            else -> {
                val permissionEnabled = (receiver as MrzScannerViewModelBase).permissionEnabled
                val granted = (payload as PermissionState).isGranted()
                (permissionEnabled as kotlinx.coroutines.flow.MutableStateFlow<*>).updateState(null, granted)
                Unit
            }
        }
    }
}
