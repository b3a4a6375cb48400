// Stand-in for Compose foundation's interaction sources (Compose for Android is not served): a flow of
// interactions that nothing emits to unless the code does.
package androidx.compose.foundation.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

interface Interaction

@Stable
interface InteractionSource {
    val interactions: Flow<Interaction>
}

@Stable
interface MutableInteractionSource : InteractionSource {
    suspend fun emit(interaction: Interaction)
    fun tryEmit(interaction: Interaction): Boolean
}

private class MutableInteractionSourceImpl : MutableInteractionSource {
    override val interactions = MutableSharedFlow<Interaction>(extraBufferCapacity = 16)
    override suspend fun emit(interaction: Interaction) = interactions.emit(interaction)
    override fun tryEmit(interaction: Interaction) = interactions.tryEmit(interaction)
}

fun MutableInteractionSource(): MutableInteractionSource = MutableInteractionSourceImpl()

class PressInteraction private constructor() {
    class Press(val pressPosition: androidx.compose.ui.geometry.Offset) : Interaction
    class Release(val press: Press) : Interaction
    class Cancel(val press: Press) : Interaction
}

/**
 * Both collectors return a state that stays false and never read the interactions, unlike Compose,
 * which tracks presses and focus.
 */
@Composable
fun InteractionSource.collectIsPressedAsState(): State<Boolean> = remember { mutableStateOf(false) }

@Composable
fun InteractionSource.collectIsFocusedAsState(): State<Boolean> = remember { mutableStateOf(false) }
