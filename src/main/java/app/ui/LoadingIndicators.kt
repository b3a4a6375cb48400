/*
 * Draws an indicator in a given color through W0.y_2.g, plus a variant that wraps it in a layout
 * node aligned by n1.c_2.e. When changed1 bit 0 is set, that variant takes the color from the
 * palette's sbColorPrimary via LocalColorResolver. showDialog fills defaulted styling arguments
 * and creates a sheet state whose check always returns true. It builds a dismiss action from that
 * state, a coroutine scope and onDismiss, runs an effect keyed by visible, and composes
 * FinderBoxContent. Each function registers a restart lambda built from its arguments.
 */
package app.ui

import app.camera.ui.DeferredCreateFunction
import app.camera.ui.ExtraLambdaHolder
import app.camera.ui.FinderBoxContent
import app.camera.ui.SheetExpandCoroutine
import app.camera.ui.ToolbarScreenLambda
import app.camera.ui.ValueLambda
import io.gallero.sdk.ui_v2.common.GalleroColor
import io.gallero.sdk.ui_v2.common.Palette
import kotlin.coroutines.EmptyCoroutineContext
import theme.ColorResolver
import theme.LocalColorResolver

fun showIndicator(color: Long, composer: androidx.compose.runtime.m_2?, changed: Int) {
    val composer = composer as androidx.compose.runtime.r_2
    composer.Y(-578858466)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer.e(color)) 4 else 2)
    } else {
        dirty = changed
    }
    // (dirty and 3) == 2 means the color field holds its 2 value and bit 0 is clear. Only then,
    // with composer.A() true, is drawing skipped.
    if ((dirty and 3) == 2 && composer.A()) {
        composer.R()
    } else {
        composer.T()
        if ((changed and 1) != 0 && !composer.y()) {
            composer.R()
        }
        composer.q()
        // (dirty shl 6) and 896 moves color's field from bits 1–3 to bits 7–9, the slot of color
        // as the third argument of W0.y_2.g.
        W0.y_2.g(androidx.compose.foundation.layout.c_2.l(androidx.compose.foundation.layout.c_2.d(n1.n_2.a, 4f), 33f), Q0.e_2.a(2), color, 0L, null, 0.0F, ExtraLambdaHolder.second, composer, ((dirty shl 6) and 896) or 0x180006, 56)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = ValueLambda(color, changed)
    }
}

fun showCenteredIndicator(color: Long, composer: androidx.compose.runtime.m_2?, changed: Int, changed1: Int) {
    var color = color
    val composer = composer as androidx.compose.runtime.r_2
    composer.Y(1168453188)
    // The color field is computed without looking at changed's own bits. A defaulted color always
    // gets 2.
    val colorBits = if ((changed1 and 1) == 0 && composer.e(color)) 4 else 2
    var dirty = changed or colorBits
    if ((dirty and 3) == 2 && composer.A()) {
        composer.R()
    } else {
        composer.T()
        if ((changed and 1) != 0 && !composer.y()) {
            composer.R()
            if ((changed1 and 1) != 0) {
                dirty = dirty and 14.inv()
            }
        } else if ((changed1 and 1) != 0) {
            // No color passed: resolve it through the remembered selector.
            composer.W(1849434622)
            var selector: Any? = composer.L()
            if (selector === androidx.compose.runtime.l_2.a) {
                // The palette selector is remembered on first composition, so the same lambda
                // instance is used on every later pass.
                selector = { palette: Any? -> (palette as Palette).sbColorPrimary }
                composer.h0(selector)
            }
            @Suppress("UNCHECKED_CAST")
            val colorSelector = selector as Function1<Any?, Any?>
            composer.p(false)
            color = (colorSelector((composer.j(LocalColorResolver) as ColorResolver).palette) as GalleroColor).colorOrPalette_WaAFU9c(composer, 0)
            // Clearing bits 1–3 means dirty and 14 passes 0 to showIndicator. A resolved color
            // therefore gets its field recomputed there.
            dirty = dirty and 14.inv()
        }
        composer.q()
        val modifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(n1.n_2.a, 1.0f), 14f)
        val alignment = n1.c_2.e
        val measurePolicy = L0.p_2.e(alignment, false)
        val compositeKeyHash = java.lang.Long.hashCode(composer.T)
        val localMap = composer.l()
        val materialized = n1.a_2.c(composer, modifier)
        val nodeFactory = M1.i_2.b
        composer.a0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.k0()
        }
        androidx.compose.runtime.y_2.C(composer, measurePolicy, M1.i_2.f)
        androidx.compose.runtime.y_2.C(composer, localMap, M1.i_2.e)
        val setKeyHash = M1.i_2.i
        if (composer.S || composer.L() != compositeKeyHash) {
            A7.d_2.t(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
        }
        androidx.compose.runtime.y_2.C(composer, materialized, M1.i_2.c)
        showIndicator(color, composer, dirty and 14)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = ValueLambda(changed, changed1, color)
    }
}

/**
 * changed1 bits 4, 8, 16, 32 and 64 mark enabled, shape, shapes, elevation and backgroundColor as
 * defaulted.
 */
fun showDialog(visible: Boolean, enabled: Boolean, shape: Q0.d_2?, shapes: L0.E_2?, elevation: Float, backgroundColor: Long, contentColor: Long, onDismiss: Function0<Unit>, content: j1.d_2, composer: androidx.compose.runtime.m_2?, changed: Int, changed1: Int) {
    var enabled = enabled
    var shape = shape
    var shapes = shapes
    var elevation = elevation
    var backgroundColor = backgroundColor
    val composer = composer as androidx.compose.runtime.r_2
    composer.Y(-495530580)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer.g(visible)) 4 else 2)
    } else {
        dirty = changed
    }
    var dirty1 = dirty or 48
    val enabledDefault = changed1 and 4
    if (enabledDefault != 0) {
        dirty1 = dirty1 or 432
    } else if ((changed and 384) == 0) {
        dirty1 = dirty1 or (if (composer.g(enabled)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty1 = dirty1 or 1024
    }
    if ((changed and 24576) == 0) {
        dirty1 = dirty1 or 8192
    }
    dirty1 = dirty1 or 0x1b0000
    if ((changed and 12582912) == 0) {
        dirty1 = dirty1 or (if (composer.e(contentColor)) 8388608 else 4194304)
    }
    if ((changed and 100663296) == 0) {
        dirty1 = dirty1 or (if (composer.h(onDismiss)) 67108864 else 33554432)
    }
    if ((changed and 805306368) == 0) {
        dirty1 = dirty1 or (if (composer.h(content)) 536870912 else 268435456)
    }
    // 0x12492493 is bit 0 plus the lowest bit of ten fields. The dialog body is skipped only when
    // all ten hold their 2 value and composer.A() returns true.
    if ((dirty1 and 0x12492493) == 306783378 && composer.A()) {
        composer.R()
    } else {
        composer.T()
        val dirty3: Int
        if ((changed and 1) != 0 && !composer.y()) {
            composer.R()
            dirty3 = dirty1 and 0xfc00.inv()
        } else {
            // Defaults for the optional parameters.
            if (enabledDefault != 0) {
                enabled = true
            }
            if ((changed1 and 8) != 0) {
                shape = Q0.d_2(Q0.b_2(20f), Q0.b_2(20f), Q0.b_2(0f), Q0.b_2(0f))
            }
            if ((changed1 and 16) != 0) {
                shapes = L0.E_2(0f, 0f, 0f, 0f)
            }
            if ((changed1 and 64) != 0) {
                backgroundColor = u1.t_2.b(0.5f, u1.t_2.b)
            }
            dirty3 = dirty1 and 0xfc00.inv()
            if ((changed1 and 32) != 0) {
                elevation = 500f
            }
        }
        composer.q()
        composer.W(1849434622)
        var value: Any? = composer.L()
        val empty = androidx.compose.runtime.l_2.a
        if (value === empty) {
            value = { _: Any? -> true }
            composer.h0(value)
        }
        @Suppress("UNCHECKED_CAST")
        val confirmChange = value as Function1<Any?, Boolean>
        composer.p(false)
        // (dirty3 shr 6) and 14 moves enabled's field from bits 7–9 into the first slot for
        // Z0.P_2.f.
        val sheetState = Z0.P_2.f(enabled, confirmChange, composer, ((dirty3 shr 6) and 14) or 48, 0)
        val scopeHolder: Any? = composer.L()
        val coroutineScope = ((if (scopeHolder === empty) A7.d_2.j(androidx.compose.runtime.y_2.l(EmptyCoroutineContext, composer), composer) else scopeHolder) as androidx.compose.runtime.B_2).a
        composer.W(-1224400529)
        // 0xe000000 isolates the onDismiss field at bits 25–27, and 67108864 is its 4 value. The
        // dismiss action is rebuilt on that value or when the sheet state or scope changes.
        val dismissChanged = ((dirty3 and 0xe000000) == 67108864) or (composer.f(sheetState) or composer.h(coroutineScope))
        var dismissAction: Any? = composer.L()
        if (dismissChanged || dismissAction === empty) {
            dismissAction = DeferredCreateFunction(confirmChange, sheetState, coroutineScope, onDismiss, 0)
            composer.h0(dismissAction)
        }
        @Suppress("UNCHECKED_CAST")
        val dismiss = dismissAction as Function0<Unit>
        composer.p(false)
        composer.W(-1746271574)
        // The effect is rebuilt when visible's field holds 4, or when the sheet state or dismiss
        // action changes. It is then handed to y_2.e with visible.
        val effectChanged = ((dirty3 and 14) == 4) or composer.f(sheetState) or composer.f(dismiss)
        var effect: Any? = composer.L()
        if (effectChanged || effect === empty) {
            effect = SheetExpandCoroutine(visible, sheetState, dismiss, null)
            composer.h0(effect)
        }
        @Suppress("UNCHECKED_CAST")
        val function2 = effect as Function2<Any?, Any?, Any?>
        composer.p(false)
        androidx.compose.runtime.y_2.e(composer, visible, function2)
        // shape and shapes must be non-null here, either passed in or filled by changed1 bits 8
        // and 16. Otherwise the !! throws NullPointerException.
        L0.c_2.a(androidx.compose.foundation.layout.c_2.c, null, j1.i_2.d(678613122, FinderBoxContent(visible, onDismiss, sheetState, elevation, shape!!, contentColor, backgroundColor, shapes!!, content), composer), composer, 3078, 6)
    }
    val scope2 = composer.r()
    if (scope2 != null) {
        // The captured values are the resolved ones, so a restart reuses the defaults applied
        // above.
        scope2.d = ToolbarScreenLambda(visible, enabled, shape, shapes, elevation, backgroundColor, contentColor, onDismiss, content, changed, changed1)
    }
}
