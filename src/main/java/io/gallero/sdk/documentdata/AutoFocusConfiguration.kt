/*
 * Holds one auto-focus sensitivity threshold that can be built from a JSONObject or a map, written
 * back to JSON, copied and parcelled. The JSON constructor turns its input into a map with toMap
 * and hands it to the map constructor. The map constructor uses 0.02 when the key is absent.
 * toJson writes a "_type" tag next to the value.
 */
package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * These settings configure auto-focus behavior.
 */
@Parcelize
data class AutoFocusConfiguration(
    /**
     * The sensitivity threshold for auto-focus.
     */
    var sensitivityThreshold: Double = 0.02
) : DocumentDataExtractorConfigurationElement(), Parcelable {

  override val _type: String = "AutoFocusConfiguration"

  constructor(json: JSONObject) : this(json.toMap())
  /**
   * A present "sensitivityThreshold" must hold a Number, so an Int 1 becomes 1.0, while null or a
   * string throws on the cast instead of using the default.
   */
  constructor(source: Map<String, Any?>) : this(
      sensitivityThreshold = if (source.containsKey("sensitivityThreshold"))
        (source["sensitivityThreshold"] as Number).toDouble() else 0.02
  )

  override fun clone(): AutoFocusConfiguration = copy()

  override fun toJson(config: ToJsonConfiguration): JSONObject {
    val jsonObject = JSONObject()
    // The tag is written as a literal and matches the `_type` property above.
    jsonObject.put("_type", "AutoFocusConfiguration")
    jsonObject.put("sensitivityThreshold", sensitivityThreshold)
    return jsonObject
  }

  companion object {
    /**
     * Default parameters:
     * ```
     * AutoFocusConfiguration(
     *     sensitivityThreshold = 0.02
     *     )
     * ```
     */
    @JvmStatic
    fun default(): AutoFocusConfiguration = AutoFocusConfiguration()
  }
}
