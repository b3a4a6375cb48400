package io.gallero.sdk.tiffgeneration

import io.gallero.common.Result
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk.imageprocessing.PageBinarization

/**
 * Allows writing multiple images/pages into a multi-page TIFF image.
 */
interface ITiffGenerator {

    /**
     * Releases the generator's resources; it is not used afterwards.
     */
    fun dispose()

    /**
     * Starts to generate and store the output to a byte buffer.
     *
     * @param parameters specifies the output compression, color filter etc.
     */
    fun beginGenerationToBuffer(parameters: TiffGeneratorParameters): Result<Unit>

    /**
     * Starts to generate and store the output to a file.
     *
     * @param filePath the path to a file
     * @param parameters specifies the output compression, color filter etc.
     */
    fun beginGenerationToFile(filePath: String, parameters: TiffGeneratorParameters): Result<Unit>

    /**
     * Completes the TIFF generation process. You will receive the bytes of the resulting TIFF image.
     */
    fun endGenerationToBuffer(): Result<ByteArray>

    /**
     * Completes the TIFF generation process and returns no output. The TIFF is written at the path specified before,
     * when the method `beginGenerationToFile` was called.
     */
    fun endGenerationToFile(): Result<Unit>

    /**
     * Appends an image to the TIFF object and specifies if this image should be binarized before writing a TIFF image.
     *
     * @param image an image to append.
     * @param binarization whether the image is binarized before it is written.
     */
    fun addPage(image: ImageRef, binarization: PageBinarization = PageBinarization.ENABLED_IF_BINARIZATION_FILTER_SET): Result<Unit>
}
