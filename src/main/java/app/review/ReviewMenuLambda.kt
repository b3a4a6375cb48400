/*
 * invoke casts target, first and second to the types each kind needs and forwards them. Kind 0
 * emits two popup menu items, reorder pages and delete all, each with its own ReviewMenuAction
 * built from state and onAction. Kinds 1 and 2 show BottomBarcodeInfo and ErrorBottom for a
 * modifier. Every other kind shows ListCellOrPlaceholder. The three arguments are a scope or
 * modifier, a composer and change flags.
 */
package app.review

import io.gallero.sdk.ui_v2.barcode.common.model.BarcodeFormattedData
import io.gallero.sdk.ui_v2.barcode.components.BarcodeInfoDialogKt
import io.gallero.sdk.ui_v2.barcode.components.GalleroSwipeDoDismissKt
import io.gallero.sdk.ui_v2.barcode.configuration.BarcodeInfoMapping
import io.gallero.sdk.ui_v2.barcode.configuration.SingleScanningMode
import io.gallero.sdk.ui_v2.document.configuration.ReviewMorePopupMenu
import menus.PopupMenus

// One composable lambda class; `kind` selects the content it draws.
class ReviewMenuLambda(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Za.g_2,
    @JvmField val kind: Int
) : nb.c_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (this.kind) {
            0 -> {
                val scope = p1 as L0.A_2
                val composer = p2 as androidx.compose.runtime.m_2
                val changed = (p3 as Number).toInt()
                // Only when changed masked with 17 equals 16 and A() returns true does R() run;
                // otherwise both menu items are emitted.
                if ((changed and 17) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    val menu = target as ReviewMorePopupMenu
                    val reorderPages = menu.reorderPages
                    val composerImpl = composer as androidx.compose.runtime.r_2
                    composerImpl.W(-1633490746)
                    val state = first as androidx.compose.runtime.a0_2
                    // The action is rebuilt when f reports true for state or onAction, or when L
                    // returns the l_2.a value; the new action is passed to h0.
                    val stateChanged = composerImpl.f(state)
                    val onAction = second as Function1<*, *>
                    val invalid = stateChanged or composerImpl.f(onAction)
                    var reorderAction = composerImpl.L()
                    val empty = androidx.compose.runtime.l_2.a
                    if (invalid || reorderAction === empty) {
                        // ReviewMenuAction kind 0 serves the reorder item and kind 1 the delete
                        // item, and both share state and onAction.
                        reorderAction = ReviewMenuAction(state, onAction, 0)
                        composerImpl.h0(reorderAction)
                    }
                    val onReorder = reorderAction as Function0<*>
                    composerImpl.p(false)
                    PopupMenus.menuItem(null, reorderPages, 2131230936, onReorder, composerImpl, 0)
                    val deleteAll = menu.deleteAll
                    composerImpl.W(-1633490746)
                    // The delete item repeats the check inside its own W and p(false) pair, so its
                    // action is built and stored apart from the reorder action.
                    val invalidDelete = composerImpl.f(state) or composerImpl.f(onAction)
                    var deleteAction = composerImpl.L()
                    if (invalidDelete || deleteAction === empty) {
                        deleteAction = ReviewMenuAction(state, onAction, 1)
                        composerImpl.h0(deleteAction)
                    }
                    val onDeleteAll = deleteAction as Function0<*>
                    composerImpl.p(false)
                    PopupMenus.menuItem(null, deleteAll, 2131230935, onDeleteAll, composerImpl, 0)
                }
                return Unit
            }
            1 -> {
                val modifier = p1 as n1.q_2
                val composer = p2 as androidx.compose.runtime.m_2
                var changed = (p3 as Number).toInt()
                // When bits 1 and 2 of changed are both 0, they are filled in: 4 if f(modifier) is
                // true, else 2. For example, changed 0 with f true becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as androidx.compose.runtime.r_2).f(modifier)) 4 else 2
                }
                // The content is skipped through R() only when changed masked with 19 equals 18
                // and A() returns true.
                if ((changed and 19) == 18 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    // Only the bits under mask 14 are forwarded; for example, changed 4 forwards 4
                    // and changed 18 forwards 2.
                    val flags = changed and 14
                    val firstAction = first as Function0<Unit>
                    val secondAction = second as Function0<Unit>
                    BarcodeInfoDialogKt.BottomBarcodeInfo(modifier, target as SingleScanningMode, firstAction, secondAction, composer, flags)
                }
                return Unit
            }
            2 -> {
                val modifier = p1 as n1.q_2
                val composer = p2 as androidx.compose.runtime.m_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as androidx.compose.runtime.r_2).f(modifier)) 4 else 2
                }
                if ((changed and 19) == 18 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    // Same flag handling as kind 1, with the error state of the BarcodeInfoMapping
                    // and the two callbacks passed in order.
                    BarcodeInfoDialogKt.ErrorBottom(modifier, (target as BarcodeInfoMapping).errorState, first as Function0<Unit>, second as Function0<Unit>, composer, changed and 14)
                }
                return Unit
            }
            else -> {
                val scope = p1 as L0.c0_2
                val composer = p2 as androidx.compose.runtime.m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 17) == 16 && (composer as androidx.compose.runtime.r_2).A()) {
                    composer.R()
                } else {
                    // ListCellOrPlaceholder always receives 0 as its flags, whatever changed
                    // holds.
                    GalleroSwipeDoDismissKt.ListCellOrPlaceholder(
                        target as BarcodeFormattedData,
                        first as Function2<androidx.compose.runtime.m_2, Int, Unit>,
                        second as Function2<androidx.compose.runtime.m_2, Int, Unit>,
                        composer,
                        0
                    )
                }
                return Unit
            }
        }
    }
}
