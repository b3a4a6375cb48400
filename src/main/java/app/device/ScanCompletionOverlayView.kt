/*
 * Draws a full-screen completion overlay: a colored background with a centred column that holds a
 * 68 dp checkmark in the icon color and, when enabled, a localized message below it.
 */
package app.device

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.CheckmarkIcon
import app.ui.localizedString
import io.gallero.sdk.ui_v2.common.ScanCompletionOverlay

@Composable
fun showCompletionOverlay(
    completionOverlay: ScanCompletionOverlay
) {

        // Fills the screen and centres its content, so the column sits in the middle both
        // vertically and horizontally.
        Box(
            Modifier.fillMaxSize().background(completionOverlay.overlayBackgroundColor.colorOrPalette()),
            Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Read once because the same color goes to two of the checkmark's color arguments.
                val iconColor = completionOverlay.iconColor
                CheckmarkIcon(
                    Modifier.size(68.dp),
                    4.dp,
                    4.dp,
                    iconColor.colorOrPalette(),
                    Color.Transparent,
                    iconColor.colorOrPalette()
                )

                // With the message hidden, neither the 16 dp gap nor the text is drawn, so the
                // icon is centred alone.
                if (completionOverlay.message.visible) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = completionOverlay.message.text.localizedString(),
                        color = completionOverlay.message.color.colorOrPalette(),
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
}
