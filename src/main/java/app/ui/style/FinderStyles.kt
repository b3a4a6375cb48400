/*
 * Builds finder styles: either a default cornered style, or a cornered or stroked style picked by
 * the map's _type entry.
 */
package app.ui.style

import io.gallero.sdk.ui_v2.common.FinderCorneredStyle
import io.gallero.sdk.ui_v2.common.FinderStrokedStyle
import io.gallero.sdk.ui_v2.common.FinderStyle

object FinderStyles {

    fun createDefaultCornered(): FinderCorneredStyle {
        return FinderCorneredStyle()
    }

    fun fromMap(source: Map<String, Any?>): FinderStyle {
        // A missing _type reads as null and throws like any unknown name; "FinderStrokedStyle"
        // builds a stroked style from the whole map.
        return when (source["_type"]) {
            "FinderCorneredStyle" -> FinderCorneredStyle(source as Map<String, Any>)
            "FinderStrokedStyle" -> FinderStrokedStyle(source as Map<String, Any>)
            else -> throw IllegalArgumentException("Unknown child class name: ${source["_type"]}")
        }
    }
}
