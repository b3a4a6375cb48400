package app.ui.insets

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Modifier

/** Modifiers of the screens. */
object ScreenModifiers {
    /** Keeps the content clear of the system bars. */
    @JvmStatic
    fun screenInsets(modifier: n1.q_2): Modifier = (modifier as Modifier).systemBarsPadding()
}
