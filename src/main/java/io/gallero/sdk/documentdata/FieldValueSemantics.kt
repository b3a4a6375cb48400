package io.gallero.sdk.documentdata

import android.os.Parcelable
import io.gallero.common.toMap
import io.gallero.sdk.common.ToJsonConfiguration
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Field value semantical verification result.
 */
@Parcelize
public data class FieldValueSemantics(
    val fieldFullName: String,
    val invalidSemantics: Boolean,
) : Parcelable {
    /**
     * Constructs a `FieldValueSemantics` object from JSON data.
     * @property [json] JSON representation of a `FieldValueSemantics` object.
     */
    public constructor(json: JSONObject) : this(json.toMap())

    /**
     * Constructs a `FieldValueSemantics` object from a map object with 'fieldFullName' and 'invalidSemantics' entries.
     * @property [source] map representation of a `FieldValueSemantics` object.
     */
    public constructor(source: Map<String, Any?>) : this(
        fieldFullName = source.getValue("fieldFullName") as String,
        invalidSemantics = source.getValue("invalidSemantics") as Boolean,
    )

    /**
     * Keys mirror the map constructor. Both entries are required there, so this output round-trips
     * only while the names stay in sync.
     */
    @Throws(JSONException::class)
    public fun toJson(config: ToJsonConfiguration = ToJsonConfiguration.default()): JSONObject = JSONObject().apply {
        put("fieldFullName", fieldFullName)
        // Kept as a boolean to satisfy the Boolean cast on read.
        put("invalidSemantics", invalidSemantics)
    }

    /**
     * Both fields are immutable, so the copy is equal to the original.
     */
    public fun clone(): FieldValueSemantics = FieldValueSemantics(
        fieldFullName = fieldFullName,
        invalidSemantics = invalidSemantics,
    )
}
