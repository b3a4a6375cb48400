package io.gallero.sdk.util

import annotations.ExperimentalZoomApi
import android.graphics.Matrix
import android.graphics.PointF
import java.util.Collections
import kotlin.math.sqrt

class PolygonHelper {

    companion object {
        /**
         * Approximates the aspect ratio of given quadrangle and frame width/height.
         * The quadrangle must be vertically/horizontally well oriented, in order to approximate correctly (always takes the up and right lines).
         */
        @JvmStatic
        fun approximatePolygonAspectRatio(
            polygon: List<PointF>,
            frameWidth: Int,
            frameHeight: Int,
            frameOrientation: Int
        ): Float {
            // Width is taken from points 0→1 and height from 1→2, scaled to pixels. So the points
            // must run TL, TR, BR. For example, 0.5 of a 1001-px width is 500 and 0.25 of an
            // 801-px height is 200, giving 2.5.
            val polygonWidth = normalizedToImageCoordinates(polygon[1].x - polygon[0].x, frameWidth.toFloat())
            val polygonHeight = normalizedToImageCoordinates(polygon[2].y - polygon[1].y, frameHeight.toFloat())
            // At 0° or 180° the ratio is width/height. Any other value swaps it (0.4 above). A
            // zero height gives Infinity or NaN, not an exception.
            return if (frameOrientation % 180 == 0) polygonWidth / polygonHeight else polygonHeight / polygonWidth
        }

        /**
         * Utility function to return polygon points of full image.
         * TL, TR, BR, BL
         */
        @JvmStatic
        fun getFullPolygon(): ArrayList<PointF> = arrayListOf(
            PointF(0f, 0f),
            PointF(1f, 0f),
            PointF(1f, 1f),
            PointF(0f, 1f)
        )

        /**
         * Utility function to return polygon points of full image.
         * TL, BL, BR, TR
         */
        @JvmStatic
        fun getFullPolygonCcw(): ArrayList<PointF> = arrayListOf(
            PointF(0f, 0f),
            PointF(0f, 1f),
            PointF(1f, 1f),
            PointF(1f, 0f)
        )

        /**
         * Alias of [getFullPolygonCcw].
         */
        @JvmStatic
        @ExperimentalZoomApi
        fun getFullPolygonСCW(): ArrayList<PointF> = getFullPolygonCcw()

        /**
         * Creates and returns a list of new points that are on a polygon that is rotated by the given angle relative to the given polygon object.
         * It  crops the points if they go outside the bounds of the image.
         * Does not modify the given polygon object.
         *
         * @return the resulting new polygon
         */
        @JvmStatic
        fun rotatePolygon(polygon: List<PointF>, rotation: Float = 0F): List<PointF> {
            // The input instance itself is returned, not a copy.
            if (polygon.isDefault() || rotation == 0F) {
                return polygon
            }
            val matrix = Matrix()
            // Rotating about the centre of the unit square keeps 90° steps inside it. With y
            // pointing down, a positive angle moves TL (0,0) to (1,0).
            matrix.setRotate(rotation, 0.5f, 0.5f)

            val rotatedPoints = polygon.map {
                val point = floatArrayOf(it.x, it.y)
                matrix.mapPoints(point)
                // Other angles push corners outside the unit square, so x and y are clamped to [0,
                // 1].
                val linearMappedX = if (point[0] < 0) 0.0f else if (point[0] > 1) 1.0f else point[0]
                val linearMappedY = if (point[1] < 0) 0.0f else if (point[1] > 1) 1.0f else point[1]
                PointF(linearMappedX, linearMappedY)
            }

            val mutablePointsList = rotatedPoints.toMutableList()
            // This shifts indices so the point now at top-left comes first again. At 90°, [TR, BR,
            // BL, TL] becomes [TL, TR, BR, BL]. toInt truncates, so 45° leaves the order
            // unchanged.
            Collections.rotate(mutablePointsList, (rotation / 90).toInt())

            return mutablePointsList
        }

        /**
         * Converts image pixel coordinate to normalized coordinate.
         */
        @JvmStatic
        fun imageToNormalizedCoordinates(pixelCoord: Float, dimension: Float): Float {
            // The divisor is dimension - 1, so the last pixel maps to 1.0. For width 1000, pixel
            // 999 gives 1.0. A dimension of 1 or less gives 0.
            val coord = dimension - 1
            if (coord <= 0f) return 0f
            return (pixelCoord / coord).let { if (it < 0f) 0f else if (it > 1f) 1f else it }
        }

        /**
         * Converts normalized coordinate to image pixel coordinate.
         */
        @JvmStatic
        fun normalizedToImageCoordinates(normalizedCoord: Float, dimension: Float): Float {
            val coord = dimension - 1
            if (coord <= 0f) return 0f
            // Unlike the inverse, the result is not clamped.
            return (normalizedCoord * coord)
        }
    }
}

/**
 * This is true only for exactly 4 points matching the full polygon in either winding, compared
 * with exact float equality.
 */
fun List<PointF>.isDefault(): Boolean {
    val defaultPolygon = PolygonHelper.getFullPolygon()
    val topLeftColockwise =
        (size == 4) && arePointsEqual(this[0], defaultPolygon[0]) && arePointsEqual(
            this[1],
            defaultPolygon[1]
        )
            && arePointsEqual(this[2], defaultPolygon[2]) && arePointsEqual(
            this[3],
            defaultPolygon[3]
        )

    val defaultPolygonCcw = PolygonHelper.getFullPolygonCcw()
    val topLeftCounterClockwise =
        (size == 4) && arePointsEqual(this[0], defaultPolygonCcw[0]) && arePointsEqual(
            this[1],
            defaultPolygonCcw[1]
        )
            && arePointsEqual(this[2], defaultPolygonCcw[2]) && arePointsEqual(
            this[3],
            defaultPolygonCcw[3]
        )

    return topLeftColockwise || topLeftCounterClockwise
}

/**
 * Points are compared by index, so the order must match. Lists of different sizes give false, and
 * two empty lists give true.
 */
fun List<PointF>.isSimilarWithThreshold(polygon: List<PointF>, epsilon: Float = 0.005f): Boolean {
    return if (this.size != polygon.size) {
        false
    } else {
        this.zip(polygon).all { (poly1, poly2) ->
            val dx = poly1.x - poly2.x
            val dy = poly1.y - poly2.y
            val distance = sqrt(dx * dx + dy * dy)
            distance <= epsilon
        }
    }
}

private fun arePointsEqual(p1: PointF, p2: PointF): Boolean = p1.x == p2.x && p1.y == p2.y

/**
 * The result is flattened as x0, y0, x1, y1, …
 */
fun List<PointF>.pointsToCoordinates(): List<Double> {
    val coordinates = mutableListOf<Double>()
    for (point in this) {
        coordinates.add(point.x.toDouble())
        coordinates.add(point.y.toDouble())
    }
    return coordinates
}

fun List<Double>.coordinatesToPoints(): List<PointF> {
    val points = mutableListOf<PointF>()
    // The list must have an even length, since an odd one throws at i + 1. An empty list gives an
    // empty result.
    for (i in 0..(this.size - 1) step 2) {
        points.add(PointF(this[i].toFloat(), this[i + 1].toFloat()))
    }
    return points
}
