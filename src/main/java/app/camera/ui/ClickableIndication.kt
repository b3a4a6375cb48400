/*
 * Despite their names, the second argument is used as the composer and the third is ignored. The
 * result is always a modifier derived from the first argument.
 */
package app.camera.ui

// Composed modifier factory: a plain clickable when enabled, otherwise a pointer-event modifier whose
// remembered handler is built from the state and the click callback.
class ClickableIndication(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val pressState: androidx.compose.runtime.a0_2
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        modifier: Any?,
        interactionSource: Any?,
        changed: Any?
    ): Any? {
        val receiver = modifier as n1.q_2
        val composerImpl = interactionSource as androidx.compose.runtime.r_2
        composerImpl.W(-645732659)
        val result: n1.q_2
        if (enabled) {
            result = androidx.compose.foundation.a_2.e(receiver, true, null, U1.h_2(0), onClick, 2)
        } else {
            composerImpl.W(-1746271574)
            // Keyed on the constant true and on onClick. The handler is rebuilt when either query
            // reports true or the slot is still empty.
            val invalid = composerImpl.g(true) or composerImpl.f(onClick)
            var rememberedHandler = composerImpl.L()
            if (invalid || rememberedHandler === androidx.compose.runtime.l_2.a) {
                rememberedHandler = Ab.c_2(6, pressState, onClick)
                composerImpl.h0(rememberedHandler)
            }
            val pointerHandler = rememberedHandler as Function1<Any?, Any?>
            composerImpl.p(false)
            // Only pressState and onClick reach the pointer modifier. In this branch no onClick
            // call is wired through foundation a_2.e.
            result = n1.a_2.a(receiver, E0.e_2(1, pointerHandler))
        }
        composerImpl.p(false)
        return result
    }
}
