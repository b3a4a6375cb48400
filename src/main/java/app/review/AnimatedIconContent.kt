/*
 * Supplies the content lambda for an animated-visibility scope that shows a clickable icon. A
 * click thunk built from visible and onClick is cached across recompositions. It is passed along
 * with a modifier from ComposeColors.hideIf, which receives !visible. The inner lambda emits one
 * layout node and, inside it, the painter for iconRes with contentDescription and a color resolved
 * from iconButton.
 */
package app.review

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.y_2
import app.camera.ui.DocumentOrActionThunk
import app.compose.ComposeColors
import io.gallero.sdk.ui_v2.common.IconButton

/**
 * Captures every input at construction; invoke only reads them, so showing different values takes
 * a new instance.
 */
class AnimatedIconContent(
    val visible: Boolean,
    val onClick: () -> Unit,
    val iconRes: Int,
    val iconButton: IconButton,
    val contentDescription: String,
) : (E0.A_2, Composer, Int) -> Unit {
    override fun invoke(
        animatedVisibilityScope: E0.A_2,
        composer: Composer,
        changed: Int
    ) {
        val composerImpl = composer as ComposerImpl
        composerImpl.W(-1633490746)
        // Kotlin's or on Booleans does not short-circuit, so both the visible and the onClick
        // checks run on each call, even when the first already reports a change.
        val changedInputs = composerImpl.g(visible) or
            composerImpl.f(onClick)
        var rememberedValue = composerImpl.L()
        // The thunk is rebuilt only when an input changed or the stored value is l_2.a itself;
        // otherwise the earlier instance is reused and keeps its identity.
        if (changedInputs || rememberedValue === androidx.compose.runtime.l_2.a) {
            rememberedValue = DocumentOrActionThunk(visible, onClick, 2)
            composerImpl.h0(rememberedValue)
        }
        composerImpl.p(false)
        W0.T_2.a(
            rememberedValue as () -> Unit,
            ComposeColors.hideIf(
                androidx.compose.foundation.layout.c_2.c,
                !visible
            ),
            false,
            j1.i_2.d(-2047285779, { innerComposer: Composer, innerChanged: Int ->
                if ((innerChanged and 3) == 2 && (innerComposer as ComposerImpl).A()) {
                    (innerComposer as ComposerImpl).R()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.c
                    val measurePolicy = L0.p_2.e(n1.c_2.e, false)
                    val compositeKeyHash = y_2.p(innerComposer)
                    val nodeComposer = innerComposer as ComposerImpl
                    val localMap = nodeComposer.l()
                    val materializedModifier = n1.a_2.c(innerComposer, modifier)
                    val factory = M1.i_2.b
                    nodeComposer.a0()
                    if (nodeComposer.S) {
                        nodeComposer.k(factory)
                    } else {
                        nodeComposer.k0()
                    }
                    y_2.C(innerComposer, measurePolicy, M1.i_2.f)
                    y_2.C(innerComposer, localMap, M1.i_2.e)
                    val setCompositeKeyHash = M1.i_2.i
                    // The key hash is written only when S is true or the stored value differs from
                    // compositeKeyHash, so an unchanged hash is not rewritten.
                    if (nodeComposer.S || nodeComposer.L() != compositeKeyHash) {
                        A7.d_2.t(
                            compositeKeyHash,
                            nodeComposer,
                            compositeKeyHash,
                            setCompositeKeyHash
                        )
                    }
                    y_2.C(innerComposer, materializedModifier, M1.i_2.c)
                    val painter = R5.u_2.a(innerComposer, iconRes)
                    val buttonColor = iconButton.color.colorOrPalette_WaAFU9c(innerComposer, 0)
                    W0.V_2.b(painter, contentDescription, null, buttonColor, innerComposer, 0, 4)
                    nodeComposer.p(true)
                }
            }, composerImpl),
            composerImpl,
            24576,
            12
        )
    }
}
