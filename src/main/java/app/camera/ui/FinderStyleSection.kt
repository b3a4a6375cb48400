/*
 * Acts as a composable content lambda that takes a composer and changed flags. Each run first
 * calls FinderRenderer.drawFinder with its size, style and color. It then emits one box node
 * padded by padding, whose only child is the supplied content.
 */
package app.camera.ui

import app.ui.FinderRenderer
import io.gallero.sdk.ui_v2.common.FinderStyle

// Content lambda drawing the finder through G3_2, then a padded full-size box holding [content].
class FinderStyleSection(
    private val width: Float,
    private val height: Float,
    private val finderStyle: FinderStyle,
    private val finderColor: Long,
    private val padding: Double,
    private val content: (androidx.compose.runtime.m_2, Int) -> Unit
) : (Any, Any) -> Any {

    override fun invoke(composer: Any, changed: Any): Any {
        val m = composer as androidx.compose.runtime.m_2
        val changedFlags = (changed as Number).toInt()
        // When the low two bits equal 2, rendering is skipped only if A() holds. Any other value,
        // for example changed = 3, renders without checking A().
        if ((changedFlags and 0x03) == 0x02) {
            val r = m as androidx.compose.runtime.r_2
            if (r.A()) {
                r.R()
            } else {
                renderFinderSection(m)
            }
        } else {
            renderFinderSection(m)
        }

        return Unit
    }

    private fun renderFinderSection(m: androidx.compose.runtime.m_2) {
        // The finder is drawn before the box node, and it gets changed 0.
        FinderRenderer.drawFinder(width, height, finderStyle, finderColor, m, 0)

        // Box layout node filling the parent, padded by [padding].
        val paddedModifier = androidx.compose.foundation.layout.a_2.j(
            androidx.compose.foundation.layout.c_2.c,
            padding.toFloat()
        )
        val measurePolicy = L0.p_2.e(n1.c_2.a, false)
        // The key hash comes from y_2.p(m). ShowPermissionOverlay uses T.hashCode() instead.
        val compositeKeyHash = androidx.compose.runtime.y_2.p(m)
        val composerImpl = m as androidx.compose.runtime.r_2
        val localMap = composerImpl.l()
        val materialized = n1.a_2.c(m, paddedModifier)
        val constructor = M1.i_2.b
        composerImpl.a0()
        if (composerImpl.S) {
            composerImpl.k(constructor)
        } else {
            composerImpl.k0()
        }
        androidx.compose.runtime.y_2.C(m, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(m, localMap, M1.i_2.e)
        val setCompositeKeyHash = M1.i_2.i
        // The hash is written only when S holds or the slot value read by L() differs.
        if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
            A7.d_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.y_2.C(m, materialized, M1.i_2.c)
        // Content always receives 0, so no change bits from this lambda's caller are forwarded.
        content(m, 0)
        composerImpl.p(true)
    }
}
