/*
 * Builds a suspend block that, run in a TaskScope, maps the camera frame stream through a writer
 * lambda and collects it in that same scope. The refs then hold the latest frame's size,
 * orientation, finder rectangle, mirroring and camera module.
 */
package app.ocr.overlay

import app.camera6.CameraFrame
import app.coroutines.TaskScope
import app.flow.MappedStream
import app.flow.StreamOps
import app.flow.ValueStream
import app.geometry.ArStrokeStyle
import kotlin.jvm.internal.E_2
import kotlin.jvm.internal.G_2
import kotlin.jvm.internal.I_2

// copies each frame's values into the given refs while the frames are collected in the scope
fun collectRects(
    rects: ValueStream,
    frameW: G_2,
    frameH: G_2,
    orientation: G_2,
    finderRect: I_2,
    mirrored: E_2,
    moduleName: I_2
): suspend TaskScope.() -> Unit = {
    StreamOps.collectIn(
        MappedStream(rects, { frame: CameraFrame ->
            frameW.a = frame.width
            frameH.a = frame.height
            orientation.a = frame.frameOrientation
            // A null finder rect is stored as an all-zero rectangle rather than leaving the
            // previous value.
            val r = frame.finderRect
            finderRect.a = ArStrokeStyle(
                r?.left?.toFloat() ?: 0f,
                r?.top?.toFloat() ?: 0f,
                r?.right?.toFloat() ?: 0f,
                r?.bottom?.toFloat() ?: 0f
            )
            mirrored.a = frame.analyzerFrameMirrored
            moduleName.a = frame.cameraModule
        }, 2),
        this
    )
}
