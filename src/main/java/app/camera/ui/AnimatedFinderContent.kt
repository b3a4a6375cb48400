/*
 * Builds the finder's modal sheet surface. It wraps the configured enter value in a
 * ScannerComposableLambda and wraps ModalSheetContent, which applies offsetY as padding around
 * content, in a remembered composable lambda. It then hands both, with the dismiss callback,
 * shape, colors and elevation, to Z0.P_2.a.
 */
package app.camera.ui

import app.scanner.ui.ScannerComposableLambda

internal class AnimatedFinderContent(
    @JvmField val onDismiss: Function0<*>,
    @JvmField val modifier: Z0.c0_2,
    @JvmField val elevation: Float,
    @JvmField val shape: Q0.d_2,
    @JvmField val backgroundColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val enter: L0.E_2,
    @JvmField val offsetY: Float,
    @JvmField val content: j1.d_2,
) : nb.c_2<E0.A_2, androidx.compose.runtime.m_2, Int, Unit> {
    override fun invoke(p1: E0.A_2, p2: androidx.compose.runtime.m_2, c: Int) {
        val exposedModifier = Z0.m_2.a
        val singletonContent = SheetComposableSingletons.first
        val enter = this.enter
        val enter2 = ScannerComposableLambda(3, enter)
        // The numeric key identifies this composable lambda across recompositions. offsetY,
        // computed in FinderBoxContent, becomes the padding value that ModalSheetContent applies
        // to its column.
        val sheetContent = j1.i_2.d(1193515255, ModalSheetContent(this.offsetY, this.content), p2)
        Z0.P_2.a(
            this.onDismiss,
            null,
            this.modifier,
            this.elevation,
            this.shape,
            this.backgroundColor,
            0L,
            0.0f,
            this.contentColor,
            singletonContent,
            enter2,
            exposedModifier,
            sheetContent,
            p2,
            805306368,
        )
    }
}
