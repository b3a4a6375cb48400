package app.camera.ui

internal suspend fun BottomSheetController.zoomInSuspendSheet(sheetFullHeight: PanelState) {

    // The current offset is handed to animateTo as the initial velocity.
    val offset = this.state.offset.value
    state.animateTo(
        sheetFullHeight,
        initialVelocity = offset,
    )
}
