@file:JvmName("ReviewBottomBarKt")
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package app.review

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.localizedString
import app.ui.showBarButton
import app.ui.showButton
import app.zalrorel.ProgressType
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.RoundButton
import io.gallero.sdk.ui_v2.document.configuration.ReviewBottomBarConfiguration

/**
 * The round zoom button over the review page: [onClick] opens the page
 * zoomed; it takes no clicks while [enabled] is false. The flags are not read.
 */
fun zoomButton(modifier: n1.q_2, button: RoundButton, onClick: () -> Unit, enabled: Boolean, composer: Composer, changed: Int) {
    val call: @Composable () -> Unit = {
        val description = localizedString(button.accessibilityDescription)
        Box(
            (modifier as Modifier)
                .clip(CircleShape)
                .background(button.backgroundColor.colorOrPalette(), CircleShape)
                .clickable(enabled = enabled, onClick = onClick)
                .semantics { contentDescription = description },
            contentAlignment = Alignment.Center,
        ) {}
    }
    (call as (Composer, Int) -> Unit)(composer, 0)
}

/**
 * The review's bottom bar on [background]: add, retake, crop, rotate and
 * delete, then submit. Each button hands its action to [onAction]. While [progress] is set the
 * buttons take no clicks; the page buttons and submit need a page, and add stops at [pageLimit]
 * pages (0: no limit). The flags are not read.
 */
fun reviewBottomBar(
    modifier: n1.q_2, config: ReviewBottomBarConfiguration, background: GalleroColor, onAction: (Any?) -> Unit,
    progress: ProgressType?, pageCount: Int, pageLimit: Int, composer: Composer, changed: Int,
) {
    val call: @Composable () -> Unit = {
        val idle = progress == null
        val hasPage = pageCount > 0
        Row(
            (modifier as Modifier).background(background.colorOrPalette()),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            showBarButton(Modifier, config.addButton, null, idle && (pageLimit == 0 || pageCount < pageLimit), onClick = { onAction(AddPage) })
            showBarButton(Modifier, config.retakeButton, null, idle && hasPage, onClick = { onAction(RetakePage) })
            showBarButton(Modifier, config.cropButton, null, idle && hasPage, onClick = { onAction(CropPage) })
            showBarButton(Modifier, config.rotateButton, null, idle && hasPage, onClick = { onAction(RotatePage) })
            showBarButton(Modifier, config.deleteButton, null, idle && hasPage, onClick = { onAction(DeletePage) })
            showButton(Modifier, config.submitButton, enabled = idle && hasPage, onClick = { onAction(SubmitPages) })
        }
    }
    (call as (Composer, Int) -> Unit)(composer, 0)
}
