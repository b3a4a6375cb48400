/*
 * Combines one overall ValueConsistency with a per-field list of
 * FieldConsistencyVerificationReport entries and moves them between maps, JSON and parcels. Both
 * keys are mandatory in the map constructor, since getValue throws when one is missing. The
 * overall value arrives as a string for ValueConsistency.fromJson. toJson mirrors that layout, and
 * clone rebuilds the list from cloned entries.
 */
package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reports the overall level of consistency of the document data
 * and the consistency of each document data field.
 */
@Parcelize
data class ConsistencyVerificationReport(
    val overallConsistency: ValueConsistency,
    val fieldDetails: List<FieldConsistencyVerificationReport>
) : Parcelable {

  constructor(json: JSONObject) : this(json.toMap())
  /**
   * A "fieldDetails" element that is not a Map throws ClassCastException, and an empty list is
   * accepted.
   */
  @Suppress("UNCHECKED_CAST")
  constructor(source: Map<String, Any?>) : this(
      overallConsistency = ValueConsistency.fromJson(source.getValue("overallConsistency") as String),
      fieldDetails = (source.getValue("fieldDetails") as List<Any?>)
          .map { FieldConsistencyVerificationReport(it as Map<String, Any?>) }
          .toList()
  )

  fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put("overallConsistency", overallConsistency.toJson())
    val array = JSONArray()
    // Entries are written in list order, each with the same config.
    fieldDetails.forEach { fieldDetail -> array.put(fieldDetail.toJson(config)) }
    jsonObject.put("fieldDetails", array)
    return jsonObject
  }

  /**
   * Only the field reports are cloned, and the overall value is carried over unchanged.
   */
  fun clone(): ConsistencyVerificationReport = copy(
      overallConsistency = overallConsistency,
      fieldDetails = fieldDetails.map { it.clone() })
}
