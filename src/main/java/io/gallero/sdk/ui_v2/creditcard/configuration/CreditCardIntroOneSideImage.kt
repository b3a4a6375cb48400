/*
 * A field-less subtype of CreditCardScannerIntroImage for the one-side option. Every constructor,
 * default() and clone() give a fresh instance with no state, and toJson emits only the _type tag
 * that tells this subtype apart from the others.
 */
package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

class CreditCardIntroOneSideImage(
) : CreditCardScannerIntroImage(), Parcelable {

  override val _type: String = "CreditCardIntroOneSideImage"

  /**
   * Map entries are ignored, so any map, including an empty one, gives the same result.
   */
  constructor(source: Map<String, Any?>) : this(
  )

  @Throws(JSONException::class)
  override fun toJson(config: ToJsonConfiguration): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put("_type", "CreditCardIntroOneSideImage")
    return jsonObject
  }

  constructor(json: JSONObject) : this(json.toMap())

  override fun describeContents(): Int {
    return 0
  }

  override fun clone(): CreditCardIntroOneSideImage {
    return CreditCardIntroOneSideImage(
    )
  }

  /**
   * Writes a single int that createFromParcel reads and discards. Both sides must stay paired, or
   * values parcelled after this object would be read from the wrong position.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  companion object {

    @JvmStatic
    fun default(): CreditCardIntroOneSideImage {
      return CreditCardIntroOneSideImage()
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CreditCardIntroOneSideImage> = object : Parcelable.Creator<CreditCardIntroOneSideImage> {
      override fun createFromParcel(parcel: Parcel): CreditCardIntroOneSideImage {
        parcel.readInt()
        return CreditCardIntroOneSideImage()
      }

      override fun newArray(size: Int): Array<CreditCardIntroOneSideImage?> {
        return arrayOfNulls(size)
      }

    }
  }

}
