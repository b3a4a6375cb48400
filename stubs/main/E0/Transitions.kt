// Stand-in for Compose animation's enter and exit transitions under their obfuscated names: L_2.a fadeIn,
// L_2.b fadeOut (with defaults by mask); A_2 is AnimatedVisibilityScope.
package E0

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

interface A_2

object L_2 {
    @JvmStatic
    fun a(spec: Any?, mask: Int): EnterTransition = fadeIn()

    @JvmStatic
    fun b(spec: Any?, mask: Int): ExitTransition = fadeOut()
}
