/*
 * Declares two callbacks: one when the camera opens, and one that delivers a captured image with
 * its CaptureInfo.
 */
package io.gallero.sdk.ui

import io.gallero.sdk.camera.CaptureInfo
import io.gallero.sdk.image.ImageRef

interface ICameraViewCallback {

    fun onCameraOpen()

    fun onPictureTaken(image: ImageRef, captureInfo: CaptureInfo)

}
