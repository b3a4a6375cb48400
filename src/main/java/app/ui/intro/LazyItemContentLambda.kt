/*
 * Renders one lazy item by global index, choosing the provider type from kind: 0 for
 * IntroListItemProvider, 1 for ListItemProvider and any other value for GridItemProvider. Each
 * body finds the interval holding index, turns the global index into a local one and calls that
 * interval's content. If the stored provider does not match the kind, the cast throws
 * ClassCastException.
 */
package app.ui.intro

import androidx.compose.foundation.lazy.layout.G_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import griditems.GridInterval
import griditems.GridItemProvider
import griditems.GridItemScope
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import listitems.ListInterval
import listitems.ListItemProvider
import listitems.ListItemScope

class LazyItemContentLambda(
    @JvmField val provider: G_2,
    @JvmField val index: Int,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    // kind selects which item provider this content lambda belongs to
    override fun invoke(p11: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p11 as Composer
            val changed = (p2 as Number).toInt()
            // Content is skipped only when changed and 3 equals 2 and A() returns true. Changed 2
            // can take the R() path, while changed 3 or 0 always renders.
            if (changed and 3 != 2 || !(composer as ComposerImpl).A()) {
                val introListItemProvider = provider as IntroListItemProvider
                introListItemProvider.itemList.intervals.intervalAt(index).let {
                    // The local index is index minus the found interval's a, so index 7 in an
                    // interval whose a is 5 gives 2.
                    val localIndex = index - it.a
                    (it.c as IntroListInterval).content.invoke(introListItemProvider.itemContent, localIndex, composer, 0)
                }
            } else {
                (composer as ComposerImpl).R()
            }
            Unit
        }
        1 -> {
            val composer = p11 as Composer
            val changed = (p2 as Number).toInt()
            if (changed and 3 != 2 || !(composer as ComposerImpl).A()) {
                val listProvider = provider as ListItemProvider
                // Kind 0 passes itemContent as the receiver, but list and grid items get a shared
                // scope instance. The list call also passes 0b110 where the other two pass 0.
                listProvider.itemsSource.intervals.intervalAt(index).let {
                    (it.c as ListInterval).content.invoke(ListItemScope.INSTANCE, index - it.a, composer, 0b110)
                }
            } else {
                (composer as ComposerImpl).R()
            }
            Unit
        }
        else -> {
            val composer = p11 as Composer
            val changed = (p2 as Number).toInt()
            if (changed and 3 != 2 || !(composer as ComposerImpl).A()) {
                val gridProvider = provider as GridItemProvider
                gridProvider.itemsSource.intervals.intervalAt(index).let {
                    (it.c as GridInterval)
                        .content.invoke(
                            GridItemScope.INSTANCE,
                            index - it.a,
                            composer,
                            0
                        )
                }
            } else {
                (composer as ComposerImpl).R()
            }
            Unit
        }
    }
}
