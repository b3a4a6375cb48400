/*
 * Rebuilds state.polygons with one eight-float array per entry in state.points and marks the state
 * loaded. Each array is handed to polygonHelper together with its points.
 */
package app.vin

import io.gallero.sdk.util.view.PolygonViewHelper

internal fun polygonPointsCoroutine(state: PolygonState, polygonHelper: PolygonViewHelper) {
    if (!state.loaded) {
        state.polygons = ArrayList()
    }
    state.loaded = true
    state.polygons = ArrayList<FloatArray>()
    state.points.forEach { points ->
        // Starts as the unit square.
        val polygon = floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)
        polygonHelper.polygonToPoints(points, polygon)
        (state.polygons as MutableList<FloatArray>).add(polygon)
    }
}
