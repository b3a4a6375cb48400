package io.gallero.sdk.ui.camera

import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import androidx.core.graphics.Insets
import io.gallero.common.Result
import io.gallero.sdk.document.DocumentScannerFrameHandler
import io.gallero.sdk.documentscanner.DocumentDetectionStatus
import resources.AdaptiveFinderStyleable

/**
 * Overlay view whose border dynamically adapts to the dimensions of the scanned object.
 *
 * In the most simple case, you just need to specify [requiredAspectRatios] and the border
 * will start automatically adapt on every camera frame
 * if the detection status is OK or one of the accepted OK_BUT_* statuses.
 *
 * The finder frequently updates its size and position. The rate of updating depends on the framerate
 * provided the [io.gallero.sdk.document.DocumentScannerFrameHandler.ResultHandler] object.
 *
 * This view extends the parent class [FinderOverlayView], so you may also set the fixed width a height,
 * as well as the offsets.
 *
 * ### Keep in mind, the fixed width and height always takes precedence over all other parameters.
 */
open class AdaptiveFinderOverlayView(context: Context, attr: AttributeSet?): FinderOverlayView(context, attr) {
  private var finderAnimation: AnimatorSet = AnimatorSet()
  /**
   * Built during property initialisation. It copies this view's onRecalculateDelegate as it is at
   * that moment and reads the finder XML attributes into the math.
   */
  override val finderMath: AdaptiveFinderCoreMath = AdaptiveFinderCoreMath().apply math@{
    onRecalculateDelegate = this@AdaptiveFinderOverlayView.onRecalculateDelegate
    context.theme.obtainStyledAttributes(attr, AdaptiveFinderStyleable.finderOverlayAttrs, 0, 0).apply {
      initFinderMathFromXml(this, this@math)
    }
  }

  /**
   * Ignores failed results. The runCatching drops any exception from handling, so one bad frame
   * does not break later frames.
   */
  private val documentScannerFrameHandler: DocumentScannerFrameHandler.ResultHandler =
    DocumentScannerFrameHandler.ResultHandler { result, frame ->
      when (result) {
        is Result.Success -> {
          runCatching {
            result.data.run {
              this@AdaptiveFinderOverlayView.handleDetectionResult(
                detectionStatus = status,
                frameWidth = frame.width,
                frameHeight = frame.height,
                frameOrientation = frame.frameOrientation,
                polygon = pointsNormalized,
              )
            }
          }
        }
        else -> Unit
      }
      false
    }

  init {
    // A new LayoutTransition leaves CHANGING disabled;
    // enable it so that layout changes of the children are animated as well
    val transition = LayoutTransition()
    transition.enableTransitionType(LayoutTransition.CHANGING)
    layoutTransition = transition
  }

  /**
   * This applies dynamic margins with animation.
   * Notice: the animation async work and will reakt on another changes that are occured during the animation!
   *
   * @param insets new dynamic paddings for overlay
   */
  private fun animatePaddingChanges(insets: Insets) {

    // Create a value animator. Do not start yet
    val animRight =
      if (overlayRightPadding != insets.right || overlayLeftPadding != insets.left
        || overlayTopPadding != insets.top || overlayBottomPadding != insets.bottom) {
        // All four conditions are the same, so either all four animators exist or none does.
        ValueAnimator.ofInt(overlayRightPadding, insets.right).also {
          it.addUpdateListener { va -> overlayRightPadding = va.animatedValue as Int }
        }
      } else null
    val animLeft =
      if (overlayRightPadding != insets.right || overlayLeftPadding != insets.left
        || overlayTopPadding != insets.top || overlayBottomPadding != insets.bottom)  {
        ValueAnimator.ofInt(overlayLeftPadding, insets.left).also {
          it.addUpdateListener { va -> overlayLeftPadding = va.animatedValue as Int }
        }
      } else null
    val animTop =
      if (overlayRightPadding != insets.right || overlayLeftPadding != insets.left
        || overlayTopPadding != insets.top || overlayBottomPadding != insets.bottom)  {
        ValueAnimator.ofInt(overlayTopPadding, insets.top).also {
          it.addUpdateListener { va -> overlayTopPadding = va.animatedValue as Int }
        }
      } else null
    val animBottom =
      if (overlayRightPadding != insets.right || overlayLeftPadding != insets.left
        || overlayTopPadding != insets.top || overlayBottomPadding != insets.bottom)  {
        ValueAnimator.ofInt(overlayBottomPadding, insets.bottom).also {
          // Only this listener redraws and resizes. The other three just store their values, and
          // all four run together with the same duration.
          it.addUpdateListener { va ->
            overlayBottomPadding = va.animatedValue as Int
            initPaintAndRect()
            invalidate()
            resizeContentViews()
          }
        }
      } else null

    // Returns when the new insets equal the current paddings, so no empty animation is started.
    if (listOf(animRight, animLeft, animTop, animBottom).none { it != null }) {
      // do not animate anything
      return
    }

    // interrupt the ongoing animation
    finderAnimation.end()
    finderAnimation.cancel()

    // create new one
    finderAnimation = AnimatorSet()
    finderAnimation.playTogether(animRight, animLeft, animTop, animBottom)
    // The animation takes 200 ms. handleDetectionResult drops detection results for as long as it
    // runs.
    finderAnimation.duration = 200
    finderAnimation.start()

  }

  /**
   * Resolve a detection result while living inside the
   * [io.gallero.sdk.document.DocumentScannerFrameHandler.ResultHandler] callback.
   *
   * @param detectionStatus the check of the document result
   * @param frameWidth the width of the frame
   * @param frameHeight the height of the frame
   * @param frameOrientation the orientation of the frame
   * @param polygon normalized points (in range 0 .. 1) of the polygon describing the document border
   */
  fun handleDetectionResult(
    detectionStatus: DocumentDetectionStatus,
    frameWidth: Int,
    frameHeight: Int,
    frameOrientation: Int,
    polygon: List<PointF>
  ) {
    // Dismiss any detection results while we're currently animating
    if (!finderAnimation.isRunning) {
      // This runs on the frame handler's thread. Only the animation is posted to the UI thread.
      val newInsets =
        finderMath.insetsFromDetectionResult(
          detectionStatus, frameWidth, frameHeight, frameOrientation,
          polygon, measuredWidth, measuredHeight, requiredAspectRatios)
      if (newInsets != null) {
        // A null result means the finder keeps its current insets.
        post { animatePaddingChanges(newInsets) }
      }
    }
  }

  /**
   * Register this handler with the document scanner frame handler so the finder adapts on each
   * frame.
   */
  fun getDocumentScannerFrameHandler(): DocumentScannerFrameHandler.ResultHandler = documentScannerFrameHandler
}
