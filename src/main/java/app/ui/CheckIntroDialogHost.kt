/*
 * Shows the check scanner's intro as an animated alert dialog whose visibility follows a boolean
 * state. An optional custom image sits in the upper part, with the configured texts and done
 * button below it. Dismissing the dialog and pressing done both call the same callback.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.components.IntroContent
import coil.compose.AsyncImage
import io.gallero.sdk.ui_v2.check.configuration.CheckIntroCustomImage
import io.gallero.sdk.ui_v2.check.configuration.CheckScannerIntroScreenConfiguration
import kotlin.math.roundToInt

object CheckIntroDialogHost {
    @Composable
    fun CheckIntroDialog(
        showIntroDialog: State<Boolean>,
        config: CheckScannerIntroScreenConfiguration,
        onIntroDialogDismiss: () -> Unit,
    ) {
        // The state is read during composition, so changing it recomposes and shows or hides the
        // dialog. The background colour comes from the configuration.
        AnimatedAlertDialog(
            modifier = Modifier,
            visible = showIntroDialog.value,
            enabled = true,
            containerColor = config.backgroundColor.colorOrPalette(),
            onDismissClick = onIntroDialogDismiss,
        ) {
            // The image fills the width and at most half the height, is centred in that box and
            // shifted up 60dp, rounded to whole pixels (at density 2.5 that is 150px).
            AsyncImage(
                // Only a custom image has something to load; no default check image is bundled.
                model = (config.image as? CheckIntroCustomImage)?.uri,
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f)
                    .wrapContentSize(Alignment.Center)
                    .offset { IntOffset(0, -60.dp.toPx().roundToInt()) },
            )
            // Below it the configuration's title, explanation and done button, as the other scanners' intros show them.
            Column { with(config) { IntroContent(handlerColor, dividerColor, title, explanation, doneButton, onIntroDialogDismiss) } }
        }
    }
}
