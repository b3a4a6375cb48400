/*
 * Feeds a lazy layout the intro list's item count, keys, content types and item content. Counts
 * and content types come from itemList and keys from intervals. Item content goes to q_2.c wrapped
 * in a kind-0 LazyItemContentLambda, and equality rests on itemList alone.
 */
package app.ui.intro

import androidx.compose.foundation.lazy.layout.G_2
import androidx.compose.foundation.lazy.layout.q_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import app.compose.state.rememberValueHolder
import app.slider.RecomposeLambda
import intervals.ItemIntervals

class IntroListItemProvider(
    @JvmField val pageState: ListState,
    @JvmField val itemList: ItemsSource,
    @JvmField val itemContent: ItemContentRenderer,
    @JvmField val intervals: ItemIntervals,
) : G_2 {

    /**
     * The count comes from itemList.currentIntervals(), not from the intervals field that a and c
     * use for key lookup.
     */
    override fun b(): Int = itemList.currentIntervals().size

    override fun a(o: Any) = intervals.indexOfKey(o)

    // falls back to the source's own key when the intervals have none
    override fun c(index: Int) = intervals.keyAt(index) ?: itemList.defaultKey(index)

    override fun d(index: Int) = itemList.contentTypeAt(index)

    override fun e(index: Int, o: Any, composer: Composer, changed: Int) {
        val composer2 = composer as ComposerImpl
        composer2.Y(-462424778)
        // A true probe adds the larger bit. For example, d false, h true, f false and changed 0
        // give 2 or 32 or 128 = 162, and 162 and 0x93 = 130, not 146, so content is emitted.
        val build: Int = (if (composer2.d(index)) 4 else 2) or
            changed or
            (if (composer2.h(o)) 32 else 16) or
            (if (composer2.f(this)) 256 else 128)
        if (build and 0x93 != 146 || !composer2.A()) {
            // The last flag swaps build's bit groups to follow the o, index argument order. For
            // build 162, (162 shr 3) and 14 = 4 and (162 shl 3) and 112 = 16, giving 4 or 3072 or
            // 16 = 3092.
            q_2.c(
                o,
                index, pageState.pinnedItems, rememberValueHolder(
                    -824725566, LazyItemContentLambda(this, index, 0),
                    composer2,
                ),
                composer2, (0b1110 and (build shr 3)) or 3072 or (0b1110000 and (build shl 3))
            )
        } else {
            composer2.R()
        }
        val scope = composer2.r()
        if (scope != null) {
            // Captures the caller's original changed, not the computed build.
            scope.d = RecomposeLambda(this, index, o, changed, 3)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntroListItemProvider) return false
        // pageState, itemContent and intervals are ignored, so providers sharing an equal itemList
        // are equal, and hashCode follows the same rule.
        return itemList == other.itemList
    }

    override fun hashCode(): Int {
        return itemList.hashCode()
    }
}
