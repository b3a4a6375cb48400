// Stand-in for Compose foundation's pager state under its obfuscated names (Compose for Android is not
// served): e_2 is the default PagerState (G holds its page-count provider, H is its saver, j the current
// page, k the current page's offset fraction), I_2 the factory that rememberPagerState hands to
// rememberSaveable, J_2 the PagerState companion.
package O0

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class e_2(currentPage: Int, currentPageOffsetFraction: Float, pageCount: () -> Int) :
    PagerState(currentPage, currentPageOffsetFraction) {
    @JvmField
    val G: MutableState<() -> Int> = mutableStateOf(pageCount)

    override val pageCount: Int get() = G.value()

    fun j(): Int = currentPage

    fun k(): Float = currentPageOffsetFraction

    companion object {
        /** Saves the current page, its offset fraction and the page count as a list. */
        @JvmField
        val H: b2.s_2 = k1.j_2.b(
            { _: Any?, state: e_2 -> listOf(state.currentPage, state.currentPageOffsetFraction, state.pageCount) },
            { saved: List<Any?> -> e_2(saved[0] as Int, saved[1] as Float) { saved[2] as Int } },
        )
    }
}

class I_2(private val currentPage: Int, private val pageCount: () -> Int) : () -> e_2 {
    override fun invoke(): e_2 = e_2(currentPage, 0f, pageCount)
}

object J_2 {
    @JvmField
    val a: J_2 = this
}
