package app.camera.ui

/** Where a bottom sheet rests: collapsed to its peek height, or expanded. */
enum class PanelState {
    Collapsed,
    Expanded,
}
