package app.review

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.localizedString
import io.gallero.sdk.ui_v2.common.IconButton

/** The review pager's previous/next page button, with the composer passed in. */
object PageSwitchButton {
    /**
     * The [iconRes] icon in the configured colour, shown when the button is visible; it is dimmed
     * while not [enabled] and takes clicks only when [enabled] and [interactive]. The flags are not
     * read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun Content(
        modifier: n1.q_2, button: IconButton, iconRes: Int, enabled: Boolean, interactive: Boolean, onClick: Function0<*>,
        composer: Composer, changed: Int,
    ) {
        val call: @Composable () -> Unit = {
            val description = localizedString(button.accessibilityDescription)
            Box(
                (modifier as Modifier)
                    .clickable(enabled = enabled && interactive, onClick = onClick as () -> Unit)
                    .semantics { contentDescription = description },
                contentAlignment = Alignment.Center,
            ) {
                if (button.visible) {
                    val color = button.color.colorOrPalette()
                    Icon(painterResource(iconRes), null, tint = if (enabled) color else color.copy(alpha = color.alpha * ContentAlpha.disabled))
                }
            }
        }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }
}
