// Stand-in for Compose UI's painterResource under the shrunk name that the code calls (Compose
// for Android is not served): a(composer, id) is painterResource(id).
package R5

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

object u_2 {
    private val painter: @Composable (Int) -> Painter = { painterResource(it) }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(composer: Composer, id: Int): Painter = (painter as (Int, Composer, Int) -> Painter)(id, composer, 0)
}
