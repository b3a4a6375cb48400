/*
 * Launches a collector in scope that copies each camera frame's size, orientation, finder rect,
 * mirroring flag and camera module into the caller's Ref holders. The holders then keep the values
 * of the latest frame. The function returns as soon as collection is launched, and the returned
 * job is discarded.
 */
package app.vin

import androidx.compose.ui.geometry.Rect
import app.camera6.CameraFacing
import app.camera6.CameraFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.internal.Ref

private suspend fun collectCropBoundsCoroutine(
    scope: CoroutineScope,
    frames: Flow<CameraFrame>,
    width: Ref.IntRef,
    height: Ref.IntRef,
    rotation: Ref.IntRef,
    cropRect: Ref.ObjectRef<Rect>,
    front: Ref.BooleanRef,
    cameraMode: Ref.ObjectRef<CameraFacing>
) {
    frames.onEach {
        width.element = it.width
        height.element = it.height
        rotation.element = it.frameOrientation
        // A null finder rect becomes Rect(0f, 0f, 0f, 0f).
        it.finderRect.let { cropRect.element = Rect(it?.left?.toFloat() ?: 0f, it?.top?.toFloat() ?: 0f, it?.right?.toFloat() ?: 0f,  it?.bottom?.toFloat() ?: 0f) }
        front.element = it.analyzerFrameMirrored
        cameraMode.element = it.cameraModule
    }.launchIn(scope)
}
