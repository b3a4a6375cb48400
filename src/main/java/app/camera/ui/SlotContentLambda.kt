/*
 * Provides three shared instances, one for each kind. PLAIN_SLOT and OVERLAY_SLOT run identical
 * code that emits nothing: they only call R() when changed masked by 0x11 equals 0x10 and A()
 * holds. Any other kind, TOOLBAR_SLOT included, casts the receiver to W0.z0_2 and passes it to
 * W0.y_2.f.
 */
package app.camera.ui

// Shared composable slot lambdas: the first two kinds are empty content, the last one renders its
// argument.
class SlotContentLambda(private val kind: Int) : (Any, Any, Any) -> Any {

    override fun invoke(receiver: Any, content: Any, changed: Any): Any {
        when (kind) {
            PLAIN_SLOT -> {
                // This cast only checks the receiver's type. A receiver of another type throws
                // ClassCastException.
                receiver as j2.h_2
                val composer = content as androidx.compose.runtime.m_2
                val changedFlags = (changed as Number).toInt()
                if ((changedFlags and 0x11) == 0x10) {
                    val r = composer as androidx.compose.runtime.r_2
                    if (r.A()) {
                        r.R()
                    }
                }
            }

            OVERLAY_SLOT -> {
                receiver as j2.h_2
                val composer = content as androidx.compose.runtime.m_2
                val changedFlags = (changed as Number).toInt()
                if ((changedFlags and 0x11) == 0x10) {
                    val r = composer as androidx.compose.runtime.r_2
                    if (r.A()) {
                        r.R()
                    }
                }
            }

            else -> {
                val slotScope = receiver as W0.z0_2
                val composer = content as androidx.compose.runtime.m_2
                val changedFlags = (changed as Number).toInt()
                // Worked case: changed = 0 and f true gives 4. The masked value is then 4, not
                // 0x12, so W0.y_2.f runs. Changed = 0x10 with f false gives 0x12, which skips the
                // call when A() holds.
                val scopeChanged = if ((changedFlags and 0x06) == 0) {
                    changedFlags or if ((composer as androidx.compose.runtime.r_2).f(slotScope)) 4 else 2
                } else {
                    changedFlags
                }
                if ((scopeChanged and 0x13) != 0x12 || !(composer as androidx.compose.runtime.r_2).A()) {
                    // Masking with 0x0e forwards only the scope's bits to W0.y_2.f.
                    W0.y_2.f(slotScope, null, null, composer, scopeChanged and 0x0e)
                } else {
                    (composer as androidx.compose.runtime.r_2).R()
                }
            }
        }

        return Unit
    }

    companion object {

        const val PLAIN_SLOT = 0

        const val OVERLAY_SLOT = 1

        /**
         * No branch matches this value, so it reaches else; any other unknown kind would do the
         * same.
         */
        const val TOOLBAR_SLOT = 2

        @JvmField
        val plainSlot = SlotContentLambda(PLAIN_SLOT)

        @JvmField
        val overlaySlot = SlotContentLambda(OVERLAY_SLOT)

        @JvmField
        val toolbarSlot = SlotContentLambda(TOOLBAR_SLOT)
    }
}
