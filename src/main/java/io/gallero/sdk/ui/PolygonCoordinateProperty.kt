/*
 * Exposes one entry of a PolygonView's startPoints array as an animatable float property, named
 * "coordinate" plus the index, so dynamic animations can drive that value directly.
 */
package io.gallero.sdk.ui

import androidx.dynamicanimation.animation.FloatPropertyCompat

/**
 * Animates a single coordinate of the polygon view's points.
 */
internal class PolygonCoordinateProperty(val coordinateIndex: Int) : FloatPropertyCompat<PolygonView>("coordinate$coordinateIndex") {
  override fun getValue(view: PolygonView): Float {
    return view.startPoints[coordinateIndex]
  }

  override fun setValue(view: PolygonView, value: Float) {
    view.startPoints[coordinateIndex] = value
  }
}
