/*
 * Wraps an AnchoredDragState over PanelState and animates the sheet to collapsed or, when that
 * anchor exists, expanded.
 */
package app.camera.ui

import androidx.compose.animation.core.AnimationSpec

class BottomSheetController(
    initialValue: PanelState,
    animationSpec: AnimationSpec<Float>,
    confirmValueChange: (PanelState) -> Boolean,
) {
    val state: AnchoredDragState<PanelState> = AnchoredDragState(
        initialValue,
        animationSpec,
        confirmValueChange,
    )

    suspend fun collapse() {
        val currentOffset = state.offset.value
        state.animateTo(PanelState.Collapsed, currentOffset)
    }

    suspend fun expand() {
        // Falls back to Collapsed when anchors lack Expanded, so expand never targets a missing
        // anchor.
        val target =
            if (PanelState.Expanded in state.anchors) {
                PanelState.Expanded
            } else {
                PanelState.Collapsed
            }
        state.animateTo(target, 0f)
    }
}
