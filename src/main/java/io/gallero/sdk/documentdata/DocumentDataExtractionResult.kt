/*
 * Holds the outcome of one document data extraction pass: a status, an optional recognized
 * document, the detection result and an optional cropped image. Instances are rebuilt from a JSON
 * map or a Parcel and written back through toJson or writeToParcel, so the keys and the parcel
 * order must match between readers and writers. close releases the owned document and image at
 * most once.
 */
package io.gallero.sdk.documentdata

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.documentscanner.DocumentDetectionResult
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef
import org.json.JSONObject

/**
 * The result class for the document data analysis
 *
 * @param status document data extraction engine status
 * @param document optional document object
 * @param documentDetectionResult the document detection result
 * @param croppedImage optional cropped image.
 */
data class DocumentDataExtractionResult(
        val status: DocumentDataExtractionStatus,
        val document: GenericDocument?,
        val documentDetectionResult: DocumentDetectionResult,
        val croppedImage: ImageRef? = null
) : AutoCloseable, Parcelable {

    /**
     * The "status", "document" and "documentDetectionResult" keys must be present, since getValue
     * throws NoSuchElementException otherwise. "croppedImage" may be absent, which is what toJson
     * writes when images are not serialized.
     */
    constructor(source: Map<String, Any?>) : this(
        DocumentDataExtractionStatus.fromJson(source.getValue("status") as String),
        if (source.getValue("document") ?: JSONObject.NULL != JSONObject.NULL) {
            GenericDocument(source.getValue("document") as Map<String, Any?>)
        } else {
            null
        },
        DocumentDetectionResult(source.getValue("documentDetectionResult") as Map<String, Any?>),
        if (source.containsKey("croppedImage")) {
            if (source["croppedImage"] ?: JSONObject.NULL != JSONObject.NULL) {
                ImageRef.fromJson((source["croppedImage"] as Map<String, Any?>))
            } else {
                null
            }
        } else {
            null
        }
    )

    constructor(json: JSONObject) : this (json.toMap())

    /**
     * The enum status is reused as is, while the cropped image is rebuilt as a new ImageRef from
     * its uniqueId instead of sharing the same instance.
     */
    fun clone(): DocumentDataExtractionResult {
        return DocumentDataExtractionResult(
            status,
            document?.clone(),
            documentDetectionResult.clone(),
            croppedImage?.let { ImageRef(it.uniqueId, true) }
        )
    }

    private var _closed: Boolean = false

    /**
     * After the first call, later calls return early, so the document and image are closed only
     * once.
     */
    override fun close() {
        if (_closed) return
        document?.close()
        croppedImage?.close()
        _closed = true
    }

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        return JSONObject().apply {
            put("status", status.toJson())
            put("document", document?.toJson(config) ?: JSONObject.NULL)
            put("documentDetectionResult", documentDetectionResult.toJson(config))

            // With serializeImages off, the croppedImage key is left out entirely rather than
            // written as null.
            if (config.serializeImages) {
                put("croppedImage", croppedImage?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)
            }
        }
    }


    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentDataExtractionResult) return false

        if (status != other.status) return false
        if (document != other.document) return false
        if (documentDetectionResult != other.documentDetectionResult) return false
        if (croppedImage != other.croppedImage) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, using 31 as the multiplier and 0 for a
     * null document or image, so equal results hash alike. _closed takes no part.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (document?.hashCode() ?: 0)
        result = 31 * result + documentDetectionResult.hashCode()
        result = 31 * result + (croppedImage?.hashCode() ?: 0)
        return result
    }

    override fun describeContents() = 0

    /**
     * The write order is status name, document, detection result, image. createFromParcel reads
     * back in exactly this order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status.name)
        dest.writeParcelable(document, flags)
        dest.writeParcelable(documentDetectionResult, flags)
        dest.writeParcelable(croppedImage, flags)
    }

    class Creator : Parcelable.Creator<DocumentDataExtractionResult> {
        override fun createFromParcel(parcel: Parcel): DocumentDataExtractionResult {
            // The detection result is required to be non-null here (!!), matching its non-null
            // property. The document and image may read back as null.
            return DocumentDataExtractionResult(
                status = DocumentDataExtractionStatus.valueOf(parcel.readString()!!),
                document = parcel.readParcelable(DocumentDataExtractionResult::class.java.classLoader),
                documentDetectionResult = parcel.readParcelable(DocumentDataExtractionResult::class.java.classLoader)!!,
                croppedImage = parcel.readParcelable(DocumentDataExtractionResult::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<DocumentDataExtractionResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentDataExtractionResult> = Creator()
    }
}
