/*
 * Draws a finder overlay whose size follows a zoom level and keeps sibling camera views in step
 * with it. Setting zoomLevel clamps the value into ZoomFinderCoreMath and posts a recalculation.
 * The math reports insets through recalculateDelegate, which on the UI thread copies them into the
 * padding, pushes the zoom to each registered UiZoomDelegate, then resizes and redraws. Delegates
 * are gathered from the parent when attached and dropped when detached.
 */
package io.gallero.sdk.ui.camera

import app.camera6.RecalculateListener
import resources.FinderStyleables

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Finder overlay view whose finder size follows a zoom level, calculated by [ZoomFinderCoreMath].
 */
class ZoomFinderOverlayView(
    context: Context, attrs: AttributeSet?
) : FinderOverlayView(
    context, attrs
) {
    /**
     * A set, so adding the same view twice has no effect.
     */
    private val cameraZoomDelegates = mutableSetOf<UiZoomDelegate>()

    // Applies the recalculated insets and the zoom level on the UI thread
    private val recalculateDelegate = RecalculateListener { calculatedInset ->
        post {
            overlayTopPadding = calculatedInset.top
            overlayBottomPadding = calculatedInset.bottom
            overlayLeftPadding = calculatedInset.left
            overlayRightPadding = calculatedInset.right

            for (delegate in cameraZoomDelegates) {
                delegate.setUiZoomLevel(zoomLevel)
            }
            resizeContentViews()
            initPaintAndRect()
            invalidate()
        }
    }

    private val zoomMath = ZoomFinderCoreMath()

    init {
        // Both recalculateDelegate and zoomMath are declared above this block; moving them below
        // it would leave them unset here.
        zoomMath.onRecalculateDelegate = onRecalculateDelegate

        context.theme.obtainStyledAttributes(attrs, FinderStyleables.AdaptiveFinderStyleable, 0, 0).run {
            initFinderMathFromXml(this, zoomMath)
        }
    }

    override val onRecalculateDelegate get() = recalculateDelegate

    override val finderMath get() = zoomMath

    var zoomModeEnabled: Boolean = false

    /**
     * From 1 to 100, 1 is min zoom, 100 is max zoom, default: 1
     */
    var zoomLevel: Float
        get() = finderMath.zoomLevel
        set(value) {
            // Example: 0.5 becomes 1 and 250 becomes 100.
            finderMath.zoomLevel = value.coerceIn(1f, 100f)
            // Posted so the recalculation runs later on the UI thread.
            post { calculateFinderViewSize() }
        }

    fun addCameraZoomDelegate(delegate: UiZoomDelegate) {
        cameraZoomDelegates.add(delegate)
        // A newly added delegate gets the current level at once.
        delegate.setUiZoomLevel(zoomLevel)
    }

    fun removeCameraZoomDelegate(delegate: UiZoomDelegate) {
        cameraZoomDelegates.remove(delegate)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent must be a ViewGroup; each direct child implementing UiZoomDelegate is
        // registered.
        val parentLayout = parent as ViewGroup

        // Find and add camera views with zoom ability to delegates
        for (i in 0 until parentLayout.childCount) {
            val cameraView = parentLayout.getChildAt(i)
            if (cameraView is UiZoomDelegate) {
                addCameraZoomDelegate(cameraView)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cameraZoomDelegates.clear()
    }

    override fun calculateFinderViewSize() {
        // The result comes back through onRecalculateDelegate rather than as a return value.
        finderMath.calculateInsets(measuredWidth, measuredHeight)
    }
}
