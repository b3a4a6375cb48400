/*
 * MorePopupMenu lets callers pass a composer directly. It casts a composable lambda to a function
 * of (Composer, Int) and calls it. MoreMenu unpacks the offset and builds two MenuItems that share
 * the expanded state.
 */
package app.widgets

import androidx.compose.foundation.background
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpOffset
import app.review.DeleteAllPages
import app.review.ReorderPages
import app.ui.localizedString
import app.ui.localizedText
import io.gallero.sdk.ui_v2.common.PopupMenuItem
import io.gallero.sdk.ui_v2.document.configuration.ReviewMorePopupMenu

/** The review's popup menus, with the composer passed in. */
object PopupMenus {
    /**
     * The review's "more" menu, open while [expanded] holds true, at [offset] (x and y in pixels,
     * packed as an Offset). Each entry closes the menu, then hands its action to [onAction]; the
     * flags are not read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun MorePopupMenu(
        modifier: n1.q_2?, config: ReviewMorePopupMenu, offset: Long, expanded: androidx.compose.runtime.a0_2<Any?>,
        onAction: (Any?) -> Unit, composer: Composer, changed: Int,
    ) {
        // A null modifier falls back to the empty Modifier.
        val call: @Composable () -> Unit = { MoreMenu((modifier ?: Modifier) as Modifier, config, offset, expanded, onAction) }
        (call as (Composer, Int) -> Unit)(composer, 0)
    }
}

@Composable
private fun MoreMenu(
    modifier: Modifier, config: ReviewMorePopupMenu, offset: Long, expanded: androidx.compose.runtime.a0_2<Any?>,
    onAction: (Any?) -> Unit,
) {
    val density = LocalDensity.current
    // The Long holds x's float bits in its high 32 bits and y's in its low 32. Both are pixels and
    // are turned into dp with the current density, so at density 2 a y of 100 px becomes 50 dp.
    val x = java.lang.Float.intBitsToFloat((offset shr 32).toInt())
    val y = java.lang.Float.intBitsToFloat(offset.toInt())
    // The menu is open only while expanded holds exactly true; null or any other value keeps it
    // closed. A dismiss from outside sets it back to false.
    DropdownMenu(
        expanded = expanded.value == true,
        onDismissRequest = { expanded.value = false },
        modifier = modifier.background(config.backgroundColor.colorOrPalette()),
        offset = with(density) { DpOffset(x.toDp(), y.toDp()) },
    ) {
        MenuItem(config.reorderPages) {
            // Closing first means the menu is already hidden when onAction runs.
            expanded.value = false
            onAction(ReorderPages)
        }
        MenuItem(config.deleteAll) {
            expanded.value = false
            onAction(DeleteAllPages)
        }
    }
}

@Composable
private fun MenuItem(item: PopupMenuItem, onClick: () -> Unit) {
    // Only the Text is skipped when the title is hidden, so the item stays clickable and keeps its
    // description.
    val description = localizedString(item.accessibilityDescription)
    DropdownMenuItem(onClick = onClick, modifier = Modifier.semantics { contentDescription = description }) {
        if (item.title.visible) {
            Text(text = item.title.localizedText(), color = item.title.color.colorOrPalette())
        }
    }
}
