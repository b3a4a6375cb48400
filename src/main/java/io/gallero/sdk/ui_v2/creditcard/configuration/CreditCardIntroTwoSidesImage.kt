/*
 * A stateless subtype of CreditCardScannerIntroImage for the two-sides option. Building from a
 * map, from JSON, through default() or through clone() always yields an identical empty instance,
 * and serializing to JSON yields only the _type marker for this subtype.
 */
package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

class CreditCardIntroTwoSidesImage(
) : CreditCardScannerIntroImage(), Parcelable {

  override val _type: String = "CreditCardIntroTwoSidesImage"

  /**
   * Nothing is read from the source map, so unknown or missing keys never cause an error here.
   */
  constructor(source: Map<String, Any?>) : this(
  )

  @Throws(JSONException::class)
  override fun toJson(config: ToJsonConfiguration): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put("_type", "CreditCardIntroTwoSidesImage")
    return jsonObject
  }

  constructor(json: JSONObject) : this(json.toMap())

  override fun describeContents(): Int {
    return 0
  }

  override fun clone(): CreditCardIntroTwoSidesImage {
    return CreditCardIntroTwoSidesImage(
    )
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  companion object {

    @JvmStatic
    fun default(): CreditCardIntroTwoSidesImage {
      return CreditCardIntroTwoSidesImage()
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CreditCardIntroTwoSidesImage> = object : Parcelable.Creator<CreditCardIntroTwoSidesImage> {
      // The int is consumed only to advance the parcel past what writeToParcel wrote; its value is
      // not checked.
      override fun createFromParcel(parcel: Parcel): CreditCardIntroTwoSidesImage {
        parcel.readInt()
        return CreditCardIntroTwoSidesImage()
      }

      override fun newArray(size: Int): Array<CreditCardIntroTwoSidesImage?> {
        return arrayOfNulls(size)
      }

    }
  }

}
