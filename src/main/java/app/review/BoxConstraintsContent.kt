/*
 * Renders a zoomed page inside a box whose size comes from the box scope. It fills the box with
 * the overlay color at overlayAlpha and looks up the page's on-screen bounds by uuid. It animates
 * the image's offset between the page's centre, measured from the box centre, and 0L as
 * offsetAnimation's two flags change. An effect sets visible and scales to targetScale. The image
 * is drawn from page.uri through a layer block that reads the animated offset, and the overlay
 * controls receive a zoom action and a dismiss action built from the same state.
 */
package app.review

import android.graphics.PointF
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.y_2
import app.actions.PopupLayout
import app.camera.ui.EntryMapHolder
import app.camera.ui.LocalPageBounds
import app.pages.FetchData
import app.scanner.preview.GraphicsLayerUpdater
import app.zoom.ZoomOverlayControls
import app.zoom.ZoomStates
import app.zoom.ZoomableImages
import io.gallero.sdk.ui_v2.document.configuration.ZoomOverlay
import kotlinx.coroutines.CoroutineScope

internal class BoxConstraintsContent(
    val overlay: ZoomOverlay,
    val overlayAlpha: F0.x0_2,
    val minScale: Float,
    val maxScale: Float,
    val offsetAnimation: F0.A0_2,
    val visible: MutableState<Boolean>,
    val targetScale: Float,
    val page: ZoomablePage,
    val initialScale: Float,
    val scope: CoroutineScope,
    val onDone: () -> Unit
) : (L0.v_2, Composer, Int) -> Unit {
    override fun invoke(
        boxScope: L0.v_2,
        composer: Composer,
        changed: Int
    ) {
        // Adds change bits for boxScope only when the caller left the bits under mask 6 clear: 4
        // if boxScope changed, 2 if not. With changed = 0 and an unchanged scope, dirty becomes 2.
        val dirty = if ((changed and 6) == 0) {
            changed or if ((composer as ComposerImpl).f(boxScope)) 4 else 2
        } else {
            changed
        }
        // Mask 0x13 is 19 (bits 1, 2 and 16); content is skipped only when the masked value is
        // exactly 18 and A() is true. For dirty = 18 that holds; for dirty = 20 the masked value
        // is 16, so everything is rebuilt.
        if ((dirty and 0x13) == 18 && (composer as ComposerImpl).A()) {
            (composer as ComposerImpl).R()
        } else {
            val scopeImpl = boxScope as L0.w_2
            // Used below as the box's width and height when centring the page offset.
            val maxWidth = j2.a_2.h(scopeImpl.b)
            val maxHeight = j2.a_2.g(scopeImpl.b)
            L0.p_2.a(
                S5.c0_2.a(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.c,
                        overlay.overlayColor.colorOrPalette_WaAFU9c(composer, 0),
                        u1.L_2.a
                    ),
                    (overlayAlpha.x.value as Number).toFloat()
                ),
                composer,
                0
            )
            val composerImpl = composer as ComposerImpl
            val localPageBounds = composerImpl.j(LocalPageBounds) as EntryMapHolder
            // Takes the first entry whose key equals page.uuid; with none, the start offset is
            // zero and the size is null.
            val entry = localPageBounds.entries.entries.find {
                it.key == page.uuid
            }
            // Start from the page's on-screen center, relative to the center of this box.
            val pair: Pair<t1.b_2, t1.e_2?> = if (entry != null) {
                val bounds = entry.value as Pair<*, *>
                val position = (bounds.first as t1.b_2).a
                val size = (bounds.second as t1.e_2).a
                val x = t1.b_2.e(position)
                val centerX = t1.e_2.d(size) / 2f + x
                val y = t1.b_2.f(position)
                val centerY = t1.e_2.b(size) / 2f + y
                val center = PointF(centerX, centerY)
                // Example: position (100, 200) and a 300 by 400 size in a 1080 by 1920 box give
                // centre (250, 400) and offset (-290, -560).
                val offset = S5.p0.a(center.x - maxWidth / 2f, center.y - maxHeight / 2f)
                Pair(t1.b_2(offset), t1.e_2(size))
            } else {
                Pair(t1.b_2(S5.p0.a(0f, 0f)), null)
            }
            val zoomableState = ZoomStates.rememberZoomableState(minScale, maxScale, composerImpl, 0, 12)
            val offsetConverter = F0.J0_2.f
            val initialAtZero = offsetAnimation.a.u() as Boolean
            composerImpl.W(388991408)
            val start = pair.first
            // Each end of the transition is 0L when its flag is true and the page offset
            // otherwise, so the image moves between the page offset and 0L; the start reads a.u()
            // and the target reads d.value.
            val initialOffset = if (initialAtZero) 0L else start.a
            composerImpl.p(false)
            val initial = t1.b_2(initialOffset)
            val targetAtZero = offsetAnimation.d.value as Boolean
            composerImpl.W(388991408)
            val targetOffset = if (targetAtZero) 0L else start.a
            composerImpl.p(false)
            val target = t1.b_2(targetOffset)
            composerImpl.W(339048540)
            val offsetSpec = F0.f_2.s(350, 0, F0.B_2.a, 2)
            composerImpl.p(false)
            val transitionOffset = F0.F0_2.b(
                offsetAnimation,
                initial,
                target,
                offsetSpec,
                offsetConverter,
                composerImpl,
                196608
            )
            // Rebuilds the offset from the transition value's x and y and feeds it to F0.i_2.b,
            // whose result the layer block reads.
            val currentOffset = S5.p0.a(
                t1.b_2.e((transitionOffset.x.value as t1.b_2).a),
                t1.b_2.f((transitionOffset.x.value as t1.b_2).a)
            )
            val animatedOffset = F0.i_2.b(
                t1.b_2(currentOffset),
                offsetConverter,
                F0.i_2.b,
                null,
                "",
                composerImpl,
                24576,
                8
            )
            val effectKey = Unit
            composerImpl.W(-1746271574)
            // The block is rebuilt when visible, zoomableState or targetScale change; it sets
            // visible to true before awaiting animateScaleTo, so visible is already true while
            // scaling runs.
            val effectChanged = composerImpl.f(visible) or
                composerImpl.f(zoomableState) or
                composerImpl.c(targetScale)
            var effect = composerImpl.L()
            val empty = androidx.compose.runtime.l_2.a
            if (effectChanged || effect === empty) {
                val newEffect: suspend CoroutineScope.() -> Unit = {
                    visible.value = true
                    zoomableState.animateScaleTo(targetScale)
                }
                effect = newEffect
                composerImpl.h0(effect)
            }
            composerImpl.p(false)
            y_2.e(composerImpl, effectKey, effect as suspend CoroutineScope.() -> Unit)
            val fill = androidx.compose.foundation.layout.c_2.c
            composerImpl.W(5004770)
            val offsetChanged = composerImpl.f(animatedOffset)
            var layerBlock = composerImpl.L()
            // A new layer block is made only when animatedOffset changes, so the image modifier
            // keeps the same block across recompositions otherwise.
            if (offsetChanged || layerBlock === empty) {
                layerBlock = GraphicsLayerUpdater(animatedOffset, 2)
                composerImpl.h0(layerBlock)
            }
            composerImpl.p(false)
            val imageModifier = androidx.compose.ui.graphics.a_2.a(fill, layerBlock as (Any?) -> Unit)
            val image = FetchData(page.uri, 0)
            // Null when no bounds entry was found for the page.
            val size = pair.second
            ZoomableImages.zoomableImage(
                imageModifier,
                image,
                zoomableState,
                minScale,
                initialScale,
                size,
                composerImpl,
                0,
                0
            )
            composerImpl.W(5004770)
            val scope = this.scope
            // Uses h rather than f for scope; the zoom action depends on scope alone, so changes
            // to other inputs leave it in place.
            val scopeChanged = composerImpl.h(scope)
            var onZoomAction = composerImpl.L()
            if (scopeChanged || onZoomAction === empty) {
                onZoomAction = PopupLayout(26, scope)
                composerImpl.h0(onZoomAction)
            }
            composerImpl.p(false)
            composerImpl.W(-1224400529)
            // All six captured inputs are checked, so the dismiss action never holds an outdated
            // scope, state, scale or callback.
            val dismissChanged = composerImpl.h(scope) or
                composerImpl.f(visible) or
                composerImpl.f(zoomableState) or
                composerImpl.c(minScale) or
                composerImpl.f(offsetAnimation) or
                composerImpl.f(onDone)
            var onDismiss = composerImpl.L()
            if (dismissChanged || onDismiss === empty) {
                onDismiss = ZoomDismissAction(
                    scope,
                    visible,
                    offsetAnimation,
                    onDone,
                    zoomableState,
                    minScale
                )
                composerImpl.h0(onDismiss)
            }
            composerImpl.p(false)
            ZoomOverlayControls.overlayControls(
                overlay,
                onZoomAction as () -> Unit,
                visible,
                zoomableState,
                minScale,
                onDismiss as () -> Unit,
                composerImpl,
                0
            )
        }
    }
}
