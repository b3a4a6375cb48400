/*
 * Marks the built-in default intro image, a variant that carries no data beyond its _type tag.
 * Both the map and JSONObject constructors ignore their input and build an empty instance. toJson
 * emits only _type, so every instance serializes to the same object, and default() and clone()
 * each just return a new instance.
 */
package io.gallero.sdk.ui_v2.documentdata.configuration

import android.os.Parcel
import android.os.Parcelable

import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration

import org.json.JSONObject

public class DocumentDataIntroDefaultImage() : DocumentDataExtractorIntroImage(), Parcelable {
  public override val _type: String = "DocumentDataIntroDefaultImage"

  /**
   * The map is never read, so any content, even a map tagged for another variant, yields this
   * type.
   */
  public constructor(source: Map<String, Any?>) : this()

  public constructor(json: JSONObject) : this(json.toMap())

  public override fun toJson(config: ToJsonConfiguration): JSONObject {
    val result = JSONObject()
    result.put("_type", _type)
    return result
  }

  public override fun clone(): DocumentDataIntroDefaultImage = DocumentDataIntroDefaultImage()

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    // A single placeholder int is written and read back unused, since there is no state to restore.
    dest.writeInt(1)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<DocumentDataIntroDefaultImage> =
        object : Parcelable.Creator<DocumentDataIntroDefaultImage> {
      override fun createFromParcel(parcel: Parcel): DocumentDataIntroDefaultImage {
        // This read pairs with writeInt in writeToParcel and keeps the parcel position in step for
        // whatever is read next.
        parcel.readInt()
        return DocumentDataIntroDefaultImage()
      }

      override fun newArray(size: Int): Array<DocumentDataIntroDefaultImage?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    public fun default(): DocumentDataIntroDefaultImage = DocumentDataIntroDefaultImage()
  }
}
