/*
 * Composable body that emits one layout node holding an optional page counter followed by an
 * optional title text. When the changed bits show no change and the composer's A() returns true,
 * it only calls R(). Otherwise it creates or reuses the node, writes the measure policy, locals,
 * key hash and modifier into it, and emits the two optional parts inside their own W/p(false)
 * groups. The node is then closed with p(true). Both parts read buttonMode as a
 * TextWithBadgeButtonMode.
 */
package app.camera5

import R5.h6_2
import W0.i1_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import io.gallero.sdk.ui_v2.document.configuration.PreviewButton
import io.gallero.sdk.ui_v2.document.configuration.TextWithBadgeButtonMode

/**
 * count is the number shown by the counter, and titleState supplies the title text when that text
 * is emitted.
 */
class PageCounterContent(
    @JvmField val showCounter: Boolean,
    @JvmField val buttonMode: PreviewButton,
    @JvmField val count: Int,
    @JvmField val titleState: a0_2<String>
) : Function2<m_2, Int, Unit> {

    override fun invoke(composer: m_2, changed: Int) {
        // (changed and 3) equal to 2 marks the parameters as unchanged. Example: changed = 6 gives
        // 6 and 3 = 2, so the body is skipped if A() also returns true.
        if ((changed and 3) != 2 || !(composer as r_2).A()) {
            val alignment = n1.c_2.D
            val modifier = n1.n_2.a
            val measurePolicy = L0.x_2.a(L0.j_2.c, alignment, composer, 48)
            val keyHash = androidx.compose.runtime.y_2.p(composer)
            val composerImpl = composer as r_2
            val localMap = composerImpl.l()
            val materializedModifier = n1.a_2.c(composer, modifier)
            val nodeFactory = M1.i_2.b
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.k0()
            }
            androidx.compose.runtime.y_2.C(composer, measurePolicy, M1.i_2.f)
            androidx.compose.runtime.y_2.C(composer, localMap, M1.i_2.e)
            val setKeyHash = M1.i_2.i
            // The key hash is written only for a new node or when the stored L() value differs, so
            // an unchanged recomposition skips the write.
            if (composerImpl.S || composerImpl.L() != keyHash) {
                A7.d_2.t(keyHash, composerImpl, keyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(composer, materializedModifier, M1.i_2.c)
            // This group and its p(false) surround the counter, so the counter can appear or
            // vanish without shifting the title's group.
            composerImpl.W(1150191135)
            // The counter is sized with 24f plus a Number read from W0.r_2.a, and gets the
            // pageCounter settings and count.
            if (showCounter) {
                h6_2.a(
                    S5.c0_2.a(
                        androidx.compose.foundation.layout.c_2.h(
                            modifier,
                            24f
                        ), (composerImpl.j(W0.r_2.a) as Number).toFloat()
                    ),
                    (buttonMode as TextWithBadgeButtonMode).pageCounter,
                    count,
                    composer,
                    0
                )
                // This 8f item is emitted only together with the counter, so hiding the counter
                // removes both.
                L0.c_2.b(composer, androidx.compose.foundation.layout.c_2.d(modifier, 8f))
            }
            composerImpl.p(false)
            composerImpl.W(1150204493)
            // The cast runs even when showCounter is false, so a buttonMode of any other type
            // throws ClassCastException here.
            if ((buttonMode as TextWithBadgeButtonMode).title.visible) {
                // The text comes from titleState.value, with a style read from the O9.b_2.a
                // value's b.h.
                i1_2.b(
                    titleState.value,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    ((composerImpl.j(O9.b_2.a) as O9.a_2).b.h),
                    composer,
                    0,
                    3120,
                    55294
                )
            }
            composerImpl.p(false)
            // Closes the node opened before the two groups; the two p(false) calls above close
            // only the optional-part groups.
            composerImpl.p(true)
        } else {
            (composer as r_2).R()
        }
    }
}
