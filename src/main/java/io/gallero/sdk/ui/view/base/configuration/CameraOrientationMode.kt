package io.gallero.sdk.ui.view.base.configuration

/**
 * The orientation that a scanner view locks its camera to.
 */
enum class CameraOrientationMode {
    PORTRAIT,
    LANDSCAPE
}
