/*
 * Carries a failed operation's throwable across the wrapper boundary as a numeric code plus a
 * message. `toJson` gives the caller an object holding both, and `toString` gives the same pair as
 * text. Codes 1 to 12 come from the common Result error types, 100 to 104 from the nested wrapper
 * errors, and 199 from anything else. The nested classes form three families, under ArgumentError,
 * OperationError and ResultError, and each one fixes its message text in its constructor.
 */
package io.gallero.sdk_wrapper.exceptions

import androidx.annotation.Keep
import io.gallero.common.Result
import org.json.JSONObject

@Keep
class SBWrapperError(internal val throwable:Throwable) {
    /**
     * A throwable with a null message is reported as "Unknown error".
     */
    val message = throwable.message ?: "Unknown error"
    /**
     * The first listed type the throwable is an instance of wins. For example, InvalidPath extends
     * InvalidUri, which extends ArgumentError, so it maps to 101. ImageProcessingFailed maps to
     * 103, and a plain IllegalStateException maps to 199. Code 102 is never produced.
     */
    val code: Int = when(throwable) {
        //based on Common's Result.<T>Error classes
        /* 1 */   is Result.UnknownError -> 1
        /* 2 */   is Result.InvalidLicenseError -> 2
        /* 3 */   is Result.NullPointerError -> 3
        /* 4 */   is Result.InvalidArgumentError -> 4
        /* 5 */   is Result.InvalidImageRefError -> 5
        /* 6 */   is Result.ComponentUnavailableError -> 6
        /* 7 */   is Result.IllegalStateError -> 7
        /* 8 */   is Result.IoError -> 8
        /* 9 */   is Result.InvalidDataError -> 9
        /* 10 */  is Result.OperationCanceledError -> 10
        /* 11 */  is Result.OutOfMemoryError -> 11
        /* 12 */  is Result.TimeoutError -> 12

        //based on wrapper specific errors
        /* 100 */ is SBWrapperError.ApplicationNotSet -> 100
        /* 101 */ is SBWrapperError.ArgumentError -> 101
        /* 103 */ is SBWrapperError.OperationError -> 103
        /* 104 */ is SBWrapperError.ResultError -> 104

        else -> 199
    }

    /**
     * The object holds just the keys "code" and "message", the same two values that toString
     * prints.
     */
    fun toJson(): JSONObject {
        val object_to_return = JSONObject()
        object_to_return.put("code", code)
        object_to_return.put("message", message)
        return object_to_return
    }

    override fun toString(): String {
        return "code: ${code}, message: ${message}"
    }

    /**
     * Hierarchy of Errors
     */
    open class ArgumentError(message: String): Throwable(message)
    class ApplicationNotSet(): Throwable("Gallero SDK is not initialized. You must initialize the Gallero SDK before usage.")
    class LegacyPagesNotFound : ArgumentError("Legacy pages not found.")
    /**
     * With null details the text ends in ". ", and trim drops the trailing space; for example, uri
     * "a" gives "Invalid URI: [a].".
     */
    open class InvalidUri(uri: String?, details: String? = null) :
        ArgumentError("Invalid URI: [${uri ?: ""}]. ${details ?: ""}".trim())
    class InvalidPath(uri: String) : InvalidUri(uri, "Path not found.")
    class NoImages : ArgumentError("Please set at least one image.")

    class OcrEngineConfigurationEmptyLanguages
        : ArgumentError("Could not configure OCREngine: Language array has to be defined and not empty when using TESSERACT engineMode.")

    class DecodingError(message: String): ArgumentError("Failed to decode $message.".trim())
    class InvalidPageID(uuid: String) : ArgumentError("Invalid Page Uuid: [$uuid].")

    /**
     * For example, ImageProcessingFailed("crop") reads "Unable to complete [crop]: Image
     * processing failed.".
     */
    open class OperationError(operation: String, message: String) :
        Throwable("Unable to complete [$operation]: $message.")

    class ImageProcessingFailed(operation: String) :
        OperationError(operation, "Image processing failed")

    class NoImageForLegacyPage(operation: String, pageId: String) :
        OperationError(operation, "No image found for page with id: $pageId.")

    open class ResultError(message: String): Throwable(message)
    class FailedToMovePage(fromIndex: Int, toIndex: Int) :
        ResultError("Failed to move page from index $fromIndex to index $toIndex.")

    class PdfNotCreated(documentUuid: String) :
        ResultError("Cannot create PDF from the given document with ID: $documentUuid.")

    class TiffNotCreated(documentUuid: String) :
        ResultError("Cannot create TIFF from the given document with ID: $documentUuid.")
}
