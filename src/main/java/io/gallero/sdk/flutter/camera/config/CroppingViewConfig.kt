/*
 * Mutable cropping-view settings that stay null until assigned, plus colour string constants in
 * the companion object.
 */
package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep

@Keep
class CroppingViewConfig {
    var anchorPointsColor: String? = null
    var edgeColor: String? = null
    var edgeLineWidth: Float? = null
    var edgeColorOnLine: String? = null
    var borderInsets: Inset? = null

    /**
     * All three constants hold the same colour string.
     */
    companion object {
        const val EDGE = "#000000FF"
        const val EDGE_ON_LINE = "#000000FF"
        const val ANCHOR_POINTS = "#000000FF"
    }
}
