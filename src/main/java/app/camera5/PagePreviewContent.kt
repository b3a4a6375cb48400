/*
 * Composable body for a page preview tile with an optional page counter, both placed through
 * references from a shared controller. Each run writes pageState, resets the controller, creates
 * its scope once, and takes two references: one for the preview box and one for the counter. The
 * box modifier is chained as size, reference constraints, clip, background, border, semantics,
 * click and a position block. Every lambda in that chain is cached through L()/h0 against the
 * empty marker and rebuilt only when its input changes. The box loads imageUri when one is given,
 * and the counter follows the box, constrained against the preview reference.
 */
package app.camera5

import R5.h6_2
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import io.gallero.sdk.ui_v2.document.configuration.PagePreviewMode
import io.gallero.sdk.ui_v2.document.configuration.PreviewButton

/**
 * pageIndex is the counter's number and also picks the semantics. positions feeds the position
 * block, and imageUri may be null, in which case no image is requested.
 */
class PagePreviewContent(
    @JvmField val pageState: a0_2<Unit>,
    @JvmField val pageController: p2.h_2,
    @JvmField val onClick: Function0<Unit>,
    @JvmField val mode: PreviewButton,
    @JvmField val pageIndex: Int,
    @JvmField val label: String,
    @JvmField val enabled: Boolean,
    @JvmField val onPress: Function0<Unit>,
    @JvmField val positions: Map<Any?, Any?>,
    @JvmField val showCounter: Boolean,
    @JvmField val imageUri: Uri?
) : kotlin.jvm.internal.Lambda<Unit>(2), Function2<m_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: m_2, changed: Int) {
        // Same skip rule as other composable bodies: a 2 in the low two bits plus A() returning
        // true leads only to R().
        if ((changed and 3) != 2 || !(composer as r_2).A()) {
            pageState.value = Unit
            val controller = pageController
            // The controller is reset on every composition before the scope below hands out
            // references.
            controller.a.e.clear()
            controller.c = 0
            val composerImpl = composer as r_2
            composerImpl.W(-907800311)
            // The scope holder is created only once, stored in controller.b and reused by later
            // compositions.
            var scopeHolder = controller.b
            if (scopeHolder == null) {
                scopeHolder = com.google.android.gms.internal.location.k(18, controller)
                controller.b = scopeHolder
            }
            val scope = scopeHolder.b as p2.h_2
            // Two successive scope.a() calls: the first becomes the preview reference, the second
            // the counter reference.
            val previewReference = scope.a()
            val counterReference = scope.a()
            val modifier = n1.n_2.a
            val sizeModifier = androidx.compose.foundation.layout.c_2.i(modifier, 40f, 56f)

            // Remember pattern: if L() returns the empty marker, the shared PagePreviewLambdas
            // instance is stored with h0, so later runs reuse the same object.
            composerImpl.W(1849434622)
            var previewConstraints = composerImpl.L()
            val empty = androidx.compose.runtime.l_2.a
            if (previewConstraints == empty) {
                previewConstraints = PagePreviewLambdas.previewConstraints
                composerImpl.h0(previewConstraints)
            }
            composerImpl.p(false)
            val constrained = sizeModifier.l(p2.g_2(previewReference, previewConstraints as (Any?) -> Unit))
            // The same 2f size is used for the clip shape and the border shape, so the border
            // follows the clipped outline.
            val cornerSize = 2f
            val clipped = S5.e0_2.a(constrained, Q0.e_2.a(cornerSize))
            // mode must be a PagePreviewMode; any other PreviewButton throws ClassCastException
            // here.
            val previewMode = mode as PagePreviewMode
            val withBackground = androidx.compose.foundation.a_2.b(
                clipped,
                previewMode.imagePlaceholderColor.colorOrPalette_WaAFU9c(composerImpl, 0),
                u1.L_2.a
            )
            val borderWidth = 1f

            composerImpl.W(1849434622)
            var borderColorSelector = composerImpl.L()
            if (borderColorSelector == empty) {
                borderColorSelector = PagePreviewLambdas.borderColor
                composerImpl.h0(borderColorSelector)
            }
            composerImpl.p(false)
            // The border color is resolved through O9.b_2.b with the cached selector and drawn at
            // width 1f.
            val borderColor = O9.b_2.b(borderColorSelector as (Any?) -> Any?, composerImpl)
            val borderShape = Q0.e_2.a(cornerSize)
            val borderBrush = u1.S_2(borderColor)
            val bordered = withBackground.l(BorderModifierNodeElement(borderWidth, borderBrush, borderShape))

            val count = pageIndex
            val semanticsModifier: n1.q_2
            // A positive pageIndex gives semantics built from label, and that block is recreated
            // when f reports the label changed. Zero or a negative value clears the semantics
            // instead. Example: pageIndex 3 uses the label; pageIndex 0 clears.
            if (count > 0) {
                composerImpl.W(-907057304)
                composerImpl.W(5004770)
                val description = label
                val labelChanged = composerImpl.f(description)
                var semanticsBlock = composerImpl.L()
                if (labelChanged || semanticsBlock == empty) {
                    semanticsBlock = Bb.y_2(4, description)
                    composerImpl.h0(semanticsBlock)
                }
                composerImpl.p(false)
                semanticsModifier = U1.m_2.a(modifier, false, semanticsBlock as (Any?) -> Unit)
                composerImpl.p(false)
            } else {
                composerImpl.W(-906803290)
                composerImpl.W(1849434622)
                var semanticsBlock = composerImpl.L()
                if (semanticsBlock == empty) {
                    semanticsBlock = PagePreviewLambdas.clearSemantics
                    composerImpl.h0(semanticsBlock)
                }
                composerImpl.p(false)
                val element = ClearAndSetSemanticsElement(semanticsBlock as (Any?) -> Unit)
                composerImpl.p(false)
                semanticsModifier = element
            }
            val withSemantics = bordered.l(semanticsModifier)

            val role = U1.h_2(0)
            composerImpl.W(5004770)
            val pressAction = onPress
            // The click lambda wraps onPress and is rebuilt only when onPress changes, so an
            // unchanged callback keeps the same instance.
            val pressChanged = composerImpl.f(pressAction)
            var clickAction = composerImpl.L()
            if (pressChanged || clickAction == empty) {
                clickAction = androidx.compose.runtime.n0_2(1, pressAction)
                composerImpl.h0(clickAction)
            }
            composerImpl.p(false)
            // enabled is passed straight through, so a disabled tile keeps its modifiers but does
            // not take clicks.
            val clickable = androidx.compose.foundation.a_2.e(
                withSemantics,
                enabled,
                null,
                role,
                clickAction as () -> Unit,
                2
            )

            composerImpl.W(5004770)
            val positionMap = positions
            // The position block captures positionMap and is rebuilt when h reports the map
            // changed.
            val mapChanged = composerImpl.h(positionMap)
            var positionBlock = composerImpl.L()
            if (mapChanged || positionBlock == empty) {
                positionBlock = Bb.y_2(5, positionMap)
                composerImpl.h0(positionBlock)
            }
            composerImpl.p(false)
            val boxModifier = androidx.compose.ui.layout.a_2.d(clickable, positionBlock as (Any?) -> Unit)

            val measurePolicy = L0.p_2.e(n1.c_2.a, false)
            // Here the key hash comes from composerImpl.T.hashCode(). It is written under the same
            // new-node-or-different rule as the other node below.
            val keyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materializedModifier = n1.a_2.c(composerImpl, boxModifier)
            val nodeFactory = M1.i_2.b
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.k0()
            }
            androidx.compose.runtime.y_2.C(composerImpl, measurePolicy, M1.i_2.f)
            androidx.compose.runtime.y_2.C(composerImpl, localMap, M1.i_2.e)
            val setKeyHash = M1.i_2.i
            if (composerImpl.S || composerImpl.L() != keyHash) {
                A7.d_2.t(keyHash, composerImpl, keyHash, setKeyHash)
            }
            androidx.compose.runtime.y_2.C(composerImpl, materializedModifier, M1.i_2.c)

            // image preview
            composerImpl.W(-196542354)
            val uri = imageUri
            // Without a Uri no request is made, and the box shows only its placeholder background
            // and border.
            if (uri != null) {
                val builder = s4.h_2(composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context)
                builder.c = P9.m_2(uri, 0)
                builder.g = u4.a_2(100)
                val fetcherFactory = composerImpl.j(P9.l_2.a) as m4.f_2
                // The fetcher factory read from P9.l_2.a is paired with the P9.m_2 class, which is
                // the type of the data set just above.
                builder.e = Pair(fetcherFactory, P9.m_2::class.java)
                // 240 by 336 keeps the tile's 40 by 56 ratio, each side scaled by 6.
                val targetSize = t4.e_2(t4.a_2(240), t4.a_2(336))
                builder.o = t4.d_2(targetSize)
                builder.p = null
                builder.q = null
                builder.v = 0
                val imageRequest = builder.a()

                i4.o_2.a(
                    imageRequest,
                    null,
                    androidx.compose.foundation.layout.c_2.c,
                    K1.i_2.a,
                    composerImpl,
                    1573296
                )
            }
            composerImpl.p(false)
            // p(false) closes the image group and p(true) closes the box node, so the counter is
            // emitted after the box and not inside it.
            composerImpl.p(true)

            composerImpl.W(-999045394)
            // The counter's constraint block captures previewReference and is rebuilt when that
            // reference changes, keeping the counter tied to the box.
            if (showCounter) {
                composerImpl.W(5004770)
                val referenceChanged = composerImpl.f(previewReference)
                var counterConstraints = composerImpl.L()
                if (referenceChanged || counterConstraints == empty) {
                    counterConstraints = Bb.y_2(6, previewReference)
                    composerImpl.h0(counterConstraints)
                }
                composerImpl.p(false)
                h6_2.a(
                    p2.g_2(counterReference, counterConstraints as (Any?) -> Unit),
                    previewMode.pageCounter,
                    count,
                    composerImpl,
                    0
                )
            }
            composerImpl.p(false)
            // The first p(false) closes the showCounter group; the second closes the group opened
            // when the scope was fetched.
            composerImpl.p(false)
        } else {
            (composer as r_2).R()
        }
    }
}
