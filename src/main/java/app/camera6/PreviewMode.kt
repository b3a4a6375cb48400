package app.camera6

/**
 * How the preview fills the camera view: FIT_IN shows the whole frame inside the view, FILL_IN
 * covers the view and crops the frame.
 */
enum class PreviewMode {
    FIT_IN,
    FILL_IN
}
