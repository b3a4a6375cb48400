// Stand-in for Compose foundation's scroll helpers under the shrunk name that the code calls
// (Compose for Android is not served): a is rememberScrollState(), b Modifier.verticalScroll(state).
package Q5

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object P2_2 {
    private val remembered: @Composable () -> ScrollState = { rememberScrollState() }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(composer: Composer): ScrollState = (remembered as (Composer, Int) -> ScrollState)(composer, 0)

    @JvmStatic
    fun b(modifier: n1.q_2, state: ScrollState): Modifier = (modifier as Modifier).verticalScroll(state)
}
