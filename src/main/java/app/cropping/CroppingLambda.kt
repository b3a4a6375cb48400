/*
 * Acts as one function object whose kind field picks one of four jobs: returning the Android view
 * used by CroppingScreen, drawing a polygon overlay, drawing a box overlay, or settling a
 * focus-metering deferred from a finished 3A result. Each constructor fills target, data and extra
 * with the objects its kind needs, and invoke casts them back by kind, so the kind must match the
 * constructor that filled them. The two drawing kinds follow the same steps: they fill the path
 * and then outline it, and both steps use one corner effect.
 */
package app.cropping

import J.Q
import Q5.g3_2
import android.graphics.CornerPathEffect
import android.hardware.camera2.CaptureResult
import android.util.Log
import android.view.View
import androidx.compose.runtime.a0_2
import boxoverlay.BoxOverlayState
import io.gallero.sdk.ui.EditPolygonImageView
import listeners.DragStateCallback
import polygonoverlay.PolygonOverlayState
import u1.J_2
import u1.e
import u1.g
import u1.j
import u1.L_2
import z.B0_2
import zb.H_2
import zb.Y
import zb.f
import zb.l0

class CroppingLambda : (Any?) -> Any? {
    /**
     * Branch selector for invoke: 0 returns the view, 1 draws a PolygonOverlayState, 2 draws a
     * BoxOverlayState, and every other value runs the focus-metering branch; the second
     * constructor stores 3 to reach it.
     */
    val kind: Int
    /**
     * Kind 0 stores the EditPolygonImageView here, kinds 1 and 2 store the a0_2 whose value is the
     * path drawn, and other kinds store the zb.r_2 deferred being completed.
     */
    val target: Any?
    val enabled: Boolean
    /**
     * Kind 0 stores the View that is returned, kinds 1 and 2 store the overlay state, and other
     * kinds store the H_2 whose f() yields the 3A result.
     */
    val data: Any?
    val extra: Any?

    constructor(pathState: a0_2<*>, enabled: Boolean, data: Any?, paint: u1.g_2, kind: Int) {
        // kind is taken as passed, so only 1 and 2 reach the drawing branches; any other value
        // falls into the focus-metering branch, which casts target to zb.r_2.
        this.kind = kind
        this.target = pathState
        this.enabled = enabled
        this.data = data
        this.extra = paint
    }

    constructor(deferred: zb.r_2, result: H_2, focusControl: B0_2, enabled: Boolean) {
        // Fixed to 3 so invoke takes the else branch; there, enabled decides whether the focus
        // result may report a lock.
        this.kind = 3
        this.target = deferred
        this.data = result
        this.extra = focusControl
        this.enabled = enabled
    }

    constructor(enabled: Boolean, editView: EditPolygonImageView?, view: View, croppingState: CroppingState) {
        // Kind 0 is the view-factory branch; enabled decides whether a drag-state listener is
        // attached.
        this.kind = 0
        this.enabled = enabled
        this.target = editView
        this.data = view
        this.extra = croppingState
    }

    /**
     * p1 is ignored for kind 0, is the draw scope for kinds 1 and 2, and is the completion
     * Throwable (null on success) for the rest; only kind 0 returns something other than Unit.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val view = data as View
                // The listener is attached only when enabled is false, and editView must then be
                // non-null; it is built with the fixed argument 21, the same edit view and the
                // CroppingState from extra.
                if (!enabled) {
                    val editView = target as EditPolygonImageView?
                    editView!!.setEditPolygonDragStateListener(DragStateCallback(21, editView, extra as CroppingState))
                }
                return view
            }
            1 -> {
                val drawScope = p1 as w1.d_2
                // The path value is read before the enabled check, so it is read on every call,
                // even when nothing is drawn.
                val cornerPath = (target as a0_2<*>).value as J_2
                if (!enabled) return Unit

                val polygonState = data as PolygonOverlayState

                // Nothing is drawn unless both the overlay and its style are switched on; a
                // visible overlay with a disabled style draws nothing.
                if (polygonState.visible && polygonState.style.enabled) {
                    val wordBox = polygonState.style
                    val color = wordBox.fillColor
                    val approximatedRadius = L_2.y(color)
                    val cornerRadius = wordBox.cornerRadius
                    // One effect built from cornerRadius serves both the fill and the stroke, so
                    // both round their corners the same way.
                    val pathEffect = u1.j_2(CornerPathEffect(cornerRadius))

                    // Fill the polygon before drawing its outline
                    if (wordBox.fillEnabled) {
                        val canvasData = drawScope.b0().i()
                        val paintHolder = extra as u1.g_2
                        // The same paint object from extra serves every call, so each fill
                        // re-applies the color, the value derived from it and the path effect
                        // before drawing.
                        paintHolder.j(0)
                        paintHolder.e(color)
                        paintHolder.e(L_2.c(approximatedRadius))
                        paintHolder.g(pathEffect)
                        canvasData.g(cornerPath, paintHolder)
                    }
                    // The outline is drawn whether or not the fill ran, using the style's stroke
                    // width and the same rounded-corner effect.
                    val stroke = w1.g_2(
                        wordBox.strokeWidth,
                        0.0f,
                        0,
                        0,
                        pathEffect,
                        14
                    )
                    w1.d_2.w(
                        drawScope,
                        cornerPath,
                        wordBox.strokeColor,
                        stroke,
                        0,
                        52
                    )
                }
                return Unit
            }
            2 -> {
                val drawScope = p1 as w1.d_2
                val cornerPath = (target as a0_2<*>).value as J_2
                if (!enabled) return Unit

                val boundingBoxState = data as BoxOverlayState

                // Follows the same rule and drawing steps as the polygon branch, applied to the
                // BoxOverlayState style.
                if (boundingBoxState.visible && boundingBoxState.style.enabled) {
                    val wordBox = boundingBoxState.style
                    val color = wordBox.fillColor
                    val approximatedRadius = L_2.y(color)
                    val cornerRadius = wordBox.cornerRadius
                    val pathEffect = u1.j_2(CornerPathEffect(cornerRadius))

                    // Fill the box before drawing its outline
                    if (wordBox.fillEnabled) {
                        val canvasData = drawScope.b0().i()
                        val paintHolder = extra as u1.g_2
                        paintHolder.j(0)
                        paintHolder.e(color)
                        paintHolder.e(L_2.c(approximatedRadius))
                        paintHolder.g(pathEffect)
                        canvasData.g(cornerPath, paintHolder)
                    }
                    val stroke = w1.g_2(
                        wordBox.strokeWidth,
                        0.0f,
                        0,
                        0,
                        pathEffect,
                        14
                    )
                    w1.d_2.w(
                        drawScope,
                        cornerPath,
                        wordBox.strokeColor,
                        stroke,
                        0,
                        52
                    )
                }
                return Unit
            }
            else -> {
                // Completes the focus-metering deferred from the finished 3A result
                val throwable = p1 as Throwable?
                val deferred = target as zb.r_2
                // A null Throwable means success; the 3A result is then read from data and mapped
                // to a result for the deferred.
                if (throwable == null) {
                    val optionalDeferred = data as H_2
                    val result = optionalDeferred.f() as C.o0_2
                    if (g3_2.e("CXCP")) {
                        Log.d("CXCP", "propagateToFocusMeteringResultDeferred: result3A = $result")
                    }
                    // Code 4 fails the deferred with the message below, code 2 completes it with
                    // Q(false), and every other code goes on to the lock check.
                    val errorCode = result.a
                    if (errorCode == 4) {
                        s4.b_2.u("Camera is not active.", deferred)
                    } else if (errorCode == 2) {
                        val meteringResult = Q(false)
                        deferred.Y(meteringResult)
                    } else {
                        val controller = extra as B0_2
                        // Only code 0 can yield a lock; any code other than 0, 2 or 4 also ends in
                        // Q(false).
                        val focusResult = if (result.a == 0) {
                            val metadata = result.b
                            val afStateInt = if (metadata != null) {
                                metadata.c(CaptureResult.CONTROL_AF_STATE) as Int?
                            } else {
                                null
                            }
                            var shouldLock = false
                            if (enabled) {
                                C.b_2.b
                                val afModes = controller.m
                                // Worked case: with enabled true, metadata present and an AF state
                                // of 4 or none, shouldLock becomes true; with metadata null and
                                // afModes containing C.b_2(1), it stays false. When enabled is
                                // false it is always false.
                                if ((afModes == null || !afModes.contains(C.b_2(1))) ||
                                    metadata != null && (afStateInt == null || afStateInt == 4)
                                ) {
                                    shouldLock = true
                                }
                            }
                            Q(shouldLock)
                        } else {
                            Q(false)
                        }
                        deferred.Y(focusResult)
                    }
                } else {
                    // On failure the same Throwable is passed on to the deferred unchanged, after
                    // a warning log when g3_2.i() allows it.
                    if (g3_2.i()) {
                        Log.w("CXCP", "propagateToFocusMeteringResultDeferred: completed exceptionally!", throwable)
                    }
                    deferred.l0(throwable)
                }
                return Unit
            }
        }
    }
}
