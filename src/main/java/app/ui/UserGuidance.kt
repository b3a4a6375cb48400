package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import io.gallero.sdk.ui_v2.common.BackgroundStyle
import io.gallero.sdk.ui_v2.common.StyledText

/** A user guidance label, with the composer passed in. */
object UserGuidance {
    /** The guidance's text on its background, clipped to [shape] and inset by [padding]; the flags are not read. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun Content(
        modifier: n1.q_2, visible: Boolean, background: BackgroundStyle, title: StyledText, padding: PaddingValues, shape: Shape,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        val call: @Composable () -> Unit = {
            StyledTextView((modifier as Modifier).padding(padding).clip(shape), visible, background, title)
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }
}
