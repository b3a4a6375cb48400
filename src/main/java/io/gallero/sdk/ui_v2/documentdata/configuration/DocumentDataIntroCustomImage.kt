/*
 * Describes an intro image given by a URI string, one of the DocumentDataExtractorIntroImage
 * variants, and moves it between maps, JSON and Parcels. toJson writes _type next to uri so a
 * reader can tell the variants apart, while the map constructor reads only uri.
 */
package io.gallero.sdk.ui_v2.documentdata.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

public data class DocumentDataIntroCustomImage(
  public var uri: String
) : DocumentDataExtractorIntroImage(), Parcelable {
  override val _type: String = "DocumentDataIntroCustomImage"

  public constructor(source: Map<String, Any?>) : this(
    uri = source.getValue("uri") as String
  )

  public constructor(json: JSONObject) : this(json.toMap())

  /**
   * uri is a var, so the copy can be changed without touching the original.
   */
  override fun clone(): DocumentDataIntroCustomImage = DocumentDataIntroCustomImage(uri)

  override fun toJson(config: ToJsonConfiguration): JSONObject {
    val result = JSONObject()
    result.put("_type", _type)
    result.put("uri", uri)
    return result
  }

  override fun describeContents(): Int = 0

  /**
   * Only uri goes into the parcel, and createFromParcel reads that same string back with !!.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(this.uri)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<DocumentDataIntroCustomImage> =
        object : Parcelable.Creator<DocumentDataIntroCustomImage> {
      override fun createFromParcel(parcel: Parcel): DocumentDataIntroCustomImage {
        return DocumentDataIntroCustomImage(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<DocumentDataIntroCustomImage?> {
        return arrayOfNulls(size)
      }
    }
  }
}
