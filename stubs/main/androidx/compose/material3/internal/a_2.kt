// Stand-in for Compose Material 3's internal draggable helpers under their obfuscated name (Compose for
// Android is not served): b is animateTo, which takes the caller's continuation as compiled suspend calls do.
package androidx.compose.material3.internal

import androidx.compose.material3.SheetAnchors
import androidx.compose.material3.SheetValue
import kotlin.coroutines.Continuation

object a_2 {
    /** animateTo(target, velocity): the sheet settles on target at once. */
    @JvmStatic
    fun b(state: SheetAnchors, target: Any?, velocity: Float, continuation: Continuation<*>): Any? {
        state.g.value = target as SheetValue
        return Unit
    }
}
