/*
 * Holds two view-side helpers for the camera screen. FinderMathEffects keeps one FinderCoreMath in
 * a composer slot and reads density, layout direction and the host View through composerImpl.j. It
 * registers two keyed effects: an init block from c0_2 that is rebuilt when the view or the math
 * instance changes, and a deinit block from D.x1_2 that is rebuilt only when the view changes. It
 * then lays out content that z_2 builds from the math, configuration, direction and density.
 * findCameraView searches a view hierarchy depth-first.
 */
package app.camera.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import io.gallero.sdk.ui.camera.FinderCoreMath
import io.gallero.sdk.ui.camera.GalleroCameraXView
import io.gallero.sdk.ui.camera.mock.GalleroMockCameraView

/**
 * Keeps a remembered [FinderCoreMath] bound to the host view through keyed init/deinit effects and
 * lays out the finder content for [configuration].
 */
@Suppress("UNCHECKED_CAST")
fun FinderMathEffects(
    modifier: n1.q_2,
    configuration: FinderOverlayConfiguration,
    composer: androidx.compose.runtime.m_2,
    changed: Int,
) {
    val composerImpl = composer as androidx.compose.runtime.r_2
    composerImpl.Y(1931500670)
    // Only configuration is queried, and modifier adds no bits. With changed = 0 the masked value
    // is at most 16, so the body runs. Changed = 2 with f false gives 18, which allows a skip when
    // A() holds.
    if ((((if (composerImpl.f(configuration)) 32 else 16) or changed) and 0x13) == 18 && composerImpl.A()) {
        composerImpl.R()
    } else {
        val density = composerImpl.j(N1.r0_2.h) as j2.c_2
        val layoutDirection = composerImpl.j(N1.r0_2.n) as j2.n_2

        composerImpl.W(1849434622)
        var rememberedMath = composerImpl.L()
        val empty = androidx.compose.runtime.l_2.a
        // A FinderCoreMath is created and stored with h0 only while the slot still holds the
        // sentinel empty. Later passes reuse the stored instance.
        if (rememberedMath === empty) {
            rememberedMath = FinderCoreMath()
            composerImpl.h0(rememberedMath)
        }
        val finderMath = rememberedMath as FinderCoreMath
        composerImpl.p(false)

        val view = composerImpl.j(AndroidCompositionLocals_androidKt.f) as View

        // Init effect, re-created when the view or the math instance changes.
        composerImpl.W(-1633490746)
        val initInvalid = composerImpl.h(view) or composerImpl.h(finderMath)
        var rememberedInit = composerImpl.L()
        // Rebuilt when either key reports through h, so the init block always captures the current
        // view and math pair.
        if (initInvalid || rememberedInit === empty) {
            rememberedInit = c0_2(view, finderMath, null)
            composerImpl.h0(rememberedInit)
        }
        val initBlock = rememberedInit as Function2<Any?, Any?, Any?>
        composerImpl.p(false)
        androidx.compose.runtime.y_2.e(composerImpl, "finder_math_init", initBlock)

        // Deinit effect, re-created when the view changes.
        composerImpl.W(5004770)
        val deinitInvalid = composerImpl.h(view)
        var rememberedDeinit = composerImpl.L()
        // Keyed on the view alone, so a new math instance does not replace the deinit block.
        if (deinitInvalid || rememberedDeinit === empty) {
            rememberedDeinit = D.x1_2(7, view)
            composerImpl.h0(rememberedDeinit)
        }
        val deinitBlock = rememberedDeinit as Function1<Any?, Any?>
        composerImpl.p(false)
        androidx.compose.runtime.y_2.d("finder_math_deinit", deinitBlock, composerImpl)

        L0.c_2.a(
            modifier,
            null,
            j1.i_2.d(-987553708, z_2(finderMath, configuration, layoutDirection, density, 1), composerImpl),
            composerImpl,
            3078,
            6,
        )
    }
    val scope = composerImpl.r()
    if (scope != null) {
        // Tag 0 is passed to b0_2 together with the original changed value.
        scope.d = b0_2(modifier, configuration, changed, 0)
    }
}

/**
 * Finds the first [GalleroCameraXView] or [GalleroMockCameraView] walking the view tree rooted at [root].
 */
fun findCameraView(root: android.view.View?): android.view.View? {
    // A null or non-ViewGroup root yields null. The root itself is never matched, only its
    // descendants.
    val group = (root as? ViewGroup) ?: return null
    val children = (0 until group.childCount).map(group::getChildAt)

    for (child in children) {
        when (child) {
            is GalleroCameraXView, is io.gallero.sdk.ui.camera.mock.GalleroMockCameraView -> return child
        }

        // The search is depth-first, so a match deep inside an earlier child wins over a later
        // sibling.
        if (child is ViewGroup) findCameraView(child)?.let { return it }
    }

    return null
}
