/*
 * Copies one camera frame's size, orientation, finder rect, mirroring flag and camera module into
 * the caller's Ref holders, synchronously and for that frame only.
 */
package app.vin

import androidx.compose.ui.geometry.Rect
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import kotlin.jvm.internal.Ref

private fun cropBoundsCoroutine(
    it: CameraFrame,
    width: Ref.IntRef,
    height: Ref.IntRef,
    rotation: Ref.IntRef,
    cropRect: Ref.ObjectRef<Rect>,
    front: Ref.BooleanRef,
    cameraMode: Ref.ObjectRef<CameraFacing>
) {
    width.element = it.width
    height.element = it.height
    rotation.element = it.frameOrientation
    // A null finder rect yields an all-zero crop rect.
    it.finderRect.let { cropRect.element = Rect(it?.left?.toFloat() ?: 0f, it?.top?.toFloat() ?: 0f, it?.right?.toFloat() ?: 0f,  it?.bottom?.toFloat() ?: 0f) }
    front.element = it.analyzerFrameMirrored
    cameraMode.element = it.cameraModule
}
