/*
 * Wraps a mutable string-keyed map in a MapDataSource with first argument 0.
 */
package app.ui

import app.capture.actions.MapDataSource

fun asDataSource(map: MutableMap<String, Any?>): MapDataSource {
    return MapDataSource(0, map)
}
