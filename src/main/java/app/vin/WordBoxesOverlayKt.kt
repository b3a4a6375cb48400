/*
 * Renders the word-box overlay. WordBoxesOverlay keeps a style, a WordBoxState, a transform state,
 * a PolygonViewHelper and a repeating ValueAnimator, each created only when its stored read
 * returns the empty marker. It then passes them, with both flows, the enabled flag and onChange,
 * to WordBoxesOverlayContent. The animator's listener and the content receive the same transform
 * and polygon states, and those shared states carry data between them. At the end, the object
 * returned by composerImpl.r() is given a RoundButtonComposable holding the same arguments.
 */
@file:JvmName("WordBoxesOverlayKt")

package app.vin

import android.animation.ValueAnimator
import android.view.View
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ocr.overlay.WordBoxState
import app.ocr.overlay.WordBoxStyle
import app.ocr.overlay.WordBoxesOverlayContent
import app.review.RoundButtonComposable
import app.textpattern.WordBoxesFlow
import io.gallero.sdk.ui_v2.barcode.components.ar_tracking.ArTrackingAnimatorUpdateListener
import io.gallero.sdk.util.view.PolygonViewHelper
import u1.t_2

/**
 * A single instance built at class load; the composable stores this same reference, so every
 * overlay starts from the same style object.
 */
val DefaultStyle = WordBoxStyle(
    true,
    true,
    0.0f,
    2.0f,
    t_2.e,
    t_2.b(0.5f, t_2.e),
    true,
)

fun WordBoxesOverlay(
    wordBoxesFlow: WordBoxesFlow,
    frameFlow: kotlinx.coroutines.flow.Flow<*>,
    enabled: Boolean,
    onChange: Function1<Any?, Unit>?,
    composer: m_2?,
    changed: Int,
) {
    // A null or other composer fails this cast.
    val composerImpl = composer as r_2
    composerImpl.Y(-569321759)
    // Each parameter adds one of two bits. Example: if all four checks return false and changed is
    // 0, dirty is 2|16|128|1024 = 1170, which the mask keeps as 1170. If only the wordBoxesFlow
    // check returns true, dirty is 1172 and masks to 1168, so the body runs. Bit 0 set in changed
    // also forces the body to run.
    val dirty = changed or
        (if (composerImpl.h(wordBoxesFlow)) 4 else 2) or
        (if (composerImpl.h(frameFlow)) 32 else 16) or
        (if (composerImpl.g(enabled)) 256 else 128) or
        (if (composerImpl.h(onChange)) 2048 else 1024)
    // Skips the group when none of the inputs changed.
    if ((dirty and 0x493) == 1170 && composerImpl.A()) {
        composerImpl.R()
    } else {
        // Every remembered value below follows one rule: if the read returns this marker, a new
        // object is built and passed to h0, and otherwise the stored object is reused.
        val empty = androidx.compose.runtime.l_2.a
        composerImpl.W(1849434622)
        var styleValue = composerImpl.L()
        if (styleValue === empty) {
            styleValue = DefaultStyle
            composerImpl.h0(styleValue)
        }
        val defaultStyle = styleValue as WordBoxStyle
        var stateValue = A7.d_2.m(composerImpl, false, 1849434622)
        if (stateValue === empty) {
            val created = WordBoxState()
            created.style = defaultStyle
            created.wordBoxes = emptyList<Any?>()
            // Four x,y pairs tracing the corners of the unit square, in order.
            created.polygon = floatArrayOf(0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f).asList()
            stateValue = created
            composerImpl.h0(stateValue)
        }
        val polygonState = stateValue as WordBoxState
        var transformValue = A7.d_2.m(composerImpl, false, 1849434622)
        if (transformValue === empty) {
            transformValue = y_2.x(u1.l_2.a())
            composerImpl.h0(transformValue)
        }
        val transformState = transformValue as androidx.compose.runtime.MutableState<Any?>
        var helperValue = A7.d_2.m(composerImpl, false, 1849434622)
        if (helperValue === empty) {
            helperValue = PolygonViewHelper()
            composerImpl.h0(helperValue)
        }
        val helper = helperValue as PolygonViewHelper
        composerImpl.p(false)
        val view = composerImpl.j(AndroidCompositionLocals_androidKt.f) as View
        composerImpl.W(1849434622)
        var animatorValue = composerImpl.L()
        if (animatorValue === empty) {
            // Repeats every second, ticking at the display's refresh rate.
            val created = ValueAnimator.ofInt(view.display.refreshRate.toInt())
            created.duration = 1000L
            // 1 is ValueAnimator.RESTART and -1 is ValueAnimator.INFINITE, so the animation loops
            // without end.
            created.repeatMode = 1
            created.repeatCount = -1
            // Receives the same transformState and polygonState that are handed to
            // WordBoxesOverlayContent below.
            created.addUpdateListener(ArTrackingAnimatorUpdateListener(transformState, polygonState, 2))
            animatorValue = created
            composerImpl.h0(animatorValue)
        }
        val animator = animatorValue as ValueAnimator?
        composerImpl.p(false)
        animator!!
        L0.c_2.a(
            androidx.compose.foundation.layout.c_2.c,
            null,
            j1.i_2.d(
                1250620855,
                WordBoxesOverlayContent(
                    helper,
                    animator,
                    enabled,
                    polygonState,
                    frameFlow,
                    wordBoxesFlow,
                    onChange,
                    defaultStyle,
                    transformState,
                    1,
                ),
                composerImpl,
            ),
            composerImpl,
            3078,
            6,
        )
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // Captures the original changed value, not dirty, along with the same four arguments.
        scope.d = RoundButtonComposable(wordBoxesFlow, frameFlow, enabled, onChange, changed, 2)
    }
}
