package app.scan.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.painter.Painter

/** painterResource(id) under the names the screens call it by; R5.u_2.a does the work. */
object PainterResources {
    @JvmStatic
    fun painterResource(composer: Composer, id: Int): Painter = R5.u_2.a(composer, id)

    @JvmStatic
    fun painter(composer: Composer, id: Int): Painter = R5.u_2.a(composer, id)
}
