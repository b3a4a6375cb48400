package placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** What a screen shows where an image is still loading: a plain grey area. */
object ImagePlaceholder {
    private val placeholder: @Composable (Modifier) -> Unit = { modifier -> Box(modifier.background(Color.Gray)) }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun render(modifier: n1.q_2, composer: Composer, changed: Int) =
        (placeholder as (Modifier, Composer, Int) -> Unit)(modifier as Modifier, composer, changed)
}
