package app.common

import androidx.compose.ui.geometry.Rect

/** Default value factory of a composition local; kind 10 gives the camera preview's empty map of bounds. */
class IndexedFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        10 -> mutableMapOf<String, Rect>()
        else -> throw IllegalArgumentException("No default value of kind $kind")
    }
}
