/*
 * Records a change in total memory and three lists of string keys for removed, added and modified
 * entries, and converts them to and from JSON. The JSON constructor turns the object into a map
 * with toMap, and the map constructor reads it. toJson writes the same four keys, each list as a
 * JSONArray of strings.
 */
package io.gallero.sdk.image

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class ImageRefPoolSnapshotsDiff(
        var totalMemoryConsumptionDiff: Long = 0,
        var removed: List<String>,
        var added: List<String>,
        var modified: List<String>
) : Parcelable {

    /**
     * getValue throws when removed, added or modified is absent, while a missing
     * totalMemoryConsumptionDiff defaults to 0.
     */
    constructor(source: Map<String, Any?>): this(
            totalMemoryConsumptionDiff = if (source.containsKey("totalMemoryConsumptionDiff")) (source["totalMemoryConsumptionDiff"] as Number).toLong() else 0L,
            removed = stringList(source.getValue("removed")),
            added = stringList(source.getValue("added")),
            modified = stringList(source.getValue("modified"))
    )

    constructor(json: JSONObject) : this(
          json.toMap()
    )

    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject {
        val o = JSONObject()

        o.put("totalMemoryConsumptionDiff", totalMemoryConsumptionDiff)
        o.put("removed", JSONArray().apply {
            removed.forEach { element -> put(element) }
        })

        o.put("added", JSONArray().apply {
            added.forEach { element -> put(element) }
        })

        o.put("modified", JSONArray().apply {
            modified.forEach { element -> put(element) }
        })

        return o
    }

    /**
     * map builds a fresh list for each field, so list changes on the clone never reach this
     * object. The immutable strings themselves are shared.
     */
    fun clone(): ImageRefPoolSnapshotsDiff =
      ImageRefPoolSnapshotsDiff(
          totalMemoryConsumptionDiff = totalMemoryConsumptionDiff,
          removed = removed.map { element -> element },
          added   = added.map { element -> element },
          modified = modified.map { element -> element }
      )
}

/** The elements of [value], a list of strings, in a new mutable list; a non-string element fails its cast. */
private fun stringList(value: Any?) = (value as List<Any?>).map { element -> element as String }.toMutableList()
