/*
 * Converts line segments from normalized coordinates into positions inside the inherited helper's
 * area, using its width, height, left and top.
 */
package io.gallero.sdk.ui


import io.gallero.sdk.geometry.LineSegmentFloat
import io.gallero.sdk.util.PolygonHelper
import io.gallero.sdk.util.view.PolygonViewHelper

class EditPolygonViewHelper : PolygonViewHelper() {

    /**
     * Each x passes through normalizedToImageCoordinates with width and is shifted by left; each y
     * uses height and top. The returned list holds the same segment objects that were passed in,
     * in the same order.
     */
    fun scaleLines(lines: List<LineSegmentFloat>) : List<LineSegmentFloat> {
        val result = ArrayList<LineSegmentFloat>()
        for (line in lines) {
            val startIn = line.start
            val endIn = line.end

            startIn.apply {
                x = PolygonHelper.normalizedToImageCoordinates(line.start.x,
                    width) + left
                y = PolygonHelper.normalizedToImageCoordinates(line.start.y,
                    height) + top
            }

            endIn.apply {
                x = PolygonHelper.normalizedToImageCoordinates(line.end.x,
                    width) + left
                y = PolygonHelper.normalizedToImageCoordinates(line.end.y,
                    height) + top
            }

            result.add(line)
        }

        return result
    }

}
