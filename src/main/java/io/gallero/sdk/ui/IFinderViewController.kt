package io.gallero.sdk.ui

import android.view.View
import io.gallero.sdk.geometry.AspectRatio

/**
 * Finder layout and styling. Insets default to null, so a caller can pass only the edges it sets
 * by name. Colors are ARGB ints, for example 0x80000000 is half-transparent black.
 * setFinderMinPadding is in px.
 */
interface IFinderViewController {

    /**
     * Set a custom finder rect based on insets from the layout edges and required aspect ratios.
     *
     * @param left finder inset from the layout left edge.
     * @param top finder inset from the layout top edge.
     * @param right finder inset from the layout right edge.
     * @param bottom finder inset from the layout bottom edge.
     */
    fun setFinderInset(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null)

    /**
     * Set minimum padding within finder layout bounds.
     *
     * @param padding minimum padding in px.
     */
    fun setFinderMinPadding(padding: Int)

    /**
     * Set a custom safe area inset that a finder should avoid based on insets from the layout edges.
     *
     * @param left safe area inset from the layout left edge.
     * @param top safe area inset from the layout top edge.
     * @param right safe area inset from the layout right edge.
     * @param bottom safe area inset from the layout bottom edge.
     */
    fun setSafeAreaInset(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null)

    /**
     * Set required aspect ratios for finder layout.
     *
     * @param requiredAspectRatios list of aspect ratios that finder must match.
     */
    fun setRequiredAspectRatios(requiredAspectRatios: List<AspectRatio>)

    /**
     * Change stroke color for finder view.
     *
     * @param strokeColor ARGB finder view stroke color.
     */
    fun setStrokeColor(strokeColor: Int)

    /**
     * Change overlay color for finder view.
     *
     * @param overlayColor overlay ARGB fill used to tint underneath camera content.
     */
    fun setOverlayColor(overlayColor: Int)

    /**
     * Change stroke width for finder view.
     *
     * @param strokeWidth finder view stroke width.
     */
    fun setStrokeWidth(strokeWidth: Int)

    /**
     * Adds custom view as a placeholder over the top side of finder layout.
     *
     * @param view to inject as a top placeholder.
     */
    fun addTopPlaceholder(view: View)

    /**
     * Adds custom view as a placeholder over the bottom side of finder layout.
     *
     * @param view to inject as a bottom placeholder.
     */
    fun addBottomPlaceholder(view: View)

    /**
     * Adds custom view as a placeholder to finder view.
     *
     * @param view to inject as a finder placeholder.
     */
    fun addFinderPlaceholder(view: View)

    /**
     * Enables or disables finder auto snap progress visibility
     *
     * @param enabled `true` to enable auto snap progress and `false` to disable this feature respectively.
     */

    fun setAutoSnapProgressEnabled(enabled: Boolean)

    /**
     * Sets color of auto snapping progress stroke
     */
    fun setAutoSnappingProgressStrokeColor(color: Int)

    /**
     * Sets stroke width of auto snapping progress stroke
     */
    fun setAutoSnappingProgressStrokeWidth(width: Int)

    /**
     * Enables or disables finder visibility.
     *
     * @param enabled `true` to enable finder and `false` to disable this feature respectively.
     */
    fun setFinderEnabled(enabled: Boolean)
}
