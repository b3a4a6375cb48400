package io.gallero.sdk.ui.camera.util

import android.content.Context
import android.graphics.Point
import android.util.Pair
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.WindowManager
import io.gallero.sdk.exceptions.camera.CameraTransformationException

/**
 * Some functions to calculate the buffer scale and offset for the different scale types.
 */
object ScaleTypeTransform {

  /**
   * Scales so the buffer covers the whole view. View 1000x1000 with buffer 2000x1000 gives (2, 1),
   * a 2000x1000 area that crops the sides.
   */
  @JvmStatic
  fun getFillScaleWithBufferAspectRatio(view: View, bufferSize: Size): Pair<Float, Float> {
    // Handle the case where one of the UI components hasn't been laid out
    if (view.width == 0 || view.height == 0 || bufferSize.width == 0 || bufferSize.height == 0) {
      // Identity scale until layout has happened, which also avoids dividing by zero.
      return Pair(1f, 1f)
    }

    // Compute scale values relative to the preview view (to determine final orientation)
    val xPreviewScale = bufferSize.width.toFloat() / view.measuredWidth
    val yPreviewScale = bufferSize.height.toFloat() / view.measuredHeight

    val previewViewWidth = view.measuredWidth.toFloat()
    val previewViewHeight = view.measuredHeight.toFloat()

    val idealXScale = previewViewWidth / bufferSize.width
    val idealYScale = previewViewHeight / bufferSize.height

    val maxAxisScale = maxOf(idealXScale, idealYScale)
    val scaleX = xPreviewScale * maxAxisScale
    val scaleY = yPreviewScale * maxAxisScale

    return Pair(scaleX, scaleY)
  }

  @JvmStatic
  fun getFitScaleWithBufferAspectRatio(view: View, bufferSize: Size): Pair<Float, Float> {
    if (view.width == 0 || view.height == 0 || bufferSize.width == 0 || bufferSize.height == 0) {
      return Pair(1f, 1f)
    }

    // Compute scale values relative to the preview view (to determine final orientation)
    val xPreviewScale = bufferSize.width.toFloat() / view.measuredWidth
    val yPreviewScale = bufferSize.height.toFloat() / view.measuredHeight

    val previewViewWidth = view.measuredWidth.toFloat()
    val previewViewHeight = view.measuredHeight.toFloat()

    val idealXScale = previewViewWidth / bufferSize.width
    val idealYScale = previewViewHeight / bufferSize.height

    val minAxisScale = minOf(idealXScale, idealYScale)
    val scaleX = xPreviewScale * minAxisScale
    val scaleY = yPreviewScale * minAxisScale

    return Pair(scaleX, scaleY)
  }

  @JvmStatic
  fun getOriginOfCenteredView(container: View, view: View): Point {
    // A view 1200 wide inside a 1000-wide container yields x = -100, centring the overflow on both
    // sides.
    val xOffset = (view.width - container.width) / 2
    val yOffset = (view.height - container.height) / 2
    return Point(-xOffset, -yOffset)
  }

  /**
   * Get the rotation degrees from the surface rotation constant.
   * @param view The view.
   * @return The rotation of the view in degrees.
   */
  @JvmStatic
  fun getRotationDegrees(view: View): Int {
    return (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.let {
      rotationDegreesFromSurfaceRotation(it.rotation)
    }
  }

  @JvmStatic
  fun rotationDegreesFromSurfaceRotation(rotationConstant: Int): Int {
    return when (rotationConstant) {
      Surface.ROTATION_0 -> 0
      Surface.ROTATION_90 -> 90
      Surface.ROTATION_180 -> 180
      Surface.ROTATION_270 -> 270
      else -> throw CameraTransformationException("Unsupported surface rotation constant: $rotationConstant")
    }
  }

  /**
   * Only call this with REAL rotation degrees.
   */
  @JvmStatic
  fun isNaturalPortrait(context: Context, rotationDegrees: Int): Boolean {
    val displayMetrics = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.let {
      Point().apply { it.getRealSize(this) }
    }
    val naturalWidth = displayMetrics.x
    val naturalHeight = displayMetrics.y
    // The real size reflects the current rotation, so at 90 or 270 degrees a wider-than-tall
    // display means the device is naturally portrait.
    return ((rotationDegrees == 0 || rotationDegrees == 180) && naturalWidth < naturalHeight) ||
      ((rotationDegrees == 90 || rotationDegrees == 270) && naturalWidth >= naturalHeight)
  }
}
