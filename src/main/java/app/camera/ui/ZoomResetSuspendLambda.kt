/*
 * Asks the controller's sheet state to settle, passing flagment as velocity.
 */
package app.camera.ui

internal suspend fun BottomSheetController.zoomResetSuspendSheet(flagment: PanelState) {
    state.settle(velocity = flagment)
}
