package app.camera6

/**
 * Receives the legacy camera's preview frames (see PreviewFrameHandler).
 */
interface PreviewSink
