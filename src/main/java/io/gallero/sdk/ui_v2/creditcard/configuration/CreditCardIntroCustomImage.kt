/*
 * Holds a caller-supplied image URI for the credit card intro and converts it between maps, JSON
 * and parcels. The JSON constructor turns the object into a map and delegates to the map
 * constructor, while toJson writes the uri back beside a _type tag naming this subtype.
 */
package io.gallero.sdk.ui_v2.creditcard.configuration

import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONException
import org.json.JSONObject

data class CreditCardIntroCustomImage(
  var uri: String
) : CreditCardScannerIntroImage(), Parcelable {

  override val _type: String = "CreditCardIntroCustomImage"

  /**
   * The cast throws if "uri" is absent, null or not a String; no default value is used.
   */
  constructor(source: Map<String, Any?>) : this(
    uri = source["uri"] as String
  )

  @Throws(JSONException::class)
  override fun toJson(config: ToJsonConfiguration): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put("_type", "CreditCardIntroCustomImage")
    jsonObject.put("uri", uri)
    return jsonObject
  }

  constructor(json: JSONObject) : this(json.toMap())

  override fun describeContents(): Int {
    return 0
  }

  override fun clone(): CreditCardIntroCustomImage {
    return copy(
      uri = uri
    )
  }

  /**
   * Only uri is written, so createFromParcel must read exactly one string, with nothing before or
   * after it.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(uri)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<CreditCardIntroCustomImage> = object : Parcelable.Creator<CreditCardIntroCustomImage> {
      override fun createFromParcel(parcel: Parcel): CreditCardIntroCustomImage {
        return CreditCardIntroCustomImage(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<CreditCardIntroCustomImage?> {
        return arrayOfNulls(size)
      }

    }
  }

}
