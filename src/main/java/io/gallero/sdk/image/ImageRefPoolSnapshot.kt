/*
 * Holds a parcelable list of ImageRefProfile entries plus a memory total, which can be converted
 * to and from JSON. The JSON constructor turns the object into a map with toMap and passes it to
 * the map constructor, which builds each profile from its nested map. toJson writes back the same
 * two keys that the map constructor reads, and clone copies each profile through its own clone.
 */
package io.gallero.sdk.image

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class ImageRefPoolSnapshot(
    var imageRefProfiles: List<ImageRefProfile>,
    var totalMemoryConsumption: Long = 0
) : Parcelable {

    /**
     * imageRefProfiles must be present and be a list of maps, or a cast fails. A missing
     * totalMemoryConsumption gives 0.
     */
    constructor(source: Map<String, Any?>): this(
        imageRefProfiles = (source["imageRefProfiles"] as List<Any?>).map { obj ->
           ImageRefProfile(obj as Map<String, Any?>)
        }.toMutableList(),
        totalMemoryConsumption = if (source.containsKey("totalMemoryConsumption")) (source["totalMemoryConsumption"] as Number).toLong() else 0L
    )

    constructor(json: JSONObject) : this(
        json.toMap()
    )

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
      val o = JSONObject()

      o.put("imageRefProfiles", JSONArray().apply {
            imageRefProfiles.forEach { imageRefProfile ->
                put(imageRefProfile.toJson(config))
            }
        })


        o.put("totalMemoryConsumption", totalMemoryConsumption)

      return o
    }

    fun clone(): ImageRefPoolSnapshot =
      ImageRefPoolSnapshot(
          imageRefProfiles = imageRefProfiles.map { it.clone() },
          totalMemoryConsumption = totalMemoryConsumption
      )
}
