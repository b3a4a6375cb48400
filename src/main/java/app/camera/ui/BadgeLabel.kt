/*
 * Builds, without composing it, a composable that shows a current/total counter in the badge
 * style's foreground colour and the theme's label type.
 */
package app.camera.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppTheme
import io.gallero.sdk.ui_v2.common.BadgeStyle

/** The "current/total" counter, centered in a padded box. */
internal fun badgeLabel(current: Int, total: Int, badgeStyle: BadgeStyle): @Composable () -> Unit = {
    Box(modifier = Modifier.padding(2.dp), contentAlignment = Alignment.Center) {
        // For current 3 and total 10 this shows 3/10, kept to one line.
        Text(
            text = "$current/$total",
            modifier = Modifier.align(Alignment.Center),
            color = badgeStyle.foregroundColor.colorOrPalette(),
            maxLines = 1,
            style = LocalAppTheme.current.typography.label,
        )
    }
}
