/*
 * Lays out the sheet's inner column. It builds a modifier carrying the padding, then emits a
 * layout node directly through the composer. That means creating or reusing the node and setting
 * the measure policy, the locals, the key hash and the modifier. content runs inside the node
 * before it is closed.
 */
package app.camera.ui

internal class ModalSheetContent(
    @JvmField val padding: Float,
    @JvmField val content: j1.d_2,
) : nb.c_2<L0.A_2, androidx.compose.runtime.m_2, Int, Unit> {
    override fun invoke(p1: L0.A_2, p2: androidx.compose.runtime.m_2, p: Int) {
        // Skips only when the changed bits masked with 0x11 equal 16 and the composer allows
        // skipping.
        if (p and 0x11 == 16 && (p2 as androidx.compose.runtime.r_2).A()) {
            p2.R()
        } else {
            val modifier = androidx.compose.foundation.layout.c_2.k(
                androidx.compose.foundation.layout.c_2.n(n1.n_2.a, 3),
                0.0f,
                1,
                0.0f,
                padding,
                5,
            )
            val measurePolicy = L0.x_2.a(L0.j_2.c, n1.c_2.C, p2, 0)
            val compositeKeyHash = androidx.compose.runtime.y_2.p(p2)
            val composerImpl = p2 as androidx.compose.runtime.r_2
            val localMap = composerImpl.l()
            val materialized = n1.a_2.c(p2, modifier)
            val factory = M1.i_2.b
            composerImpl.a0()
            // S is true while inserting: a new node is created from the factory; otherwise the
            // existing node is reused through k0.
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.k0()
            }
            androidx.compose.runtime.y_2.C(p2, measurePolicy, M1.i_2.f)
            androidx.compose.runtime.y_2.C(p2, localMap, M1.i_2.e)
            val setCompositeKeyHash = M1.i_2.i
            // The composite key hash is written on insert, or when the stored value differs, which
            // avoids redundant updates.
            if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.y_2.C(p2, materialized, M1.i_2.c)
            content.invoke(p2, 0)
            // Closes the node opened by a0; content must be invoked between these two calls.
            composerImpl.p(true)
        }
    }
}
