/*
 * The "no image" choice for the credit card intro, carrying no data. Its JSON form is just
 * {"_type": "CreditCardNoImage"}, and every creation path returns a new empty instance, so
 * instances differ only by identity.
 */
package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

class CreditCardNoImage(
) : CreditCardScannerIntroImage(), Parcelable {

  override val _type: String = "CreditCardNoImage"

  constructor(source: Map<String, Any?>) : this(
  )

  @Throws(JSONException::class)
  override fun toJson(config: ToJsonConfiguration): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put("_type", "CreditCardNoImage")
    return jsonObject
  }

  /**
   * The JSONObject is turned into a map that the map constructor then ignores.
   */
  constructor(json: JSONObject) : this(json.toMap())

  override fun describeContents(): Int {
    return 0
  }

  override fun clone(): CreditCardNoImage {
    return CreditCardNoImage(
    )
  }

  /**
   * This int must match the single readInt in createFromParcel; writing more or fewer values would
   * shift whatever is read next from the same parcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  companion object {

    @JvmStatic
    fun default(): CreditCardNoImage {
      return CreditCardNoImage()
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CreditCardNoImage> = object : Parcelable.Creator<CreditCardNoImage> {
      override fun createFromParcel(parcel: Parcel): CreditCardNoImage {
        parcel.readInt()
        return CreditCardNoImage()
      }

      override fun newArray(size: Int): Array<CreditCardNoImage?> {
        return arrayOfNulls(size)
      }

    }
  }

}
