/*
 * Expands the bottom sheet from a coroutine through the controller's expand.
 */
package app.camera.ui

internal suspend fun BottomSheetController.resetSuspendSheet() {

    expand()
}
