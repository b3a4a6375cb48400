/*
 * Composes a full-width 16 dp spacer as a lazy-list item. The item scope is accepted but unused,
 * so every call produces the same gap.
 */
package app.overlay

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope

object PageSnapItemContent {

    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") introItemScope: LazyItemScope) {
        Spacer(Modifier.height(16.dp).fillMaxWidth(1f))
    }
}
