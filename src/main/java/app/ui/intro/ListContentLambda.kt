/*
 * Re-enters IntroListView.content with the arguments captured at construction, supplying the
 * composer it receives.
 */
package app.ui.intro

import androidx.compose.runtime.Composer
import androidx.compose.runtime.y_2
import components.FlingConfig
import components.ScannerLayoutModifier
import gestures.ScrollConfig
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import scannerui.IntroListView
import ui.ItemAlignment
import ui.Modifier

class ListContentLambda(
    @JvmField val changedBits: Int,
    @JvmField val changedBits2: Int,
    @JvmField val scrollConfig: ScrollConfig,
    @JvmField val flingBehavior: FlingConfig?,
    @JvmField val layoutState: ScannerLayoutModifier,
    @JvmField val state: ListState,
    @JvmField val callback: Function1<*, *>,
    @JvmField val alignment: ItemAlignment,
    @JvmField val modifier: Modifier,
    @JvmField val reverseLayout: Boolean,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // The second argument is only cast to Number and then discarded, so a non-Number throws.
        val composer: Composer = p1 as Composer
        (p2 as Number).toInt()
        // Bit 0 is forced on in the first captured mask before y_2.F, while the second mask passes
        // through unchanged.
        val changed0 = y_2.F(changedBits or 1)
        val changed1 = y_2.F(changedBits2)
        // The composer is placed between state and callback, so the argument order differs from
        // the field order.
        IntroListView.content(
            changed0,
            changed1,
            scrollConfig,
            flingBehavior,
            layoutState,
            state,
            composer,
            callback,
            alignment,
            modifier,
            reverseLayout,
        )
        return Unit
    }
}
