package io.gallero.sdk.util.view

import android.graphics.PointF
import io.gallero.sdk.util.PolygonHelper
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Maps polygons between normalized coordinates (0..1) and the drawing area of a view, which is
 * [width] x [height] pixels placed at [left], [top].
 */
open class PolygonViewHelper {
    var left = 0f
    var top = 0f
    var width = 0f
    var height = 0f

    /** Places the drawing area in the view. */
    fun setLayout(left: Int, top: Int, width: Int, height: Int) {
        this.left = left.toFloat()
        this.top = top.toFloat()
        this.width = width.toFloat()
        this.height = height.toFloat()
    }

    /** Sets the size of the drawn image, which fills the drawing area. */
    fun setImageSize(width: Int, height: Int) {
        this.width = width.toFloat()
        this.height = height.toFloat()
    }

    /** Writes the drawing coordinates of the normalized [polygon] into [drawingPolygon], point by point. */
    fun getDrawingPolygon(polygon: List<PointF>, drawingPolygon: List<PointF>) {
        for (i in 0 until minOf(polygon.size, drawingPolygon.size)) {
            drawingPolygon[i].set(
                PolygonHelper.normalizedToImageCoordinates(polygon[i].x, width),
                PolygonHelper.normalizedToImageCoordinates(polygon[i].y, height)
            )
        }
    }

    /** Writes the normalized coordinates of the [drawingPolygon] back into [polygon], point by point. */
    fun getPolygonFromDrawingPolygon(drawingPolygon: List<PointF>, polygon: List<PointF>) {
        for (i in 0 until minOf(polygon.size, drawingPolygon.size)) {
            polygon[i].set(
                PolygonHelper.imageToNormalizedCoordinates(drawingPolygon[i].x, width),
                PolygonHelper.imageToNormalizedCoordinates(drawingPolygon[i].y, height)
            )
        }
    }

    /** Writes the view coordinates of the normalized [polygon] into [points] as x, y pairs. */
    fun polygonToPoints(polygon: List<PointF>, points: FloatArray) {
        for (i in 0 until minOf(polygon.size, points.size / 2)) {
            points[2 * i] = PolygonHelper.normalizedToImageCoordinates(polygon[i].x, width) + left
            points[2 * i + 1] = PolygonHelper.normalizedToImageCoordinates(polygon[i].y, height) + top
        }
    }

    /** The points ordered clockwise on screen around their centre, starting at the top-left. */
    fun sortPointsClockwise(points: List<PointF>): List<PointF> {
        if (points.isEmpty()) return points
        val cx = points.sumOf { it.x.toDouble() } / points.size
        val cy = points.sumOf { it.y.toDouble() } / points.size
        return points.sortedBy { atan2(it.y - cy, it.x - cx) }
    }

    /** A straight line a*x + b*y = c through two points. */
    class Line {
        var a = 0f
        var b = 0f
        var c = 0f

        fun calculateLine(start: PointF, end: PointF) {
            a = end.y - start.y
            b = start.x - end.x
            c = a * start.x + b * start.y
        }

        fun getDistanceToPoint(point: PointF): Double {
            val norm = sqrt((a * a + b * b).toDouble())
            if (norm == 0.0) return Double.MAX_VALUE
            return Math.abs(a * point.x + b * point.y - c) / norm
        }

        /** The crossing point with [line]; NaN coordinates when the lines are parallel. */
        fun getIntersectionPoint(line: Line): PointF {
            val det = a * line.b - line.a * b
            if (det == 0f) return PointF(Float.NaN, Float.NaN)
            return PointF((line.b * c - b * line.c) / det, (a * line.c - line.a * c) / det)
        }
    }

    /**
     * One side of an edited polygon, from [pointA] to [pointB]; [pointFarA] and [pointFarB] are the
     * corners beyond its ends, whose sides [lineA] and [lineB] its ends slide along.
     */
    class Edge {
        var pointA = PointF()
        var pointB = PointF()
        var pointFarA = PointF()
        var pointFarB = PointF()
        var prevX = 0f
        var prevY = 0f
        var isDetectedLine = false
        val lineA = Line()
        val lineB = Line()
        val edgeLine = Line()

        /** The handle sits in the middle of the edge. */
        val handle: PointF
            get() = PointF((pointA.x + pointB.x) / 2, (pointA.y + pointB.y) / 2)

        val isHorizontal: Boolean
            get() = Math.abs(pointB.x - pointA.x) >= Math.abs(pointB.y - pointA.y)

        val angleInDegrees: Float
            get() = Math.toDegrees(atan2((pointB.y - pointA.y).toDouble(), (pointB.x - pointA.x).toDouble())).toFloat()
    }
}
