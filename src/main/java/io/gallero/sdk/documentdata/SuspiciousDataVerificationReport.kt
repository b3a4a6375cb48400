/*
 * Holds a suspicious-data verification result, made of an overall flag and one report per field.
 * It converts that result between a string-keyed map or JSONObject, JSON output and an Android
 * Parcel. The JSON constructor passes through toMap into the map constructor, which builds each
 * field report from its own nested map. Parcel writing and the Creator's reading must keep the
 * same order: the flag, then the count, then each field report.
 */
package io.gallero.sdk.documentdata

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class SuspiciousDataVerificationReport(
  /**
   * Whether the supplied data should be considered `suspicious` overall.
   */
  val overallSuspiciousData: Boolean,

  /**
   * The report for each supplied field.
   */
  val fieldDetails: List<FieldSuspiciousDataVerificationReport>
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * getValue throws if either key is absent, and the casts throw if the flag is not a Boolean or
   * the details are not a list of maps.
   */
  constructor(source: Map<String, Any?>) : this(
    source.getValue("overallSuspiciousData") as Boolean,
    (source.getValue("fieldDetails") as List<Any?>).map { FieldSuspiciousDataVerificationReport(it as Map<String, Any?>) }.toList()
  )

  constructor(json: JSONObject) : this(json.toMap())

  /**
   * Builds a new list from each field report's clone() result rather than reusing this instance's
   * list.
   */
  fun deepCopy() = SuspiciousDataVerificationReport(
    overallSuspiciousData,
    fieldDetails.map { it.clone() }
  )

  @Throws(JSONException::class)
  fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    return JSONObject().apply {
      put("overallSuspiciousData", overallSuspiciousData)
      put("fieldDetails", JSONArray().apply {
        fieldDetails.forEach { put(it.toJson(config)) }
      })
    }
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (overallSuspiciousData) 1 else 0)
    // Element count first, then each element
    dest.writeInt(fieldDetails.size)
    for (item in fieldDetails) {
      item.writeToParcel(dest, flags)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<SuspiciousDataVerificationReport> = Creator()
  }

  class Creator : Parcelable.Creator<SuspiciousDataVerificationReport> {
    override fun createFromParcel(parcel: Parcel): SuspiciousDataVerificationReport {
      // Any nonzero int reads as true, matching the 1 or 0 that writeToParcel writes.
      val overallSuspiciousData = parcel.readInt() != 0
      val size = parcel.readInt()
      val fieldDetails = ArrayList<FieldSuspiciousDataVerificationReport>(size)
      var i = 0
      while (i != size) {
        // Each element is read by the field report's creator, which must consume exactly what that
        // item's writeToParcel wrote, or every later read goes out of step.
        fieldDetails.add(parcelableCreator<FieldSuspiciousDataVerificationReport>().createFromParcel(parcel))
        i++
      }
      return SuspiciousDataVerificationReport(overallSuspiciousData, fieldDetails)
    }

    override fun newArray(size: Int): Array<SuspiciousDataVerificationReport?> = arrayOfNulls(size)
  }
}
