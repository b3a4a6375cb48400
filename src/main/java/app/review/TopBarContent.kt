/*
 * Renders the top bar's more button from one class used twice. Any kind other than 0 wraps a new
 * TopBarContent of kind 0 carrying the same viewModel, buttonBounds and menuExpanded, so both
 * layers share those state holders. The kind 0 layer writes the button's measured height into
 * buttonBounds and gives the button a localized content description. On a click it runs
 * FlagToggleAction on menuExpanded. The button is disabled while sessionState holds any value, and
 * its icon comes from moreIcon, which tints the MoreVert glyph with the configured colour.
 */
package app.review

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.ui.LocalizationUtils

/**
 * Composable content of the review screen's top bar: kind 0 draws the more button itself,
 * any other kind shows it inside an animated visibility wrapper.
 */
internal class TopBarContent(
    val viewModel: ReviewViewModel,
    val buttonBounds: androidx.compose.runtime.Q0_2,
    val menuExpanded: androidx.compose.runtime.a0_2<Any?>,
    val kind: Int
) : nb.c_2<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Kind 0 expects scope as E0.A_2 and ignores the changed flags. The other kind expects a
        // row scope and checks them.
        return when (kind) {
            0 -> {
                scope as E0.A_2
                val composerRef = composerArg as androidx.compose.runtime.m_2
                (changedArg as Number).toInt()
                val viewModel = this.viewModel
                // Any non-null progress counts as shown, which also disables the button below.
                val menuShown = androidx.compose.runtime.y_2.k(viewModel.sessionState, composerRef).value != null
                val description = LocalizationUtils.localizedString(
                    viewModel.config.topBarMoreButton.accessibilityDescription, composerRef
                )
                val modifier = n1.n_2.a
                val composer = composerRef as androidx.compose.runtime.r_2
                composer.W(5004770)
                var positionedCallback = composer.L()
                val empty = androidx.compose.runtime.l_2.a
                // Created only on the first pass, bound to that pass's buttonBounds: the button's
                // height, by which the menu is moved up.
                if (positionedCallback === empty) {
                    // Only the height is kept, as an Int; width and position are dropped.
                    positionedCallback = { coordinates: LayoutCoordinates -> buttonBounds.intValue = coordinates.size.height }
                    composer.h0(positionedCallback)
                }
                val onPositioned = positionedCallback as Function1<*, *>
                composer.p(false)
                val buttonModifier = androidx.compose.ui.layout.a_2.d(modifier, onPositioned)
                composer.W(5004770)
                val descriptionChanged = composer.f(description)
                var semanticsCallback = composer.L()
                // The semantics lambda captures description, so a new localized string rebuilds
                // it.
                if (descriptionChanged || semanticsCallback === empty) {
                    semanticsCallback = { receiver: SemanticsPropertyReceiver -> receiver.contentDescription = description }
                    composer.h0(semanticsCallback)
                }
                val semantics = semanticsCallback as Function1<*, *>
                composer.p(false)
                val describedModifier = U1.m_2.a(buttonModifier, false, semantics)
                val enabled = !menuShown
                composer.W(5004770)
                var clickCallback = composer.L()
                // With no input check, FlagToggleAction is built once and keeps the menuExpanded
                // passed on that first pass.
                if (clickCallback === empty) {
                    clickCallback = FlagToggleAction(menuExpanded, 1)
                    composer.h0(clickCallback)
                }
                val onClick = clickCallback as Function0<*>
                composer.p(false)
                // The content slot calls moreIcon with the viewModel, and moreIcon reads the
                // colour from config on each call.
                W0.T_2.a(
                    onClick, describedModifier, enabled,
                    j1.i_2.d(337530298, { c: Composer, _: Int -> (moreIcon as (ReviewViewModel, Composer, Int) -> Unit)(viewModel, c, 0) }, composer), composer, 24582, 8
                )
                Unit
            }
            else -> {
                val rowScope = scope as L0.c0_2
                val composerRef = composerArg as androidx.compose.runtime.m_2
                var changed = (changedArg as Number).toInt()
                // Same check as in ReviewPagerContent: 4 or 2 is added from f(rowScope) when the 6
                // bits are clear, and changed 18 lets A() skip to R().
                if ((changed and 6) == 0) {
                    changed = changed or if ((composerRef as androidx.compose.runtime.r_2).f(rowScope)) 4 else 2
                }
                if ((changed and 0x13) == 18 && (composerRef as androidx.compose.runtime.r_2).A()) {
                    composerRef.R()
                } else {
                    val viewModel = this.viewModel
                    // The value is read and cast to Boolean only when topBarMoreButton.visible is
                    // true. A non-Boolean value then throws ClassCastException.
                    val moreButtonShown = androidx.compose.runtime.y_2.k(viewModel.canNavigateNext, composerRef)
                    // Visible only when the configured button is visible and no page is selected
                    // (canNavigateNext); the content is the kind 0 branch with the same state holders.
                    androidx.compose.animation.a_2.b(
                        rowScope as androidx.compose.foundation.layout.RowScope,
                        viewModel.config.topBarMoreButton.visible && moreButtonShown.value as Boolean, null,
                        E0.L_2.a(null, 3), E0.L_2.b(null, 3), null,
                        j1.i_2.d(-2084639970, TopBarContent(viewModel, buttonBounds, menuExpanded, 0), composerRef),
                        composerRef, (changed and 0xe) or 0x186c00, 18
                    )
                }
                Unit
            }
        }
    }
}

/** The more button's icon in the configured colour. */
private val moreIcon: @Composable (ReviewViewModel) -> Unit = { viewModel ->
    Icon(Icons.Filled.MoreVert, null, tint = viewModel.config.topBarMoreButton.color.colorOrPalette())
}
