/*
 * Adapts a two-argument function to the picture callback type; both kind branches pass the image
 * and capture info straight through, so kind does not change what is called.
 */
package app.camera3

import app.camera6.PictureCallback
import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef

/**
 * Picture callback: forwards each taken picture and its capture info to [callback].
 */
class PictureCallbackAdapter(
        private val kind: Int,
        private val callback: (ImageRef, CaptureInfo) -> Unit
    ) : PictureCallback() {

        override fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo) {
            when (kind) {
                0 -> {
                    callback(image, captureInfo)
                }
                else -> {
                    callback(image, captureInfo)
                }
            }
        }
    }
