package app.camera6

/**
 * The shot state of the legacy camera view: idle, waiting for focus before the shot, or shooting.
 */
enum class ActionBarComposables {
    IDLE,
    PENDING_SHOOT,
    SHOOTING
}
