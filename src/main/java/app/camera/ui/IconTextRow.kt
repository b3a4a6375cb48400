/*
 * Emits a row, aligned with n1.c_2.x, holding an optional tinted icon followed by an optional
 * styled text. invoke receives the composer and an int of flags. The row modifier chains
 * a_2.j(local1, 16) with the window-insets result from SystemBarEffects. The node is then created
 * or reused, and its measure policy, locals and modifier are applied. Every W(key) group is closed
 * by a matching p(false), and the final p(true) closes the row node, so any change must keep these
 * calls balanced on every path.
 */
package app.camera.ui

import app.theme.AppTheme
import app.theme.LocalAppTheme
import app.theme.withShadow
import app.ui.LocalizationUtils
import app.ui.SystemBarEffects
import io.gallero.sdk.ui_v2.common.IconStyle
import io.gallero.sdk.ui_v2.common.StyledText

/** Composable body of a row with an optional icon followed by an optional text. */
class IconTextRow(
        val iconStyle: IconStyle,
        val painter: z1.c_2,
        val styledText: StyledText,
        val alignment: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as androidx.compose.runtime.m_2
        // When the low two bits of p2 equal 2 and A() returns true, only R() is called and nothing
        // is emitted; any other flag value composes the row.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as androidx.compose.runtime.r_2).A()) {
            (composer as androidx.compose.runtime.r_2).R()
        } else {
            val local1 = n1.n_2.a
            val padding = androidx.compose.foundation.layout.a_2.j(local1, 16)
            val composerImpl = composer as androidx.compose.runtime.r_2
            // The insets call sits in its own group keyed -355377472, closed by the p(false) right
            // after it.
            composerImpl.W(-355377472)
            val current = SystemBarEffects.windowInsetsPadding(local1, false, false, composerImpl, 438, 12)
            composerImpl.p(false)
            // The row modifier is the padded modifier chained with the insets result.
            val rowModifier = padding.l(current)
            val center = n1.c_2.x
            val measurePolicyA = L0.Z_2.a(L0.j_2.a, center, composerImpl, 48)
            val compositeKeyHash = composerImpl.T.hashCode()
            val updated = composerImpl.l()
            val onReset = n1.a_2.c(composerImpl, rowModifier)
            val companion = M1.i_2.b
            composerImpl.a0()
            // S selects between creating the node with k(companion) and reusing it with k0().
            if (composerImpl.S) composerImpl.k(companion)
            else composerImpl.k0()
            androidx.compose.runtime.y_2.C(
                    composerImpl,
                    measurePolicyA,
                    M1.i_2.f
            )
            androidx.compose.runtime.y_2.C(
                    composerImpl,
                    updated,
                    M1.i_2.e
            )
            val current2 = M1.i_2.i
            // A7.d_2.t runs only when S is set or the key returned by L() differs from
            // compositeKeyHash.
            if (composerImpl.S || composerImpl.L() != compositeKeyHash) {
                A7.d_2.t(
                        compositeKeyHash,
                        composerImpl,
                        compositeKeyHash,
                        current2
                )
            }
            androidx.compose.runtime.y_2.C(
                    composerImpl,
                    onReset,
                    M1.i_2.c
            )
            composerImpl.W(374146171)
            // The icon group, keyed 374146171, emits the painter and then L0.c_2.b with
            // a_2.j(local1, 8) only when iconStyle.visible; the group is opened and closed either
            // way.
            if (iconStyle.visible) {
                val tint = iconStyle.color.colorOrPalette_WaAFU9c(composerImpl, 0)
                W0.V_2.b(
                        painter,
                        "",
                        androidx.compose.foundation.layout.c_2.o(local1, 3),
                        tint,
                        composerImpl,
                        432,
                        0
                )
                val padding2 = androidx.compose.foundation.layout.a_2.j(local1, 8)
                L0.c_2.b(
                        composerImpl,
                        padding2
                )
            }
            composerImpl.p(false)
            composerImpl.W(374158514)
            // The text group, keyed 374158514, emits content only when styledText.visible.
            if (styledText.visible) {
                val local3 = androidx.compose.foundation.layout.c_2.c(local1, 1.0f)
                val spanned = LocalizationUtils.localizedText(
                        styledText,
                        composerImpl
                )
                val color = (composerImpl.j(LocalAppTheme) as AppTheme).typography
                val textColorOrPalette = styledText.color.colorOrPalette_WaAFU9c(composerImpl, 0)
                // The theme's buttonTitle style is combined with the text's own color, and a
                // shadow is then added when styledText.useShadow is set.
                val override =
                        X1.N_2.a(
                                color.buttonTitle,
                                textColorOrPalette,
                                0L,
                                null,
                                null,
                                0L,
                                null,
                                0L,
                                null,
                                16777214
                        )
                val it = override.withShadow(styledText.useShadow)
                // alignment is passed through unchanged from the constructor.
                W0.i1_2.b(
                        spanned,
                        local3,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        i2.k(5),
                        0L,
                        2,
                        false,
                        alignment,
                        0,
                        null,
                        it,
                        composerImpl,
                        48,
                        48,
                        54780
                )
            }
            // p(false) closes the text group and p(true) closes the row node opened with a0().
            composerImpl.p(false)
            composerImpl.p(true)
        }
    }
}
