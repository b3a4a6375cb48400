/*
 * Composable content for one popup menu row, built from a PopupMenuItem. It draws an optional icon
 * and then an optional styled title. The icon comes from iconResId and is tinted by the item's
 * icon color. The title uses the theme's body style, resolved against the item's title. Each part
 * depends only on its own visible flag.
 */
package app.review

import io.gallero.sdk.ui_v2.common.PopupMenuItem
import texts.StyledTexts
import theme.TextStyles
import theme.ThemeLocals
import theme.ThemeValues

class DropdownMenuItemContent(@JvmField val menuItem: PopupMenuItem, @JvmField val iconResId: Int) :
    nb.c_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val scope = p1 as L0.c0_2
        val composer = p2 as androidx.compose.runtime.m_2
        val changed = (p3 as Number).toInt()
        // Only when changed masked with 17 equals 16 and A() returns true does R() run instead of
        // the row; any other flag value draws the content.
        if ((changed and 17) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
            composer.R()
        } else {
            val composerImpl = composer as androidx.compose.runtime.r_2
            composerImpl.W(-917318217)
            val item = menuItem
            val visible = item.icon.visible
            val modifier = n1.n_2.a
            // The call built from the modifier and 12 runs only next to a visible icon, so a row
            // with only a title starts without it.
            if (visible) {
                W0.V_2.b(R5.u_2.a(composerImpl, iconResId), null, null, item.icon.color.colorOrPalette_WaAFU9c(composerImpl, 0), composerImpl, 48, 4)
                L0.c_2.b(composerImpl, androidx.compose.foundation.layout.c_2.l(modifier, 12))
            }
            composerImpl.p(false)
            // Whether the title shows does not depend on the icon; with both hidden, only the W
            // and p(false) pair runs.
            if (item.title.visible) {
                val text = StyledTexts.text(item.title, composerImpl)
                val style = TextStyles.resolve((composerImpl.j(ThemeLocals.LocalTheme) as ThemeValues).typography.bodyStyle, item.title, composerImpl, 0)
                W0.i1_2.b(
                    text, modifier, item.title.color.colorOrPalette_WaAFU9c(composerImpl, 0), 0L, null, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, style, composerImpl, 48, 0, 65528
                )
            }
        }
        return Unit
    }
}
