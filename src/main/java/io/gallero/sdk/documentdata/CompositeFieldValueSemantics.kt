/*
 * Pairs an overall ValueSemantics with per-field FieldValueSemantics entries and converts the pair
 * to and from JSON. The map constructor requires both keys, because getValue throws
 * NoSuchElementException when either is missing. It reads the overall value as a string through
 * ValueSemantics.fromJson and builds each field entry from a nested map. toJson writes the same
 * shape back, and clone deep-copies the field list.
 */
package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

/**
 * Describes semantics of underlying single properties of the composite field and also gathered overall semantics.
 */
@Parcelize
data class CompositeFieldValueSemantics(
    val overallFieldValueSemantics: ValueSemantics,
    val fieldDetails: List<FieldValueSemantics>
) : Parcelable {

  constructor(json: JSONObject) : this(json.toMap())
  /**
   * Each "fieldDetails" element must be a Map or the cast throws ClassCastException, and an empty
   * list yields no field entries.
   */
  @Suppress("UNCHECKED_CAST")
  constructor(source: Map<String, Any?>) : this(
      overallFieldValueSemantics = ValueSemantics.fromJson(source.getValue("overallFieldValueSemantics") as String),
      fieldDetails = (source.getValue("fieldDetails") as List<Any?>)
          .map { FieldValueSemantics(it as Map<String, Any?>) }
          .toList()
  )

  fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put("overallFieldValueSemantics", overallFieldValueSemantics.toJson())
    val array = JSONArray()
    // The array keeps the list order and receives the caller's config, and an empty list writes an
    // empty array.
    fieldDetails.forEach { fieldDetail -> array.put(fieldDetail.toJson(config)) }
    jsonObject.put("fieldDetails", array)
    return jsonObject
  }

  /**
   * The overall value is reused as it is, while every field entry is cloned through its own clone.
   */
  fun clone(): CompositeFieldValueSemantics = copy(
      overallFieldValueSemantics = overallFieldValueSemantics,
      fieldDetails = fieldDetails.map { it.clone() })
}
