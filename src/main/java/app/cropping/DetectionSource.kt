package app.cropping

/** Where the cropping polygon last came from. */
enum class DetectionSource {
    RESET,
    FREE_FORM,
    DETECTION,
}
