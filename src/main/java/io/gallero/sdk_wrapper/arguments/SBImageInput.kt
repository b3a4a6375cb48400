/*
 * Describes an image by one of three string sources and resolves it to an ImageRef only when
 * imageRef is first read.
 */
package io.gallero.sdk_wrapper.arguments

import androidx.annotation.Keep
import io.gallero.sdk.common.ByteArrayJson
import io.gallero.sdk.image.ImageRef
import io.gallero.sdk_wrapper.exceptions.SBWrapperError
import io.gallero.sdk_wrapper.extensions.toImageRef
import io.gallero.sdk_wrapper.extensions.toValidUri

@Keep
class SBImageInput(
    private val imageFileUri: String = "",
    private val uniqueId: String = "",
    private val buffer: String = ""
) {
    /**
     * The delegate is transient, so Gson neither writes nor fills it; resolution and any decoding
     * error happen on first access, not when the object is built.
     */
    @delegate:Transient val imageRef: ImageRef by lazy { createImageRef(this) }

    companion object {

        private fun createImageRef(input: SBImageInput): ImageRef {
            // Priority is uniqueId, then imageFileUri, then buffer; blank strings count as absent,
            // so an input with both uniqueId and buffer set uses only uniqueId.
            return when {
                input.uniqueId.isNotBlank() -> ImageRef.CREATOR.deserialize(input.uniqueId)
                input.imageFileUri.isNotBlank() ->
                    input.imageFileUri.toValidUri().toImageRef()
                input.buffer.isNotBlank() ->
                    ImageRef.CREATOR.fromEncodedBuffer(ByteArrayJson.fromBase64(input.buffer))
                else -> throw SBWrapperError.DecodingError("image from source")
            }
        }
    }
}
