/*
 * Four rotation states, serialized to and from JSON by their constant names.
 */
package io.gallero.sdk.image

enum class ImageRotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    
fun toJson() = name
companion object {
        @JvmStatic
        fun fromJson(json: String) = ImageRotation.valueOf(json)
    }
}
