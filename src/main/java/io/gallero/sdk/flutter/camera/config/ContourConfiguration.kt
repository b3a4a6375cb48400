/*
 * Holds contour drawing settings as nullable values, so any colour, width, radius or auto-snap
 * flag may be left unset.
 */
package io.gallero.sdk.flutter.camera.config

import androidx.annotation.Keep

@Keep
data class ContourConfiguration(
    var showPolygonInManualMode: Boolean?,
    var strokeColor: String?,
    var strokeOkColor: String?,
    var fillColor: String?,
    var fillOkColor: String?,
    var autoSnapProgressStrokeColor: String?,
    var strokeWidth: Float?,
    var autoSnapProgressStrokeWidth: Float?,
    var cornerRadius: Float?,
    var autoSnapProgressEnabled: Boolean?,
)
