/*
 * Holds the outcome of a document data extraction UI run: a status, an optional GenericDocument
 * and an optional cropped ImageRef. The result can be built from a map or JSONObject, written back
 * to JSON, or sent through a Parcel. The map constructor and toJson use the same three keys, and
 * writeToParcel and CREATOR handle the fields in the same order. close closes the document and
 * image at most once, and clone builds a new instance from a cloned document and a new ImageRef
 * with the same uniqueId.
 */
package io.gallero.sdk.ui_v2.documentdata.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.documentdata.DocumentDataExtractionStatus
import io.gallero.sdk.genericdocument.GenericDocument
import io.gallero.sdk.image.ImageRef

import org.json.JSONObject

public data class DocumentDataExtractorUiResult(
  public val recognitionStatus: DocumentDataExtractionStatus,

  public val document: GenericDocument?,

  public val croppedImage: ImageRef?,
) : AutoCloseable, Parcelable {
  /**
   * getValue throws NoSuchElementException when a key is absent, so all three keys must be
   * present. An empty field is given as null or JSONObject.NULL, and both become null here.
   */
  @Suppress("UNCHECKED_CAST")
  public constructor(source: Map<String, Any?>) : this(
    DocumentDataExtractionStatus.fromJson(source.getValue("recognitionStatus") as String),
    if ((source.getValue("document") ?: JSONObject.NULL) != JSONObject.NULL) GenericDocument(source.getValue("document") as Map<String, Any?>) else null,
    if ((source.getValue("croppedImage") ?: JSONObject.NULL) != JSONObject.NULL) ImageRef.fromJson(source.getValue("croppedImage") as Map<String, Any?>) else null
  )
  /**
   * Declared in the body, not the primary constructor, so the generated equals, hashCode and copy
   * ignore it. Once it is set, repeated close calls return at once.
   */
  private var _closed: Boolean = false

  public constructor(json: JSONObject) : this(json.toMap())

  public fun clone(): DocumentDataExtractorUiResult = DocumentDataExtractorUiResult(
    recognitionStatus = recognitionStatus,
    document = document?.clone(),
    croppedImage = croppedImage?.let { ImageRef(it.uniqueId, true) }
  )

  override fun close() {
    if (_closed) return
    document?.close()
    croppedImage?.close()
    _closed = true
  }

  /**
   * document is always written, as JSONObject.NULL when it is absent. croppedImage is left out of
   * the object entirely unless serializeImages is set.
   */
  public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    val result = JSONObject()

    result.put("recognitionStatus", recognitionStatus.toJson())
    result.put("document", document?.toJson(config) ?: JSONObject.NULL)

    if (config.serializeImages) {
      result.put("croppedImage", croppedImage?.toJson(config.imageSerializationMode) ?: JSONObject.NULL)
    }

    return result
  }

  override fun describeContents(): Int = 0

  /**
   * Write order must match createFromParcel. The status goes in by enum name and is read back with
   * valueOf, not through toJson and fromJson.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(recognitionStatus.name)
    dest.writeParcelable(document, flags)
    dest.writeParcelable(croppedImage, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<DocumentDataExtractorUiResult> = object : Parcelable.Creator<DocumentDataExtractorUiResult> {
      override fun createFromParcel(parcel: Parcel): DocumentDataExtractorUiResult {
        return DocumentDataExtractorUiResult(
          DocumentDataExtractionStatus.valueOf(parcel.readString()!!),
          parcel.readParcelable(GenericDocument::class.java.classLoader),
          parcel.readParcelable(ImageRef::class.java.classLoader),
        )
      }

      override fun newArray(size: Int): Array<DocumentDataExtractorUiResult?> = arrayOfNulls(size)
    }
  }
}
