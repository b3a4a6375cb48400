package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep
import io.gallero.sdk.geometry.AspectRatio

@Keep
@Suppress("PropertyName")
class FinderConfig {
    /**
     * Finder line width.
     */
    var finderLineWidth: Float? = null

    /**
     * Finder line color.
     */
    var finderLineColor: String? = null

    /**
     * Finder background color.
     */
    var finderBackgroundColor: String? = null

    /**
     * Required aspect ratio of the finder.
     */
    var finderAspectRatio: AspectRatio? = null

    /**
     * An inset of the finder.
     */
    var finderInsets: Inset? = null
}
