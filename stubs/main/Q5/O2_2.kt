// Stand-in for Compose foundation's Image(painter, ...) under the shrunk name that the code calls
// (Compose for Android is not served): a is Image(painter, contentDescription, modifier, alignment,
// contentScale, alpha, colorFilter); a set bit of defaults (1 shl index) takes that argument's default.
package Q5

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

object O2_2 {
    private val image: @Composable (Painter, String?, Modifier, Alignment, ContentScale, Float, ColorFilter?) -> Unit =
        { painter, description, modifier, alignment, contentScale, alpha, colorFilter ->
            Image(painter, description, modifier, alignment, contentScale, alpha, colorFilter)
        }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(
        painter: z1.c_2, contentDescription: String?, modifier: n1.q_2?, alignment: Any?, contentScale: Any?, alpha: Float,
        colorFilter: Any?, composer: Composer, changed: Int, defaults: Int,
    ) {
        fun default(index: Int) = defaults and (1 shl index) != 0
        (image as (Painter, String?, Modifier, Alignment, ContentScale, Float, ColorFilter?, Composer, Int) -> Unit)(
            painter as Painter,
            contentDescription,
            if (default(2) || modifier == null) Modifier else modifier as Modifier,
            if (default(3) || alignment == null) Alignment.Center else alignment as Alignment,
            if (default(4) || contentScale == null) ContentScale.Fit else contentScale as ContentScale,
            if (default(5)) DefaultAlpha else alpha,
            if (default(6)) null else colorFilter as ColorFilter?,
            composer,
            0,
        )
    }
}
