/*
 * Maps each camera image format to its file extension, dot included.
 */
package io.gallero.sdk.persistence

enum class CameraImageFormat(val formatExtension: String) {
    JPG(".jpg"),
    PNG(".png")
}
