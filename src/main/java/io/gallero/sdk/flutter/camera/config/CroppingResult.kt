/*
 * Pairs a polygon of points with an image rotation, both read-only after construction.
 */
package io.gallero.sdk.flutter.camera.config

import android.graphics.PointF

class CroppingResult(
    val polygon: List<PointF>,
    val imageRotation: Int
)
