package io.gallero.sdk.persistence.page

import io.gallero.sdk.persistence.CameraImageFormat

/**
 * Only the Builder can create instances. previewTargetMax is fixed after build, while the other
 * fields stay mutable on the instance.
 */
class PageStorageSettings private constructor(
        var imageQuality: Int,
        var imageFormat: CameraImageFormat,
        var addImageFileFormatExtension: Boolean,
        val previewTargetMax: Int
) {
    class Builder {
        /**
         * Defaults are quality 80, JPG, with the file extension added and a 1000 px preview
         * target.
         */
        private var imageQuality = 80
        private var imageFormat = CameraImageFormat.JPG
        private var addImageFileFormatExtension = true
        private var previewTargetMax = 1000

        /**
         * @param imageQuality quality used when images are re-saved, clamped to 0-100.
         * Higher values result in larger images that require more storage space.
         */
        fun imageQuality(imageQuality: Int): Builder {
            // Clamps out-of-range input instead of rejecting it, e.g. 150 becomes 100 and -5
            // becomes 0.
            this.imageQuality = Math.min(Math.max(0, imageQuality), 100)
            return this
        }

        /**
         * Sets the default output format for auto-saved images (either JPG or PNG).
         */
        fun imageFormat(imageFormat: CameraImageFormat): Builder {
            this.imageFormat = imageFormat
            return this
        }

        /**
         * Indicates if the image file format extension should be added to generated file names.
         * The default value is `true`.
         */
        fun addImageFileFormatExtension(addImageFileFormatExtension: Boolean): Builder {
            this.addImageFileFormatExtension = addImageFileFormatExtension
            return this
        }

        /**
         * The target width or height in px for the auto-generated preview of a captured camera image or imported image.
         */
        fun previewTargetMax(previewTargetMax: Int): Builder {
            // Stored as given. PageStorageProcessor uses it as the target for the longer preview
            // side.
            this.previewTargetMax = previewTargetMax
            return this
        }

        fun build(): PageStorageSettings {
            return PageStorageSettings(
                    imageQuality = imageQuality,
                    imageFormat = imageFormat,
                    addImageFileFormatExtension = addImageFileFormatExtension,
                    previewTargetMax = previewTargetMax)
        }
    }
}
