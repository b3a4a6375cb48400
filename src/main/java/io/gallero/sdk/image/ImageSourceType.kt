package io.gallero.sdk.image

enum class ImageSourceType {
    /**
     * Image was passed to some method as a blob.
     */
    API,

    /**
     * Platform image, e.g. UIImage or CGImage.
     */
    PLATFORM_IMAGE,

    /**
     * Image was captured by Camera Module.
     */
    CAMERA,

    /**
     * Image was loaded from a file.
     */
    FILE,

    /**
     * Image was loaded from a buffer.
     */
    BUFFER,

    /**
     * Image was created from results of some SDK API.
     */
    OTHER;

    
/**
 * Names are used in JSON and parcels. valueOf throws IllegalArgumentException for an unknown name.
 */
fun toJson() = name
companion object {
        @JvmStatic
        fun fromJson(json: String) = ImageSourceType.valueOf(json)
    }
}
