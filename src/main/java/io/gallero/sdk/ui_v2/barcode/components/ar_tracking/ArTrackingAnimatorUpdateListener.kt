/*
 * Animator update callback that rebuilds Compose paths on each frame and publishes them to a
 * MutableState. With callType 0 the source is a Ref holding the current barcode elements: each
 * element's points become a path, and the path-to-element map is written to the state. Any other
 * callType reads polygon float arrays from the source and writes one combined closed Path. The Ref
 * constructor fixes callType to 0.
 */
package io.gallero.sdk.ui_v2.barcode.components.ar_tracking

import android.animation.ValueAnimator

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Path

import java.util.LinkedHashMap

import kotlin.jvm.internal.Ref

class ArTrackingAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
    /**
     * Chooses how source is read in onAnimationUpdate: 0 for a Ref of barcode elements, any other
     * value for polygon float arrays.
     */
    val callType: Int
    val resultState: MutableState<Any?>
    val source: Any

    constructor(
        resultState: MutableState<Any?>,
        source: Any,
        callType: Int,
    ) : super() {
        this.callType = callType
        this.resultState = resultState
        this.source = source
    }

    constructor(
        source: Ref.ObjectRef<*>,
        resultState: MutableState<Any?>,
    ) : super() {
        callType = 0
        this.source = source
        this.resultState = resultState
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (callType) {
            0 -> {
                // A new insertion-ordered map is built on every frame, so the state receives a
                // fresh value and polygons keep the order of the element list.
                val polygonStore = LinkedHashMap<Path, BarcodeElement<*>>()
                @Suppress("UNCHECKED_CAST")
                val listValues = (source as Ref.ObjectRef<*>).element as Iterable<BarcodeElement<*>>
                for (barcode in listValues) {
                    val polygonKey = updatePath(barcode.points)
                    polygonStore[polygonKey] = barcode
                }
                resultState.value = polygonStore
            }
            1 -> {
                val points = (source as app.ocr.overlay.WordBoxState).floats
                val path = Path()
                path.reset()
                if (points != null) {
                    for (polygon in points) {
                        // First move to polygon point
                        path.moveTo(polygon[0], polygon[1])
                        // Then draw lines to the remaining points of the polygon
                        var i = 2
                        // Each polygon is a flat x,y array and must have an even length; for
                        // example [0,0,10,0,10,10] moves to (0,0), then draws lines to (10,0) and
                        // (10,10).
                        while (i < polygon.size) {
                            path.lineTo(
                                polygon[i],
                                polygon[i + 1]
                            )
                            i += 2
                        }
                    }
                }
                // When floats is null the result is an empty path, which still replaces the
                // previous value.
                path.close()
                resultState.value = path
            }
            else -> {
                // The drawing is the same as for callType 1; every value other than 0 and 1 lands
                // here.
                val points = (source as app.ocr.overlay.WordBoxState).floats
                val path = Path()
                path.reset()
                if (points != null) {
                    for (polygon in points) {
                        path.moveTo(polygon[0], polygon[1])
                        var i = 2
                        while (i < polygon.size) {
                            path.lineTo(
                                polygon[i],
                                polygon[i + 1]
                            )
                            i += 2
                        }
                    }
                }
                path.close()
                resultState.value = path
            }
        }
    }
}
