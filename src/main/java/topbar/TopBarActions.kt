/*
 * Lays out a top bar as one Row on the tint colour. The cancel text, the title, the additional
 * button's text and the caller's actions appear in that order, each only when its configuration is
 * visible or, for actions, non-null.
 */
package topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.localizedString
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.StyledText
import scaffold.ScaffoldSlot

/**
 * A screen's top bar on its colour: the cancel button (when visible), the title, an additional
 * button (when given) and the screen's own actions. Buttons react only while enabled.
 */
@Composable
fun TopBarActions(
    cancelButtonConfiguration: ButtonConfiguration,
    tint: GalleroColor,
    title: StyledText,
    onCancelButtonClicked: () -> Unit,
    additionalButtonConfiguration: ButtonConfiguration?,
    cancelButtonIcon: ScaffoldSlot,
    modifier: Modifier,
    contentModifier: Modifier,
    enabled: Boolean,
    actions: Function3<Any?, Any?, Any?, Any?>?,
) {
    // The background is set before contentModifier is chained, so padding in contentModifier stays
    // inside the coloured area.
    Row(modifier.background(tint.colorOrPalette()).then(contentModifier)) {
        if (cancelButtonConfiguration.visible) {
            // Resolved during composition and captured by the semantics block below.
            val description = cancelButtonConfiguration.accessibilityDescription.localizedString()
            // Only the cancel text is clickable, and only while enabled. The additional button's
            // text gets no click handler.
            Text(
                cancelButtonConfiguration.text.localizedString(),
                Modifier.semantics { contentDescription = description }.clickable(enabled) { onCancelButtonClicked() },
            )
        }
        if (title.visible) Text(title.text.localizedString())
        if (additionalButtonConfiguration != null && additionalButtonConfiguration.visible) {
            Text(additionalButtonConfiguration.text.localizedString())
        }
        // The actions are invoked as a three-argument function: this Row's scope, the current
        // composer and 0 as the changed flags.
        actions?.invoke(this as RowScope, currentComposer, 0)
    }
}
