package app.camera.ui

/** What a button of the action bar asks for. */
enum class ActionBarEvent {
    ToggleFlash,
    ToggleZoom,
    FlipCamera,
}
