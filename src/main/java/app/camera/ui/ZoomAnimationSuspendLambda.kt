package app.camera.ui

internal suspend fun BottomSheetController.zoomInSuspendSheet(sheetFullHeight: PanelState) {

    // The sheet is at rest, so animateTo starts with no initial velocity.
    state.animateTo(
        sheetFullHeight,
        initialVelocity = 0f,
    )
}
