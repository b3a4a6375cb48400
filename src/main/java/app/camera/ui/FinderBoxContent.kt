/*
 * Decides what the finder box shows. When Compose reports nothing changed it skips; otherwise it
 * derives offsetY from the box's constraint value minus a density-converted inset. It passes that
 * offset and all styling into AnimatedFinderContent, which is shown through an animation call
 * driven by visible.
 */
package app.camera.ui

/**
 * The content of the BoxWithConstraints
 */
internal class FinderBoxContent(
    @JvmField val visible: Boolean,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val modifier: Z0.c0_2,
    @JvmField val elevation: Float,
    @JvmField val shape: Q0.d_2,
    @JvmField val backgroundColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val enter: L0.E_2,
    @JvmField val content: j1.d_2,
) : nb.c_2<L0.v_2, androidx.compose.runtime.m_2, Int, Unit> {
    override fun invoke(p1: L0.v_2, p2: androidx.compose.runtime.m_2, flags1: Int) {
        var flags = flags1
        // If the caller's changed bits for p1 are still unknown (0), ask the composer whether p1
        // changed: 4 marks it changed, 2 marks it unchanged.
        if (flags1 and 6 == 0) {
            flags = flags1 or (if ((p2 as androidx.compose.runtime.r_2).f(p1)) 4 else 2)
        }
        // Masking with 19 gives 18 only when p1 is known unchanged; the body is skipped only if
        // the composer also allows skipping.
        if (flags and 19 == 18 && (p2 as androidx.compose.runtime.r_2).A()) {
            p2.R()
        } else {
            val a = (p1 as L0.w_2).a()
            val insets = L0.b_2.e(p2)
            val density = (p2 as androidx.compose.runtime.r_2).j(N1.r0_2.h) as j2.c_2
            // density.M converts the inset into the same unit as a before subtracting. For
            // example, a = 600 with a converted inset of 24 gives offsetY 576.
            val expectedResult = a - density.M(insets.g.e().b)

            val animatedContent = j1.i_2.d(
                1680578394,
                AnimatedFinderContent(
                    onDismiss = this.onDismiss,
                    modifier = this.modifier,
                    elevation = this.elevation,
                    shape = this.shape,
                    backgroundColor = this.backgroundColor,
                    contentColor = this.contentColor,
                    enter = this.enter,
                    offsetY = expectedResult,
                    content = this.content,
                ),
                p2,
            )
            androidx.compose.animation.a_2.c(
                this.visible,
                null,
                null,
                null,
                null,
                animatedContent,
                p2,
                196608,
                30,
            )
        }
    }
}
