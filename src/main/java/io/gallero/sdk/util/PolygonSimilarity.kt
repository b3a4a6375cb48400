package io.gallero.sdk.util

import android.graphics.PointF
import kotlin.math.abs

/**
 * Whether two polygons have the same number of points and each point lies within [threshold] of
 * the other's, in normalized coordinates.
 */
fun isSimilarWithThreshold(first: List<PointF>, second: List<PointF>, threshold: Float = 0.01f): Boolean =
    first.size == second.size &&
        first.indices.all { abs(first[it].x - second[it].x) <= threshold && abs(first[it].y - second[it].y) <= threshold }
