package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import io.gallero.sdk.genericdocument.CommonFieldType
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Field-level verification result: validity of string fields composed of partial fields.
 */
@Parcelize
/**
 * @property [fieldType] Composed (string) field type.
 * @property [consistency] Consistency of the string field value with regard to the contained partial fields.
 * @property [fieldFullNames] Full names of the involved fields.
 */
data class FieldConsistencyVerificationReport(
    val fieldType: CommonFieldType,
    val consistency: ValueConsistency,
    val fieldFullNames: List<String>,
) : Parcelable {
    /**
     * Constructs a `FieldConsistencyVerificationReport` object from JSON data.
     * @property [json] JSON representation of the `FieldConsistencyVerificationReport` object.
     */
    constructor(json: JSONObject) : this(json.toMap())

    /**
     * Constructs a `FieldConsistencyVerificationReport` object from a map object that contains 'fieldType', 'consistency' and 'fieldFullNames' entries.
     * @property [source] map representation of a `FieldConsistencyVerificationReport` object.
     */
    constructor(source: Map<String, Any?>) : this(
        CommonFieldType.fromJson(source.getValue("fieldType") as String),
        ValueConsistency.fromJson(source.getValue("consistency") as String),
        (source.getValue("fieldFullNames") as List<Any?>).map { x -> x as String }.toList(),
    )

    /**
     * Writes the same three keys that the map constructor reads, so this output can be fed back
     * through the JSON constructor.
     */
    @Throws(JSONException::class)
    fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()) = JSONObject().apply {
        put("fieldType", fieldType.toJson())
        // Enums are written as their toJson() strings, which the map constructor turns back into
        // values with fromJson.
        put("consistency", consistency.toJson())
        // Names are kept in list order. An empty list still writes an empty array, because
        // getValue rejects a missing key on read.
        put("fieldFullNames", JSONArray().apply { fieldFullNames.forEach { put(it) } })
    }

    /**
     * The name list is rebuilt with map, so the clone never shares a list instance with this
     * object.
     */
    fun clone(): FieldConsistencyVerificationReport =
        FieldConsistencyVerificationReport(
            fieldType,
            consistency,
            fieldFullNames.map { it },
        )
}
