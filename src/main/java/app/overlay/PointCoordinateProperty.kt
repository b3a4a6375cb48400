/*
 * Exposes one slot of a flat points array as a float property, so dynamic-animation objects can
 * animate single coordinates.
 */
package app.overlay

import androidx.dynamicanimation.animation.FloatPropertyCompat
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.BarcodeElement

// kind 0 animates a DetectionOverlayState coordinate, any other kind a BarcodeElement coordinate
class PointCoordinateProperty(private val index: Int, private val kind: Int) :
    FloatPropertyCompat<Any>("coordinate$index") {

    /**
     * A target whose type does not match kind fails the cast and throws.
     */
    override fun getValue(target: Any): Float = when (kind) {
        0 -> (target as DetectionOverlayState).initialPoints[index]
        else -> (target as BarcodeElement<*>).points[index]
    }

    /**
     * Writes directly into the target's array, changing its stored points in place.
     */
    override fun setValue(target: Any, value: Float) {
        when (kind) {
            0 -> (target as DetectionOverlayState).initialPoints[index] = value
            else -> (target as BarcodeElement<*>).points[index] = value
        }
    }

}
