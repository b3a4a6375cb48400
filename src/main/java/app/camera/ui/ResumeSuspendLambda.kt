/*
 * Collapses the bottom sheet from a coroutine through the controller's collapse.
 */
package app.camera.ui

internal suspend fun BottomSheetController.resumeSuspendSheet() {
    collapse()
}
