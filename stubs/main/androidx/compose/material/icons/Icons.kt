// Stand-in for Compose Material's icons (Compose for Android is not served): each icon is a named
// 24dp vector; its path data is not kept, since nothing is drawn.
package androidx.compose.material.icons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

object Icons {
    object Filled
    object Outlined
    object Rounded
    object Default

    object AutoMirrored {
        object Filled
        object Outlined
    }
}

private val cache = HashMap<String, ImageVector>()

/** The icon called name. */
fun materialIcon(name: String): ImageVector = synchronized(cache) {
    cache.getOrPut(name) { ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).build() }
}
