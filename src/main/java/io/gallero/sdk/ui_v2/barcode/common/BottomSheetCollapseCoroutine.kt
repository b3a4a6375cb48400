package io.gallero.sdk.ui_v2.barcode.common

import app.camera.ui.BottomSheetController
import app.camera.ui.PanelState

// Expands a collapsed bottom sheet, collapses it otherwise.
internal suspend fun bottomSheetCollapseCoroutine(bottomSheet: BottomSheetController) {
    // Same toggle as bottomSheetStateCoroutine; every non-Collapsed state is collapsed.
    if (bottomSheet.state.currentValue.value == PanelState.Collapsed) {
        bottomSheet.expand()
    } else {
        bottomSheet.collapse()
    }
}
