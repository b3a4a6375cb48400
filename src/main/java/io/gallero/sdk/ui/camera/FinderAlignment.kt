package io.gallero.sdk.ui.camera

import android.graphics.Point
import android.graphics.Rect

/**
 * Places a finder of a given size in the space left for it; the result is the offset from the
 * space's top-left corner.
 */
interface FinderAlignment {
    fun align(size: Rect, space: Rect, layoutDirection: Int): Point

    interface Horizontal {
        val bias: Float

        fun align(size: Rect, space: Rect, layoutDirection: Int): Int
    }

    interface Vertical {
        val bias: Float

        fun align(size: Rect, space: Rect): Int
    }
}
