/*
 * Extends the auto-snapping view controller with setters for the page aspect ratios a page must
 * match, orientation-mismatch handling, and the size, angle, aspect-ratio and brightness
 * acceptance thresholds.
 */
package io.gallero.sdk.document.ui

import io.gallero.sdk.geometry.AspectRatio
import io.gallero.sdk.ui.IAutoSnappingViewController

interface IDocumentScannerViewController : IAutoSnappingViewController {
    /**
     * The list may be null.
     */
    fun setRequiredAspectRatios(requiredPageAspectRatios: List<AspectRatio>?)

    fun setIgnoreOrientationMismatch(ignoreOrientationMismatch: Boolean)

    fun setAcceptedSizeScore(acceptedSizeScore: Double)

    fun setAcceptedAngleScore(acceptedAngleScore: Double)

    fun setAcceptedAspectRatioScore(acceptedAspectRatioScore: Double)

    fun setAcceptedBrightnessThreshold(acceptedBrightnessThreshold: Double)
}
