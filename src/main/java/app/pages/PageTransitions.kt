package app.pages

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId

/** The review pages' helpers, with the composer passed in. */
object PageTransitions {
    /** Tags a page's layout with its key (the page uuid); the flags are not read. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun keyed(modifier: n1.q_2, key: String, composer: androidx.compose.runtime.m_2, changed: Int): n1.q_2 =
        (modifier as Modifier).layoutId(key)
}
