package app.camera3

/** How a camera screen trades capture quality against speed. */
enum class CapturePrioritization {
    BALANCED
}
